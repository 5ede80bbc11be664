/*
 * Callback that receives loaded categories together with two lookup maps, one keyed by slug URL
 * and one keyed by integer id.
 */
package app.category;

import android.util.SparseArray;

import com.valnodor.digital.network.models.Category;

import java.util.HashMap;
import java.util.List;

public interface CategoryListener {

    void onCategoriesLoaded(
            List<? extends Category> categories,
            HashMap<String, Category> categoriesBySlugUrl,
            SparseArray<Category> idCategoryMap);
}
