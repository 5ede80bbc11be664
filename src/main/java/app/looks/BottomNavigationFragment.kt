/*
 * Hosts the bottom bar of a makeup screen: a child container that swaps between an options list
 * and a saved looks list, with a category label, a tooltip menu of categories, a capture button
 * and a looks button. On view creation it inflates the tooltip layout, wires the clicks, then
 * picks a starting category. That category comes from a product or variant id in the arguments
 * when one resolves, else from the current category key. current_btn_selected carries the category
 * across label, tooltip and options list, while effectIds and selectedEffectItemsMap, filled
 * through an effect controller listener, drive applyEffects on the host activity's makeup engine.
 * Capture collects Skus from whichever child fragment is added and hands them to the host's
 * SelectionListener.
 */
package app.looks

import com.valnodor.digital.R
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import app.zalvidex.fragment.VABaseFragment
import app.base.observeOnce
import app.catalog.model.Sku
import app.dialogs.MessageDialog
import core.EffectController
import app.resources7.StringResourceIds
import app.resources7.ViewIds
import app.viewbinding.FragmentBottomNavigationBinding
import app.viewbinding.LayoutVaOptionsBinding
import app.zalvidex.helper.LooksHelper
import app.zalvidex.helper.SkuHelper
import com.renvivel.perfectlib.EffectId
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PhotoMakeup
import com.valnodor.digital.zalvidex.ZalviDexActivity
import com.fenchtose.tooltip.Tooltip
import com.fenchtose.tooltip.TooltipAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import prefs.PrefManager

class BottomNavigationFragment : VABaseFragment() {
    /**
     * Root of the tooltip layout, assigned in setupTooltipBinding; showTooltip and
     * showCategoryLabel touch it, so setupTooltipBinding must run before any click can reach them.
     */
    private lateinit var content: View
    /**
     * Copied from childFragmentManager in onViewCreated; while null, renderCategories and
     * showHomeFragment skip their whole body through the let.
     */
    private var fragmentManager: FragmentManager? = null
    private var mTooltip: Tooltip? = null
    private var selectionListener: SelectionListener? = null
    /**
     * Starts at the lip key and is overwritten by a resolved deeplink category or by setCategory.
     */
    private var current_btn_selected: String = ZalviDexActivity.lipKey
    /**
     * Null when the host is not a ZalviDexActivity, in which case every engine and effect
     * controller call is skipped by the safe calls.
     */
    private var activity: ZalviDexActivity? = null
    private var binding: FragmentBottomNavigationBinding? = null
    private var tooltipBinding: LayoutVaOptionsBinding? = null
    /**
     * Created once and reused by every renderCategories call, with its arguments replaced each
     * time.
     */
    private var productFragment: OptionsFragment? = null
    /**
     * A fresh instance is made each time showHomeFragment passes its back stack check.
     */
    private var homeFragment: MyLooksFragment? = null
    /**
     * Replaced by the options fragment's selectedItemsMap in setupEffectListener and handed back
     * to it after a successful apply.
     */
    private var selectedEffectItemsMap: HashMap<String, Sku> = hashMapOf()
    /**
     * Null until the effect controller listener first fires; applyEffects treats null as a request
     * to clear.
     */
    private var effectIds: List<EffectId>? = null
    private val mainJob = Job()
    /**
     * Runs UI work on the main dispatcher for renderCategories and the deeplink callbacks.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)
    private val backgroundJob = Job()
    private val backgroundScope = CoroutineScope(Dispatchers.IO + backgroundJob)

    /**
     * A non-empty productId takes priority over variantId in routeInitialScreen.
     */
    private var productId: String? = null
    private var variantId: String? = null

    /**
     * Keeps the host as selection listener when it implements [SelectionListener]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing the interface receives capture results; otherwise
        // sendSelectedItems has nowhere to send them.
        if (context is SelectionListener) {
            selectionListener = context
        }
    }

    /**
     * Inflates and returns the root view for this fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomNavigationBinding.inflate(inflater, container, false)
        // Without arguments both ids stay null and routing falls back to the current category.
        if (arguments != null) {
            productId = requireArguments().getString(ZalviDexActivity.productIdKey)
            variantId = requireArguments().getString(ZalviDexActivity.variantIdKey)
        }
        return requireBinding().root
    }

    /**
     * Clears binding references
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Lets renderCategories coroutines that run after the view is gone detect this through the
        // null binding.
        binding = null
        tooltipBinding = null
    }

    /**
     * Clears the selection listener
     */
    override fun onDetach() {
        super.onDetach()
        selectionListener = null
    }

    /**
     * Initializes the fragment and sets up the initial UI and interactive elements
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager and activity are set before the routing below, because routing commits into
        // the child manager.
        fragmentManager = childFragmentManager
        activity = getActivity() as? ZalviDexActivity
        // Must precede setupClickListeners, since the close button's toggle relies on content and
        // the tooltip binding.
        setupTooltipBinding()
        setupClickListeners()
        routeInitialScreen()
    }

    /**
     * Handles initial screen setup
     */
    fun routeInitialScreen() {
        // With productId "p1" and variantId "v1" both set, only the product path runs; the variant
        // id still travels in the options bundle.
        if (!productId.isNullOrEmpty()) {
            redirectToDeeplinkProduct()
        } else if (!variantId.isNullOrEmpty()) {
            redirectToDeeplinkVariant()
        } else {
            renderCategories(current_btn_selected)
        }
    }

    private fun redirectToDeeplinkProduct() {
        // observeOnce takes one result; a null category keeps the current one, any other becomes
        // the new current category before rendering.
        SkuHelper.getInstance().getCategoryOfProduct(productId).observeOnce { result ->
            mainScope.launch {
                if (result == null) {
                    renderCategories(current_btn_selected)
                } else {
                    current_btn_selected = result
                    renderCategories(result)
                }
            }
        }
    }

    private fun redirectToDeeplinkVariant() {
        // Same fallback as the product path: a null category renders the current one unchanged.
        SkuHelper.getInstance().getCategoryOfVariant(variantId).observeOnce { category ->
            mainScope.launch {
                if (category == null) {
                    renderCategories(current_btn_selected)
                } else {
                    current_btn_selected = category
                    renderCategories(category)
                }
            }
        }
    }

    private fun renderCategories(category_name: String) {
        mainScope.launch {
            // The coroutine may run after onDestroyView, when binding is null, so it stops before
            // touching views.
            if (binding == null) return@launch
            updateCategoryLabel(category_name)
            fragmentManager?.let { fragmentManager ->

                requireBinding().selectedLooksView.setVisibility(View.GONE)
                requireBinding().selectedOptionsView.setVisibility(View.VISIBLE)

                // Back stack names equal the fragment tags, since each transaction uses the class
                // simpleName for both, so the top entry name finds the visible child.
                val count = fragmentManager.backStackEntryCount
                if (count > 0) {
                    val entry: FragmentManager.BackStackEntry = fragmentManager.getBackStackEntryAt(count - 1)
                    // If the options list is already on top, only the label and view visibility
                    // change; no replace happens and applyEffects is not called.
                    if (fragmentManager.findFragmentByTag(entry.name) is OptionsFragment) {
                        return@launch
                    }
                }
                if (productFragment == null) {
                    // Built once with the base class's skuHandler; later calls only swap its
                    // arguments.
                    productFragment = OptionsFragment().withSkuHandler(skuHandler) as OptionsFragment
                }

                // The category and both deeplink ids are passed each time, with the ids as read in
                // onCreateView.
                val bundle = Bundle().apply {
                    putString(ZalviDexActivity.categoryKey, category_name)
                    putString(ZalviDexActivity.variantIdKey, variantId)
                    putString(ZalviDexActivity.productIdKey, productId)
                }

                productFragment?.let { fragment ->
                    fragment.arguments = bundle
                    // Each switch pushes a back stack entry; commit is asynchronous, so the
                    // fragment may not be added yet when applyEffects runs next.
                    fragmentManager
                        .beginTransaction()
                        .replace(ViewIds.fragment_container, fragment, OptionsFragment::class.java.simpleName)
                        .addToBackStack(OptionsFragment::class.java.simpleName)
                        .commit()
                    applyEffects()
                }

            }
        }
    }

    /**
     * Manages switching to the home fragment view
     */
    private fun showHomeFragment() {
        fragmentManager?.let { fragmentManager ->

            requireBinding().selectedLooksView.setVisibility(View.VISIBLE)
            requireBinding().selectedOptionsView.setVisibility(View.GONE)

            // Same top-of-stack check as renderCategories, returning early when the looks list is
            // already shown.
            val count = fragmentManager.backStackEntryCount
            if (count > 0) {
                val entry: FragmentManager.BackStackEntry = fragmentManager.getBackStackEntryAt(count - 1)
                if (fragmentManager.findFragmentByTag(entry.name) is MyLooksFragment) {
                    return
                }
            }
            // The listener is registered only here, so effectIds stays null until the looks view
            // has been opened at least once.
            homeFragment = MyLooksFragment().withSkuHandler(skuHandler) as MyLooksFragment
            setupEffectListener()
            homeFragment?.let { fragment ->
                fragmentManager
                    .beginTransaction()
                    .replace(ViewIds.fragment_container, fragment, MyLooksFragment::class.java.simpleName)
                    .addToBackStack(MyLooksFragment::class.java.simpleName)
                    .commit()
            }
        }

    }

    /**
     * Defines click actions for UI buttons
     */
    private fun setupClickListeners() {
        // The close button toggles the category tooltip rather than closing the screen.
        requireBinding().ctaClose.setOnClickListener { toggleTooltip() }
        requireBinding().ctaCapture.setOnClickListener { handleCaptureClick() }
        requireBinding().ctaMyLooks.setOnClickListener { showHome() }
    }

    private fun showHome() {
        showCategoryLabel()
        showHomeFragment()
    }

    private fun showCategoryLabel() {
        mTooltip?.dismiss(true)
        requireBinding().closeLabel.setVisibility(View.GONE)
        // Hides the tooltip's content view as well as dismissing the tooltip, then shows the label
        // in place of the close label.
        content.setVisibility(View.GONE)
        requireBinding().myLooksLabel.setVisibility(View.VISIBLE)
    }

    /**
     * Get the selected Category from the category title
     */
    private fun getSelectedCategory() =
        requireBinding().myLooksLabel.getTag()?.toString() ?: current_btn_selected

    /**
     * Selects a category, updates the label and passes the category to the options list
     */
    private fun setCategory(category: String) {
        // Order: store the key, relabel, hide the tooltip, then tell the options list which
        // category to show.
        current_btn_selected = category
        updateCategoryLabel(current_btn_selected)
        showCategoryLabel()
        productFragment?.selectCategory(category)
    }

    /**
     * Updates the label in the UI
     */
    private fun updateCategoryLabel(category: String) {

        // The four known keys map to string resources; any other key is shown as the raw key text.
        val textId = when (category) {
            ZalviDexActivity.lipKey -> StringResourceIds.lip
            ZalviDexActivity.shadowKey -> StringResourceIds.shadow
            ZalviDexActivity.eyelinerKey -> StringResourceIds.eyeliner
            ZalviDexActivity.removeKey -> StringResourceIds.remove
            else -> null
        }
        requireBinding().myLooksLabel.setText(
            if (textId != null) {
                getString(textId)
            } else {
                category
            }
        )
        // The tag keeps the raw key so getSelectedCategory can read it back regardless of the
        // displayed, possibly localized, text.
        requireBinding().myLooksLabel.setTag(category)
    }

    /**
     * Displays the tooltip for category options
     */
    private fun showTooltip() {
        content.setVisibility(View.VISIBLE)
        requireBinding().closeLabel.setVisibility(View.VISIBLE)
        requireBinding().myLooksLabel.setVisibility(View.GONE)
        // Anchored above the close button and drawn into contentLayout; being non-cancelable, it
        // is hidden only through showCategoryLabel.
        mTooltip = Tooltip.Builder(requireActivity())
            .anchor(requireBinding().ctaClose, Tooltip.TOP)
            .animate(TooltipAnimation(TooltipAnimation.FADE, 400, true))
            .autoAdjust(true)
            .content(content)
            .cancelable(false)
            .into(requireBinding().contentLayout)
            .show()

        // Highlights the active category in white and greys the other two; the remove key greys
        // all three, and any other key leaves the colors as they were.
        when (getSelectedCategory()) {
            ZalviDexActivity.removeKey -> {
                requireTooltipBinding().ctaLip.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaEyeliner.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaShadow.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            }

            ZalviDexActivity.lipKey -> {
                requireTooltipBinding().ctaLip.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireTooltipBinding().ctaEyeliner.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaShadow.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            }

            ZalviDexActivity.shadowKey -> {
                requireTooltipBinding().ctaLip.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaEyeliner.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaShadow.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }

            ZalviDexActivity.eyelinerKey -> {
                requireTooltipBinding().ctaLip.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
                requireTooltipBinding().ctaEyeliner.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireTooltipBinding().ctaShadow.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            }
        }
    }

    /**
     * Shows a confirmation dialog for removing all effects on the looks
     */
    private fun showRemoveAllDialog() {
        // Confirming runs clearEffect, which resets the options list items.
        MessageDialog.MessageDialogBuilder(requireActivity())
            .setTitle(resources.getString(StringResourceIds.remove_all))
            .setSubtitle(resources.getString(StringResourceIds.remove_all_description))
            .setPositiveText(resources.getString(StringResourceIds.cta_ok))
            .setNegativeText(resources.getString(StringResourceIds.btn_no_thanks))
            .setPositiveListener(::clearEffect)
            .build()
            .show()
    }

    private fun setupTooltipBinding() {
        // Inflated without a parent so its root can be handed to the tooltip as content.
        tooltipBinding = LayoutVaOptionsBinding.inflate(layoutInflater)
        content = requireTooltipBinding().root

        requireTooltipBinding().ctaLip.setOnClickListener { setCategory(ZalviDexActivity.lipKey) }
        requireTooltipBinding().ctaShadow.setOnClickListener { setCategory(ZalviDexActivity.shadowKey) }
        requireTooltipBinding().ctaEyeliner.setOnClickListener { setCategory(ZalviDexActivity.eyelinerKey) }
        requireTooltipBinding().ctaRemoveMakeup.setOnClickListener { showRemoveAllDialog() }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    private fun requireTooltipBinding() = tooltipBinding!!

    /**
     * Toggles between tooltip view and looks view
     */
    private fun toggleTooltip() {
        // The tooltip only toggles while the options list is added; from the looks view a tap just
        // falls through to the render below.
        if (productFragment?.isAdded == true) {
            mTooltip?.let {
                if (it.isShown) {
                    showCategoryLabel()
                } else {
                    showTooltip()
                }
            } ?: run {
                showTooltip()
            }
        }
        // Always re-renders the current category, which switches the looks view back to options;
        // with options already on top only the label is refreshed.
        renderCategories(current_btn_selected)
    }

    /**
     * Handles the capture button click and sends the selected items
     */
    fun handleCaptureClick() {
        // When the looks list is added, stored looks are loaded first and items are sent only if
        // at least one exists; otherwise items are sent at once.
        MainScope().launch {
            homeFragment?.let {
                if (it.isAdded) {
                    val myLooksHelper = LooksHelper()
                    PrefManager.getLooks()
                        .asLiveData()
                        .observeOnce { looks ->
                            myLooksHelper.setLooks(looks)
                            // An empty looks list sends nothing to the listener.
                            if (looks.size > 0) {

                                sendSelectedItems()
                            }
                        }
                } else {
                    sendSelectedItems()
                }
            } ?: run {
                sendSelectedItems()
            }

        }
    }

    /**
     * Sends the selected items to the selection listener
     */
    private fun sendSelectedItems() {
        // The options list wins when both are added; if neither is, the listener receives null.
        val selectedItems: ArrayList<Sku>? = when {
            productFragment?.isAdded == true -> productFragment?.getSelectedItems()
            homeFragment?.isAdded == true -> homeFragment?.getLookSkus()
            else -> null
        }
        selectionListener?.onSelectionChanged(selectedItems)
    }

    /**
     * Clears makeup effects from the product fragment
     */
    private fun clearEffect() {
        // Runs only from the remove-all dialog's positive button.
        productFragment?.resetItems()
    }

    /**
     * Interface to pass selected looks to the host
     */
    fun interface SelectionListener {
        /**
         * Receives null when neither child fragment is added.
         */
        fun onSelectionChanged(selectedItems: ArrayList<Sku>?)
    }

    /**
     * Applies a selection of items to the product fragment
     */
    fun applySelection(
        selectedItems: ArrayList<Sku>,
        isProductId: Boolean
    ) = productFragment?.showFilteredItems(selectedItems, isProductId)

    /**
     * Loads an image in the home fragment; if no image is provided and no look image
     * is stored, renders the current category
     */
    fun loadImage(bitmap: Bitmap?) {
        // The stored value is read even when a bitmap is given; a bitmap updates the looks image,
        // and a null bitmap with an empty stored value renders the current category; a null bitmap
        // with a stored value does nothing.
        PrefManager.getString(PrefManager.lookImageUriKey)
            .asLiveData()
            .observeOnce { result ->
                if (bitmap != null) {
                    homeFragment?.changeLookImage(bitmap)
                } else if (result.isEmpty()) {
                    renderCategories(current_btn_selected)
                }
            }
    }

    /**
     * Returns null when no looks fragment has been created.
     */
    fun refreshHomeFragment() = homeFragment?.selectLook()

    /**
     * Applies the current effect ids to the makeup engine
     */
    private fun applyEffects() {
        // A null list clears the controller and shows no product, matching the failure callbacks
        // below.
        if (effectIds == null) {
            activity?.getEffectController()?.clear()
            productFragment?.showProduct(null)
        } else {
            // Engines of any type other than MakeupCam or PhotoMakeup are left untouched.
            activity?.getMakeupEngine()?.let { engine ->
                when (engine) {
                    is MakeupCam -> {
                        effectIds?.let { effects ->
                            engine.applyEffectIds(effects, true, object : MakeupCam.Callback {
                                override fun onSuccess() {

                                    // After a successful apply, the options list marks the items
                                    // from the shared map as selected.
                                    productFragment?.setSelectedItems(selectedEffectItemsMap)
                                }

                                // A failed apply resets the same way as having no effect ids.
                                override fun onFailure(throwable: Throwable): Unit {
                                    activity?.getEffectController()?.clear()
                                    productFragment?.showProduct(null)
                                }
                            })
                        }
                    }

                    is PhotoMakeup -> {
                        effectIds?.let { effects ->
                            engine.applyEffectIds(effects, true, object : PhotoMakeup.ApplyCallback {
                                override fun progress(progress: Double) {
                                }

                                override fun onSuccess(ignore: Bitmap?) {
                                    productFragment?.setSelectedItems(selectedEffectItemsMap)
                                    // A returned bitmap is passed to the host as the new preview;
                                    // a null one is skipped.
                                    ignore?.let { bm ->
                                        activity?.onPreviewBitmapSet(bm)
                                    }
                                }

                                override fun onFailure(throwable: Throwable) {
                                    activity?.getEffectController()?.clear()
                                    productFragment?.showProduct(null)
                                }
                            })
                        }
                    }
                }
            }
        }

    }

    private fun setupEffectListener() {
        // Assigning the listener replaces any earlier one on the controller, so only this
        // fragment's effectIds field is updated.
        activity?.getEffectController()?.listener = object : EffectController.Listener {
            override fun onEffectIdsChanged(list: List<EffectId>) {
                effectIds = list
            }
        }
        productFragment?.let {
            // Skipped when the options fragment has not been created yet, leaving the previous map
            // in place.
            selectedEffectItemsMap = it.selectedItemsMap
        }
    }
}
