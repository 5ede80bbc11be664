/*
 * Checks that a placed order can be found in the orders API, the order details screen and the
 * orders list screen, and that buy-again works from the details. Each test starts with a fresh,
 * signed-in CheckoutBackend. placeOrder builds a cart, sets an address and cash on delivery, posts
 * the order and returns its number, which the other steps search for. The in-store purchases come
 * from the backend's own data. The deep-link test only needs a plain launching activity.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.Order;
import com.valnodor.digital.network.models.OrderOffline;
import com.valnodor.digital.network.models.PayMethod;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.OrderApi;
import app.network.JsonRequestBodies;
import app.checkout.OrderDetailsContract;
import app.common.SessionPrefs;
import com.valnodor.digital.checkout.detail.OrderDetailsActivity;
import com.valnodor.digital.myaccount.orders.OrdersActivity;

/**
 * My orders: the online order appears under the shopper's orders and the in-store purchases
 * under "In store"; the order's details list (OrderDetailsAdapter) shows its number and lines, and
 * "add to bag" on a line (buy again) puts the variant in a new bag. The screens: OrdersActivity
 * lists the order, OrderDetailsActivity shows it and its "add to bag".
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    private CheckoutBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CheckoutBackend();
        backend.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The order number comes from the JSON attributes of the create reply; the reply's status is
     * not checked here.
     */
    private String placeOrder() throws IOException {
        Cart cart = backend.newCart(1011, 2);
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        for (PayMethod m : cart.getPaymentMethods()) {
            // Every method with brand code COD is PUT in turn, so when there are several, the last
            // one stays on the cart.
            if ("COD".equals(m.getBrandCode())) cart = backend.put(cart.getToken(), new CartService.PutPayment(m.getId()));
        }
        return CheckoutBackend.json(backend.orders.createOrder(JsonRequestBodies.build(
                new OrderApi.CheckoutRequest("install-id", cart.getToken(), false)))).attributes().get("order-number").getAsString();
    }

    @Test
    public void ordersDetailsAndBuyAgain() throws IOException {
        String number = placeOrder();
        Order listed = null;
        for (Order o : CheckoutBackend.ok(backend.user.getOrders())) if (number.equals(o.getOrderNumber())) listed = o;
        assertNotNull("the order is under the shopper's orders", listed);
        List<OrderOffline> inStore = CheckoutBackend.ok(backend.user.getRetailOrders());
        // The first in-store order is the backend's fixed purchase, with that CRM id and store
        // name.
        assertEquals("R-S001-24-0518", inStore.get(0).getCrmId());
        assertEquals("Harbourfront", inStore.get(0).getStore().getName());

        // Order details as the orders list opens them (OnlineOrdersFragment → OrderDetailsContract).
        Activity details = CheckoutBackend.open(OrderDetailsActivity.class, new OrderDetailsContract().createIntent(backend.app,
                new OrderDetailsContract.OrderDetailsInput(listed.getId(), listed.getOrderToken(), listed.getCountryCode())));
        // The details screen has loaded the order once its number shows.
        CheckoutBackend.await(() -> CheckoutBackend.shows(details, number));
        host.VisibleTap.assertShown(details.findViewById(R.id.recyclerViewBagItems));

        // Buy again: "add to bag" on the line puts its variant in the bag (the order emptied the old one).
        SessionPrefs.clearCart();
        RecyclerView list = details.findViewById(R.id.recyclerViewBagItems);
        // Binds position 1 into a fresh holder, as clickRow does; the product-name check that
        // follows confirms this is the ordered line.
        RecyclerView.ViewHolder line = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(line, 1);
        assertTrue(((android.widget.TextView) line.itemView.findViewById(R.id.textViewProductName)).getText().toString().contains("Velvet Matte Lipstick"));
        boolean oosShown = true;
        // Walks from the message up to the row root and ANDs each view's visibility; for example,
        // a VISIBLE message whose parent is GONE yields false.
        for (View v = line.itemView.findViewById(R.id.oos_message); v != line.itemView; v = (View) v.getParent()) oosShown &= v.getVisibility() == View.VISIBLE;
        assertFalse("a fulfilled line says nothing of not being fulfilled", oosShown);
        line.itemView.findViewById(R.id.btnCta).performClick();
        // Waits on the session's bag count, which reaches 1 once the add-to-bag request has
        // completed.
        CheckoutBackend.await(() -> SessionPrefs.getBagItemCount() == 1);
        Cart bag = CheckoutBackend.ok(backend.carts.getCart(SessionPrefs.getCartToken()));
        // The new bag holds variant 1011, the same variant the order was built from.
        assertEquals(1011, bag.getBagItems().get(0).getVariantId());
    }

    @Test
    public void anOrdersLinkWithATrailingSlashOpensTheOrders() {
        // A bare Activity is enough to launch from, since only the activity the router starts is
        // checked.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.valnodor.digital.deeplink.DeepLinkRouter.handleUrl(from, new java.lang.ref.WeakReference<>(from),
                "https://www.valnodor.sg/account/orders/");
        assertEquals(OrdersActivity.class.getName(), org.robolectric.Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersScreenListsTheOrder() throws IOException {
        String number = placeOrder();
        // My Account's "order" row opens it with no extras.
        Activity activity = CheckoutBackend.open(OrdersActivity.class, new Intent(backend.app, OrdersActivity.class));
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, number));
    }
}
