/*
 * Shows one filter group as a list of checkable options and reports the chosen ones back to the
 * hosting FilterActivity. onViewCreated builds the options from the parcelled filter in one of
 * three ways: the values of a filter type matched by name, an availability list, or plain filter
 * keys. When the matched type's values are used, applying writes each item's checked state back
 * into that values list by index and sends the list to the root filter listener. Otherwise only
 * the checked items go to the search result listener under the fragment's tag. The two factory
 * methods set different arguments, a name or preselected ids, and those arguments steer these
 * branches.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import app.common.DimenUtils
import app.ui.FilterItems.CheckableFilterItem
import app.ui.FilterItems.FilterItem
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Availability
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.FilterType
import com.valnodor.digital.network.models.FilterValue
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity

class FilterOptionsFragment : BaseFilterFragment() {
  /**
   * Id of the filter type whose name matched the "name" argument. It is set together with
   * filterValues and sent back alongside them.
   */
  private var filterId: String? = null
  /**
   * Values of the matched filter type. When this is non-null, the item list was built from it
   * one-to-one and in the same order.
   */
  private var filterValues: ArrayList<FilterValue>? = null

  /**
   * Ids counted as selected. They start from the "ids" argument and are replaced by the ids of
   * selected values when filter type values are used.
   */
  private var selectedIds: ArrayList<String>? = null

  private fun refreshMenu() {
    // An empty or missing list counts as not applied. Invalidating the menu lets it redraw to
    // match the new flag.
    filterApplied = selectedIds != null && selectedIds!!.size > 0
    activity?.invalidateOptionsMenu()
  }


  /**
   * Unchecks items only in the adapter's list. filterValues keep their flags until an apply writes
   * the new states back, and a pending apply is recorded.
   */
  override fun clearSelection() {
    getItems()?.let { allItems ->
      allItems.forEach {
        if (it is CheckableFilterItem) {
          it.selected = false
        }
      }
      refreshAdapter()
    }
    setFilterApplied(false)
    setPendingApply(true)
  }

  override fun applyFilterAndClose() {
    val activity = activity
    if (activity is FilterActivity) {
      val selectedFilterValues = ArrayList<FilterItem>()

      val allItems = getItems()
      val values = filterValues
      if (values != null) {
        if (allItems != null) {
          for (i in allItems.indices) {
            val item = allItems[i]
            if (item is CheckableFilterItem) {
              if (item.selected) {
                selectedFilterValues.add(item)
                // Index i addresses both lists at once. This works because onViewCreated added
                // exactly one item per value in order, so the two lists must keep the same length
                // and order.
                values[i].isSelected = true
              }else{
                values[i].isSelected = false
              }
            }
          }
        }
        // The whole values list goes back keyed by filterId, with unselected values included, not
        // just the checked items.
        activity.getRootFilterListener()!!.onFiltersLoaded(filterId!!, values)
      } else {
        if (allItems != null) {
          for (i in allItems.indices) {
            val item = allItems[i]
            if (item is CheckableFilterItem && item.selected) {
              selectedFilterValues.add(item)
            }
          }
        }
        // Without filter type values, only the checked items are reported, identified by this
        // fragment's tag.
        activity.getRootSearchResultListener()!!.onSearchResults(tag, selectedFilterValues)
      }

      activity.popBackOrFinish()
    }

  }

  /**
   * Reports the selection exactly as applyFilterAndClose does. It then keeps this screen open and
   * has the activity refresh its first filter instead of popping back.
   */
  override fun applyFilterAndStay() {
    val activity = activity
    if (activity is FilterActivity) {
      val selectedFilterValues = ArrayList<FilterItem>()

      val allItems = getItems()
      val values = filterValues
      if (values != null) {
        if (allItems != null) {
          for (i in allItems.indices) {
            val item = allItems[i]
            if (item is CheckableFilterItem) {
              if (item.selected) {
                selectedFilterValues.add(item)
                values[i].isSelected = true
              }else{
                values[i].isSelected = false
              }
            }
          }
        }
        activity.getRootFilterListener()!!.onFiltersLoaded(filterId!!, values)
      } else {
        if (allItems != null) {
          for (i in allItems.indices) {
            val item = allItems[i]
            if (item is CheckableFilterItem && item.selected) {
              selectedFilterValues.add(item)
            }
          }
        }
        activity.getRootSearchResultListener()!!.onSearchResults(tag, selectedFilterValues)
      }
      activity.refreshFirstFilter()
    }

  }

  override fun supportsClearAll(): Boolean {
    return true
  }

  override fun onResume() {
    // Tracking names are set before super.onResume, so they are already in place when the base
    // resume runs.
    screenName = "Filter - Others"
    setTrackingNames(
      "more options",
      "Filter - Others"
    )
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only the product and variant kinds supply filter data. For anything else filterTypes stays
    // null, and the !! below throws.
    val baseFilter = requireArguments().getParcelable<BaseFilter>("filter")
    var filters: List<String>? = null
    var filterTypes: List<FilterType>? = null
    var availabilityList: List<Availability>? = null
    if (baseFilter is ProductFilterJasminb) {
      val productFilterJasminb = baseFilter
      filters = productFilterJasminb.filters
      filterTypes = productFilterJasminb.filterTypes
      availabilityList = productFilterJasminb.getAvailabilityList()
    } else if (baseFilter is VariantFilterJasminb) {
      val variantFilterJasminb = baseFilter
      filters = variantFilterJasminb.filters
      filterTypes = variantFilterJasminb.filterTypes
      availabilityList = variantFilterJasminb.getAvailabilityList()
    }
    // "ids" is present only when the fragment is created through newInstanceWithIds, and "name"
    // only through newInstance.
    selectedIds = requireArguments().getStringArrayList("ids")
    val filterItemsList = ArrayList<FilterItem>()
    val filterName = requireArguments().getString("name")
    filterTypes!!.let { filterTypesArray ->
      for (f in filterTypesArray)
        // The first type whose name matches, ignoring case, wins. For example, the name "brand"
        // matches a type named "Brand".
        if (f.getName().equals(filterName, true)) {
          filterId = f.getId()
          filterValues = f.getFilterValues()
          break
        }
    }
    if (filterValues != null && filterValues?.size!! > 0) {
      // The preselected ids are discarded here. The checked state now comes from the values' own
      // isSelected flags.
      selectedIds = ArrayList()
      for (filterValue in filterValues!!) {
        if (filterValue.isSelected) {
          selectedIds?.add(filterValue.getId())
        }
        filterItemsList.add(
          CheckableFilterItem(
            filterValue.getValue(),
            filterValue.getId(),
            0,
            filterValue.isSelected
          )
        )
      }
    } else if (availabilityList != null) {
      for (availability in availabilityList) {
        filterItemsList.add(
          CheckableFilterItem(
            availability.getDisplayText(), availability.getName(),
            0,
            selectedIds!!.contains(availability.getName())
          )
        )
      }
    } else if (filters != null && selectedIds != null) {
      for (s in filters) {
        // Three known keys get localized labels, matched ignoring case, while the raw key stays
        // the item id. For example, "Vegan" shows R.string.vegan but keeps the id "Vegan", and an
        // unknown key shows as is.
        val t = if (s.equals(
            "on_sale",
            true
          )
        ) getString(R.string.on_sale) else if (s.equals(
            "vegan",
            true
          )
        ) getString(R.string.vegan) else if (s.equals(
            "halal",
            true
          )
        ) getString(R.string.halal) else s
        filterItemsList.add(
          CheckableFilterItem(
            t, s, 0, selectedIds!!.contains(
              s
            )
          )
        )
      }
    }
    replaceItems(filterItemsList)
    refreshMenu()
    // Converts 80 dp to pixels for the spacing decoration between list rows.
    val dividerHeightPx = DimenUtils.dpToPx(80)

    getBinding().recyclerViewFilter.addItemDecoration(SpacingItemDecoration(dividerHeightPx))
  }

  companion object {
    fun newInstance(filter: BaseFilter?, name: String?): FilterOptionsFragment {
      val bundle = Bundle()
      bundle.putString("name", name)
      bundle.putParcelable("filter", filter)
      val fragment = FilterOptionsFragment()
      fragment.setArguments(bundle)
      return fragment
    }

    /**
     * The ids are copied into an ArrayList because putStringArrayList accepts only that type. No
     * name is stored, so the name lookup in onViewCreated has nothing to match against.
     */
    fun newInstanceWithIds(filter: BaseFilter?, ids: List<String>): FilterOptionsFragment {
      val bundle = Bundle()
      bundle.putParcelable("filter", filter)
      bundle.putStringArrayList("ids", ArrayList(ids))
      val fragment = FilterOptionsFragment()
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
