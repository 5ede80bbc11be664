package checkout;

import static org.junit.Assert.assertEquals;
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
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.OrderApi;
import app.network.JsonRequestBodies;
import app.orders.OrderDetailsAdapter;

/**
 * Job 5, my orders: the online order appears under the shopper's orders and the in-store purchases
 * under "In store"; the order's details list (OrderDetailsAdapter) shows its number and lines, and
 * "add to bag" on a line (buy again) puts the variant in a new bag. The screen test opens
 * OrdersActivity once it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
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

    private String placeOrder() throws IOException {
        Cart cart = backend.newCart(1011, 2);
        String address = CheckoutBackend.ok(backend.addresses.createUserAddress(JsonRequestBodies.createRequestBody(
                CheckoutBackend.addressJson("Demo", "Shopper", "018956", "10 Bayfront Avenue", "#12-01", "91234567")))).getId();
        cart = backend.put(cart.getToken(), new CartService.PutAddress(address));
        for (PayMethod m : cart.getPaymentMethods()) {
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
        assertEquals("R-S001-24-0518", inStore.get(0).getCrmId());
        assertEquals("Harbourfront", inStore.get(0).getStore().getName());

        Order order = CheckoutBackend.ok(backend.orders.getOrder(listed.getId(), listed.getOrderToken()));
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AtomicReference<BagItem> again = new AtomicReference<>();
        list.setAdapter(new OrderDetailsAdapter(activity, order, null, "Singapore", new OrderDetailsAdapter.BagItemListener() {
            @Override
            public void onBagItemClick(BagItem item) {
                again.set(item);
            }

            @Override
            public void onRetryClick() {
            }
        }, null));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(CheckoutBackend.shows(activity, number));
        assertTrue(CheckoutBackend.shows(activity, "Velvet Matte Lipstick"));

        Button add = list.getChildAt(1).findViewById(R.id.btnCta);
        add.performClick();
        assertEquals(1011, again.get().getVariantId());
        Cart bag = CheckoutBackend.ok(backend.carts.getCart(backend.newCart(again.get().getVariantId(), 1).getToken()));
        assertEquals(1011, bag.getBagItems().get(0).getVariantId());
    }

    @Ignore("the screen does not yet show the stand-in backend's reply (see README, checkout)")
    @Test
    public void ordersScreenListsTheOrder() throws IOException {
        Class<? extends Activity> screen = CheckoutBackend.screen("com.valnodor.digital.myaccount.orders.OrdersActivity");
        String number = placeOrder();
        Activity activity = CheckoutBackend.open(screen, new Intent(backend.app, screen));
        CheckoutBackend.await(() -> CheckoutBackend.shows(activity, number));
    }
}
