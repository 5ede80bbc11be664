/*
 * Drives checkout end to end against a CheckoutBackend that is built before each test and stopped
 * after it, first through the cart and order request interfaces and then through the real screens
 * under Robolectric. The request tests send address, shipping, promo and payment PUTs in turn, and
 * each reply's cart supplies the token and the options for the next step. They then post the order
 * and look for its number under the shopper's orders. The screen tests open each activity with
 * CheckoutBackend.open and wait on rendered text with await and shows. A child screen's result
 * code and intent are copied back to its parent with receiveResult. clickRow, holds, logged and
 * payByCashOnDeliveryAndPlace are the shared steps they compose.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.checkout.CheckoutActivity;
import com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity;
import com.valnodor.digital.checkout.shippingmethod.ShippingMethodActivity;
import com.valnodor.digital.checkout.summary.OrderSummaryActivity;
import com.valnodor.digital.login.SignInActivity;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.network.models.Order;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.PayMethod;
import com.valnodor.digital.network.models.ShipTier;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;

import api.OrderApi;
import app.common.SessionPrefs;
import app.network.JsonRequestBodies;

/**
 * Checkout: a signed-in shopper's cart takes an address, a shipping tier with its delivery
 * window, a promo code and a payment method, and becomes an order with a number and a state that
 * is listed under the shopper's orders; a guest checks out by email; "buy now" makes an express
 * cart. The requests are those of CheckoutViewModel (CartService.PutAddress/PutShipping/PutPromo/
 * PutPayment, OrderApi.CheckoutRequest). The screen tests open CheckoutActivity: a signed-in
 * shopper picks a shipping tier (shown at the price the order is charged) and cash on delivery on
 * the payment list and places the order, which opens the order summary and is tracked; a guest's
 * Checkout in the bag asks the email on the sign-in screen, and it goes onto the cart; the product
 * page's Buy Now opens express checkout, whose order holds that product alone while the bag keeps
 * its own lines.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {
    /**
     * A new instance is made in setUp and stopped in tearDown, so no cart, session or order
     * carries from one test to the next.
     */
    private CheckoutBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CheckoutBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the id of the first offered payment method whose brand code equals brandCode, in the
     * order the cart lists them, and fails the test if none matches; calling equals on brandCode
     * lets methods with a null brand code be skipped.
     */
    private static String method(Cart cart, String brandCode) {
        for (PayMethod m : cart.getPaymentMethods()) if (brandCode.equals(m.getBrandCode())) return m.getId();
        throw new AssertionError("no " + brandCode + " method offered");
    }

    @Test
    public void signedInCartBecomesAListedOrder() throws IOException {
        backend.signIn();
        Cart cart = backend.newCart(1011, 2);
        // The address is saved on the shopper's account, and its id is what PutAddress attaches to
        // the cart.
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        // The shipping tiers read next come from the cart this PUT returns, so the address step
        // has to come before the shipping step.
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        // Picks the last tier offered; with tiers [Standard, Express] that is Express.
        ShipTier tier = cart.getShippingTiers().get(cart.getShippingTiers().size() - 1);
        // Sends the tier's first delivery window, or null when the tier has no windows or an empty
        // array, so tiers without windows still go through PutShipping.
        String window = tier.getDeliveryWindows() != null && tier.getDeliveryWindows().length > 0 ? tier.getDeliveryWindows()[0].getId() : null;
        cart = backend.put(cart.getToken(), new CartService.PutShipping(tier.getId(), window));
        cart = backend.put(cart.getToken(), new CartService.PutPromo("WELCOME10"));
        assertNotNull("the promo code's discount is in the cost summary", cart.getCostSummary().getDiscount());
        // The payment method is looked up on the cart returned after the promo, the latest state
        // of the cart.
        cart = backend.put(cart.getToken(), new CartService.PutPayment(method(cart, "COD")));

        // Reply keeps the HTTP status together with the parsed JSON, so the status and the order's
        // attributes can both be checked.
        CheckoutBackend.Reply order = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false))));
        assertEquals(201, order.code);
        assertEquals("order_placed", order.state());
        // The order number is read from the JSON attributes under the key "order-number", not from
        // a model object.
        String number = order.attributes().get("order-number").getAsString();
        assertTrue(number.startsWith("VN"));

        boolean listed = false;
        for (com.valnodor.digital.network.models.Order o : CheckoutBackend.ok(backend.user.getOrders())) {
            // |= keeps scanning every order rather than stopping at the first match, and leaves
            // listed true once any number matches.
            listed |= number.equals(o.getOrderNumber());
        }
        assertTrue("the order is listed under the shopper's orders", listed);
        // The same cart token still fetches a cart after the order, and that cart's bag is empty.
        assertTrue("the cart is empty after the order", CheckoutBackend.ok(backend.carts.getCart(cart.getToken())).getBagItems().isEmpty());
    }

    @Test
    public void guestByEmailAndBuyNow() throws IOException {
        // No signIn here: the express cart is created by a guest.
        Cart express = CheckoutBackend.ok(backend.carts.createCart(JsonRequestBodies.build(new CartService.PostExpressCart(1011, 1))));
        assertEquals("express", express.getCartType());

        // Placing the order before a guest email is on the cart is refused with 422.
        CheckoutBackend.Reply refused = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", express.getToken(), false))));
        assertEquals("a guest must give an email first", 422, refused.code);

        // Only the email is checked afterwards; the other two arguments are passed as they stand.
        Cart cart = backend.put(express.getToken(), new CartService.PutInitialGuest("guest@example.com", "regular", null));
        assertEquals("guest@example.com", cart.getGuestEmail());
        // The guest flow sends no PutAddress; PutAlraRaStation is its only delivery step before
        // payment.
        cart = backend.put(cart.getToken(), new CartService.PutAlraRaStation("501", "Guest", "Shopper", "91234567"));
        cart = backend.put(cart.getToken(), new CartService.PutPayment(method(cart, "BANK_TRANSFER")));
        CheckoutBackend.Reply order = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false))));
        assertEquals(201, order.code);
        // With bank transfer the order starts as payment_pending, whereas the cash-on-delivery
        // order above starts as order_placed.
        assertEquals("payment_pending", order.state());
    }

    /** Runs the screen's own row binding for each row of a list and clicks the one showing the text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clickRow(Activity activity, androidx.recyclerview.widget.RecyclerView list, String text) {
        // Each row is bound into a fresh holder instead of reading laid-out children, so rows that
        // are not on screen are searched too.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Uses the row's own view type, so lists that mix row layouts bind each position with
            // the right layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holds(holder.itemView, text)) {
                // The click goes to the listener that the adapter's binding set on the holder;
                // only the first matching row is clicked.
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView whose text contains the string; visibility is not checked,
     * so hidden text matches as well.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void checkoutScreenPlacesTheOrder() throws IOException {
        backend.signIn();
        // The screen is opened with no extras and is expected to find this signed-in shopper's
        // cart by itself.
        backend.newCart(1011, 1);
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567"))));
        // The bag's "checkout" (NavigationActivity.onOpenCheckout) opens the screen with no extras.
        Activity activity = CheckoutBackend.open(CheckoutActivity.class, new Intent(backend.app, CheckoutActivity.class));
        // The shipping method section opens the tiers (the cart's Standard has no delivery window);
        // Express is picked on its row, and the screen's shipping information row shows.
        View shipping = activity.findViewById(R.id.frame_shipping_method).findViewById(R.id.layout_has_address);
        // The click only makes sense once the screen has loaded the saved address and is showing
        // the address-dependent shipping layout.
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "10 Bayfront Avenue") && shipping.isShown());
        shipping.performClick();
        // The same launch is taken from both the for-result queue and the plain started queue, so
        // later peeks see only later launches.
        ShadowActivity.IntentForResult tiers = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShippingMethodActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the tiers screen on the very intent that checkout sent gives it the same extras.
        Activity methods = CheckoutBackend.open(ShippingMethodActivity.class, tiers.intent);
        android.view.ViewGroup rows = methods.findViewById(R.id.methods_layout);
        // Row 1 is the Express tier; row 0 is Standard.
        assertTrue(holds(rows.getChildAt(1), "Express"));
        host.VisibleTap.assertShown(methods.findViewById(R.id.info_layout));
        host.VisibleTap.on(rows.getChildAt(1).findViewById(R.id.name));
        host.VisibleTap.on(methods.findViewById(R.id.save_button));
        // Hands the tiers screen's result code and intent back under the request that launched it,
        // as its return to checkout.
        Shadows.shadowOf(activity).receiveResult(tiers.intent, Shadows.shadowOf(methods).getResultCode(), Shadows.shadowOf(methods).getResultIntent());
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "Express"));
        // The fee is read from the screen before the order is placed, and it must equal the
        // order's shipping cost string exactly, including its formatting.
        String fee = ((android.widget.TextView) activity.findViewById(R.id.frame_shipping_method).findViewById(R.id.fee)).getText().toString();
        Order placed = payByCashOnDeliveryAndPlace(activity);
        assertEquals("the chosen tier shows what the order is charged for shipping", placed.getCostSummary().getShippingCost(), fee);
        // The purchase reaches the conversion tracker, with its lines and payment method.
        CheckoutBackend.await(() -> logged("deltax", "&xtid=" + placed.getId() + "&"));
        // The payment method appears form-encoded, with spaces written as '+'.
        assertTrue(logged("deltax", "xcart=") && logged("deltax", "Cash+on+Delivery"));
        boolean listed = false;
        for (Order o : CheckoutBackend.ok(backend.user.getOrders())) listed |= o.getOrderNumber().equals(placed.getOrderNumber());
        assertTrue("the order placed on the screen is under the shopper's orders", listed);
    }

    @Test
    public void guestChecksOutByEmailOnTheScreen() throws IOException {
        // There is no signIn, so the cart belongs to a guest.
        Cart cart = backend.newCart(1011, 1);
        // The bag's Checkout asks a guest first: the sign-in screen in checkout mode, where a new
        // email goes on as a guest's.
        Activity bag = CheckoutBackend.open(BagActivity.class, new Intent(backend.app, BagActivity.class));
        CheckoutBackend.await(() -> bag.findViewById(R.id.checkout_button) != null && bag.findViewById(R.id.checkout_button).isShown());
        bag.findViewById(R.id.checkout_button).performClick();
        // For a guest, Checkout starts sign-in for a result rather than opening checkout directly.
        ShadowActivity.IntentForResult step = Shadows.shadowOf(bag).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), step.intent.getComponent().getClassName());
        Activity signIn = CheckoutBackend.open(SignInActivity.class, step.intent);
        ((android.widget.EditText) signIn.findViewById(R.id.edit_text_email)).setText("guest@example.com");
        signIn.findViewById(R.id.cta_continue).performClick();
        // The guest checkout button is only waited for after Continue has been pressed with the
        // email.
        CheckoutBackend.await(() -> signIn.findViewById(R.id.cta_guest_checkout) != null && signIn.findViewById(R.id.cta_guest_checkout).isShown());
        signIn.findViewById(R.id.cta_guest_checkout).performClick();
        // After the sign-in result returns, the bag starts checkout as a plain launch, which the
        // next line takes.
        Shadows.shadowOf(bag).receiveResult(step.intent, Shadows.shadowOf(signIn).getResultCode(), Shadows.shadowOf(signIn).getResultIntent());
        Intent intent = Shadows.shadowOf(bag).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = CheckoutBackend.open(CheckoutActivity.class, intent);
        // The cart comes back from the guest's PUT, with the email kept on the cart.
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "(1)"));
        assertTrue(CheckoutBackend.shows(activity, "guest@example.com"));
        // Reading the cart from the backend shows that the email was stored on the cart itself,
        // not only shown on screen.
        assertEquals("guest@example.com", CheckoutBackend.ok(backend.carts.getCart(cart.getToken())).getGuestEmail());
    }

    @Test
    public void buyNowPlacesAnOrderForThatProduct() throws Exception {
        backend.signIn();
        // The bag's own cart is made first, so the test can later show that buy-now left it
        // untouched.
        Cart bag = backend.newCart(1021, 1);
        CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567"))));
        // Home (a navigation screen) hears the product page's Buy Now and opens checkout.
        Robolectric.buildActivity(host.Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup();
        Activity page = CheckoutBackend.open(ProductDetailsActivity.class, ProductDetailsActivity.Companion.newIntent(backend.app,
                "Solvane", "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011));
        View buyNow = page.findViewById(R.id.buttonBuyNow);
        // Buy Now is clicked only after the variants list has its adapter.
        CheckoutBackend.await(() -> page.findViewById(R.id.recycler_view_variants) != null
                && ((RecyclerView) page.findViewById(R.id.recycler_view_variants)).getAdapter() != null);
        buyNow.performClick();
        // peek waits without taking the launch; get then takes it from both queues, as in the
        // shipping step.
        CheckoutBackend.await(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult express = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CheckoutActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Activity activity = CheckoutBackend.open(CheckoutActivity.class, express.intent);

        Order placed = payByCashOnDeliveryAndPlace(activity);
        Order stored = null;
        for (Order o : CheckoutBackend.ok(backend.user.getOrders())) if (o.getOrderNumber().equals(placed.getOrderNumber())) stored = o;
        assertNotNull("the buy-now order is under the shopper's orders", stored);
        // The stored order holds one line, product 101 with quantity 1, and not the bag's line.
        assertEquals(1, stored.getBagItems().size());
        assertEquals(101, stored.getBagItems().get(0).getProductId());
        assertEquals(1, stored.getBagItems().get(0).getQuantity());
        assertEquals("the bag keeps its own line", 1, CheckoutBackend.ok(backend.carts.getCart(bag.getToken())).getBagItems().size());
    }

    private static boolean logged(String tag, String text) {
        // Matches substrings within messages logged under the tag, in any entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    /** On the checkout screen with the saved address: picks cash on delivery and places the order, which the summary receives. */
    private static Order payByCashOnDeliveryAndPlace(Activity activity) throws IOException {
        // Requires the saved address to be on the screen already; both callers create it through
        // the backend first.
        View choosePayment = activity.findViewById(R.id.edit_payment);
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "10 Bayfront Avenue") && choosePayment.isShown());
        choosePayment.performClick();
        ShadowActivity.IntentForResult listing = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentMethodListingActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Activity methods = CheckoutBackend.open(PaymentMethodListingActivity.class, listing.intent);
        clickRow(methods, methods.findViewById(R.id.recycler_view), "Cash on Delivery");
        // Sends the chosen method back to checkout, the same way the shipping tier is sent back.
        Shadows.shadowOf(activity).receiveResult(listing.intent, Shadows.shadowOf(methods).getResultCode(), Shadows.shadowOf(methods).getResultIntent());

        View placeOrder = activity.findViewById(R.id.place_order);
        // Place Order is pressed only once it is enabled, after the payment result has been
        // received.
        CheckoutBackend.await(placeOrder::isEnabled);
        // Place Order is on the screen under the scrolling sections, with its word.
        host.VisibleTap.on(placeOrder);
        // Earlier launches were already taken from the queue, so the next started activity is the
        // one that Place Order starts.
        CheckoutBackend.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent summary = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The placed order travels as a parcelable under ARG_ORDER, and callers take its id,
        // number and cost from it.
        Order placed = summary.getParcelableExtra(CheckoutActivity.ARG_ORDER);
        return placed;
    }
}
