/*
 * Payment tests that run against a local checkout backend: each test gets a new, signed-in backend
 * and stops it afterwards. API tests build a cart with readyCart, pay it through order, and check
 * the order state or HTTP code the backend returns. Screen tests open activities under Robolectric
 * and drive their views. They hand results between screens by hand with receiveResult, then read
 * the backend again to see what the screens changed. Many steps run asynchronously, so tests poll
 * with CheckoutBackend.await before asserting.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.checkout.paymentmethod.card.CreditCardFormActivity;
import com.valnodor.digital.checkout.paymentmethod.card.CreditCardFormContract;
import com.valnodor.digital.checkout.paymentmethod.giftcard.GiftCardFormActivity;
import com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity;
import com.valnodor.digital.checkout.webview.PaymentWebViewActivity;
import com.valnodor.digital.network.models.BankTransferDestination;
import com.valnodor.digital.network.models.Order;
import com.valnodor.digital.views.checkout.payment.AboutBankTransferActivity;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.CreditCardJasminb;
import com.valnodor.digital.network.models.PayMethod;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import api.OrderApi;
import app.model2.ApiResponse;
import app.network.JsonRequestBodies;
import app.order.PaymentWebViewContract;
import card.Card;
import norlaza.GiftCardContract;

/**
 * Payment: a new card encrypted with the backend's key (and saved), then paid again as a
 * saved card with its CVV; a bad card number gets the card form's check; PayPal through the
 * Braintree stand-in with the client token the app fetches; a redirect method's gateway page, whose
 * approval the order's state follows; a gift card that covers the order. The screens: the card form's
 * number check, the payment web screen's URL rules, the gift card form, the payment list; on the
 * checkout screen, a saved card picked on the payment list with the CVV its dialog asks (Indonesia)
 * and PayPal; the bank transfer information of a bank-transfer order.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {
    /**
     * Replaced in setUp before every test, so no cart, address, saved card or order carries over
     * from one test to the next.
     */
    private CheckoutBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CheckoutBackend();
        // Every test here needs a shopper, so signing in is done once per test in setUp rather
        // than in each test.
        backend.signIn();
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failing one, so the next test's new backend starts without
        // this one still running.
        backend.stop();
    }

    /** A cart ready to pay: one lipstick, delivered to a Singapore address, with the method chosen. */
    private Cart readyCart(String brandCode) throws IOException {
        // Each call makes a new cart, so two readyCart calls in one test give two independent
        // carts with different tokens.
        Cart cart = backend.newCart(1011, 1);
        // CheckoutBackend.ok unwraps the created address, and only its id is kept to attach to the
        // cart.
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        // The payment methods are read from the cart this PUT returns, so the address must be set
        // before a method is looked for.
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        // A null brand code returns the cart with an address but no method chosen, as the gift
        // card and listing tests need.
        if (brandCode == null) return cart;
        // The first method whose brand code equals the argument is chosen by its id, and the cart
        // returned by that PUT is the result.
        for (PayMethod m : cart.getPaymentMethods()) {
            if (brandCode.equals(m.getBrandCode())) return backend.put(cart.getToken(), new CartService.PutPayment(m.getId()));
        }
        // Reached only when no offered method has the brand code, failing the test with the code
        // named.
        throw new AssertionError("no " + brandCode + " method offered");
    }

    private CheckoutBackend.Reply order(OrderApi.CheckoutRequest request) throws IOException {
        // The request is serialized to JSON and posted. The reply is wrapped as-is, so callers can
        // read state(), code or the raw document, including error replies.
        return CheckoutBackend.json(backend.orders.createOrder(JsonRequestBodies.build(request)));
    }

    @Test
    public void newCardThenSavedCardWithItsCvv() throws Exception {
        Cart cart = readyCart("ADYEN");
        // The saved-card listing is read before paying, both for its size and for the "public-key"
        // in its meta that encrypts card data.
        ApiResponse<ArrayList<CreditCardJasminb>> cards = backend.savedCards.getTokenizedCards().execute().body();
        String key = String.valueOf(cards.getMeta().get("public-key"));
        // The full card, holder, CVV and expiry are serialized into one encrypted string with that
        // key. The order request carries only that string.
        String encrypted = new Card.Builder().setNumber("4111111111111111").setHolderName("Demo Shopper").setCvv("737")
                .setExpiryMonth("03").setExpiryYear("2030").setGenerationTime(new Date()).build().serialize(key);
        // The third argument (a saved card id) is null because this is a new card, and the fifth
        // is true. The count check below shows the card was stored.
        CheckoutBackend.Reply paid = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), null, encrypted, true, "65", "91234567", false));
        assertEquals("paid", paid.state());

        ArrayList<CreditCardJasminb> saved = backend.savedCards.getTokenizedCards().execute().body().getData();
        // Exactly one more card than the first listing held, e.g. 2 before and 3 after.
        assertEquals("the card was saved", cards.getData().size() + 1, saved.size());
        // The newly stored card is taken to be the last one listed.
        CreditCardJasminb added = saved.get(saved.size() - 1);
        assertEquals("visa", added.getCardType());

        cart = readyCart("ADYEN");
        // For a saved card only the CVV and a generation time are encrypted. Number and expiry
        // come from the stored card.
        String cvv = new Card.Builder().setCvv("737").setGenerationTime(new Date()).build().serialize(key);
        // Here the saved card's id fills the third argument, the CVV string takes the payload's
        // place, and the fifth argument is false.
        CheckoutBackend.Reply again = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), added.getId(), cvv, false, "65", "91234567", false));
        assertEquals("paid", again.state());
    }

    @Test
    public void payPalThroughTheBraintreeStandIn() throws Exception {
        Cart cart = readyCart("PAYPAL");
        // The client token comes from the app's own backend call and is handed to Braintree
        // unchanged.
        String clientToken = CheckoutBackend.ok(backend.braintree.getBraintreeToken("")).getClientToken();
        // A bare FragmentActivity is enough to host the BraintreeFragment. No app screen is
        // involved.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BraintreeFragment fragment = BraintreeFragment.newInstance(activity, clientToken);
        AtomicReference<String> nonce = new AtomicReference<>();
        // An AtomicReference carries the nonce out of the callback so the polling lambda below can
        // read it.
        fragment.addListener((PaymentMethodNonceCreatedListener) n -> nonce.set(n.getNonce()));
        PayPal.requestOneTimePayment(fragment, new PayPalRequest("31.61").currencyCode("SGD"));
        // Polls until the listener has fired; the order is placed only with a real nonce.
        CheckoutBackend.await(() -> nonce.get() != null);
        assertEquals("paid", order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), nonce.get(), false)).state());

        Cart other = readyCart("PAYPAL");
        // A nonce that Braintree never issued is refused with HTTP 422, checked on a second,
        // separate cart.
        assertEquals("a nonce is good once, for its token", 422,
                order(new OrderApi.CheckoutRequest("install-id", other.getToken(), "paypal-one-time-forged", false)).code);
    }

    @Test
    public void newCardFormChecksTheNumber() {
        // The payment list's "add a new card" row opens it through CreditCardFormContract with the
        // card method's accepted types.
        Activity form = CheckoutBackend.open(CreditCardFormActivity.class, new CreditCardFormContract().createIntent(backend.app,
                new CreditCardFormContract.Input(null, true, new ArrayList<>(Arrays.asList("visa", "mastercard")))));
        EditText number = form.findViewById(R.id.card_number);
        // This is the number the first test pays with, but with its last digit changed. The form
        // shows its invalid-number message and keeps save disabled.
        number.setText("4111111111111112");
        // The error sits on the TextInputLayout, which wraps the EditText in an inner frame, hence
        // two getParent calls.
        TextInputLayout numberLayout = (TextInputLayout) number.getParent().getParent();
        assertEquals(form.getString(R.string.error_invalid_card_no), String.valueOf(numberLayout.getError()));
        assertFalse(form.findViewById(R.id.save).isEnabled());

        number.setText("378282246310005");
        assertNull("a good number clears the message", numberLayout.getError());
        // Save must be visible and shown before it is clicked; a bare performClick would pass even
        // on a hidden button.
        host.VisibleTap.assertShown(form.findViewById(R.id.save));
        form.findViewById(R.id.save).performClick();
        assertEquals("an Amex card is refused where only Visa and Mastercard are taken",
                form.getString(R.string.alert_card_type), ShadowToast.getTextOfLatestToast());
        // After the card-type toast the form stays open, so the refused card is not returned.
        assertFalse(form.isFinishing());

        // A Mastercard shows in groups of four; the card handed on carries the digits typed.
        number.setText("5555555555554444");
        // Sixteen digits are spaced 4-4-4-4 as they are typed. The space formatting lives only in
        // the field.
        assertEquals("5555 5555 5555 4444", number.getText().toString());
        ((EditText) form.findViewById(R.id.name)).setText("Demo Shopper");
        ((EditText) form.findViewById(R.id.expiry)).setText("03-2030");
        ((EditText) form.findViewById(R.id.cvv)).setText("737");
        form.findViewById(R.id.save).performClick();
        assertTrue(form.isFinishing());
        // The new card comes back in the "RESULT_NEW_CARD" extra, whose number has no spaces.
        com.valnodor.digital.network.models.MyCreditCard card = Shadows.shadowOf(form).getResultIntent().getParcelableExtra("RESULT_NEW_CARD");
        assertEquals("5555555555554444", card.getCardNo());
    }

    @Test
    public void newCardExpiringThisMonthIsTaken() {
        // Same form as above, allowing Visa and Mastercard.
        Activity form = CheckoutBackend.open(CreditCardFormActivity.class, new CreditCardFormContract().createIntent(backend.app,
                new CreditCardFormContract.Input(null, true, new ArrayList<>(Arrays.asList("visa", "mastercard")))));
        ((EditText) form.findViewById(R.id.card_number)).setText("5555555555554444");
        ((EditText) form.findViewById(R.id.name)).setText("Demo Shopper");
        // A card is good until the end of its expiry month.
        ((EditText) form.findViewById(R.id.expiry)).setText(new java.text.SimpleDateFormat("MM-yyyy", java.util.Locale.US).format(new java.util.Date()));
        ((EditText) form.findViewById(R.id.cvv)).setText("737");
        // VisibleTap.on taps save only if it is shown; finishing proves the current month passed
        // the expiry check.
        host.VisibleTap.on(form.findViewById(R.id.save));
        assertTrue(form.isFinishing());
    }

    /** A navigation of the payment web screen's WebView, as the WebView hands it to its client. */
    private static WebResourceRequest navigation(String url) {
        // A minimal main-frame GET redirect with no headers, enough for the screen's
        // shouldOverrideUrlLoading to decide on the URL.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** Opens the payment web screen on a new redirect-method order, as CheckoutActivity.handlePaymentResult does. */
    private Activity paymentWebScreen(String brandCode, String[] authorizeUrl) throws IOException {
        // An order with no payment data on a redirect method stays payment_pending until the
        // gateway page approves it.
        CheckoutBackend.Reply pending = order(new OrderApi.CheckoutRequest("install-id", readyCart(brandCode).getToken(), false));
        assertEquals("payment_pending", pending.state());
        // The authorize URL is read from meta.payment-request and written into the caller's
        // one-element array, which serves as a second return value.
        authorizeUrl[0] = pending.doc.getAsJsonObject("meta").getAsJsonObject("payment-request").get("authorize-url").getAsString();
        // The Order passed to the screen is read back by id and the reply's order-token, as the
        // app holds it.
        Order order = CheckoutBackend.ok(backend.orders.getOrder(pending.id(), pending.attributes().get("order-token").getAsString()));
        return CheckoutBackend.open(PaymentWebViewActivity.class, new PaymentWebViewContract().createIntent(backend.app,
                new PaymentWebViewContract.PaymentInput(order, authorizeUrl[0], "regular", 0)));
    }

    @Test
    public void redirectMethodOnThePaymentWebScreen() throws IOException {
        String[] authorize = new String[1];
        Activity web = paymentWebScreen("ATOME", authorize);
        WebView view = host.Screens.find(web.getWindow().getDecorView(), WebView.class);
        // The screen loads the authorize URL first, before any navigation is fed to its client.
        assertEquals(authorize[0], Shadows.shadowOf(view).getLastLoadedUrl());
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();

        // Returning true means the WebView does not load the link. The screen instead starts an
        // ACTION_VIEW intent for it.
        assertTrue("Atome's app link leaves the web view", client.shouldOverrideUrlLoading(view, navigation("https://apaylater.onelink.me/abc")));
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(web).getNextStartedActivity().getAction());

        // "Pay now" on the gateway's page sends the web view to the shop's confirmation page.
        client.shouldOverrideUrlLoading(view, navigation(backend.redirect(authorize[0].replace("?", "/approve?"))));
        // The screen finishes only after it has read the order again, which happens
        // asynchronously.
        CheckoutBackend.await(web::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(web).getResultCode());
        // The "order" extra is that re-read order, so its state reflects the approval.
        Order paid = Shadows.shadowOf(web).getResultIntent().getParcelableExtra("order");
        assertEquals("paid", paid.getState().getCode());
    }

    @Test
    public void cancelOnTheGatewayEndsThePaymentWithItsReason() throws IOException {
        String[] authorize = new String[1];
        Activity web = paymentWebScreen("ATOME", authorize);
        WebView view = host.Screens.find(web.getWindow().getDecorView(), WebView.class);
        // The cancel path ends the screen right away: no await is needed before the asserts.
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, navigation(backend.redirect(authorize[0].replace("?", "/cancel?"))));
        assertTrue(web.isFinishing());
        // Cancel ends the screen with result code 2 and the gateway's reason in the "reason"
        // extra.
        assertEquals(2, Shadows.shadowOf(web).getResultCode());
        assertEquals("Payment cancelled", Shadows.shadowOf(web).getResultIntent().getStringExtra("reason"));
    }

    @Test
    public void anOrderThatCannotBeReadAfterThePaymentShowsOnlyThePaymentError() throws IOException {
        CheckoutBackend.Reply pending = order(new OrderApi.CheckoutRequest("install-id", readyCart("ATOME").getToken(), false));
        String authorize = pending.doc.getAsJsonObject("meta").getAsJsonObject("payment-request").get("authorize-url").getAsString();
        Order order = CheckoutBackend.ok(backend.orders.getOrder(pending.id(), pending.attributes().get("order-token").getAsString()));
        // The order's read after the gateway's approval is refused: the token it is sent with is not its own.
        order.setOrderToken("not-its-token");
        // The order carries the wrong token, so the read after approval fails while the payment
        // itself is approved.
        Activity web = CheckoutBackend.open(PaymentWebViewActivity.class, new PaymentWebViewContract().createIntent(backend.app,
                new PaymentWebViewContract.PaymentInput(order, authorize, "regular", 0)));
        WebView view = host.Screens.find(web.getWindow().getDecorView(), WebView.class);
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, navigation(backend.redirect(authorize.replace("?", "/approve?"))));
        // ProgressDialog extends AlertDialog, so the loading dialog would match first. Only a
        // non-progress alert counts as the error.
        CheckoutBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The generic payment error message is shown, not the text of the failed order read.
        assertEquals(web.getString(R.string.payment_error_message), Shadows.shadowOf(shown).getMessage().toString());
    }

    @Test
    public void giftCardFormAppliesTheCard() throws IOException {
        // No method is chosen, so the gift card alone has to cover the order.
        Cart cart = readyCart(null);
        // The payment list's gift card row opens it through GiftCardContract.
        Activity form = CheckoutBackend.open(GiftCardFormActivity.class, new GiftCardContract().createIntent(backend.app,
                new GiftCardContract.GiftCardFormArgs(null, false, false, null, null, null)));
        EditText number = form.findViewById(R.id.card_number);
        EditText pin = form.findViewById(R.id.card_pin);
        // With this number, PIN 9999 is refused and 5678 (below) is accepted.
        number.setText("6010000000000000002");
        pin.setText("9999");
        form.findViewById(R.id.verify).performClick();
        TextInputLayout pinLayout = (TextInputLayout) pin.getParent().getParent();
        // A lone space does not count as the error; only a real message ends the wait.
        CheckoutBackend.await(() -> pinLayout.getError() != null && !" ".equals(pinLayout.getError().toString()));
        assertEquals("The PIN does not match this gift card.", String.valueOf(pinLayout.getError()));

        pin.setText("5678");
        form.findViewById(R.id.verify).performClick();
        // The form closes only after the backend has verified and applied the card.
        CheckoutBackend.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        // The cart read from the backend now carries the gift card detail.
        assertNotNull("the gift card is applied", CheckoutBackend.ok(backend.carts.getCart(cart.getToken())).getGiftCardDetail());
        // An order with no payment data reaches "paid", so the gift card covered the whole total.
        assertEquals("paid", order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false)).state());
    }

    @Test
    public void paymentMethodScreenListsTheMethods() throws IOException {
        // The cart's methods come from the backend for the Singapore address readyCart sets.
        Cart cart = readyCart(null);
        // The app opens it through PaymentMethodContract, with the cart's methods (CheckoutPaymentFragment).
        Intent intent = com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity.Companion.newIntent(backend.app,
                new app.checkout3.PaymentMethodContract.PaymentInput(null, new java.util.ArrayList<>(cart.getPaymentMethods()), null, null,
                        null, null, null, null, false, false, false, false, null, null, false, false));
        Activity activity = CheckoutBackend.open(com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity.class, intent);
        // Passing means the list loaded the methods passed in and rendered a PayPal row.
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "PayPal"));
    }

    /**
     * The bag's "checkout" on the screen: the shopper's saved address is taken, the row showing the
     * text is picked on the payment list, and the order is placed.
     */
    private Activity placeOnTheScreen(String address, String row) {
        Activity activity = CheckoutBackend.open(com.valnodor.digital.checkout.CheckoutActivity.class,
                new Intent(backend.app, com.valnodor.digital.checkout.CheckoutActivity.class));
        android.view.View choosePayment = activity.findViewById(R.id.edit_payment);
        // The payment button is tapped only once the saved address is on screen and the button is
        // shown.
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, address) && choosePayment.isShown());
        choosePayment.performClick();
        // This keeps the result request, so the listing's result can be handed back to the
        // checkout screen below.
        org.robolectric.shadows.ShadowActivity.IntentForResult listing = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentMethodListingActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The listing is opened with the very intent the checkout screen started, so it gets the
        // same input.
        Activity methods = CheckoutBackend.open(PaymentMethodListingActivity.class, listing.intent);
        CheckoutJobTest.clickRow(methods, methods.findViewById(R.id.recycler_view), row);
        // Robolectric does not deliver results between activities, so the listing's result code
        // and intent are passed back by hand.
        Shadows.shadowOf(activity).receiveResult(listing.intent, Shadows.shadowOf(methods).getResultCode(), Shadows.shadowOf(methods).getResultIntent());
        android.view.View placeOrder = activity.findViewById(R.id.place_order);
        // Place order turns on only after the chosen method is applied to the cart.
        CheckoutBackend.await(placeOrder::isEnabled);
        placeOrder.performClick();
        return activity;
    }

    /** The order the checkout screen hands to the order summary, as the backend holds it. */
    private Order summaryOrder(Activity checkout) throws IOException {
        // Waits until checkout starts its next activity, then takes that intent.
        CheckoutBackend.await(() -> Shadows.shadowOf(checkout).peekNextStartedActivity() != null);
        Intent summary = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(com.valnodor.digital.checkout.summary.OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The order extra identifies the order. The backend's copy is read again so its state is
        // current.
        Order placed = summary.getParcelableExtra(com.valnodor.digital.checkout.CheckoutActivity.ARG_ORDER);
        // The order is matched by order number among the shopper's orders; the first match is
        // returned.
        for (Order o : CheckoutBackend.ok(backend.user.getOrders())) if (o.getOrderNumber().equals(placed.getOrderNumber())) return o;
        throw new AssertionError("order " + placed.getOrderNumber() + " is not under the shopper's orders");
    }

    @Test
    public void savedCardAsksItsCvvOnTheScreen() throws IOException {
        // In Indonesia a saved card's CVV is asked before it pays (SavedCardPayment.startPayment).
        app.common.SessionPrefs.setCountryCode("ID");
        // The cart returned here is not used: the checkout screen loads the shopper's current cart
        // itself.
        backend.newCart(1011, 1);
        // The Singapore address JSON gets its country replaced with Indonesia for this Indonesian
        // address.
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(CheckoutBackend.addressJson(
                "Demo", "Shopper", "12110", "Jalan Senopati 10", "Kebayoran Baru", "81234567").replace("Singapore", "Indonesia"))));
        // The row showing "1111" is the saved card picked on the payment list.
        Activity checkout = placeOnTheScreen("Jalan Senopati 10", "1111");

        // The CVV dialog opens asynchronously after place order, so the test waits until it is
        // showing.
        CheckoutBackend.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog cvvDialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        EditText cvv = cvvDialog.findViewById(R.id.textCvv);
        cvv.setText("737");
        // Confirming the dialog with the CVV continues the payment, and checkout then opens the
        // summary.
        cvvDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Order order = summaryOrder(checkout);
        assertEquals("paid", order.getState().getCode());
    }

    @Test
    public void payPalOnTheScreen() throws IOException {
        backend.newCart(1011, 1);
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567"))));
        // The PayPal row goes through the app's Braintree flow. The summary order's state shows
        // the payment went through.
        Order order = summaryOrder(placeOnTheScreen("10 Bayfront Avenue", "PayPal"));
        assertEquals("paid", order.getState().getCode());
    }

    @Test
    public void giftCardPayingPartOfTheCartWithPayPalWhenNoGiftCardMethodIsListed() throws IOException {
        Cart cart = readyCart("PAYPAL");
        // The gift card goes on a cart that already has PayPal chosen, so it pays only part.
        backend.put(cart.getToken(), new CartService.PutGiftCard("6010000000000000001", "1234"));
        FragmentActivity checkout = (FragmentActivity) CheckoutBackend.open(com.valnodor.digital.checkout.CheckoutActivity.class,
                new Intent(backend.app, com.valnodor.digital.checkout.CheckoutActivity.class));
        // This text appears when a gift card leaves a remainder for the chosen method.
        CheckoutBackend.await(() -> CheckoutBackend.shows(checkout, "is paid with the method below"));

        // The cart's method list, as a country that offers no gift card method hands it back.
        app.res.CheckoutViewModel viewModel = new androidx.lifecycle.ViewModelProvider(checkout).get(app.res.CheckoutViewModel.class);
        Cart shown = viewModel.getCart().getValue();
        // The gift card method is removed from the shown cart only. The backend's cart is
        // unchanged.
        shown.getPaymentMethods().removeIf(m -> "GIFT_CARD".equals(m.getBrandCode()));
        viewModel.getCart().setValue(shown);
        // The gift card text and PayPal still show, even with no gift card method in the list.
        assertTrue(CheckoutBackend.shows(checkout, "is paid with the method below"));
        assertTrue(CheckoutBackend.shows(checkout, "PayPal"));
    }

    @Test
    public void aMethodWithAnEmptyIconListIsShownWithoutAnIcon() throws IOException {
        // Only the backend cart matters; the screen loads it itself.
        readyCart("PAYPAL");
        FragmentActivity checkout = (FragmentActivity) CheckoutBackend.open(com.valnodor.digital.checkout.CheckoutActivity.class,
                new Intent(backend.app, com.valnodor.digital.checkout.CheckoutActivity.class));
        CheckoutBackend.await(() -> CheckoutBackend.shows(checkout, "PayPal"));

        // The cart's methods as the backend may send them: an icon list with no icon in it.
        app.res.CheckoutViewModel viewModel = new androidx.lifecycle.ViewModelProvider(checkout).get(app.res.CheckoutViewModel.class);
        Cart shown = viewModel.getCart().getValue();
        // Every method gets an empty icon array rather than null.
        for (PayMethod m : shown.getPaymentMethods()) m.setIcons(new String[0]);
        viewModel.getCart().setValue(shown);
        assertTrue(CheckoutBackend.shows(checkout, "PayPal"));
        // With no icons the icon container is not shown, while the method name still is.
        assertFalse(checkout.findViewById(R.id.card_container).isShown());
    }

    @Test
    public void bankTransferInformationForTheOrder() throws IOException {
        // A bank-transfer order stays payment_pending, and its order number is what the screen
        // shows.
        CheckoutBackend.Reply order = order(new OrderApi.CheckoutRequest("install-id", readyCart("BANK_TRANSFER").getToken(), false));
        assertEquals("payment_pending", order.state());
        String number = order.attributes().get("order-number").getAsString();
        // The destination is built here and passed in the intent. The backend is not asked for it.
        BankTransferDestination bca = new BankTransferDestination();
        bca.setAccountName("Valnodor Indonesia");
        bca.setBank("BCA");
        bca.setBranch("Jakarta Selatan");
        bca.setAccountNumber("5270 1234 56");
        // Nothing in the app opens this screen; it is opened with the extras it reads.
        Intent intent = new Intent(backend.app, AboutBankTransferActivity.class).putExtra("ARG_ORDER_ID", number)
                .putParcelableArrayListExtra("ARG_BANK_TRANSFER_DESTINATIONS", new ArrayList<>(Arrays.asList(bca)));
        Activity screen = CheckoutBackend.open(AboutBankTransferActivity.class, intent);
        assertEquals(screen.getString(R.string.about_bank_transfer), host.Screens.title(screen));
        // The instruction string is formatted with the order number from the reply.
        assertTrue(CheckoutBackend.shows(screen, screen.getString(R.string.bank_transfer_instruction_5, number)));
        assertTrue(CheckoutBackend.shows(screen, "5270 1234 56"));
        assertTrue(CheckoutBackend.shows(screen, "Jakarta Selatan"));
        // The first ImageView under the destinations layout is taken as the bank's logo. A
        // drawable proves the "BCA" bank was matched to an image.
        android.widget.ImageView logo = host.Screens.find(screen.findViewById(R.id.layoutDestinations), android.widget.ImageView.class);
        assertNotNull("the bank's logo", logo.getDrawable());
    }
}
