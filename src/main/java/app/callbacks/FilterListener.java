/*
 * One-method callback passing a name and its FilterValue list.
 */
package app.callbacks;

import com.valnodor.digital.network.models.FilterValue;

import java.util.ArrayList;

public interface FilterListener {
  void onFiltersLoaded(String name, ArrayList<FilterValue> filterValues);
}
