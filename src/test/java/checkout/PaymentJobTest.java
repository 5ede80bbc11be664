package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.valnodor.digital.R;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import api.OrderApi;
import app.common.Validators;
import app.model2.ApiResponse;
import app.network.JsonRequestBodies;
import app.order.PaymentUrlHandler;
import card.Card;
import cards.CardTypeUtils;

/**
 * Job 3, payment: a new card encrypted with the backend's key (and saved), then paid again as a
 * saved card with its CVV; a bad card number gets the card form's check; PayPal through the
 * Braintree stand-in with the client token the app fetches; a redirect method's gateway page, whose
 * approval the order's state follows; a gift card that covers the order. The screen test opens
 * PaymentMethodListingActivity once it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {
    private CheckoutBackend backend;

    @Before
    public void setUp() throws IOException {
        backend = new CheckoutBackend();
        backend.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A cart ready to pay: one lipstick, delivered to a Singapore address, with the method chosen. */
    private Cart readyCart(String brandCode) throws IOException {
        Cart cart = backend.newCart(1011, 1);
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        if (brandCode == null) return cart;
        for (PayMethod m : cart.getPaymentMethods()) {
            if (brandCode.equals(m.getBrandCode())) return backend.put(cart.getToken(), new CartService.PutPayment(m.getId()));
        }
        throw new AssertionError("no " + brandCode + " method offered");
    }

    private CheckoutBackend.Reply order(OrderApi.CheckoutRequest request) throws IOException {
        return CheckoutBackend.json(backend.orders.createOrder(JsonRequestBodies.build(request)));
    }

    @Test
    public void newCardThenSavedCardWithItsCvv() throws Exception {
        Cart cart = readyCart("ADYEN");
        ApiResponse<ArrayList<CreditCardJasminb>> cards = backend.savedCards.getTokenizedCards().execute().body();
        String key = String.valueOf(cards.getMeta().get("public-key"));
        String encrypted = new Card.Builder().setNumber("4111111111111111").setHolderName("Demo Shopper").setCvv("737")
                .setExpiryMonth("03").setExpiryYear("2030").setGenerationTime(new Date()).build().serialize(key);
        CheckoutBackend.Reply paid = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), null, encrypted, true, "65", "91234567", false));
        assertEquals("paid", paid.state());

        ArrayList<CreditCardJasminb> saved = backend.savedCards.getTokenizedCards().execute().body().getData();
        assertEquals("the card was saved", cards.getData().size() + 1, saved.size());
        CreditCardJasminb added = saved.get(saved.size() - 1);
        assertEquals("visa", added.getCardType());

        cart = readyCart("ADYEN");
        String cvv = new Card.Builder().setCvv("737").setGenerationTime(new Date()).build().serialize(key);
        CheckoutBackend.Reply again = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), added.getId(), cvv, false, "65", "91234567", false));
        assertEquals("paid", again.state());
    }

    @Test
    public void badCardNumberGetsTheFormsCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText number = new EditText(activity);
        Validators.CreditCardRule<EditText> rule = new Validators.CreditCardRule<>(null);
        number.setText("4111 1111 1111 1112");
        assertFalse(rule.isValid(number));
        assertEquals(activity.getString(R.string.error_invalid_card_no), rule.getMessage(activity));
        number.setText("4111 1111 1111 1111");
        assertTrue(rule.isValid(number));
        assertFalse("an Amex card is refused where only Visa and Mastercard are taken",
                CardTypeUtils.INSTANCE.isCardTypeAvailable(new ArrayList<>(Arrays.asList("visa", "mastercard")), "amex"));
    }

    @Test
    public void payPalThroughTheBraintreeStandIn() throws Exception {
        Cart cart = readyCart("PAYPAL");
        String clientToken = CheckoutBackend.ok(backend.braintree.getBraintreeToken("")).getClientToken();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BraintreeFragment fragment = BraintreeFragment.newInstance(activity, clientToken);
        AtomicReference<String> nonce = new AtomicReference<>();
        fragment.addListener((PaymentMethodNonceCreatedListener) n -> nonce.set(n.getNonce()));
        PayPal.requestOneTimePayment(fragment, new PayPalRequest("31.61").currencyCode("SGD"));
        CheckoutBackend.await(() -> nonce.get() != null);
        assertEquals("paid", order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), nonce.get(), false)).state());

        Cart other = readyCart("PAYPAL");
        assertEquals("a nonce is good once, for its token", 422,
                order(new OrderApi.CheckoutRequest("install-id", other.getToken(), "paypal-one-time-forged", false)).code);
    }

    @Test
    public void redirectMethodFollowsTheGateway() throws IOException {
        Cart cart = readyCart("ATOME");
        CheckoutBackend.Reply pending = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false));
        assertEquals("payment_pending", pending.state());
        String authorize = pending.doc.getAsJsonObject("meta").getAsJsonObject("payment-request").get("authorize-url").getAsString();
        String page = backend.raw("GET", authorize, null);
        assertTrue("the gateway's page offers approval", page.contains("/approve"));
        backend.raw("GET", authorize.replace("?", "/approve?"), null);
        com.valnodor.digital.network.models.Order after = CheckoutBackend.ok(backend.orders.getOrder(pending.id(),
                pending.attributes().get("order-token").getAsString()));
        assertEquals("paid", after.getState().getCode());

        // The web screen's rule for Atome's app link: it leaves the WebView for the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PaymentUrlHandler.handleApaylaterUrl(activity, new WebView(activity), "https://apaylater.onelink.me/abc"));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    @Test
    public void giftCardCoversTheOrder() throws IOException {
        Cart cart = readyCart(null);
        assertEquals("a wrong PIN is refused", 422, backend.carts.updateCart(cart.getToken(), JsonRequestBodies.build(
                new CartService.PutGiftCard("6010000000000000001", "9999"))).execute().code());
        cart = backend.put(cart.getToken(), new CartService.PutGiftCard("6010000000000000002", "5678"));
        assertNotNull("the gift card is applied", cart.getGiftCardDetail());
        CheckoutBackend.Reply paid = order(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false));
        assertEquals("paid", paid.state());
    }

    @Test
    public void paymentMethodScreenListsTheMethods() throws IOException {
        Class<? extends Activity> screen = CheckoutBackend.screen("com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity");
        Cart cart = readyCart(null);
        // The app opens it through PaymentMethodContract, with the cart's methods (CheckoutPaymentFragment).
        Intent intent = com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity.Companion.newIntent(backend.app,
                new app.checkout3.PaymentMethodContract.PaymentInput(null, new java.util.ArrayList<>(cart.getPaymentMethods()), null, null,
                        null, null, null, null, false, false, false, false, null, null, false, false));
        Activity activity = CheckoutBackend.open(screen, intent);
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "PayPal"));
    }
}
