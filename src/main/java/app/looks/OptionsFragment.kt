/*
 * Shows one make-up category's swatch picker in a nested child fragment and a preview card for the
 * product picked in it, and tracks which product is chosen per category so the selection can be
 * saved as a look, submitted or reset. onCreate reads the category, shade id and variant id from
 * the arguments. onViewCreated then loads the favourites, resolves the host activity, puts the
 * matching swatch child onto the child back stack and binds the clicks. Most actions later reach
 * the current child by reading the top back stack entry's name and using it as a fragment tag,
 * which works because selectCategory uses the same class simple name for both. Saving a look first
 * loads the stored looks and shows a dialog, and the look is only written once the effect
 * controller reports its effects.
 */
package app.looks

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import analytics.AnalyticsTracker
import app.catalog.model.Look
import app.catalog.model.Sku
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.dialogs.MessageDialog
import app.dialogs.NameInputDialog
import app.resources7.DrawableIds
import core.EffectController
import app.resources7.StringResourceIds
import app.resources7.ViewIds
import app.viewbinding.MakeupCamOptionsBinding
import app.zalvidex.helper.LooksHelper
import listeners.DetailsListener
import listeners.ItemsListener
import com.renvivel.perfectlib.EffectId
import com.valnodor.digital.zalvidex.ZalviDexActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import prefs.PrefManager
import zalvidex.swatch.AbstractSwatchFragment
import zalvidex.swatch.EyelinerPatternsFragment
import zalvidex.swatch.LipstickPatternsFragment
import zalvidex.swatch.ShadowPatternsFragment
import app.zalvidex.fragment.VABaseFragment
import app.base.observeOnce

class OptionsFragment : VABaseFragment(),
    AbstractSwatchFragment.SwatchListener {
    /**
     * Cancelled in onDestroy, which also cancels showSaveResult work in mainScope that has not
     * finished.
     */
    private val mainJob = Job()
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)
    private val defaultJob = Job()
    private val defaultScope = CoroutineScope(Dispatchers.Default + defaultJob)
    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws a
     * NullPointerException through the !! in its getter.
     */
    private var _binding: MakeupCamOptionsBinding? = null
    private val binding: MakeupCamOptionsBinding
        get() = _binding!!
    /**
     * Inside this class the name refers to this property rather than the Fragment's own activity;
     * it is assigned in onViewCreated.
     */
    private var activity: ZalviDexActivity? = null
    private var listener: OptionsListener? = null
    /**
     * Holds childFragmentManager from onCreate, so the swatch children and their back stack live
     * inside this fragment.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Each child is created at most once, in selectCategory, and reused on later switches to its
     * category.
     */
    private var eyelinerFragment: EyelinerPatternsFragment? = null
    private var lipFragment: LipstickPatternsFragment? = null
    private var shadowFragment: ShadowPatternsFragment? = null
    /**
     * The last product passed to showProduct; applyProduct, openProductDetails, toggleFavourite
     * and onItemUpdated act on it and do nothing while it is null.
     */
    private var selectedItem: Sku? = null
    /**
     * These three flags are only stored and read back through their accessors; resetItems sets all
     * of them to true.
     */
    private var loaded = false
    private var refreshPending = false
    private var selectionReset = false
    private var category: String? = null
    /**
     * Read from the arguments in onCreate and cleared at the end of selectCategory, so only the
     * first child shown receives them.
     */
    private var shadeId: String? = null
    private var variantId: String? = null
    /**
     * Rebuilt by each selectCategory branch before it is set as the child's arguments.
     */
    private lateinit var bundle: Bundle
    private var allSelected = false
    /**
     * Sku ids marked as favourite, refilled from PrefManager in onViewCreated and again on each
     * toggleFavourite.
     */
    private var favourites = arrayListOf<String>()
    /**
     * Maps a category to its chosen Sku; setSelectedItems stores the caller's map itself, so later
     * changes here also show in that map.
     */
    private var selectedItems: HashMap<String, Sku> = hashMapOf()
    /**
     * Replaced by showSaveResult with the stored list and appended to by saveLook.
     */
    private var looks: ArrayList<Look> = arrayListOf()

    // True when the current selection matches the items of a saved look
    private fun hasSameItems(): Boolean {
        // Null looks are skipped and a null sku list counts as empty. For example, a look holding
        // skus a and B matches a selection of b and A, because compareLists ignores order and
        // case.
        for (look: Look? in looks) {
            if (look != null && compareLists(
                    (look.skus ?: arrayListOf()).filterNotNull(),
                    ArrayList(selectedItemsMap.values)
                )
            ) {
                return true
            }
        }
        return false
    }

    private fun observeSavedLooks() {
        // Only the first value the LiveData delivers after this call opens one of the dialogs in
        // showSaveResult.
        LooksHelper.getInstance()?.let {
            // When LooksHelper.getInstance() returns null, nothing is observed and no dialog
            // appears.
            it.getLooks().let { liveData ->
                liveData.observeOnce { looks ->
                    showSaveResult(
                        looks ?: arrayListOf()
                    )
                }
            }
        }
    }

    private fun saveLook(lookName: String) {
        // Nothing is saved at this point; the look is built and stored only when the effect
        // controller calls onEffectsChanged on the listener added here. Without a ZalviDexActivity
        // host or a controller, nothing happens.
        activity?.getEffectController()
            ?.apply {
                addEffectListener(object : EffectController.EffectListener {
                    override fun onEffectsChanged(effects: List<EffectId>) {
                        // The new look pairs the submitted name with the effect ids the controller
                        // reports and a copy of the current selections, and the whole list is then
                        // written back through LooksHelper.
                        looks.add(
                            Look(
                                lookName,
                                effects,
                                ArrayList(selectedItemsMap.values)
                            )
                        )
                        LooksHelper.getInstance()?.saveLooks(looks)

                        // Builds one record per selected Sku as notes,skuId,productId and joins
                        // them with a pipe. For example, two selections give "n1,s1,p1|n2,s2,p2",
                        // in the map's iteration order.
                        val out = arrayOfNulls<String >( selectedItemsMap.size)

                        for ((index, sku) in  selectedItemsMap.values.withIndex()) {
                            out[index]= sku.notes + "," + sku.skuId + "," + sku.productId
                        }

                        AnalyticsTracker.trackSaveLook(requireContext(), TextUtils.join("|",out))


                    }


                })
            }
    }


    private fun showSaveResult(savedLooks: ArrayList<Look>) {
        // Runs on the main dispatcher because it builds and shows dialogs. looks is replaced first
        // so that hasSameItems checks against the freshly loaded list.
        mainScope.launch {
            looks = savedLooks
            activity?.apply {
                // Three outcomes: no selection shows the no-products message, a selection equal to
                // a stored look shows the look-exists error, and anything else asks for a name.
                if (selectedItemsMap.isNotEmpty()) {
                    if (hasSameItems()) {
                        val dialog = MessageDialog.MessageDialogBuilder(this).apply {
                            setTitle(getString(StringResourceIds.error_look_exists))
                            setPositiveText(getString(StringResourceIds.cta_ok))
                        }.build()
                        dialog.show()
                    } else {
                        // The suggested name is the my_looks string followed by one more than the
                        // stored count, so with two saved looks it ends in 3.
                        val number = savedLooks.size + 1
                        val dialog = NameInputDialog(
                            this,
                            "${
                                resources.getString(
                                    StringResourceIds.my_looks
                                )
                            } $number",
                            savedLooks,
                            object : NameInputDialog.NameSubmitListener {
                                override fun onNameSubmitted(lookName: String?) {
                                    // A null name is turned into an empty string before saving.
                                    saveLook(lookName.orEmpty())
                                }
                            }
                        )
                        dialog.show()
                    }
                } else {
                    val dialog = MessageDialog.MessageDialogBuilder(this).apply {
                        setTitle(getString(StringResourceIds.no_products))
                        setSubtitle(getString(StringResourceIds.error_no_products_selected))
                        setPositiveText(getString(StringResourceIds.cta_ok))
                    }.build()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Makes the show-all row visible and sets its label for the three known categories; any other
     * category keeps the previous label.
     */
    private fun updateTitle() {
        binding.layoutShowAll.visibility = View.VISIBLE
        when {
            category == ZalviDexActivity.extraKeys.lipstickCategory() -> {
                binding.textViewShowAll.text = getString(StringResourceIds.all_lipsticks)
            }
            category == ZalviDexActivity.extraKeys.eyelinerCategory() -> {
                binding.textViewShowAll.text = getString(StringResourceIds.all_eyeliners)
            }
            category == ZalviDexActivity.extraKeys.shadowCategory() -> {
                binding.textViewShowAll.text = getString(StringResourceIds.all_eyeshadows)
            }
        }
    }

    private fun refreshCurrentChild() {
        // The top back stack entry's name is used as the tag to find the current swatch child. Any
        // exception from this lookup, such as one for an empty back stack, is caught and only
        // printed.
        try {
            fragmentManager?.apply {
                val index = this.getBackStackEntryCount() - 1
                val key = this.getBackStackEntryAt(index).name
                val fragment =
                    fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
                fragment?.hideLoading()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun submitLooks() {
        // Sends a copy of the selected Skus with the screen name, or an empty string when the
        // screen name is null.
        listener?.submitItems(ArrayList(selectedItemsMap.values), screenName.orEmpty())
    }

    private fun toggleFavourite() {
        // Reads the stored favourites once, flips the selected sku id's membership, shows the
        // active icon when the id was just added and the plain icon when it was removed, and then
        // writes the list back.
        selectedItem?.let { sku ->
            PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData().observeOnce { items ->
                favourites = items
                val isFavourite = favourites.contains(sku.skuId)
                var drawableResourceId = DrawableIds.ic_add_to_favorite_active
                if (isFavourite) {
                    favourites.remove(sku.skuId)
                    drawableResourceId = DrawableIds.ic_add_to_favorite
                } else {
                    favourites.add(sku.skuId)
                }
                sku.inStock = !isFavourite
                binding.itemProductPreview.ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(
                    drawableResourceId,
                    0,
                    0,
                    0
                )

                // The write runs in a new Default-dispatcher scope that is not tied to mainJob, so
                // cancelling mainJob in onDestroy does not stop it.
                CoroutineScope(Dispatchers.Default).launch {
                    PrefManager.saveArrayList(PrefManager.favouritesKey, favourites)
                }
            }
        }
    }

    private fun hideOverlay() {
        // Hides the show-all row and clears isLoading on the current child. Unlike the other back
        // stack lookups, this one returns early when the stack is empty, so index -1 is never
        // used.
        binding.layoutShowAll.visibility = View.GONE
        fragmentManager?.apply {
            val index = this.getBackStackEntryCount() - 1
            if (index < 0) return@apply
            val key = this.getBackStackEntryAt(index).name
            val fragment = fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
            fragment?.isLoading = false
        }
    }

    private fun bindClickListeners() {
        // Several views lead to the same action. For example, all five preview-card views apply
        // the product, and three views toggle select-all.
        binding.apply {
            layoutShowAll.setOnClickListener { onCheckClick(it) }
            imageViewCheckbox.setOnClickListener { onSelectAllClick(it) }
            textViewShowAll.setOnClickListener { onSelectAllLabelClick(it) }
            itemProductPreview.textViewProductName.setOnClickListener { onApplyClick(it) }
            itemProductPreview.textViewVariantName.setOnClickListener { onApplyLabelClick(it) }
            itemProductPreview.textViewBrandName.setOnClickListener { onApplyEyeClick(it) }
            itemProductPreview.textViewPrice.setOnClickListener { onApplyShadowClick(it) }
            itemProductPreview.imageViewProduct.setOnClickListener { onApplyLipClick(it) }
            itemProductPreview.buttonAddToBag.setOnClickListener { onDetailsClick(it) }
            itemProductPreview.ctaAddToFavourite.setOnClickListener { onFavouriteClick(it) }
            ctaSeeAll.setOnClickListener { onSaveClick(it) }
            ctaDownArrow.setOnClickListener { onSaveLabelClick(it) }
            fabSurpriseMe.setOnClickListener { onRefreshClick(it) }
            fabSaveLook.setOnClickListener { onSaveLookClick(it) }
            fabFilter.setOnClickListener { onCloseClick(it) }
        }
    }

    private fun onCloseClick(view: View) {
        returnToCategory()
    }

    private fun onFavouriteClick(view: View) {
        toggleFavourite()
    }

    private fun onSelectAllClick(view: View) {
        toggleSelectAll()
    }

    private fun onSelectAllLabelClick(view: View) {
        toggleSelectAll()
    }

    private fun onApplyClick(view: View) {
        applyProduct()
    }

    private fun onApplyLabelClick(view: View) {
        applyProduct()
    }

    private fun onApplyEyeClick(view: View) {
        applyProduct()
    }

    private fun onApplyShadowClick(view: View) {
        applyProduct()
    }

    private fun onApplyLipClick(view: View) {
        applyProduct()
    }

    private fun onDetailsClick(view: View) {
        openProductDetails()
    }

    private fun onCheckClick(view: View) {
        toggleSelectAll()
    }

    private fun onSaveClick(view: View) {
        submitLooks()
    }

    private fun onSaveLabelClick(view: View) {
        submitLooks()
    }

    private fun onRefreshClick(view: View) {
        refreshCurrentChild()
    }

    private fun onSaveLookClick(view: View) {
        observeSavedLooks()
    }

    /**
     * Called with true when the fragment becomes visible, which shows the category title; with
     * false it hides the show-all overlay instead.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            updateTitle()
        } else {
            hideOverlay()
        }
    }

    fun returnToCategory() {
        // Reports the category and the current child's title to the host; the title is null when
        // the top fragment is not an AbstractSwatchFragment. Exceptions from the lookup are caught
        // and printed.
        try {
            fragmentManager?.apply {
                val index = this.getBackStackEntryCount() - 1
                val key = this.getBackStackEntryAt(index).name
                val fragment =
                    fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
                listener?.onBack(category, fragment?.getTitle())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun applyProduct() {
        // Passes the selected product's ids to the host; this does nothing without a selection or
        // a listener.
        selectedItem?.let { sku ->
            listener?.onApply(
                sku.productId,
                sku.skuId
            )
        }
    }

    override fun showProduct(product: Sku?) {
        // The product is stored before the visibility guard, so the actions that use selectedItem
        // see it even when the card is not redrawn.
        selectedItem = product
        if (!isAdded || !isVisible || !userVisibleHint) return
        if (selectedItem == null) {
            binding.relativeLayoutProduct.visibility = View.GONE
            binding.textViewSelectProduct.visibility = View.VISIBLE
        } else {
            binding.textViewSelectProduct.visibility = View.GONE
            binding.relativeLayoutProduct.visibility = View.VISIBLE
            selectedItem?.let { data ->
                binding.itemProductPreview.textViewProductName.text = data.productName
                var variantName = data.variant
                // Empty variants and the literal text "null" in any case, such as "NULL", are
                // shown as an empty string.
                if (variantName.isNullOrEmpty() || variantName.equals("null", true)) {
                    variantName = ""
                }
                binding.itemProductPreview.textViewVariantName.text = variantName
                binding.itemProductPreview.textViewBrandName.text = data.brand
                val price = with(data) {
                    // The price text is the prefix for the session's country code joined directly
                    // to the Sku's sizeLabel.
                    PriceFormatter2.getInstance().countryPrefix(SessionPrefs.getCountryCode()) + sizeLabel
                }
                binding.itemProductPreview.textViewPrice.text = price
                if (data.thumbnailUrl.isNullOrEmpty().not()) {
                    ImageLoader.getInstance()
                        .loadUrl(data.thumbnailUrl!!, binding.itemProductPreview.imageViewProduct)
                }
                // The icon comes from the cached favourites list, which is filled asynchronously
                // in onViewCreated.
                val drawableResourceId =
                    if (favourites.contains(data.skuId)) {
                        DrawableIds.ic_add_to_favorite_active
                    } else {
                        DrawableIds.ic_add_to_favorite
                    }
                binding.itemProductPreview.ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(
                    drawableResourceId,
                    0,
                    0,
                    0
                )
            }
        }
    }

    fun selectCategory(category: String) {
        // Each branch reuses or creates its child, sets the select prompt (the eyeliner branch
        // leaves it unchanged), passes the pending shade and variant ids as arguments, and
        // replaces the options container. An unknown category shows nothing but still clears the
        // ids.
        this.category = category
        when {
            category == ZalviDexActivity.extraKeys.lipstickCategory() -> {
                // The elvis-run creates the child only when the field is still null, so switching
                // back reuses the same instance.
                lipFragment ?: run {
                    lipFragment = LipstickPatternsFragment().withSkuHandler(
                        skuHandler
                    ) as LipstickPatternsFragment
                }
                binding.textViewSelectProduct.text = getString(StringResourceIds.select_a_lip_shade)
                bundle = Bundle()
                bundle.putString(
                    ZalviDexActivity.extraKeys.shadeIdKey(),
                    shadeId
                )
                bundle.putString(
                    ZalviDexActivity.extraKeys.variantIdKey(),
                    variantId
                )
                lipFragment!!.arguments = bundle
                // The tag and the back stack entry name are both the class simple name, which is
                // what lets the other methods find this child from the top back stack entry.
                fragmentManager?.beginTransaction()?.replace(
                    ViewIds.layout_options,
                    lipFragment as LipstickPatternsFragment,
                    LipstickPatternsFragment::class.java.simpleName
                )?.addToBackStack(LipstickPatternsFragment::class.java.simpleName)?.commit()
            }
            category == ZalviDexActivity.extraKeys.shadowCategory() -> {
                shadowFragment ?: run {
                    shadowFragment = ShadowPatternsFragment().withSkuHandler(
                        skuHandler
                    ) as ShadowPatternsFragment
                }
                binding.textViewSelectProduct.text = getString(StringResourceIds.select_a_shadow)
                bundle = Bundle()
                bundle.putString(
                    ZalviDexActivity.extraKeys.shadeIdKey(),
                    shadeId
                )
                bundle.putString(
                    ZalviDexActivity.extraKeys.variantIdKey(),
                    variantId
                )
                shadowFragment!!.arguments = bundle
                fragmentManager?.beginTransaction()?.replace(
                    ViewIds.layout_options,
                    shadowFragment as ShadowPatternsFragment,
                    ShadowPatternsFragment::class.java.simpleName
                )?.addToBackStack(ShadowPatternsFragment::class.java.simpleName)?.commit()
            }
            category == ZalviDexActivity.extraKeys.eyelinerCategory() -> {
                eyelinerFragment ?: run {
                    eyelinerFragment = EyelinerPatternsFragment().withSkuHandler(
                        skuHandler
                    ) as EyelinerPatternsFragment
                }
                bundle = Bundle()
                bundle.putString(
                    ZalviDexActivity.extraKeys.shadeIdKey(),
                    shadeId
                )
                bundle.putString(
                    ZalviDexActivity.extraKeys.variantIdKey(),
                    variantId
                )
                eyelinerFragment!!.arguments = bundle
                fragmentManager?.beginTransaction()
                    ?.replace(
                        ViewIds.layout_options,
                        eyelinerFragment as EyelinerPatternsFragment,
                        EyelinerPatternsFragment::class.java.simpleName
                    )
                    ?.addToBackStack(
                        EyelinerPatternsFragment::class.java.simpleName
                    )?.commit()
            }
        }
        // Clearing these means a later category switch passes null shade and variant ids to the
        // child.
        shadeId = null
        variantId = null
    }

    fun setSelectedItems(data: HashMap<String, Sku>) {
        selectedItems = data
    }

    /**
     * Stores the current selectedItem under the given category, replacing any earlier choice;
     * nothing changes when no product is selected.
     */
    override fun onItemUpdated(category: String, product: Sku) {
        selectedItem?.let { item ->
            selectedItemsMap.remove(category)
            selectedItemsMap[category] = item
        }
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setSelectionReset(selectionReset: Boolean) {
        this.selectionReset = selectionReset
    }

    fun setRefreshPending(pending: Boolean) {
        refreshPending = pending
    }

    /**
     * Flips the flag and the checkbox icon, then passes the new state to the current child's
     * setLoadingState. An empty back stack is skipped.
     */
    fun toggleSelectAll() {
        if (allSelected) {
            allSelected = false
            binding.imageViewCheckbox.setImageResource(DrawableIds.ic_unchecked)
        } else {
            allSelected = true
            binding.imageViewCheckbox.setImageResource(DrawableIds.ic_checked)
        }
        fragmentManager?.apply {
            val index = this.getBackStackEntryCount() - 1
            if (index < 0) return@apply
            val key = this.getBackStackEntryAt(index).name
            val fragment = fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
            fragment?.setLoadingState(allSelected)
        }
    }

    fun openProductDetails() {
        // Asks the host to show details for the selected product along with the screen name, or an
        // empty string when it is null.
        selectedItem?.let { sku ->
            listener?.showProductDetails(
                sku.productId,
                sku.skuId, screenName.orEmpty()
            )
        }
    }

    fun resetItems() {
        // Runs only while the fragment is added, visible and visible to the user. The map is
        // cleared and the effects reset after the back stack lookup in the same try, so an
        // exception there skips both of them.
        if (isAdded && isVisible && userVisibleHint) {
            try {
                loaded = true
                selectionReset = true
                refreshPending = true
                binding.textViewSelectProduct.visibility = View.VISIBLE
                binding.relativeLayoutProduct.visibility = View.GONE
                fragmentManager?.apply {
                    val index = this.getBackStackEntryCount() - 1
                    val key = this.getBackStackEntryAt(index).name
                    val fragment =
                        fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
                    fragment?.showLoading()
                }
                selectedItemsMap.clear()
                activity?.getEffectController()?.reset()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    fun showFilteredItems(filterItems: ArrayList<Sku>, applied: Boolean) {
        // When applied is true the overlay is hidden first; the filtered Skus then replace the
        // current child's items.
        try {
            if (applied) {
                hideOverlay()
            }
            fragmentManager?.apply {
                val index = this.getBackStackEntryCount() - 1
                val key = this.getBackStackEntryAt(index).name
                val fragment =
                    fragmentManager?.findFragmentByTag(key) as? AbstractSwatchFragment
                fragment?.setSkus(filterItems)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun getSelectedItems(): ArrayList<Sku> {
        // Returns a new list, so changing it does not affect the stored selections.
        return ArrayList(selectedItemsMap.values)
    }

    /**
     * Returns the same map object as selectedItems, not a copy; the clear and put calls made
     * through it change that map.
     */
    val selectedItemsMap: HashMap<String, Sku>
        get() {
            return selectedItems
        }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun isSelectionReset(): Boolean {
        return selectionReset
    }

    fun isRefreshPending(): Boolean {
        return refreshPending
    }

    override fun onAttach(activity: Context) {
        // The listener is set only when the host activity implements OptionsListener; otherwise it
        // stays null and every host callback is skipped.
        super.onAttach(activity)
        listener = if (getActivity() is OptionsListener) getActivity() as OptionsListener? else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before onViewCreated calls selectCategory, which runs its transactions
        // through this manager.
        fragmentManager = childFragmentManager
        if (arguments != null) {
            category = requireArguments().getString(
                ZalviDexActivity.extraKeys.categoryKey()
            )
            variantId = requireArguments().getString(
                ZalviDexActivity.extraKeys.variantIdKey()
            )
            shadeId = requireArguments().getString(
                ZalviDexActivity.extraKeys.shadeIdKey()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container itself.
        _binding = MakeupCamOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Cancelling the job stops the coroutines in mainScope before the fragment is destroyed.
        mainJob.cancel()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        // The screen name is set before it is tracked here, and submitLooks and openProductDetails
        // also pass it on. A pending shade id is recorded under the variant_id analytics key.
        screenName = "Virtual Artist"
        shadeId?.let {
            analyticsParams["variant_id"] = it
        }

        AnalyticsTracker.trackScreenView((requireContext()), screenName)
        super.onResume()
    }

    /**
     * Host callbacks for going back and applying a product. submitItems and showProductDetails,
     * which this class also calls, come from the two extended interfaces.
     */
    interface OptionsListener : ItemsListener, DetailsListener {
        fun onBack(category: String?, title: String?)
        fun onApply(productId: String, skuId: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Favourites arrive asynchronously; until then showProduct draws its icon from the list as
        // it is at that moment.
        MainScope().launch {
            PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData()
                .observeOnce { items -> favourites = items }
        }

        // This stays null when the host is not a ZalviDexActivity. saveLook and the effect
        // reset in resetItems then do nothing.
        activity = getActivity() as? ZalviDexActivity
        // Runs after onCreateView, so the binding used by selectCategory exists; with no category
        // argument, no child is shown.
        if (!category.isNullOrEmpty()) {
            selectCategory(category!!)
        }
        bindClickListeners()
    }

    companion object {
        // 0 when both SKU ids match ignoring case, otherwise their case-insensitive order
        private fun compareByName(c1: Sku, c2: Sku): Int {
            return c1.skuId.compareTo(c2.skuId, ignoreCase = true)
        }

        private fun compareLists(
            list1: List<Sku>,
            list2: List<Sku>
        ): Boolean {
            val comparator =
                Comparator<Sku> { c1, c2 -> compareByName(c1, c2) }
            // Both lists are sorted with the same comparator, ordering by skuId ignoring case. Pairs are
            // then compared in the order the sort leaves them, and the result is true only when
            // every pair has skuIds equal ignoring case.
            return if (list1.size != list2.size) {
                false
            } else with(list1.sortedWith(comparator))
            {
                val sortedList1 = this
                val sortedList2 = list2.sortedWith(comparator)
                (sortedList1 zip sortedList2).none { (a, b) ->
                    comparator.compare(a, b) != 0
                }
            }
        }
    }
}
