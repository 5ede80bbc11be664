package app.resources2;

import static org.junit.Assert.assertEquals;

import com.valnodor.digital.common.customviews.BundleView;
import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.virtualbundle.BundleElements;
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bag.BagTestGraph;
import app.common.SessionPrefs;
import bundle.VirtualBundleRepository;
import service.VirtualBundleService;

/**
 * The virtual bundle builder (job 4) through its view model: the bundle and its elements load, an
 * element's products list page by page, the full selection is priced at the bundle's discount, and
 * the bundle goes into the bag as one. (VirtualBundleActivity needs BaseActivity, which is not in
 * the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {
    private BagTestGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = new BagTestGraph();
        SessionPrefs.removeCartToken();
    }

    @After
    public void tearDown() {
        graph.stop();
    }

    @Test
    public void aBundleIsChosenPricedAndAddedToTheBag() {
        BundleHelper helper = new BundleHelper(new VirtualBundleRepository(graph.retrofit.create(VirtualBundleService.class)));

        helper.loadSingleBundle("1", "error");
        BagTestGraph.await(() -> helper.getSingleBundle().getValue() != null);
        VirtualBundle bundle = helper.getSingleBundle().getValue();
        assertEquals(2, bundle.getBundleElementsList().size());
        BundleElements lips = bundle.getBundleElementsList().get(0);

        helper.loadProducts(lips.getId(), 1, 1, null, "error");
        BagTestGraph.await(() -> helper.getShowViewMore().getValue() != null);
        assertEquals(1, helper.getProducts().getValue().size());
        assertEquals(true, helper.getShowViewMore().getValue());

        List<BundleView.BundleItem> items = Arrays.asList(
                new BundleView.BundleItem(lips.getId(), "1011", "101", null, true, lips.getTitle(), lips.getVariantIds()),
                new BundleView.BundleItem(bundle.getBundleElementsList().get(1).getId(), "1051", "105", null, true, "Eyeliner", null));
        helper.loadVirtualBundle("1", items, "error");
        BagTestGraph.await(() -> helper.getBundle().getValue() != null);
        assertEquals("48.00", helper.getBundle().getValue().getDisplayTotalPrice());
        assertEquals("40.80", helper.getBundle().getValue().getDisplayTotalDiscountedPrice());

        helper.addBundleToBag(graph.context, "Virtual Bundling", "1", items, "error");
        BagTestGraph.await(() -> helper.getBag().getValue() != null);
        Bag bag = helper.getBag().getValue();
        assertEquals(2, bag.getBagItems().size());
        assertEquals(4080, bag.getSubtotal());
        assertEquals(1, bag.getCartVirtualBundles().size());
    }
}
