/*
 * Shows a carousel of eyeshadow SKUs, lets the user pick one SKU and one of three eye regions, and
 * passes the chosen SKU, palette and matching pattern to applySwatch. Swatches come either
 * unfiltered or filtered by a product id taken from the search query. setSwatches copies them into
 * swatchItems and the adapter inside a scope coroutine, and preselectSku then scrolls to the
 * wanted SKU. A carousel selection goes through selectSku, which records the item, requests its
 * patterns and reports the product. After applyPatterns stores the patterns, onPatternsLoaded
 * calls choosePattern, which highlights a region button and applies the pattern whose guid matches
 * that region; choosePattern does nothing while patterns is null.
 */
package zalvidex.swatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import app.catalog.model.Sku
import app.filter.ColorSwatchAdapter
import app.looks.OptionsFragment
import app.resources7.DrawableIds
import app.resources7.ViewIds
import app.viewbinding.ShadowPatternsBinding
import app.zalvidex.helper.SkuHelper
import com.renvivel.perfectlib.VtoPalette
import com.renvivel.perfectlib.VtoPattern
import com.valnodor.digital.zalvidex.ZalviDexActivity
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Random

class ShadowPatternsFragment : AbstractSwatchFragment() {

    /**
     * Backing list for the carousel, with indices matching adapter positions; it is cleared before
     * each fetch and refilled only by setSwatches.
     */
    private val swatchItems = ArrayList<Sku>()
    private var swatchAdapter: ColorSwatchAdapter? = null
    private var searchQuery: String? = null
    /**
     * SKU to scroll to. It is read from the arguments, replaced by the default when empty, and
     * overwritten by each SKU the user selects.
     */
    private var skuGuid: String? = null
    private var selectedItem: Sku? = null
    private var palette: VtoPalette? = null
    private var patterns: List<VtoPattern>? = null
    /**
     * Region name passed to applySwatch and analytics; until a region is chosen, selectSku fills
     * it with defaultLabel.
     */
    private var regionLabel: String? = null
    private var defaultLabel: String = "Lid"
    /**
     * Filter saved by loadInitialSwatches so that setLoadingState(false) can run the same filter
     * again.
     */
    private var savedFilter: String? = null
    /**
     * Last chosen region, reused by onPatternsLoaded so that newly loaded patterns keep the user's
     * region; LID is used when no region has been chosen yet.
     */
    private var selectedRegion: EyeshadowRegion? = null

    private enum class EyeshadowRegion {
        LID, CREASE, CORNER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later use of binding throws through the !! getter, so no view code may run after
        // this point.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            skuGuid = requireArguments().getString(ZalviDexActivity.skuGuidKey)
            searchQuery = requireArguments().getString(ZalviDexActivity.searchQueryKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ShadowPatternsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val binding: ShadowPatternsBinding
        get() = _binding!!

    private var _binding: ShadowPatternsBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached each time the view is created, but swatches are fetched only
        // while the list is empty, so a recreated view keeps the earlier list.
        setupRecycler()
        if (swatchItems.isEmpty()) {
            loadInitialSwatches()
        }
    }

    private fun loadAllSwatches() {
        // Until setSwatches refills the list, the carousel's backing list stays empty; a null or
        // empty result leaves it empty and skips preselection.
        swatchItems.clear()
        SkuHelper.getInstance().fetchEyeshadowSkus { list ->
            if (!list.isNullOrEmpty()) {
                setSwatches(list)
                preselectSku()
            }
        }
    }

    private fun filterSwatches(filter: String) {
        swatchItems.clear()
        SkuHelper.getInstance().fetchEyeshadowSkus { list ->
            if (!list.isNullOrEmpty()) {
                val newList = ArrayList<Sku>()
                for (item in list) {
                    // Keeps only exact matches that ignore case: a filter of "abc" keeps productId
                    // "ABC" but not "abcd". When nothing matches, the unfiltered list is shown
                    // instead.
                    if (item.productId.isNotEmpty() && item.productId.equals(filter, true)) {
                        newList.add(item)
                    }
                }
                if (newList.isNotEmpty()) {
                    setSwatches(newList)
                } else {
                    setSwatches(list)
                }
                preselectSku()
            }
        }
    }

    private fun preselectSku() {
        scope.launch {
            // Fall back to the default SKU if no SKU ID is given
            if (skuGuid.isNullOrEmpty()) {
                skuGuid = ZalviDexActivity.defaultSkuGuid
            }

            // Find the selected SKU and preselect in the carousel
            for ((i, item) in swatchItems.withIndex()) {
                // The comparison ignores case and only the first match is scrolled to; with no
                // match the carousel stays where it is.
                if (item.skuId.equals(skuGuid, true)) {
                    binding.picker.scrollToPosition(i)
                    break
                }
            }
        }
    }

    override fun hideLoading() {
        // These three checks mean the scroll happens only while the fragment is attached, shown
        // and marked as user-visible.
        if (isAdded && isVisible && userVisibleHint) {
            // nextInt needs a bound above zero, so an empty list still gives bound 1 (index 0); with
            // 5 swatches the target is one of 0 to 4.
            val target: Int = Random().nextInt(maxOf(swatchItems.size, 1))
            binding.picker.smoothScrollToPosition(target)
        }
    }

    override fun showLoading() {
        if (isAdded && isVisible && userVisibleHint) {
            // Hides the selection marker and clears the shown product while loading.
            binding.viewSelection.visibility = View.GONE
            listener?.showProduct(null)
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // True reloads the full list. False takes a non-empty SKU guid from the arguments and
        // re-runs the saved filter; with no saved filter, nothing is fetched again.
        if (isLoading) {
            loadAllSwatches()
        } else {
            if (arguments != null && !requireArguments().getString(ZalviDexActivity.skuGuidKey).isNullOrEmpty()) {
                skuGuid = requireArguments().getString(ZalviDexActivity.skuGuidKey)
            }
            if (!savedFilter.isNullOrEmpty()) {
                filterSwatches(savedFilter!!)
            }
        }
    }

    override fun setSkus(items: ArrayList<Sku>) {
        setSwatches(items)
        // Dropping the query makes getTitle return null from here on.
        searchQuery = null
        preselectSku()
    }

    override fun onPatternsLoaded() {
        if (isAdded && isVisible && userVisibleHint) choosePattern(selectedRegion ?: EyeshadowRegion.LID)
    }

    override fun onSkuApplied(sku: Sku) {
        listener?.onItemUpdated(sku.category, sku)
    }

    override fun applyPatterns(palette: VtoPalette?, patterns: List<VtoPattern>) {
        this.palette = palette
        this.patterns = patterns
    }

    /**
     * Returns the field itself rather than a copy, so any change a caller makes also changes the
     * list the carousel indexes into.
     */
    fun getSwatches(): ArrayList<Sku> = swatchItems

    override fun getTitle(): String? = searchQuery

    private fun setupRecycler() {
        // When the fragment is not attached or not user-visible, no listeners are attached at all,
        // though setSwatches can still create the adapter later.
        if (isAdded && userVisibleHint) {
            // Recycler view swipe settings
            binding.picker.setItemTransitionTimeMillis(100)
            binding.picker.setSlideOnFling(true)
            if (swatchAdapter == null) swatchAdapter = ColorSwatchAdapter(requireActivity())
            binding.picker.adapter = swatchAdapter

            // Listen to carousel
            binding.picker.addOnItemChangedListener { _, adapterPosition ->
                if (swatchItems.size > adapterPosition) selectSku(adapterPosition, swatchItems[adapterPosition])
            }

            // Listen to carousel scroll and disable parent scrolling
            binding.picker.addScrollListener { _, _, _, _, _ ->
                disableParentScroll()
            }

            // Scroll to selected position
            if (!swatchItems.isEmpty()) {
                // Restores the adapter's last selected position, or 0 when the adapter is missing.
                binding.picker.scrollToPosition(swatchAdapter?.selectedPosition ?: 0)
            }

            // Region CTAs
            binding.ctaShadowLid.setOnClickListener { clickEyeshadowPattern(it) }
            binding.ctaShadowCrease.setOnClickListener { clickEyeshadowPattern(it) }
            binding.ctaShadowOuterCorner.setOnClickListener { clickEyeshadowPattern(it) }

            // Adapter click listeners
            swatchAdapter?.listener = (object : ColorSwatchAdapter.OnSwatchClickListener {
                // Tapping the centered swatch selects it at once; tapping another one scrolls to
                // it, and the item-changed listener handles that new position.
                override fun onSwatchSelected(position: Int) {
                    disableParentScroll()
                    if (position == binding.picker.currentItem) {
                        selectSku(position, swatchItems[position])
                    } else {
                        binding.picker.smoothScrollToPosition(position)
                    }
                }
            })
        }
    }

    /**
     * Clears the parent's loaded flag, the same flag that selectSku checks before accepting a
     * selection.
     */
    private fun disableParentScroll() {
        (parentFragment as? OptionsFragment)?.setLoaded(false)
    }

    private fun selectSku(adapterPosition: Int, item: Sku?) {
        item?.run {
            // While the parent reports loaded, the selection is dropped: the marker is hidden and
            // skuGuid and selectedItem keep their old values.
            if ((parentFragment as? OptionsFragment)?.isLoaded() == true) {
                showLoading()
                return@run
            }
            skuGuid = item.skuId

            swatchAdapter?.selectedPosition = adapterPosition

            binding.viewSelection.visibility = View.VISIBLE

            selectedItem = item
            // The callback uses only the first returned info, together with this item, to fetch
            // patterns.
            skuHandler?.getSkuInfosWithGuids(
                listOf(item.imageUrl)
            ) { skuInfos -> getPatterns(skuInfos[0], item) }

            listener?.showProduct(item)

            // Analytics always gets a region: "Lid" until the user picks one.
            if (regionLabel.isNullOrEmpty()) regionLabel = defaultLabel
            selectedItem?.let {
                AnalyticsTracker.trackVaProductClick(
                    requireActivity(),
                    regionLabel,
                    it.productId,
                    it.skuId,
                    ZalviDexActivity.sourceScreen
                )
            }
        }
    }

    fun loadInitialSwatches() {
        // Without a title, everything is loaded and isLoading is cleared. With a title, the list
        // is filtered by it, isLoading is set and the title is saved for setLoadingState.
        if (getTitle().isNullOrEmpty()) {
            loadAllSwatches()
            isLoading = false
        } else {
            filterSwatches(getTitle()!!)
            isLoading = true
            savedFilter = getTitle()
        }
    }

    private fun setSwatches(data: List<Sku>) {
        // The list and the adapter are changed only inside this coroutine. If the fragment is not
        // attached or not user-visible, the data is dropped and swatchItems stays as the caller
        // left it.
        scope.launch {
            if (isAdded && userVisibleHint) {
                if (swatchAdapter == null) swatchAdapter = ColorSwatchAdapter(requireActivity())
                swatchItems.clear()
                swatchItems.addAll(data)
                swatchAdapter?.submitItems(data)
            }
        }
    }

    private fun choosePattern(region: EyeshadowRegion) {
        scope.launch {
            patterns?.let {
                // Only LID and CREASE replace this starting guid, so CORNER looks up this value.
                var selectedGuid = "pattern_eyeshadow_151015_ny_2"
                selectedRegion = region
                when (region) {
                    EyeshadowRegion.LID -> {
                        // Only the chosen region's button gets the bordered background; the other
                        // two are cleared, so exactly one button is highlighted.
                        binding.ctaShadowLid.background = ContextCompat.getDrawable(
                            binding.root.context,
                            DrawableIds.bg_light_grey_border_black
                        )
                        binding.ctaShadowCrease.background = null
                        binding.ctaShadowOuterCorner.background = null

                        selectedGuid = "BCC_SD_02-01"
                        regionLabel = "Lid"
                    }
                    EyeshadowRegion.CREASE -> {
                        binding.ctaShadowCrease.background = ContextCompat.getDrawable(
                            binding.root.context,
                            DrawableIds.bg_light_grey_border_black
                        )
                        binding.ctaShadowLid.background = null
                        binding.ctaShadowOuterCorner.background = null

                        selectedGuid = "patten_eyeshadow_180612_oceanday_1"
                        regionLabel = "Crease"
                    }
                    EyeshadowRegion.CORNER -> {
                        binding.ctaShadowOuterCorner.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                DrawableIds.bg_light_grey_border_black
                            )
                        binding.ctaShadowLid.background = null
                        binding.ctaShadowCrease.background = null

                        regionLabel = "Corner"
                    }
                }

                // Nothing is applied or tracked without a selected SKU. Every pattern whose guid
                // matches, ignoring case, is applied, and the selection is tracked even when none
                // matches.
                selectedItem?.let { item ->
                    for (pattern in it) {
                        if (pattern.guid.equals(selectedGuid, true)) {
                            applySwatch(item, regionLabel, palette, pattern)
                        }
                    }

                    AnalyticsTracker.trackPatternSelected(requireActivity(), regionLabel, item.productId, item.skuId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the current isLoading value to the listener on every resume.
        listener?.onVisibilityChanged(isLoading)
    }

    /**
     * Maps a region button's id to its region and returns Unit. Any other view id returns null and
     * changes nothing.
     */
    fun clickEyeshadowPattern(view: View): Unit? = when (view.id) {
        ViewIds.cta_shadow_lid -> {
            choosePattern(EyeshadowRegion.LID)
        }
        ViewIds.cta_shadow_crease -> {
            choosePattern(EyeshadowRegion.CREASE)
        }
        ViewIds.cta_shadow_outer_corner -> {
            choosePattern(EyeshadowRegion.CORNER)
        }
        else -> {
            null
        }
    }
}
