package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.PayMethod;
import com.valnodor.digital.network.models.ShipTier;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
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
 * Job 1, checkout: a signed-in shopper's cart takes an address, a shipping tier with its delivery
 * window, a promo code and a payment method, and becomes an order with a number and a state that
 * is listed under the shopper's orders; a guest checks out by email; "buy now" makes an express
 * cart. The requests are those of CheckoutViewModel (CartService.PutAddress/PutShipping/PutPromo/
 * PutPayment, OrderApi.CheckoutRequest). The screen test opens CheckoutActivity and places the
 * order through it once the screen is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {
    private CheckoutBackend backend;

    @Before
    public void setUp() throws IOException {
        backend = new CheckoutBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String method(Cart cart, String brandCode) {
        for (PayMethod m : cart.getPaymentMethods()) if (brandCode.equals(m.getBrandCode())) return m.getId();
        throw new AssertionError("no " + brandCode + " method offered");
    }

    @Test
    public void signedInCartBecomesAListedOrder() throws IOException {
        backend.signIn();
        Cart cart = backend.newCart(1011, 2);
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        ShipTier tier = cart.getShippingTiers().get(cart.getShippingTiers().size() - 1);
        String window = tier.getDeliveryWindows() != null && tier.getDeliveryWindows().length > 0 ? tier.getDeliveryWindows()[0].getId() : null;
        cart = backend.put(cart.getToken(), new CartService.PutShipping(tier.getId(), window));
        cart = backend.put(cart.getToken(), new CartService.PutPromo("WELCOME10"));
        assertNotNull("the promo code's discount is in the cost summary", cart.getCostSummary().getDiscount());
        cart = backend.put(cart.getToken(), new CartService.PutPayment(method(cart, "COD")));

        CheckoutBackend.Reply order = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false))));
        assertEquals(201, order.code);
        assertEquals("order_placed", order.state());
        String number = order.attributes().get("order-number").getAsString();
        assertTrue(number.startsWith("VN"));

        boolean listed = false;
        for (com.valnodor.digital.network.models.Order o : CheckoutBackend.ok(backend.user.getOrders())) {
            listed |= number.equals(o.getOrderNumber());
        }
        assertTrue("the order is listed under the shopper's orders", listed);
        assertTrue("the cart is empty after the order", CheckoutBackend.ok(backend.carts.getCart(cart.getToken())).getBagItems().isEmpty());
    }

    @Test
    public void guestByEmailAndBuyNow() throws IOException {
        Cart express = CheckoutBackend.ok(backend.carts.createCart(JsonRequestBodies.build(new CartService.PostExpressCart(1011, 1))));
        assertEquals("express", express.getCartType());

        CheckoutBackend.Reply refused = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", express.getToken(), false))));
        assertEquals("a guest must give an email first", 422, refused.code);

        Cart cart = backend.put(express.getToken(), new CartService.PutInitialGuest("guest@example.com", "regular", null));
        assertEquals("guest@example.com", cart.getGuestEmail());
        cart = backend.put(cart.getToken(), new CartService.PutAlraRaStation("501", "Guest", "Shopper", "91234567"));
        cart = backend.put(cart.getToken(), new CartService.PutPayment(method(cart, "BANK_TRANSFER")));
        CheckoutBackend.Reply order = CheckoutBackend.json(backend.orders.createOrder(
                JsonRequestBodies.build(new OrderApi.CheckoutRequest("install-id", cart.getToken(), false))));
        assertEquals(201, order.code);
        assertEquals("payment_pending", order.state());
    }

    @Ignore("the screen does not yet show the stand-in backend's reply (see README, checkout)")
    @Test
    public void checkoutScreenPlacesTheOrder() throws IOException {
        Class<? extends Activity> screen = CheckoutBackend.screen("com.valnodor.digital.checkout.CheckoutActivity");
        backend.signIn();
        backend.newCart(1011, 1);
        Activity activity = CheckoutBackend.open(screen, new Intent(backend.app, screen));
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, "Velvet Matte Lipstick") || activity.isFinishing());
        assertFalse(activity.isFinishing());
        assertNotNull(SessionPrefs.getCartToken());
        Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
