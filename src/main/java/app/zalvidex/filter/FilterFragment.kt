/*
 * Runs a makeup filter screen that keeps the current selection (filter types, variant, colour,
 * finish and formulation ids, favourites flag) in fields it inherits from BaseFilterFragment and
 * stacks its picker pages in a child FragmentManager. Child pages report back through the
 * FilterCallback methods. storeSelection merges each report into the fields, and the screen then
 * either refreshes a live result count or runs runFilterQuery, which hands the matching skus to
 * the host Listener or shows a no-results dialog. Menu actions and the apply button act on
 * whichever child page is on top, found by using the back stack entry name as its tag. newInstance
 * must supply the arguments that onCreate reads.
 */
package app.zalvidex.filter

import com.valnodor.digital.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData

import app.base.BaseActivity
import app.catalog.model.Sku
import app.dialogs.MessageDialog
import app.resources7.DrawableIds
import app.resources7.MenuIds
import app.resources7.StringResourceIds
import app.resources7.ViewIds
import app.viewbinding.VaFilterBinding
import app.zalvidex.fragment.VABaseFragment
import app.zalvidex.fragment.observeLiveData
import app.zalvidex.helper.SkuHelper
import prefs.PrefManager

import com.valnodor.digital.zalvidex.ZalviDexActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Locale

/**
 * The fragment is its own FilterCallback, so the child pages it creates call these overrides to
 * report selections and to open further pages.
 */
class FilterFragment : BaseFilterFragment(), BaseFilterFragment.FilterCallback {

    /**
     * Only markApplied sets this, and nothing here resets it. It chooses the apply button style
     * and is passed to the listener.
     */
    private var applied = false
    /**
     * True while the options page is on top of the child back stack. It picks the "Clear all"
     * title over "Clear".
     */
    private var clearAllEnabled = false
    /**
     * Set through setClearAllVisible. When false, the clear menu item is hidden whatever
     * clearAllEnabled holds.
     */
    private var showClearAll = false
    private var listener: Listener? = null
    /**
     * Kept so that setupRecyclerView adds the options page only when this instance is not already
     * among the child fragments.
     */
    private var resultsFragment: ZalviDexFilterOptionsFragment? = null
    /**
     * This field has the same name as Fragment's own childFragmentManager property, so onCreate
     * calls getChildFragmentManager() to fill it. It is null before onCreate, so every ?.let use
     * does nothing until then.
     */
    private var childFragmentManager: FragmentManager? = null
    private var _binding: VaFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var productId: String? = null

    companion object {

        /**
         * Each value goes under a bundle key that onCreate reads back. A null list is later
         * replaced by an empty one, so the fields are never null.
         */
        fun newInstance(category: String?, productId: String?, filterType: ArrayList<String>?,
                        variants: ArrayList<String>?, colours: ArrayList<String>?, finish: ArrayList<String>?,
                        formulation: ArrayList<String>?, showFavourites: Boolean): FilterFragment {
            val fragment = FilterFragment()
            val args = Bundle()
            args.putString("category", category)
            args.putString("product_id", productId)
            args.putStringArrayList("filter_type", filterType)
            args.putStringArrayList("variants", variants)
            args.putStringArrayList("colours", colours)
            args.putStringArrayList("finish", finish)
            args.putStringArrayList("formulation", formulation)
            args.putBoolean("show_favourites", showFavourites)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only under ZalviDexActivity. Under any other host it stays null
        // and dispatchResults never reports results.
        if (activity is ZalviDexActivity) {
            listener = context as Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shadowing field means the manager must be fetched through the getter here. The
        // listener runs on every push and pop, and onBackStackChanged uses it to switch the clear
        // label.
        val manager = getChildFragmentManager()
        childFragmentManager = manager
        manager.addOnBackStackChangedListener {
            onBackStackChanged(manager)
        }

        arguments?.let {
            // A missing category becomes an empty string, and the sku lookup on the next lines
            // uses it, so category must be set first.
            category = it.getString("category") ?: ""
            productId = it.getString("product_id")
            skus = SkuHelper.getInstance().getSkusByCategory(category)
            filterTypes = it.getStringArrayList("filter_type")
                ?: arrayListOf()
            variantIds =
                it.getStringArrayList("variants") ?: arrayListOf()
            colourIds =
                it.getStringArrayList("colours") ?: arrayListOf()
            finishIds =
                it.getStringArrayList("finish") ?: arrayListOf()
            formulationIds =
                it.getStringArrayList("formulation") ?: arrayListOf()
            showFavourites =
                it.getBoolean("show_favourites")

            // Pre-select the variants of the given product
            if (variantIds.isEmpty() && !productId.isNullOrEmpty()) {
                // The loop runs only when no variants were passed in. Product ids match ignoring
                // case, and duplicates are skipped. Example: productId "P1" with skus s1 and s2 of
                // product "p1" gives variantIds [s1, s2].
                for (sku in skus) {
                    if (sku.productId.equals(productId, true) && !variantIds.contains(sku.skuId)) {
                        variantIds.add(sku.skuId)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VaFilterBinding.inflate(inflater, container, false)
        // Without this call the options menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding getter cannot reach a destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateHeaderText()
    }

    /**
     * The view argument is unused. The apply button simply commits the top child page through
     * navigateBack.
     */
    private fun onBackClicked(view: View) {
        navigateBack()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu is rebuilt from scratch each time invalidateOptionsMenu runs, so the item's
        // visibility and title always reflect showClearAll and clearAllEnabled.
        if (activity != null && !requireActivity().isFinishing) {
            menu.clear()
            requireActivity().menuInflater.inflate(MenuIds.menu_filter, menu)
            // The cast succeeds only under ZalviDexActivity. Under other hosts it gives null, so
            // the bag badge is left alone.
            val baseActivity: BaseActivity? = activity as? ZalviDexActivity
            baseActivity?.hideBagBadge()

            // Example: options page on top with showClearAll true gives the "Clear all" title, a
            // picker page on top gives "Clear", and showClearAll false hides the item.
            if (showClearAll) {
                menu.findItem(ViewIds.action_clear_all).isVisible = true
                if (menu.findItem(ViewIds.action_clear_all) != null && clearAllEnabled) {
                    menu.findItem(ViewIds.action_clear_all).title = getString(StringResourceIds.clear_all)
                } else {
                    menu.findItem(ViewIds.action_clear_all).title = getString(StringResourceIds.clear)
                }
            } else {
                menu.findItem(ViewIds.action_clear_all).isVisible = false
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Clears the page on top of the child back stack. With an empty stack the index becomes -1,
     * and the exception is caught and printed, so nothing changes.
     */
    fun clearAllFilters() {
        childFragmentManager?.let {
            try {
                val entry = it.getBackStackEntryAt(it.backStackEntryCount - 1)
                val fragment = it.findFragmentByTag(entry.name)
                when (fragment) {
                    is ZalviDexFilterFragment -> fragment.clearSelection()
                    is BrandFragment -> fragment.clearSelection()
                    is ZalviDexFilterOptionsFragment -> fragment.clearFilters()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Home goes back through the child pages before leaving the screen. Clear all resets only the
     * top page.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goBack()
                return true
            }
            ViewIds.action_clear_all -> {
                clearAllFilters()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Commits the top page instead of discarding it: a picker saves its selection, while the brand
     * and options pages apply their filters. Their callbacks then come back through onApply or
     * onSelectionConfirmed.
     */
    private fun navigateBack() {
        childFragmentManager?.let {
            try {
                val entry = it.getBackStackEntryAt(it.backStackEntryCount - 1)
                val fragment = it.findFragmentByTag(entry.name)
                when (fragment) {
                    is ZalviDexFilterFragment -> fragment.saveSelection()
                    is BrandFragment -> fragment.applyFilters()
                    is ZalviDexFilterOptionsFragment -> fragment.applyFilters()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the options page gets the "Clear all" label. Every other top page, whether brand or
     * picker, gets "Clear".
     */
    private fun onBackStackChanged(childFragmentManager: FragmentManager) {
        val entry: FragmentManager.BackStackEntry = childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
        when (childFragmentManager.findFragmentByTag(entry.name)) {
            is ZalviDexFilterOptionsFragment -> useClearAllLabel()
            else -> useClearLabel()
        }
    }

    private fun useClearLabel() {
        // The flag is set before invalidating so that onPrepareOptionsMenu reads the new value.
        clearAllEnabled = false
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun useClearAllLabel() {
        // The flag is set before invalidating so that onPrepareOptionsMenu reads the new value.
        clearAllEnabled = true
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Skipped unless added, not hidden and with a view. Categories other than the three listed keep the existing
     * header. The count is shown only when there are skus, e.g. 12 skus gives "12 " plus the
     * uppercased results string.
     */
    private fun updateHeaderText() {
        if (isAdded && !isHidden && _binding != null && userVisibleHint) {
            when {
                category == ZalviDexActivity.extraKeys.lipstickCategory() -> {
                    binding.textViewMakeupCategory.text = getString(StringResourceIds.lip_shades)
                }
                category == ZalviDexActivity.extraKeys.eyeshadowCategory() -> {
                    binding.textViewMakeupCategory.text = getString(StringResourceIds.eyeshadow)
                }
                category == ZalviDexActivity.extraKeys.eyelinerCategory() -> {
                    binding.textViewMakeupCategory.text = getString(StringResourceIds.eyeliner)
                }
            }
            if (skus.isNotEmpty()) {
                binding.textViewResultCount.text = String.format("%d %s", skus.size,
                    getString(StringResourceIds.results).uppercase(Locale.getDefault()))
            }
        }
    }

    /**
     * Keeps the apply button text and the header count in step, both showing the same count.
     */
    override fun onResultCountChanged(count: Int) {
        updateResultsButton(applied, count)
        binding.textViewResultCount.text = String.format("%d %s", count,
            getString(StringResourceIds.results).uppercase(Locale.getDefault()))
    }

    /**
     * The selection is stored before counting so that the count reflects it. With favourites on,
     * the favourites list from PrefManager is observed, and each emission recounts through
     * filterSkus. Otherwise collectSkus is counted once.
     */
    override fun onUpdateCount(filterType: FilterType?, selectedIds: ArrayList<String>) {
        storeSelection(filterType, selectedIds)
        if (showFavourites) {
            MainScope().launch {
                val data = PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData()
                observeLiveData(data) {
                    onResultCountChanged(filterSkus(it).size)
                }
            }
        } else {
            onResultCountChanged(collectSkus().size)
        }
    }

    /**
     * Unlike onUpdateCount, this produces the full result list and dispatches it.
     */
    override fun onApply(filterType: FilterType?, selectedIds: ArrayList<String>) {
        storeSelection(filterType, selectedIds)
        runFilterQuery()
    }

    /**
     * Pops the picker first, so that the page now on top receives the merged variantIds through
     * setSelectedIds.
     */
    override fun onSelectionConfirmed(filterType: FilterType?, selectedIds: ArrayList<String>) {
        storeSelection(filterType, selectedIds)
        childFragmentManager?.popBackStackImmediate()
        setSelectedIds(variantIds)
    }

    /**
     * Replaces every filter field wholesale instead of merging like storeSelection, then runs the
     * query on the new state.
     */
    override fun applySelectedFilters(selectedFilterType: ArrayList<String>,
                                      selectedVariantIds: ArrayList<String>,
                                      selectedColourIds: ArrayList<String>,
                                      selectedFinishIds: ArrayList<String>,
                                      selectedFormulationIds: ArrayList<String>,
                                      showFavourites: Boolean) {
        this.filterTypes = selectedFilterType
        this.variantIds = selectedVariantIds
        this.colourIds = selectedColourIds
        this.finishIds = selectedFinishIds
        this.formulationIds = selectedFormulationIds
        this.showFavourites = showFavourites
        runFilterQuery()
    }

    /**
     * The favourites branch dispatches once per emission of the observed favourites list. The
     * other branch computes and dispatches once.
     */
    private fun runFilterQuery() {
        if (showFavourites) {
            MainScope().launch {
                val data = PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData()
                observeLiveData(data) {
                    results = filterSkus(it)
                    dispatchResults()
                }
            }
        } else {
            this.results = collectSkus()
            dispatchResults()
        }
    }

    /**
     * With no results the listener is not called, so the host keeps its previous results.
     * requireActivity throws if the fragment is detached when the dialog is built.
     */
    private fun dispatchResults() {
        if (results.isNotEmpty()) {
            listener?.onFiltersApplied(category, filterTypes, variantIds, colourIds,
                finishIds, formulationIds, results, showFavourites, applied)
        } else {
            MessageDialog.MessageDialogBuilder(requireActivity())
                .setTitle(getString(StringResourceIds.no_results_found))
                .setSubtitle(getString(StringResourceIds.no_results_description))
                .setPositiveText(resources.getString(StringResourceIds.cta_ok))
                .build()
                .show()
        }
    }

    override fun setShowFavourites(favourites: Boolean) {
        this.showFavourites = favourites
    }

    /**
     * Pages are added rather than replaced, so lower pages stay in the container. Each page is
     * tagged with its class name and its back stack entry gets the same name, which is how lookups
     * by entry.name find it.
     */
    override fun showPage(pageType: FilterType, selectedIds: ArrayList<String>) {
        childFragmentManager?.let {
            if (pageType == FilterType.Brand) {
                val transaction = it.beginTransaction()
                val brandFragment = BrandFragment.newInstance(category, skus, selectedIds)
                transaction.add(ViewIds.layout_vaf_container, brandFragment, BrandFragment::class.java.simpleName)
                    .addToBackStack(BrandFragment::class.java.simpleName)
                    .commit()
            } else {
                // && binds before ||. Colour outside lipstick gives 4, Colour in lipstick gives 3,
                // Finish outside eyeshadow (ignoring case) gives 3, Finish in eyeshadow gives 1,
                // and any other type gives 1.
                val itemRes = when {
                    pageType == FilterType.Colour && category != ZalviDexActivity.extraKeys.lipstickCategory() ->
                        4
                    pageType == FilterType.Finish &&
                            !category.equals(ZalviDexActivity.extraKeys.eyeshadowCategory(), true) ||
                            pageType == FilterType.Colour ->
                        3
                    else -> 1
                }

                val transaction = it.beginTransaction()
                val productVariantFragment = ZalviDexFilterFragment.newInstance(skus, pageType, itemRes,
                    category, null, null, selectedIds, showFavourites)
                transaction.add(ViewIds.layout_vaf_container, productVariantFragment,
                    ZalviDexFilterFragment::class.java.simpleName).addToBackStack(ZalviDexFilterFragment::class.java.simpleName).commit()
            }
        }
    }

    /**
     * The click handler is set on every call. The options page is added only while this fragment
     * is added, visible and marked visible to the user, and only if it is not already present, so
     * it becomes the first child back stack entry.
     */
    override fun setupRecyclerView() {
        binding.ctaApply.setOnClickListener { onBackClicked(it) }
        if (isAdded && isVisible && userVisibleHint) {
            childFragmentManager?.let {
                if (!it.fragments.contains(resultsFragment)) {
                    resultsFragment = ZalviDexFilterOptionsFragment.newInstance(category, skus,
                        filterTypes, variantIds, colourIds, finishIds, formulationIds, showFavourites)
                    val transaction = it.beginTransaction()
                    transaction.add(ViewIds.layout_vaf_container, resultsFragment!!,
                        ZalviDexFilterOptionsFragment::class.java.simpleName).addToBackStack(ZalviDexFilterOptionsFragment::class.java.simpleName)
                        .commit()
                }
            }
        }
    }

    /**
     * When applied, the button gets the black background and the uppercased view_x_results format
     * filled with the count, e.g. 8 fills in "8". Otherwise it gets the white background and the
     * close text.
     */
    fun updateResultsButton(applied: Boolean, count: Int) {
        if (applied) {
            binding.ctaApply.background =
                ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_button_black_shadow)
            binding.ctaApplyText.text = String.format(
                getString(StringResourceIds.view_x_results).uppercase(Locale.US), count.toString())
            binding.ctaApplyText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_wob_selector))
        } else {
            binding.ctaApply.background =
                ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_button_white_shadow)
            binding.ctaApplyText.text = getString(StringResourceIds.close)
            binding.ctaApplyText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_bow_selector))
        }
    }

    /**
     * Opens a product picker limited to the chosen brand. It goes on the back stack so that back
     * returns to the brand page.
     */
    override fun onBrandSelected(brand: String, selectedIds: ArrayList<String>) {
        val productFragment = ZalviDexFilterFragment.newInstance(
            skus, FilterType.Product, 1, category, brand, null, selectedIds, showFavourites)
        childFragmentManager?.let {
            val transaction = it.beginTransaction()
            transaction.add(ViewIds.layout_vaf_container, productFragment, ZalviDexFilterFragment::class.java.simpleName).addToBackStack(ZalviDexFilterFragment::class.java.simpleName).commit()
        }
    }

    /**
     * Opens a variant picker narrowed by brand and product, either of which may be null.
     */
    override fun onVariantSelected(brand: String?, product: String?, selectedIds: ArrayList<String>) {
        val variantFragment = ZalviDexFilterFragment.newInstance(
            skus, FilterType.Variant, 1, category, brand, product, selectedIds, showFavourites)
        childFragmentManager?.let {
            val transaction = it.beginTransaction()
            transaction.add(ViewIds.layout_vaf_container, variantFragment, ZalviDexFilterFragment::class.java.simpleName).addToBackStack(ZalviDexFilterFragment::class.java.simpleName).commit()
        }
    }

    override fun setApplyEnabled(enabled: Boolean) {
        binding.ctaApply.isEnabled = enabled
    }

    override fun setClearAllVisible(visible: Boolean) {
        // Stored so that later menu rebuilds keep the state, then the menu is invalidated to apply
        // it at once.
        showClearAll = visible
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * With more than one child entry, the top page handles back itself. Otherwise only the options
     * page remains, and popping the activity's back stack closes the whole filter screen.
     */
    override fun goBack() {
        val count = childFragmentManager?.backStackEntryCount ?: 0
        if (count > 1) {
            val type = childFragmentManager?.getBackStackEntryAt(count - 1)?.name
            (childFragmentManager?.findFragmentByTag(type) as VABaseFragment).goBack()
        } else {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun markApplied() {
        // One-way switch: once set, the results button keeps the "view results" style for this
        // instance.
        applied = true
    }

    /**
     * Picker and brand pages get the passed list. The options page is refreshed with all of the
     * stored filter fields instead.
     */
    private fun setSelectedIds(selectedIds: ArrayList<String>) {
        childFragmentManager?.let {
            try {
                val entry = it.getBackStackEntryAt(it.backStackEntryCount - 1)
                val fragment = it.findFragmentByTag(entry.name)
                when (fragment) {
                    is ZalviDexFilterFragment -> fragment.setSelectedIds(selectedIds)
                    is BrandFragment -> fragment.setSelectedIds(selectedIds)
                    is ZalviDexFilterOptionsFragment -> fragment.setSelectedFilters(
                        filterTypes, variantIds, colourIds, finishIds, formulationIds)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Category, colour, finish and formulation selections replace the stored list. Brand, product
     * and variant selections only add ids that are missing, e.g. [a, b] plus [b, c] gives [a, b,
     * c], and never remove any. A null type is ignored.
     */
    private fun storeSelection(filterType: FilterType?, selectedIds: ArrayList<String>) {
        when (filterType) {
            FilterType.Category -> this.filterTypes = selectedIds
            FilterType.Brand, FilterType.Product, FilterType.Variant -> {
                for (i in selectedIds.indices) {
                    if (!variantIds.contains(selectedIds[i])) {
                        variantIds.add(selectedIds[i])
                    }
                }
            }
            FilterType.Colour -> this.colourIds = selectedIds
            FilterType.Finish -> this.finishIds = selectedIds
            FilterType.Formulation -> this.formulationIds = selectedIds
            null -> {}
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts under ZalviDexActivity. It receives
     * the full filter state along with the matching skus whenever results are not empty.
     */
    interface Listener {
        fun onFiltersApplied(category: String, filterType: ArrayList<String>,
                             variantIds: ArrayList<String>, colourIds: ArrayList<String>,
                             finishIds: ArrayList<String>, formulationIds: ArrayList<String>,
                             filterResults: ArrayList<Sku>, showFavourites: Boolean, applied: Boolean)
    }
}
