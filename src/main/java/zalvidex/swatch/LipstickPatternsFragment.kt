/*
 * Shows lipstick SKUs in a swatch carousel and lets the user pick one to try on. Fetched or
 * supplied lists go through setSwatches, which, inside a coroutine, replaces skus and submits the
 * same list to the adapter. preselectSku then scrolls to the SKU whose skuId matches selectedName,
 * falling back to ZalviDexActivity.defaultName(). Settling the carousel or tapping the centred
 * swatch runs selectSku, which records the choice, requests SKU info, notifies the listener and
 * logs analytics. Pattern data arrives separately through applyPatterns and is applied in
 * onPatternsLoaded, while the binding exists only between onCreateView and onDestroyView.
 */
package zalvidex.swatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog.model.Sku
import app.filter.ColorSwatchAdapter
import app.zalvidex.helper.SkuHelper
import app.viewbinding.LipstickPatternsBinding
import app.looks.OptionsFragment
import com.renvivel.perfectlib.VtoPalette
import com.renvivel.perfectlib.VtoPattern
import com.valnodor.digital.zalvidex.ZalviDexActivity
import analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import java.util.Random

class LipstickPatternsFragment : AbstractSwatchFragment() {

    private var binding: LipstickPatternsBinding? = null

    /**
     * Throws a NullPointerException when used before onCreateView or after onDestroyView, because
     * binding is null then.
     */
    private val requireBinding: LipstickPatternsBinding
        get() = binding!!

    /**
     * Carousel positions index into this list, since setSwatches fills it and the adapter from the
     * same list; loadSkus and filterSkus empty it until their fetch result arrives.
     */
    private val skus = arrayListOf<Sku>()
    private var selectedSku: Sku? = null
    /**
     * Holds a skuId; seeded from arguments, set to the default in preselectSku when empty, and
     * overwritten on each selection.
     */
    private var selectedName: String? = null
    /**
     * Set only in loadInitialSkus when a filter title exists, so the filter can be re-applied when
     * loading ends.
     */
    private var pendingQuery: String? = null
    private var filterText: String? = null
    private var adapter: ColorSwatchAdapter? = null
    private var palette: VtoPalette? = null
    private var patterns: List<VtoPattern>? = null

    fun getSkus() = skus

    override fun getTitle(): String? = filterText

    /**
     * Clearing filterText makes getTitle null, so a later loadInitialSkus loads the full list
     * instead of filtering.
     */
    override fun setSkus(filterItems: ArrayList<Sku>) {
        this.setSwatches(filterItems)
        this.filterText = null

        preselectSku()
    }

    /**
     * Starting to load triggers a fresh full fetch; finishing re-reads the name argument only when
     * it is non-empty, keeping any earlier choice otherwise.
     */
    override fun setLoadingState(loading: Boolean) {
        if (loading) {
            loadSkus()
        } else {
            if (arguments != null && !requireArguments().getString(ZalviDexActivity.nameKey()).isNullOrEmpty()) {
                this.selectedName = requireArguments().getString(ZalviDexActivity.nameKey())
            }
            if (!this.pendingQuery.isNullOrEmpty()) {
                this.filterSkus(pendingQuery!!)
            }
        }
    }

    override fun applyPatterns(palette: VtoPalette?, patterns: List<VtoPattern>) {
        this.palette = palette
        this.patterns = patterns
    }

    /**
     * Uses the first pattern, or null when no patterns were set or the list is empty.
     */
    override fun onPatternsLoaded() {
        if (!this.isAdded || !this.isVisible || !this.userVisibleHint) return

        if (selectedSku != null) {
            applySwatch(selectedSku!!, null, palette, patterns?.firstOrNull())
        }
    }

    override fun onSkuApplied(item: Sku) {
        listener?.onItemUpdated(item.category, item)
    }

    override fun showLoading() {
        if (!this.isAdded || !this.isVisible || !this.userVisibleHint) return
        this.requireBinding.viewSelection.visibility = View.GONE
        this.listener?.showProduct(null)
    }

    override fun hideLoading() {
        if (!this.isAdded || !this.isVisible || !this.userVisibleHint) return

        // maxOf keeps the bound at least 1, because nextInt(0) throws; with 5 SKUs the target is 0
        // to 4, with none it is 0.
        requireBinding.picker.smoothScrollToPosition(Random().nextInt(maxOf(skus.size, 1)))
    }

    /**
     * With a title, the title doubles as the productId filter and is kept in pendingQuery for
     * setLoadingState(false).
     */
    fun loadInitialSkus() {
        if (getTitle().isNullOrEmpty()) {
            loadSkus()
            this.isLoading = false
        } else {
            filterSkus(getTitle()!!)
            this.isLoading = true
            pendingQuery = getTitle()
        }
    }

    override fun onResume() {
        super.onResume()

        listener?.onVisibilityChanged(this.isLoading)
    }

    /**
     * A fetch that returns nothing leaves skus empty and preselects nothing.
     */
    private fun loadSkus() {
        skus.clear()

        SkuHelper.getInstance().fetchLipstickSkus { skus ->
            if (skus.isNotEmpty()) {
                setSwatches(skus)
                preselectSku()
            }
        }
    }

    private fun filterSkus(query: String) {
        skus.clear()
        SkuHelper.getInstance().fetchLipstickSkus { skus ->
            if (skus.isNotEmpty()) {
                val filteredSkus = arrayListOf<Sku>()

                // Exact productId match ignoring case: query "abc" keeps "ABC" but not "ABC1";
                // null or empty productIds are skipped.
                skus.forEach { sku -> if (!sku.productId.isNullOrEmpty() && sku.productId.equals(query, true)) filteredSkus.add(sku) }

                // When nothing matches, the whole unfiltered list is shown instead.
                if (filteredSkus.isNotEmpty()) {
                    setSwatches(filteredSkus)
                } else {
                    setSwatches(skus)
                }

                preselectSku()
            }
        }
    }

    private fun preselectSku() {
        scope.launch {
            // Writing the default back into selectedName keeps it for later preselection.
            if (this@LipstickPatternsFragment.selectedName.isNullOrEmpty()) {
                this@LipstickPatternsFragment.selectedName = ZalviDexActivity.defaultName()
            }

            // Stops at the first matching skuId; with no match the carousel position is left
            // unchanged.
            for ((pos, s) in skus.withIndex()) {
                if (s.skuId.equals(this@LipstickPatternsFragment.selectedName, true)) {
                    this@LipstickPatternsFragment.requireBinding.picker.scrollToPosition(pos)
                    break
                }
            }
        }
    }

    private fun setupCarousel() {
        // When not added or not user-visible, the carousel gets no adapter or listeners.
        if (!this.isAdded || !this.userVisibleHint) return

        requireBinding.picker.setItemTransitionTimeMillis(100)
        requireBinding.picker.setSlideOnFling(true)
        if (adapter == null) {
            adapter = ColorSwatchAdapter(requireActivity())
        }
        requireBinding.picker.setAdapter(adapter)
        // The position can exceed skus while a new fetch has cleared the list, so out-of-range
        // positions are ignored.
        requireBinding.picker.addOnItemChangedListener { _, position ->
            if (skus.size > position) {
                selectSku(position, skus[position])
            }
        }
        requireBinding.picker.addScrollListener { _, _, _, _, _ ->
            collapseSheet()
        }
        if (skus.isNotEmpty()) {
            // Restores the adapter's last selected position, or 0 when no adapter exists.
            requireBinding.picker.scrollToPosition(adapter?.selectedPosition ?: 0)
        }
        // Tapping the centred swatch selects it; any other swatch is scrolled to first
        adapter?.listener = (object : ColorSwatchAdapter.OnSwatchClickListener {
            override fun onSwatchSelected(position: Int) {
                collapseSheet()
                if (position == requireBinding.picker.currentItem) {
                    selectSku(position, skus[position])
                } else {
                    requireBinding.picker.smoothScrollToPosition(position)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupCarousel()

        // skus lives with the fragment, not the view, so a recreated view reuses the loaded list.
        if (skus.isEmpty()) {
            loadInitialSkus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LipstickPatternsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Read in onCreate so getTitle and preselection work before the view exists.
            selectedName = requireArguments().getString(ZalviDexActivity.nameKey())

            filterText = requireArguments().getString(ZalviDexActivity.filterKey())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setSwatches(list: List<Sku>) {
        scope.launch {
            // If the fragment is not added or not user-visible, the list is discarded rather than
            // kept for later.
            if (!this@LipstickPatternsFragment.isAdded || !this@LipstickPatternsFragment.userVisibleHint) return@launch

            if (adapter == null) {
                adapter = ColorSwatchAdapter(requireActivity())
            }

            skus.clear()
            skus.addAll(list)

            adapter?.submitItems(list)
        }
    }

    private fun selectSku(index: Int, sku: Sku?) {
        if (sku == null) return

        // While the parent OptionsFragment is loaded, the tap does not select anything and
        // only hides the selection view.
        if (parentFragment is OptionsFragment) {
            if ((parentFragment as OptionsFragment?)?.isLoaded() == true) {
                showLoading()
                return
            }
        }

        // Selection state is set before the asynchronous info request, so onPatternsLoaded can
        // apply selectedSku when patterns arrive.
        selectedName = sku.skuId
        adapter?.selectedPosition = index
        requireBinding.viewSelection.visibility = View.VISIBLE
        selectedSku = sku

        skuHandler?.getSkuInfosWithGuids(listOf(sku.imageUrl)) { skuInfos ->
            val skuInfo = skuInfos[0]

            getPatterns(skuInfo, sku)
        }

        listener?.showProduct(sku)

        // selectedSku was just set to a non-null sku, so tracking runs on every selection that
        // gets this far.
        selectedSku?.let { s ->
            AnalyticsTracker.trackVaProductClick(requireActivity(), null, s.productId, s.skuId, ZalviDexActivity.pageSource())
        }
    }

    /**
     * Any scroll or tap clears the parent's loaded flag, which lets the next selectSku proceed
     * instead of only hiding the selection view.
     */
    private fun collapseSheet() {
        if (parentFragment is OptionsFragment) {
            (parentFragment as OptionsFragment?)?.setLoaded(false)
        }
    }
}
