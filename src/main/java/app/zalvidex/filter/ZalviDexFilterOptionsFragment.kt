/*
 * Builds the filter-options list for a category screen and reports the result count and
 * apply-button state to a callback. Arguments written by newInstance are read back in onCreate
 * into the fragment's selection lists and favourites flag. onViewCreated then calls buildOptions,
 * which fills the adapter with one chevron row per filter type for the category plus a favourites
 * toggle. Chevron taps forward the matching list to callback.showPage. The favourites toggle,
 * clearFilters and setSelectedFilters change state and then lead to updateCount, which recomputes
 * the count from the current selection or from the stored favourites flow. buildOptions does
 * nothing until setupRecyclerView has created the adapter.
 */
package app.zalvidex.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.model.Sku
import app.filter.FilterAdapter
import app.listener.FilterClickListener
import prefs.PrefManager
import app.resources7.StringResourceIds
import app.viewbinding.VafListBinding
import com.valnodor.digital.zalvidex.ZalviDexActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ZalviDexFilterOptionsFragment : BaseFilterFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws if called outside that
     * window.
     */
    private var binding: VafListBinding? = null
    private fun getBinding(): VafListBinding = binding!!

    private var adapter: FilterAdapter? = null

    /**
     * Collector of the stored favourites list while favourites are enabled, kept so that each new
     * collection, and view destruction, can cancel the previous one.
     */
    private var favouritesJob: Job? = null

    /**
     * Holds the same list that is handed to the adapter, so a click position indexes straight into
     * the displayed rows.
     */
    private class FavouritesToggleListener(
        private val items: ArrayList<FilterAdapter.FilterItem>,
        private val fragment: ZalviDexFilterOptionsFragment
    ) : FilterClickListener {
        override fun onFilterClick(position: Int) {
            val item = items[position]
            // Clicks on positions holding any other item type do nothing here.
            if (item is FilterAdapter.FavouriteItem) {
                // The item's selection state at click time decides the branch: selected turns
                // favourites on, unselected turns them off.
                val isActive = item.isSelected

                if (isActive) {
                    fragment.showFavourites()
                } else {
                    fragment.hideFavourites()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each missing list falls back to a new empty one and a missing favourites flag reads as
        // false, so later code can call size and clear without null checks.
        arguments?.let {
            category = it.getString("category") ?: ""
            selectedIds = it.getStringArrayList("selected_ids") ?: arrayListOf<String>()
            skus = it.getParcelableArrayList("skus") ?: arrayListOf()

            selectedVariantIds = it.getStringArrayList("variants") ?: arrayListOf<String>()
            selectedColourIds = it.getStringArrayList("colours") ?: arrayListOf<String>()
            selectedFinishIds = it.getStringArrayList("finish") ?: arrayListOf()
            selectedFormulationIds = it.getStringArrayList("formulation") ?: arrayListOf<String>()
            selectedFilterTypes = it.getStringArrayList("filter_type") ?: arrayListOf<String>()
            favouritesEnabled = it.getBoolean("show_favourites")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VafListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return getBinding().root
    }

    /**
     * Cancelling the job stops the favourites flow from pushing counts to the callback once the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        favouritesJob?.cancel()
        favouritesJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildOptions()
    }

    override fun setupRecyclerView() {
        // Skips setup while the fragment is hidden, detached or has no view; in that case adapter
        // stays null and buildOptions returns early.
        if (!isVisible || !userVisibleHint || !isAdded || view == null) {
            return
        }
        requireActivity().also {
            val manager = androidx.recyclerview.widget.LinearLayoutManager(it)
            manager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            getBinding().recyclerViewVaFilters.layoutManager = manager
            adapter = FilterAdapter(requireActivity())
            getBinding().recyclerViewVaFilters.adapter = adapter
        }
    }

    /**
     * Hands all five selection lists and the favourites flag to the callback in one call.
     */
    fun applyFilters() {
        callback?.applySelectedFilters(selectedFilterTypes, selectedVariantIds, selectedColourIds, selectedFinishIds, selectedFormulationIds, favouritesEnabled)
    }


    private fun buildOptions() {
        // Without an adapter there is nowhere to put the rows, so nothing is built.
        if (!isVisible || !userVisibleHint || !isAdded || adapter == null) {
            return
        }

        val items = ArrayList<FilterAdapter.FilterItem>()

        // Eyes get four chevrons (category, options, colour family, finish), lips three with no
        // category row, and face three with formulation instead of finish. Any other category
        // value gets only the favourites row. Each badge is the list size, so two chosen colours
        // show "2".
        when (category) {
            ZalviDexActivity.eyes -> {
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_category), true,
                        selectedFilterTypes.size.toString(), categoryListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_options), true,
                        selectedVariantIds.size.toString(), brandListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_colour_family), true,
                        selectedColourIds.size.toString(), colourListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_finish), true,
                        selectedFinishIds.size.toString(), finishListener
                    )
                )
            }

            ZalviDexActivity.lips -> {
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_options), true,
                        selectedVariantIds.size.toString(), brandListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_colour_family), true,
                        selectedColourIds.size.toString(), colourListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_finish), true,
                        selectedFinishIds.size.toString(), finishListener
                    )
                )
            }

            ZalviDexActivity.face -> {
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_options), true,
                        selectedVariantIds.size.toString(), brandListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_colour_family), true,
                        selectedColourIds.size.toString(), colourListener
                    )
                )
                items.add(
                    FilterAdapter.ChevronItem(
                        getString(StringResourceIds.virtual_artist_formulation), true,
                        selectedFormulationIds.size.toString(), formulationListener
                    )
                )
            }
        }

        // The favourites toggle is appended last whatever the category, and its listener gets the
        // list being built so its positions match the adapter.
        items.add(
            FilterAdapter.FavouriteItem(
                getString(StringResourceIds.virtual_artist_favourites), true,
                favouritesEnabled,
                FavouritesToggleListener(items, this)
            )
        )

        // Rows are replaced wholesale, then the count and apply state are refreshed to match.
        adapter!!.setItems(items)
        updateCount()
    }

    /**
     * Each chevron listener passes the fragment's current list object to dispatchSelection, not a
     * copy.
     */
    private val categoryListener =
        FilterClickListener { dispatchSelection(FilterType.Category, selectedFilterTypes) }

    private val brandListener = FilterClickListener {
        dispatchSelection(
            FilterType.Brand,
            selectedVariantIds
        )
    }

    private val colourListener = FilterClickListener {
        dispatchSelection(
            FilterType.Colour,
            selectedColourIds
        )
    }

    private val finishListener = FilterClickListener {
        dispatchSelection(
            FilterType.Finish,
            selectedFinishIds
        )
    }

    private val formulationListener = FilterClickListener {
        dispatchSelection(
            FilterType.Formulation,
            selectedFormulationIds
        )
    }

    /**
     * Lists are cleared in place, so lists handed in through setSelectedFilters are emptied for
     * their other holders too.
     */
    fun clearFilters() {
        selectedVariantIds.clear()
        selectedColourIds.clear()
        selectedFinishIds.clear()
        selectedFormulationIds.clear()
        selectedFilterTypes.clear()
        favouritesEnabled = false
        callback?.let { callback ->
            callback.markApplied()
        }
        updateCount()
        // Rebuilding afterwards resets every badge to "0" and the favourites toggle to off.
        buildOptions()
    }

    /**
     * Turns favourites off, tells the callback, and recomputes the count from the plain selection.
     */
    fun hideFavourites() {
        favouritesEnabled = false
        callback?.let { callback ->
            callback.markApplied()
            callback.setShowFavourites(favouritesEnabled)
        }
        updateCount()
    }

    fun showFavourites() {
        favouritesEnabled = true
        callback?.let { callback ->
            callback.markApplied()
            callback.setShowFavourites(favouritesEnabled)
        }
        updateCount()
    }

    /**
     * The count has two sources. With favourites on, each emission of the stored favourites list
     * is passed through filterSkus and its size is shown. With favourites off, the count is the
     * size of collectSelected().
     */
    fun updateCount() {
        if (favouritesEnabled) {
            // With favourites on, the count comes from the stored favourites list
            favouritesJob?.cancel()
            favouritesJob = PrefManager.getArrayList(PrefManager.favouritesKey)
                .onEach {
                    updateApplyButton(filterSkus(it).size)
                }
                .launchIn(MainScope())
        } else {
            // Dropping the job keeps stale favourites emissions from overwriting the count
            // computed here.
            favouritesJob?.cancel()
            favouritesJob = null
            var tot = collectSelected().size
            updateApplyButton(tot)
        }
    }

    private fun updateApplyButton(count: Int) {
        callback?.onResultCountChanged(count)
        // Apply is disabled only when all five lists are empty and favourites are off; one
        // selected colour, or favourites alone, enables it.
        val isEnabled =
            if (selectedFilterTypes.isEmpty() && selectedVariantIds.isEmpty() && selectedColourIds.isEmpty() && selectedFinishIds.isEmpty() && selectedFormulationIds.isEmpty() && !favouritesEnabled) {
                false
            } else {
                true
            }
        callback?.setApplyEnabled(isEnabled)
    }

    /**
     * Stores the given lists by reference rather than copying them, then rebuilds the rows so the
     * badges show the new sizes.
     */
    fun setSelectedFilters(
        selectedFilterType: ArrayList<String>,
        selectedVariantIds: ArrayList<String>,
        selectedColourIds: ArrayList<String>,
        selectedFinishIds: ArrayList<String>,
        selectedFormulationIds: ArrayList<String>
    ) {
        this.selectedFilterTypes = selectedFilterType
        this.selectedVariantIds = selectedVariantIds
        this.selectedColourIds = selectedColourIds
        this.selectedFinishIds = selectedFinishIds
        this.selectedFormulationIds = selectedFormulationIds
        buildOptions()
    }

    /**
     * Opens the detail page for one filter type through the callback and does nothing if no
     * callback is set.
     */
    private fun dispatchSelection(type: FilterType, ids: ArrayList<String>) {
        callback?.showPage(type, ids)
    }

    companion object {

        /**
         * Packs each argument into the bundle under the key onCreate reads back; a null category
         * is stored as null and read back as an empty string.
         */
        fun newInstance(
            category: String?,
            skus: ArrayList<Sku>,
            selectedFilterType: ArrayList<String>,
            selectedVariantIds: ArrayList<String>,
            selectedColourIds: ArrayList<String>,
            selectedFinishIds: ArrayList<String>,
            selectedFormulationIds: ArrayList<String>,
            favouritesEnabled: Boolean
        ) =
            ZalviDexFilterOptionsFragment().apply {
                arguments = Bundle().apply {
                    putString("category", category)
                    putParcelableArrayList("skus", skus)
                    putStringArrayList("filter_type", selectedFilterType)
                    putStringArrayList("variants", selectedVariantIds)
                    putStringArrayList("colours", selectedColourIds)
                    putStringArrayList("finish", selectedFinishIds)
                    putStringArrayList("formulation", selectedFormulationIds)
                    putBoolean("show_favourites", favouritesEnabled)
                }
            }
    }
}
