/*
 * Tracks recently viewed products in two static insertion-ordered maps keyed by product id. One is
 * a 25-entry history persisted as JSON in SessionPrefs; the other is a 4-entry session list held
 * only in memory. addRecentProduct moves a product to the newest end of both maps, stamps its view
 * time and re-saves the whole history. Readers return lists newest first and wipe a map when any
 * entry lacks a name or variants. restoreProducts refills the in-memory history from storage.
 */
package app.recentproducts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnodor.digital.network.models.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.SessionPrefs;

public class RecentProductsCache {
    private static final int MAX_RECENT_PDP_PRODUCTS = 25;
    private static final int MAX_RECENT_PDP_PRODUCTS_LIMITED = 4;
    private static final String SAVED_RECENT_PRODUCTS_KEY = "SP_USER_RECENTLY_VIEWED";
    /**
     * These maps are static, so a single set is shared across the process and its callers.
     */
    private static final BoundedProductMap recentProducts = new BoundedProductMap(MAX_RECENT_PDP_PRODUCTS);
    private static final BoundedProductMap recentProductsLimited = new BoundedProductMap(MAX_RECENT_PDP_PRODUCTS_LIMITED);

    public static void addRecentProduct(Product product) {
        // Removing before put moves a re-viewed product to the newest end, because put on an
        // existing key keeps the entry's old position.
        if (recentProducts.containsKey(product.getId())) {
            recentProducts.remove(product.getId());
        }
        if (recentProductsLimited.containsKey(product.getId())) {
            recentProductsLimited.remove(product.getId());
        }
        // Stores the view time as a millisecond string.
        product.setLastViewedTimeStamp(String.valueOf(System.currentTimeMillis()));
        // Each put can evict the oldest entry. For example, a 26th distinct product drops the
        // earliest one from the history, and a 5th drops the earliest from the session list.
        recentProducts.put(product.getId(), product);
        recentProductsLimited.put(product.getId(), product);
        ArrayList<Product> productsList = getRecentProducts();
        // Reverses back to oldest first, so that restoreProducts can re-insert in list order and
        // rebuild the same recency order.
        Collections.reverse(productsList);
        saveProducts(productsList);
    }

    public static void removeSavedProducts() {
        SessionPrefs.remove(SAVED_RECENT_PRODUCTS_KEY);
    }

    /**
     * Clears only the in-memory session list. The persisted history is untouched.
     */
    public static void clearSessionProducts() {
        recentProductsLimited.clear();
    }

    /**
     * Uses default Gson for parsing. Any parse exception is printed and yields an empty list. The
     * result can still be null, which restoreProducts checks for.
     */
    public static ArrayList<Product> loadSavedProducts() {
        String jsonData = SessionPrefs.getStringOrEmpty(SAVED_RECENT_PRODUCTS_KEY);
        Gson gson = new Gson();
        ArrayList<Product> savedProducts = new ArrayList<>();
        try {
            return (ArrayList<Product>) gson.fromJson(jsonData, new TypeToken<ArrayList<Product>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return savedProducts;
        }
    }

    /**
     * Replaces the in-memory history with the stored list in saved order. If one entry lacks a
     * name or variants, everything loaded is discarded and the stored JSON is deleted. A null load
     * leaves memory unchanged.
     */
    public static  void restoreProducts() {
        ArrayList<Product> products = loadSavedProducts();
        if (products != null) {
            ArrayList<Product> recentProducts;
            recentProducts = products;
            RecentProductsCache.recentProducts.clear();
            try {
                for (Product product : recentProducts) {
                    if (product.getName() == null || product.getVariants() == null) {
                        throw new Exception("Invalid product");
                    }
                    RecentProductsCache.recentProducts.put(product.getId(), product);
                }
            }  catch (Exception e) {
                try {
                    RecentProductsCache.recentProducts.clear();
                    removeSavedProducts();
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Validates every entry first. If any entry lacks a name or variants, the history is cleared
     * in memory and in storage, and an empty list is returned. The result is newest first; for
     * example, viewing A, B, C returns [C, B, A].
     */
    public static ArrayList<Product> getRecentProducts() {
        ArrayList<Product> productsList;
        if (recentProducts.size()> 0) { //ensure that there aren't any damaged product
            try {
                String key;
                Product product;
                Iterator iterator;

                for (iterator = recentProducts.keySet().iterator(); iterator.hasNext(); ) {
                    key = (String) iterator.next();
                    product = recentProducts.get(key);

                    // Null values are skipped, and only non-null entries are validated.
                    if (product != null && (product.getName() == null || product.getVariants() == null)) {
                        throw new Exception("Invalid product");
                    }
                }
            } catch (Exception e) {
                try {
                    recentProducts.clear();
                    removeSavedProducts();
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            productsList = new ArrayList<>(recentProducts.values());
            Collections.reverse(productsList);
        } else {
            productsList = new ArrayList<>();
        }
        return productsList;
    }

    /**
     * Works like getRecentProducts for the session list, but an invalid entry clears only the
     * in-memory session map, since nothing is persisted for it.
     */
    public static ArrayList<Product> getSessionProducts() {
        ArrayList<Product> productsList;
        if (recentProductsLimited.size() > 0) { //ensure that there aren't any damaged product
            try {
                String key;
                Product product;
                Iterator iterator;

                for (iterator = recentProductsLimited.keySet().iterator(); iterator.hasNext(); ) {
                    key = (String) iterator.next();
                    product = recentProductsLimited.get(key);

                    if (product != null && (product.getName() == null || product.getVariants() == null)) {
                        throw new Exception("Invalid product");
                    }
                }
            } catch (Exception e) {
                try {
                    recentProductsLimited.clear();
                    clearSessionProducts();
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            productsList = new ArrayList<>(recentProductsLimited.values());
            Collections.reverse(productsList);
        } else {
            productsList = new ArrayList<>();
        }
        return productsList;
    }

    public static void saveProducts(ArrayList<Product> products) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            String recentProducts = gson.toJson(products, new TypeToken<ArrayList<Product>>(){}.getType());
            SessionPrefs.putString(SAVED_RECENT_PRODUCTS_KEY, recentProducts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the default insertion order rather than access order, so get does not refresh recency.
     * After any put, removeEldestEntry drops the oldest entry once the size exceeds maxSize.
     */
    private static class BoundedProductMap extends LinkedHashMap<String, Product> {
        private int maxSize;

        BoundedProductMap(int maxSize) {
            this.maxSize = maxSize;
        }


        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return this.size() > this.maxSize;
        }
    }
}
