/*
 * Category-load callback: a bare failure signal, or a name with its categories.
 */
package app.callbacks;

import com.valnodor.digital.network.models.Category;

import java.util.ArrayList;

public interface CategoryListener {
  void onFailure();

  void onCategoriesLoaded(String name, ArrayList<Category> categories);
}
