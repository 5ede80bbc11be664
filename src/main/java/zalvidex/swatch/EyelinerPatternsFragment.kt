/*
 * Drives an eyeliner try-on screen: a swipeable picker of eyeliner SKUs, three pattern buttons,
 * and a toggle between long and short liner. SKUs come from SkuHelper, optionally narrowed to a
 * requested product, and are mirrored into `skus` and the ColorSwatchAdapter so picker positions
 * index both. Selecting a SKU requests its SkuInfo and then calls getPatterns; palette and
 * patterns arrive through applyPatterns, and onPatternsLoaded then runs choosePattern.
 * choosePattern maps the chosen pattern and liner length to a pattern guid and label, then applies
 * every matching VtoPattern to the selected SKU. Nothing is applied until applyPatterns has stored
 * a pattern list and a SKU has been selected.
 */
package zalvidex.swatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.catalog.model.Sku
import app.filter.ColorSwatchAdapter
import app.zalvidex.helper.SkuHelper
import app.resources7.DrawableIds
import app.resources7.ViewIds
import app.viewbinding.FragmentEyelinerPatternsBinding
import app.looks.OptionsFragment
import analytics.AnalyticsTracker
import com.renvivel.perfectlib.SkuInfo
import com.renvivel.perfectlib.VtoPalette
import com.renvivel.perfectlib.VtoPattern
import com.valnodor.digital.zalvidex.ZalviDexActivity
import kotlinx.coroutines.launch
import java.util.Random

class EyelinerPatternsFragment: AbstractSwatchFragment() {
    private val skus = arrayListOf<Sku>()
    /**
     * Label reported to analytics when a SKU is selected before any pattern has set patternLabel.
     */
    private val defaultLabel = "Natural L"

    private enum class Pattern2 {
        NATURAL, SMOKY, WINGED
    }

    private var patterns: List<VtoPattern>? = null
    private var palette: VtoPalette? = null
    /**
     * Picks which of the two guid sets choosePattern uses; starts on the long-liner set.
     */
    private var isLongLiner = true
    private var selectedName: String? = null
    /**
     * Read from the arguments' label key and returned by getTitle; setSkus clears it so later
     * getTitle calls return null.
     */
    private var requestedName: String? = null
    private var patternLabel: String? = null

    private var _binding: FragmentEyelinerPatternsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Remembers the name filter from loadInitialSkus so setLoadingState(false) can run the same
     * search again.
     */
    private var pendingSearch: String? = null
    private var selectedSku: Sku? = null
    private var selectedPattern: Pattern2? = null

    /**
     * Returns Unit? so the when can yield null for view ids it does not handle.
     */
    private fun clickEyelinerPattern(v: View): Unit? {
        return when(v.id) {
            ViewIds.cta_eyeliner_natural -> choosePattern(Pattern2.NATURAL)
            ViewIds.cta_eyeliner_smoky -> choosePattern(Pattern2.SMOKY)
            ViewIds.cta_eyeliner_winged -> choosePattern(Pattern2.WINGED)
            ViewIds.cta_eyeliner_toggle -> toggleLiner()
            else -> null
        }
    }

    private fun selectSku(position: Int, sku: Sku?) {
        sku ?: return
        // While the parent panel is loaded, a selection only clears the current one
        if ((parentFragment as? OptionsFragment)?.isLoaded() == true) {
            showLoading()
            return
        }

        selectedName = sku.skuId
        adapter?.selectedPosition = position
        binding.selectionView.visibility = View.VISIBLE
        selectedSku = sku
        // The SKU's imageUrl is passed as the guid to look up; the callback continues in
        // onSkuInfosLoaded.
        skuHandler?.getSkuInfosWithGuids(listOf(sku.imageUrl)) { skus ->
            onSkuInfosLoaded(sku, skus)
        }
        listener?.showProduct(sku)

        // Guarantees a non-empty label for the analytics call even when no pattern has been chosen
        // yet.
        if(patternLabel.isNullOrEmpty()) {
            patternLabel = defaultLabel
        }

        selectedSku?.let {
            AnalyticsTracker.trackSkuSelected(requireContext(), patternLabel, it.productId, it.skuId, ZalviDexActivity.extraKeys.screenName())
        }
    }

    private fun onSkuInfosLoaded(sku: Sku, skus: List<SkuInfo>) {
        // Only the first SkuInfo is used, so the callback must deliver at least one entry.
        getPatterns(skus[0], sku)
    }

    /**
     * Falls back to the activity's default name, then scrolls to the first SKU whose skuId matches
     * case-insensitively; with no match the picker stays where it is.
     */
    private fun scrollToSelected() {
        if (selectedName.isNullOrEmpty()) {
            selectedName = ZalviDexActivity.extraKeys.defaultName()
        }
        var i = 0
        for (item in skus) {
            if (item.skuId.equals(selectedName, ignoreCase = true)) {
                binding.picker.scrollToPosition(i)
                break
            }
            i++
        }
    }

    private fun hideParentPanel() {
        val options = parentFragment as? OptionsFragment
        options?.setLoaded(false)
    }

    private var adapter: ColorSwatchAdapter? = null
    private fun updateSkus(data: List<Sku>) {
        // When detached or not the visible page, the data is dropped and neither `skus` nor the
        // adapter changes.
        if (!isAdded || !userVisibleHint) return
        if (adapter == null) {
            adapter = ColorSwatchAdapter(requireActivity())
        }
        // Keeping `skus` identical to the adapter items lets picker positions index straight into
        // `skus`.
        skus.clear()
        skus.addAll(data)
        adapter?.submitItems(data)
    }

    /**
     * Flips the liner length, swaps all four button images, then reapplies the current pattern so
     * the try-on shows the other variant.
     */
    private fun toggleLiner() {
        if (isLongLiner) {
            isLongLiner = false
            binding.naturalImage.setImageResource(DrawableIds.ic_natural_wo_bottom)
            binding.smokyImage.setImageResource(DrawableIds.ic_smoky_wo_bottom)
            binding.wingedImage.setImageResource(DrawableIds.ic_winged_wo_bottom)
            binding.toggleImage.setImageResource(DrawableIds.ic_toggle_add)
            choosePattern(selectedPattern)
        } else {
            isLongLiner = true
            binding.naturalImage.setImageResource(DrawableIds.ic_natural_w_bottom)
            binding.smokyImage.setImageResource(DrawableIds.ic_smoky_w_bottom)
            binding.wingedImage.setImageResource(DrawableIds.ic_winged_w_bottom)
            binding.toggleImage.setImageResource(DrawableIds.ic_toggle_remove)
            choosePattern(selectedPattern)
        }
    }

    private fun choosePattern(pattern: Pattern2?) {
        // Runs in the coroutine scope and does nothing until applyPatterns has stored a pattern
        // list.
        scope.launch {
            patterns ?.let { patterns ->
                var patternGuid = ""
                selectedPattern = pattern

                // Example: SMOKY with isLongLiner false highlights the smoky button, clears the
                // other two, and sets guid pattern_eyeline_170109_Golden_Globe_02 with label
                // "Smoky". A null pattern runs no branch, so the highlights and label stay
                // unchanged.
                when (pattern) {
                    Pattern2.SMOKY -> {
                        binding.smokyOption.background = ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_light_grey_border_black)
                        binding.naturalOption.background = null
                        binding.wingedOption.background = null

                        if (isLongLiner) {
                            patternGuid = "patten_eyeline_160118_eSpoir_01"
                            patternLabel = "Smoky L"
                        } else {
                            patternGuid = "pattern_eyeline_170109_Golden_Globe_02"
                            patternLabel = "Smoky"
                        }
                    }
                    Pattern2.WINGED -> {
                        binding.wingedOption.background = ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_light_grey_border_black)
                        binding.smokyOption.background = null
                        binding.naturalOption.background = null
                        if (isLongLiner) {
                            patternGuid = "patten_eyeline_160118_eSpoir_02"
                            patternLabel = "Winged L"
                        } else {
                            patternGuid = "patten_eyeline_eSpoir_02"
                            patternLabel = "Winged"
                        }
                    }
                    Pattern2.NATURAL -> {
                        binding.naturalOption.background = ContextCompat.getDrawable(binding.root.context, DrawableIds.bg_light_grey_border_black)
                        binding.smokyOption.background = null
                        binding.wingedOption.background = null
                        if (isLongLiner) {
                            patternGuid = "patten_eyeline_170213_Grammy_01"
                            patternLabel = "Natural L"
                        } else {
                            patternGuid = "pattern_eyeline_171017_hearst_mag_05"
                            patternLabel = "Natural"
                        }
                    }
                    else -> {}
                }

                // Every pattern whose guid matches case-insensitively is applied; the analytics
                // event is sent even when none matched.
                selectedSku ?.let { selectedSku ->
                    for (p in patterns) {
                        if (p.guid.equals(patternGuid, true)) {
                            applySwatch(selectedSku, patternLabel, palette, p)
                        }
                    }

                    AnalyticsTracker.trackPatternSelected(requireContext(), patternLabel, selectedSku.productId, selectedSku.skuId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            selectedName = it.getString(ZalviDexActivity.extraKeys.nameKey())
            requestedName = it.getString(ZalviDexActivity.extraKeys.labelKey())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEyelinerPatternsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Views are wired first; SKUs are loaded only when the list is empty, because the field
     * outlives a destroyed view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()

        if (skus.isEmpty()) {
            loadInitialSkus()
        }
    }

    /**
     * Picker settings and the item-changed and scroll listeners are added only while attached and
     * the visible page; the button click handlers are always set.
     */
    private fun setupViews() {
        if (isAdded && userVisibleHint) {
            binding.picker.setItemTransitionTimeMillis(100)
            binding.picker.setSlideOnFling(true)

            if (adapter == null) {
                adapter = ColorSwatchAdapter(requireActivity())
            }
            binding.picker.adapter = adapter

            binding.picker.addOnItemChangedListener { _, position ->
                if (position < skus.size) {
                    selectSku(position, skus[position])
                }
            }

            // Any scroll of the picker marks the parent options panel as not loaded.
            binding.picker.addScrollListener { _, _, _, _, _ ->
                hideParentPanel()
            }
        }

        // Restores the adapter's remembered selection after the view is recreated.
        if (skus.isNotEmpty()) {
             binding.picker.scrollToPosition(adapter?.selectedPosition ?: 0)
        }

        binding.naturalOption.setOnClickListener { clickEyelinerPattern(it) }
        binding.smokyOption.setOnClickListener { clickEyelinerPattern(it) }
        binding.wingedOption.setOnClickListener { clickEyelinerPattern(it) }
        binding.toggleOption.setOnClickListener { clickEyelinerPattern(it) }

        adapter?.listener = (object : ColorSwatchAdapter.OnSwatchClickListener {
            override fun onSwatchSelected(position: Int) {
                hideParentPanel()
                // Tapping the centred swatch selects it right away; tapping another scrolls to it,
                // and the item-changed listener then selects it.
                if (position == binding.picker.currentItem) {
                    selectSku(position, skus[position])
                } else {
                    binding.picker.smoothScrollToPosition(position)
                }
            }
        })
    }

    private fun loadAllSkus() {
        skus.clear()
        // An empty result leaves `skus` cleared and the adapter unchanged.
        SkuHelper.getInstance().fetchEyelinerSkus { data ->
            if (data.isNotEmpty()) {
                updateSkus(data)
                scrollToSelected()
            }
        }
    }

    private fun loadSkusByName(name: String) {
        skus.clear()
        SkuHelper.getInstance().fetchEyelinerSkus { data ->
            if (data.isNotEmpty()) {
                // Matches productId case-insensitively; when nothing matches, the full list is
                // shown instead.
                val matchingSkus = data.filter { item -> item.productId.isNotEmpty() && item.productId.equals(name, true) }
                if (matchingSkus.isNotEmpty()) {
                    updateSkus(matchingSkus)
                } else {
                    updateSkus(data)
                }

                scrollToSelected()
            }
        }
    }

    /**
     * With a requested name, only matching SKUs load, isLoading is set true and the name is kept
     * in pendingSearch. Otherwise all SKUs load and isLoading is false.
     */
    fun loadInitialSkus() {
        if (getTitle().isNullOrEmpty()) {
            loadAllSkus()
            isLoading = false
        } else {
            loadSkusByName(getTitle()!!)
            isLoading = true
            pendingSearch = getTitle()
        }
    }

    override fun showLoading() {
        if (isAdded && isVisible && userVisibleHint) {
            binding.selectionView.visibility = View.GONE
            listener?.showProduct(null)
        }
    }

    /**
     * Clearing requestedName makes later getTitle calls return null, so a later loadInitialSkus
     * loads everything.
     */
    override fun setSkus(data: ArrayList<Sku>) {
        updateSkus(data)
        requestedName = null
        scrollToSelected()
    }

    override fun getTitle(): String? {
        return requestedName
    }

    override fun onPatternsLoaded() {
        if (isAdded && isVisible && userVisibleHint) {
            // Re-applies the last chosen pattern, or NATURAL when none has been chosen yet.
            choosePattern(selectedPattern ?: Pattern2.NATURAL)
        }
    }

    override fun onSkuApplied(sku: Sku) {
        listener?.onItemUpdated(sku.category, sku)
    }

    /**
     * Must run before choosePattern, which exits early while `patterns` is null.
     */
    override fun applyPatterns(palette: VtoPalette?, patterns: List<VtoPattern>) {
        this.palette = palette
        this.patterns = patterns
    }

    fun getSkus() = skus

    override fun hideLoading() {
        if (isAdded && isVisible && userVisibleHint) {
            val minusValue = 0
            val random = Random()
            // nextInt(size) gives an index in 0 until size; with 5 SKUs it is 0 to 4, and with no
            // SKUs the picker goes to 0.
            val randomIndex = if(skus.isEmpty()) { 0 } else { random.nextInt(skus.size - minusValue) + minusValue }
            binding.picker.smoothScrollToPosition(randomIndex)
        }
    }

    override fun setLoadingState(state: Boolean) {
        // True reloads every SKU. False restores selectedName from the arguments when one is set,
        // then repeats any pending name search.
        if (state) {
            loadAllSkus()
        } else {
            arguments?.let {
                val panelName = requireArguments().getString(ZalviDexActivity.extraKeys.nameKey())
                if (!panelName.isNullOrEmpty()) {
                    selectedName = requireArguments().getString(ZalviDexActivity.extraKeys.nameKey())
                }
            }

            if (!pendingSearch.isNullOrEmpty()) {
                loadSkusByName(pendingSearch!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the current isLoading flag to the listener on each resume.
        listener?.onVisibilityChanged(isLoading)
    }

}
