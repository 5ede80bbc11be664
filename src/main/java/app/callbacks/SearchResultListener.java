/*
 * Callback passing a search term with items of any FilterItem subtype.
 */
package app.callbacks;

import app.ui.FilterItems;

import java.util.List;

public interface SearchResultListener {

  void onSearchResults(String term, List<? extends FilterItems.FilterItem> filterItems);
}
