package app.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.LineItemGsonWrapper;
import com.valnodor.digital.network.models.gson.LineItemsGson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.SessionPrefs;
import app.model2.ApiResponse;
import app.network.JsonRequestBodies;

/**
 * The bag (job 1) through the bag screen's repository: a line goes in, its shade and quantity
 * change, an unknown promo code gets the code's own error, a known one gives its discount, the
 * line is removed. (The screen itself, BagActivity, is injected through the app's root component,
 * which is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class BagRepository2Test {
    private BagTestGraph graph;
    private BagRepository2 repository;

    /** Keeps the last bag and the last error that a bag request reported. */
    static final class Recorder implements RequestHelper.BagCallback {
        Bag bag;
        String error;
        boolean done;

        @Override
        public void onBagReceived(ApiResponse<Bag> response) {
            bag = response.getData();
            done = true;
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onBagError(String message, Throwable t) {
            error = message;
            done = true;
        }

        @Override
        public void onRequestStart() {
            done = false;
        }
    }

    @Before
    public void setUp() throws Exception {
        graph = new BagTestGraph();
        SessionPrefs.removeCartToken();
        repository = new BagRepository2(graph.cartApi);
    }

    @After
    public void tearDown() {
        graph.stop();
    }

    private Recorder send(java.util.function.Consumer<Recorder> request) {
        Recorder r = new Recorder();
        request.accept(r);
        BagTestGraph.await(() -> r.done);
        return r;
    }

    @Test
    public void linesChangeAndPromoCodesAreChecked() {
        Bag bag = send(r -> repository.addLineItems(graph.context, 1011, 2, "Bag", null, r)).bag;
        assertEquals(1, bag.getBagItems().size());
        assertEquals(5800, bag.getSubtotal());
        BagItem line = bag.getBagItems().get(0);

        // Another shade of the same lipstick, one of it.
        bag = send(r -> repository.updateBagItem(graph.context,
                JsonRequestBodies.create(new LineItemGsonWrapper(new LineItemsGson(1012, 1))), line.getId(), r)).bag;
        assertEquals(1012, bag.getBagItems().get(0).getVariantId());
        assertEquals(2900, bag.getSubtotal());

        Recorder unknown = send(r -> repository.applyPromoCode(graph.context, "NOSUCHCODE", null, false, r));
        assertEquals("The promo code NOSUCHCODE is not valid.", unknown.error);

        bag = send(r -> repository.applyPromoCode(graph.context, "WELCOME10", null, false, r)).bag;
        assertEquals("WELCOME10", bag.getDiscountCode());
        assertEquals(290, bag.getDiscount());

        BagItem changed = bag.getBagItems().get(0);
        bag = send(r -> repository.removeBagItem(graph.context, changed, "Bag", r)).bag;
        assertTrue(bag.getBagItems().isEmpty());
    }

    /**
     * Gifts with purchase (job 2): a coupon with a choice of gifts takes the chosen ones into the
     * bag, the gifts screen reads them back, and more than the offer allows is refused.
     */
    @Test
    public void giftsOfACouponAreChosenWithinTheOffer() {
        send(r -> repository.addLineItems(graph.context, 1031, 1, "Bag", null, r));
        Bag bag = send(r -> repository.applyPromoCode(graph.context, "PICK2", java.util.Arrays.asList(1022, 1091), false, r)).bag;
        assertEquals(2, bag.getBagItems().stream().filter(i -> "gwp".equals(i.getType())).count());
        String gwpId = bag.getDiscountCoupon().getMultipleGifts().get(0).getId();

        java.util.List<java.util.List<Integer>> chosen = new java.util.ArrayList<>();
        repository.fetchGwpGifts(gwpId, ids -> {
            chosen.add(ids);
            return kotlin.Unit.INSTANCE;
        });
        BagTestGraph.await(() -> !chosen.isEmpty());
        assertEquals(java.util.Arrays.asList(1022, 1091), chosen.get(0));

        Recorder tooMany = send(r -> repository.applyPromoCode(graph.context, "PICK2", java.util.Arrays.asList(1022, 1091, 1052), false, r));
        assertEquals("You can choose up to 2 gifts.", tooMany.error);
    }
}
