package cache;

import android.util.SparseArray;

import com.valnodor.digital.network.models.BagItem;
import com.valnodor.digital.network.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The products and bag items of the last loaded bag, kept in memory for the screens that show
 * them, and the ids of the items removed from the wishlist since it was last shown.
 */
public class ProductCache {

    public static final List<Integer> sRemovedItemIds = new ArrayList<>();

    private static final ProductCache INSTANCE = new ProductCache();

    private final SparseArray<Product> products = new SparseArray<>();
    private List<BagItem> bagItems;

    public static ProductCache getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the products, keyed by id; a product already kept under an id is replaced.
     */
    public synchronized void saveProducts(SparseArray<Product> newProducts) {
        for (int i = 0; i < newProducts.size(); i++) {
            products.put(newProducts.keyAt(i), newProducts.valueAt(i));
        }
    }

    public synchronized void saveBagItems(List<BagItem> items) {
        bagItems = new ArrayList<>(items);
    }

    public synchronized List<BagItem> getBagItems() {
        return bagItems;
    }
}
