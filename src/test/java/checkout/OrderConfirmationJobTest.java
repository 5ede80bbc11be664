/*
 * Covers a refused card payment and its retry. setUp signs in and reads the card encryption key
 * from the meta of the saved-cards reply. encrypt serializes card details with that key, so it
 * works only after setUp. declinedOrder builds a cart, chooses the card payment method and posts
 * an order with a card the server refuses with 422. It returns meta.order from the error reply,
 * which holds the id and the retry token that both tests use to fetch the order, retry the payment
 * or open the summary screen.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.valnodor.digital.checkout.summary.OrderSummaryActivity;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.CreditCardJasminb;
import com.valnodor.digital.network.models.Order;
import com.valnodor.digital.network.models.PayMethod;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

import api.OrderApi;
import app.model2.ApiResponse;
import app.network.JsonRequestBodies;
import card.Card;

/**
 * Order confirmation: a card the bank declines leaves the order payment_failed with the
 * order's id and retry token in the error reply (what CheckoutViewModel hands to the confirmation
 * screen); retrying the payment on that order with another card pays it. The screen test opens
 * OrderSummaryActivity on the failed order, which offers the retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationJobTest {
    private CheckoutBackend backend;
    /**
     * Set in setUp from the "public-key" entry of the saved-cards meta.
     */
    private String key;
    /**
     * Set as a side effect of declinedOrder and reused by the retry, so the retry must come after
     * declinedOrder in the same test.
     */
    private String cardMethod;

    @Before
    public void setUp() throws Exception {
        backend = new CheckoutBackend();
        backend.signIn();
        ApiResponse<ArrayList<CreditCardJasminb>> cards = backend.savedCards.getTokenizedCards().execute().body();
        key = String.valueOf(cards.getMeta().get("public-key"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the card number varies; holder, CVV and expiry are fixed, and the generation time is
     * the moment of the call.
     */
    private String encrypt(String number) throws Exception {
        return new Card.Builder().setNumber(number).setHolderName("Demo Shopper").setCvv("737")
                .setExpiryMonth("03").setExpiryYear("2030").setGenerationTime(new Date()).build().serialize(key);
    }

    /** Places an order with a card the bank declines; returns meta.order of the error reply. */
    private JsonObject declinedOrder() throws Exception {
        Cart cart = backend.newCart(1021, 1);
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        // The loop does not break, so if several methods share the brand code, the last one listed
        // is used.
        for (PayMethod m : cart.getPaymentMethods()) if ("ADYEN".equals(m.getBrandCode())) cardMethod = m.getId();
        cart = backend.put(cart.getToken(), new CartService.PutPayment(cardMethod));
        CheckoutBackend.Reply refused = CheckoutBackend.json(backend.orders.createOrder(JsonRequestBodies.build(
                new OrderApi.CheckoutRequest("install-id", cart.getToken(), null, encrypt("4000000000000002"), false, "65", "91234567", false))));
        assertEquals(422, refused.code);
        // The error reply still carries the order under meta.order, with its id and
        // retry_payment_token.
        return refused.doc.getAsJsonObject("meta").getAsJsonObject("order");
    }

    @Test
    public void declinedPaymentIsRetriedOnTheOrder() throws Exception {
        JsonObject failed = declinedOrder();
        String id = failed.get("id").getAsString();
        String token = failed.get("retry_payment_token").getAsString();
        // The id plus retry token is enough to fetch the order, which is left as payment_failed.
        assertEquals("payment_failed", CheckoutBackend.ok(backend.orders.getOrder(id, token)).getState().getCode());

        // The retry is an update of the same order with the same payment method and a different
        // encrypted card.
        CheckoutBackend.Reply retried = CheckoutBackend.json(backend.orders.updateOrder(id, token, JsonRequestBodies.build(
                new OrderApi.PaymentMethodRequest(cardMethod, "install-id", null, encrypt("5555555555554444"), false, "65", "91234567"))));
        assertEquals(200, retried.code);
        Order paid = CheckoutBackend.ok(backend.orders.getOrder(id, token));
        assertEquals("paid", paid.getState().getCode());
        // A paid order has an order number.
        assertNotNull(paid.getOrderNumber());
    }

    @Test
    public void confirmationScreenOffersTheRetry() throws Exception {
        JsonObject failed = declinedOrder();
        // An order link (DeepLinkRouter) opens it with the order's id and retry token.
        Intent intent = new Intent(backend.app, OrderSummaryActivity.class)
                .putExtra("ARG_ORDER_ID", failed.get("id").getAsString())
                .putExtra("ARG_ORDER_TOKEN", failed.get("retry_payment_token").getAsString());
        // The summary screen receives only the order id and token, and must fetch the order
        // itself.
        Activity activity = CheckoutBackend.open(OrderSummaryActivity.class, intent);
        // The retry prompt is looked up through the string resource, so the check does not depend
        // on its wording.
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, activity.getString(com.valnodor.digital.R.string.checkout_retry_payment)));
        host.VisibleTap.assertShown(activity.findViewById(com.valnodor.digital.R.id.recyclerViewBagItems));
    }
}
