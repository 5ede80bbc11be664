/*
 * Adds a refresh hook to CategoryListener, taking the same name-and-list pair.
 */
package app.callbacks;

import com.valnodor.digital.network.models.Category;

import java.util.ArrayList;

public interface CategoryRefreshListener extends CategoryListener {

  void onCategoriesRefreshed(String name, ArrayList<Category> categories);
}
