/*
 * Receives category load results: on success, the list plus lookups by slug URL and by integer id;
 * otherwise, an error code and message.
 */
package app.bag;

import android.util.SparseArray;

import com.valnodor.digital.network.models.Category;

import java.util.HashMap;
import java.util.List;

public interface CategoryListener {
        void onCategoriesLoaded(List<? extends Category> categories,
            HashMap<String, Category> categoriesBySlugUrl,
            SparseArray<Category> idCategoryMap);
        void onCategoriesError(String errorCode, String message);
    }
