/*
 * Static factories that each build a product carousel fragment for one fixed product group. Each
 * puts a one-entry map keyed filter[product_group] and passes it, with a title resolved from
 * string resources and the caller's previous screen, to ProductCarouselFragment.newInstance.
 */
package app.checkout2;

import android.content.Context;

import app.ui.fragments.ProductCarouselFragment;
import app.res2.StringResources;

import java.util.HashMap;

public class ProductGroups {

    /**
     * The same map and the same resolved string each fill two argument positions. This factory
     * differs from newArrivals only in the group slug, the string resource and the fifth argument.
     */
    public static ProductCarouselFragment bestSellers(Context context, String previousScreen) {
        HashMap<String, String> singleItem = new HashMap<>();
        singleItem.put("filter[product_group]", "bestsellers");
        return ProductCarouselFragment.newInstance(
            singleItem,
            singleItem,
            context.getResources().getString(StringResources.best_sellers),
            context.getResources().getString(StringResources.best_sellers),
            "sales",
            "product_groups",
            "bestsellers",
            true,
            previousScreen);
    }

    public static ProductCarouselFragment newArrivals(Context context, String previousScreen) {
        HashMap<String, String> singleItem = new HashMap<>();
        singleItem.put("filter[product_group]", "new-arrivals");
        return ProductCarouselFragment.newInstance(
            singleItem,
            singleItem,
            context.getResources().getString(StringResources.new_arrivals),
            context.getResources().getString(StringResources.new_arrivals),
            "published_at",
            "product_groups",
            "new-arrivals",
            true,
            previousScreen);

    }
}
