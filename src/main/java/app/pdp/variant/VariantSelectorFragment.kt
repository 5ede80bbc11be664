/*
 * Shows a product's variants as a horizontal list, together with a promo or bundle banner and a
 * virtual try-on area, and reports selections to a ProductFragmentListener. newInstance stores the
 * preselected index and the Modiface flag as arguments, and onCreate reads them back. onCreateView
 * inflates the binding and loads product and variant, and onViewCreated then builds the list and
 * the banner. The category of the first variant type decides between the shade adapter and the
 * size adapter, and both adapters report selections back through onShadeOrSizeSelected. For
 * Jalvatra products, a reflective call fetches an embed id, and its proxied callback later
 * switches the find-shade area.
 */
package app.pdp.variant

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProductVariantAdapter
import app.common.CrashLog
import app.common.DimenUtils
import app.decoration2.EdgeSpacingDecoration
import app.pdp.binding.VariantSelectionBinding
import app.res.menus.DrawableIds
import app.res.menus.StringResources
import analytics.AnalyticsTracker
import com.valnodor.digital.jalvatra.JalvatraHelper
import com.valnodor.digital.jalvatra.listener.Callback
import com.valnodor.digital.network.models.Ads
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale
import dorteza.VariantAdapter

class VariantSelectorFragment : ProductBaseFragment() {

    /**
     * Holds the inflated views and is non-null only from onCreateView until onDestroyView;
     * requireBinding() throws outside that window.
     */
    private var binding: VariantSelectionBinding? = null
    /**
     * Category of the product's first variant type, set in setupViews; while it is null,
     * onShadeOrSizeSelected skips the adapter update.
     */
    private var variantCategory: String? = null
    /**
     * Set only by the Jalvatra callback. A value above 0 switches the find-shade area to the
     * try-shade button.
     */
    private var selectedIndex: Int = 0
    /**
     * Comes from the show_modiface argument and is only checked for Modiface products that are not
     * Jalvatra.
     */
    private var showModiface: Boolean = false
    /**
     * Index of the chosen variant, seeded from the selected_variant argument and overwritten on
     * each selection; the update methods ignore -1.
     */
    private var selectedVariant: Int = -1

    /**
     * Cleared in onDetach, so every use in this class goes through a null-safe call.
     */
    private var listener: ProductFragmentListener? = null

    /**
     * Reloads product and variant and redraws the banner without rebuilding the variant list; when
     * both are loaded, the redraw needs the binding to exist.
     */
    override fun bindData() {
        product = loadProduct()
        variant = loadVariant()
        updateFeaturedAd()
    }

    fun getListener(): ProductFragmentListener? {
        return this.listener
    }

    /**
     * Sends a bundle-click event tagged with the bundle id and screen name, then forwards to the
     * listener's onSizeGuideClicked if a listener is attached.
     */
    private fun onCustomiseBundleClick(ad: Ads, view: View) {
        val context = requireContext()
        AnalyticsTracker.trackBundleClick(context, "Customise Your Bundle Ad", ad.virtualBundle.id, screenName)
        getListener()?.onSizeGuideClicked()
    }

    /**
     * Opens the ad terms as HTML: the title in bold, two line breaks, then the terms as a
     * paragraph, with a null title or terms shown as empty text; Locale.US keeps the formatting
     * independent of the device locale.
     */
    private fun onPromoClick(ad: Ads, view: View) {
        app.ui.support.AnalyticsTracker.getInstance().openAdTerms(
            "ADS", ad.id, String.format(
                Locale.US,
                "<b>%s</b><br/><br/><p>%s</p>", ad.title ?: "", ad.terms ?: ""
            ), ad.title ?: ""
        )

        val context = getContext()
        // Only updateFeaturedAd attaches this click handler, after it has checked that product and
        // variant are both non-null.
        AnalyticsTracker.trackAdClick(context, ad, product!!, variant!!)
    }

    /**
     * Stores the index and routes it to the shade or size update by variantCategory, where any
     * category other than shade takes the size path, then notifies the listener with the index and
     * two true flags.
     */
    fun onShadeOrSizeSelected(variantIndex: Int) {
        this.selectedVariant = variantIndex
        if (this.variantCategory != null) {
            if ("shade" == this.variantCategory) {
                updateShadeSelection(variantIndex)
            } else {
                updateSizeSelection(variantIndex)
            }
        }
        val productFragmentListener = this.listener
        productFragmentListener?.onQuantityChanged(variantIndex, true, true)
    }

    /**
     * An index of -1 does nothing. Otherwise the listener is notified, and the selection moves,
     * scrolls and updates the label only if the list's adapter is a VariantAdapter. Tracking needs
     * the index inside product.variants; for example, index 3 with 3 variants skips the event.
     */
    private fun updateShadeSelection(variantIndex: Int) {
        if (variantIndex > -1) {
            val productFragmentListener = this.listener
            productFragmentListener?.onRatingChanged(variantIndex)
            val adapter = requireBinding().variantsList.adapter
            val variantAdapter = adapter as? VariantAdapter
            if (variantAdapter != null) {
                variantAdapter.selectedPosition = variantIndex
                val layoutManager = requireBinding().variantsList.layoutManager
                layoutManager?.scrollToPosition(variantIndex)
                requireBinding().typeText.setText(variantAdapter.selectedVariant?.name)
                val variantList = product?.variants
                if (!variantList.isNullOrEmpty() && variantIndex < variantList.size) {
                    AnalyticsTracker.trackChangeAttribute(
                        "colour", variantList[variantIndex].name, variantList[variantIndex].id
                    )
                }
            }
        }
    }

    /**
     * Size counterpart of updateShadeSelection that acts only when the adapter is a
     * ProductVariantAdapter; it does not call onRatingChanged and leaves the label unchanged if
     * the adapter reports no selected variant.
     */
    private fun updateSizeSelection(variantIndex: Int) {
        if (variantIndex > -1) {
            val adapter = requireBinding().variantsList.adapter
            val productVariantAdapter = adapter as? ProductVariantAdapter
            if (productVariantAdapter != null) {
                productVariantAdapter.select(variantIndex)
                val layoutManager = requireBinding().variantsList.layoutManager
                layoutManager?.scrollToPosition(variantIndex)
                productVariantAdapter.getSelectedVariant()?.let { requireBinding().typeText.setText(it.name) }
                val variantList = product?.variants
                if (!variantList.isNullOrEmpty() && variantIndex < variantList.size) {
                    AnalyticsTracker.trackChangeAttribute(
                        "size", variantList[variantIndex].name, variantList[variantIndex].id
                    )
                }
            }
        }
    }

    /**
     * Clears the promo text, hides the banner and removes its click listener before choosing a new
     * state, so a redraw does not keep the previous ad's handler. It returns before this reset if
     * product or variant is missing.
     */
    private fun updateFeaturedAd() {
        if (product == null || variant == null) {
            return
        }
        requireBinding().promoText.text = ""
        requireBinding().promoInfoLayout.setVisibility(GONE)
        requireBinding().promoInfoLayout.setOnClickListener(null)
        val featuredAd = product!!.featuredAd
        if (featuredAd != null) {
            val virtualBundle = featuredAd.virtualBundle
            if (virtualBundle != null) {
                // is a bundle.
                requireBinding().promoDetails.setVisibility(VISIBLE)
                // Adds the underline flag to the existing paint flags rather than replacing them.
                requireBinding().promoDetails.setPaintFlags(requireBinding().promoDetails.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                requireBinding().promoText.setText(featuredAd.title)
                requireBinding().promoIcon.setImageResource(DrawableIds.ic_bundle)
                val virtualBundle2 = featuredAd.virtualBundle
                // A bundle with no elements has nothing to customise, so the details link stays
                // hidden while the banner itself still shows.
                if (virtualBundle2 == null || virtualBundle2.bundleElementsList.isNullOrEmpty()) {
                    requireBinding().promoDetails.setVisibility(GONE)
                } else {
                    val variant = this.variant
                    var shadeInBundle = false
                    // Stops at the first element whose variantIds contain the current variant's
                    // intId; for example, a match in the second element shows the customise link
                    // without checking the rest.
                    for (d in featuredAd.virtualBundle.bundleElementsList) {
                        if (d.variantIds != null &&
                            d.variantIds.contains(variant?.intId)
                        ) {
                            shadeInBundle = true
                            break
                        }
                    }
                    if (shadeInBundle) {
                        requireBinding().promoDetails.setText(getString(StringResources.customise_your_bundle))
                        requireBinding().promoDetails.setOnClickListener { this.onCustomiseBundleClick(featuredAd,it) }
                        requireBinding().promoDetails.setVisibility(VISIBLE)
                    } else {
                        requireBinding().promoDetails.setVisibility(GONE)
                    }
                }
                requireBinding().promoInfoLayout.setVisibility(VISIBLE)
            } else {
                // For a plain promo, the banner is always shown, but it only becomes clickable
                // when terms exist; the impression is tracked in either case.
                requireBinding().promoText.setText(featuredAd.title)
                requireBinding().promoDetails.setPaintFlags(requireBinding().promoDetails.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                requireBinding().promoInfoLayout.setVisibility(VISIBLE)
                requireBinding().promoIcon.setImageResource(DrawableIds.ic_promo_line)
                if (featuredAd.terms.isNullOrEmpty()) {
                    requireBinding().promoDetails.setVisibility(GONE)
                } else {
                    requireBinding().promoInfoLayout.setOnClickListener { this.onPromoClick(featuredAd,it) }
                }
                AnalyticsTracker.trackAdImpression(
                    context, featuredAd, product!!, variant!!
                )
            }
        } else {
            requireBinding().promoDetails.setVisibility(GONE)
        }
    }

    /**
     * Throws when called outside the view lifecycle, so callbacks that can arrive late test
     * binding first, as updateFindShadeButton does.
     */
    private fun requireBinding(): VariantSelectionBinding {
        return this.binding!!
    }

    fun setListener(productFragmentListener: ProductFragmentListener?) {
        this.listener = productFragmentListener
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without it preselect
            // the first variant; with no arguments at all, selectedVariant stays -1.
            selectedVariant = requireArguments().getInt("selected_variant")
            showModiface = requireArguments().getBoolean("show_modiface")
        }
        // Used as the screen label in the bundle-click and try-shade events.
        screenName = "Product Details"
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        this.binding = VariantSelectionBinding.inflate(layoutInflater, viewGroup, false)
        // Loaded before onViewCreated because setupViews and updateFeaturedAd both return early if
        // either value is null.
        product = loadProduct()
        variant = loadVariant()
        return requireBinding().root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
        updateFeaturedAd()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so that selections arriving after detach reach no host.
        this.listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold views after they are destroyed. Later callbacks
        // must check binding before calling requireBinding().
        this.binding = null
    }

    /**
     * Builds a ProductVariantAdapter over the product's variants, or over an empty list if there
     * are none, with onShadeOrSizeSelected as its selection callback.
     */
    private fun setupSizeList() {
        val context = requireContext()
        val product = this.product
        var variants: List<ProductVariant> = this.product?.variants ?: ArrayList()
        val productVariantAdapter = ProductVariantAdapter(
            context, product, variants,
            ::onShadeOrSizeSelected
        )
        requireBinding().variantsList.adapter = productVariantAdapter
    }

    /**
     * Same as setupSizeList, but builds a horizontal VariantAdapter for shades.
     */
    private fun setupShadeList() {
        val context = requireContext()
        val product = this.product
        var variants: List<ProductVariant> = this.product?.variants ?: ArrayList()
        val variantAdapter = VariantAdapter(
            context, product, variants,
            VariantAdapter.Orientation.HORIZONTAL,
            ::onShadeOrSizeSelected
        )
        requireBinding().variantsList.adapter = variantAdapter
    }

    private fun setupViews() {
        // Both view-all buttons are wired before the early return, so they respond even when
        // product or variant is missing.
        requireBinding().vaJalvatra.viewAllFirstButton.setOnClickListener { this.onVariantsClick(it) }
        requireBinding().vaJalvatra.viewAllSecondButton.setOnClickListener { this.onViewAllClick(it) }
        if (product == null || variant == null) {
            return
        }
        // Hides the picker when there is at most one variant, or when the first variant has no
        // name or is named default in any letter case; a product whose first variant is Default
        // shows no label and no try-on area.
        if (product!!.variantCount <= 1 ||
            product!!.variants.isNullOrEmpty() || product!!.variants[0]?.name.isNullOrEmpty() || product!!.variants[0].name.equals(
                "default",
                true
            )
        ) {
            requireBinding().labelLayout.setVisibility(GONE)
            requireBinding().vaJalvatra.noVaLayout.setVisibility(GONE)
            requireBinding().vaJalvatra.hasVaLayout.setVisibility(GONE)
        } else {
            // && binds tighter than ||. Jalvatra products always load the embed, while Modiface
            // products need showModiface as well.
            if (product!!.isJalvatra || product!!.isModiface && this.showModiface) {
                if (product!!.isJalvatra) {
                    // The embed result arrives later through modifaceCallback, which chooses
                    // between the find-shade button and the plain layout.
                    loadModifaceEmbed()
                } else {
                    requireBinding().vaJalvatra.noVaLayout.setVisibility(GONE)
                    requireBinding().vaJalvatra.hasVaLayout.setVisibility(VISIBLE)
                    requireBinding().vaJalvatra.shadeButton.setText(StringResources.try_this_shade)
                    requireBinding().vaJalvatra.shadeButton.setOnClickListener { this.onTryShadeClick(it) }
                }
            } else {
                requireBinding().vaJalvatra.noVaLayout.setVisibility(VISIBLE)
                requireBinding().vaJalvatra.hasVaLayout.setVisibility(GONE)
            }
            // Converts 16 dp to pixels for the spacing decoration around the horizontal list.
            val px = DimenUtils.dpToPx(16)
            requireBinding().variantsList.setHasFixedSize(false)
            requireBinding().variantsList.layoutManager =
                LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            requireBinding().variantsList.addItemDecoration(EdgeSpacingDecoration(px))
            // Only the first variant type decides the category, and it is read without a size
            // check, so the product needs at least one variant type here.
            variantCategory = product!!.variantTypes[0].category
            setupVariantList()
            // The initial selection comes from selectedVariant, and -1 leaves nothing selected;
            // categories other than shade and size take the size path with the type label.
            if (variant != null) {
                if ("shade" == variantCategory) {
                    updateShadeSelection(selectedVariant)
                    requireBinding().labelText.setText(getString(StringResources.shade))
                    requireBinding().vaJalvatra.viewAllSecondButton.setText(getString(StringResources.view_all_shades))
                } else {
                    if ("size" == variantCategory) {
                        updateSizeSelection(selectedVariant)
                        requireBinding().labelText.setText(getString(StringResources.size))
                        requireBinding().vaJalvatra.viewAllSecondButton.setText(getString(StringResources.view_all_sizes))
                    } else {
                        updateSizeSelection(selectedVariant)
                        requireBinding().labelText.setText(getString(StringResources.type))
                        requireBinding().vaJalvatra.viewAllSecondButton.setText(getString(StringResources.view_all_types))
                    }
                }
            }
        }
    }

    private fun setupVariantList() {
        val category = variantCategory
        if (category != null) {
            if ("shade" == category) {
                setupShadeList()
            } else {
                setupSizeList()
            }
        }
    }

    /**
     * Both view-all buttons report the current selectedVariant through onTabSelected.
     */
    private fun dispatchVariantSelection() {
        val productFragmentListener = listener
        productFragmentListener?.onTabSelected(selectedVariant)
    }

    private fun onVariantsClick(view: View) {
        dispatchVariantSelection()
    }

    private fun onViewAllClick(view: View) {
        dispatchVariantSelection()
    }

    private fun onTryShadeClick(view: View) {
        redirectToModiface()
    }

    private fun redirectToModiface() {
        // The breadcrumb is logged before the null check, so it is recorded even when the redirect
        // is abandoned.
        CrashLog.logMessage("Redirecting to modiface page from PDP.")
        if (product == null || variant == null) {
            return
        }

        app.ui.support.AnalyticsTracker.getInstance()
                .openZalviDex(product!!.id, variant!!.id)

        val context = getContext()
        AnalyticsTracker.trackTryShade(
            context,
            variant!!,
            variant!!.id, variant!!.slugUrl,screenName
        )
    }

    private fun loadModifaceEmbed() {
        // runCatching swallows any exception from the reflective calls or the helper, which leaves
        // the try-on layouts as they were.
        runCatching {
            // Every method invoked on the proxy is passed to modifaceCallback together with this
            // fragment.
            val newProxyInstance = Proxy.newProxyInstance(Callback::class.java.classLoader, arrayOf(
                Callback::class.java)) { proxy, method, args ->
                modifaceCallback(
                    this,
                    proxy,
                    method,
                    args
                )
            }
            // JalvatraHelper is built with the host context, and a Proxy stands in for its
            // Callback.
            val instance = JalvatraHelper::class.java.getConstructor(Context::class.java).newInstance(
                requireContext()
            )
            // Requests an embed id for the product's web URL; results come back as onSuccess or
            // onFailure calls on the proxy.
            JalvatraHelper::class.java.getDeclaredMethod("getEmbedId", String::class.java,
                Callback::class.java).invoke(instance, product!!.webUrl, newProxyInstance)
        }
    }

    /**
     * Dispatches proxied Callback calls by method name. onSuccess stores its first argument as
     * selectedIndex when arguments exist, while onFailure keeps the old value. Both refresh the
     * button and return 1, and any other method returns -1.
     */
    private fun modifaceCallback(variantSelectorFragment: VariantSelectorFragment, proxy: Any?, method: Method?, args: Array<Any?>?): Any {
        val name = if (method != null) method.name else null
        return if ("onSuccess" == name) {
            if (!args.isNullOrEmpty()) {
                // For example, onSuccess(3) sets selectedIndex to 3, which shows the find-shade
                // button, while onSuccess(0) shows the plain layout.
                variantSelectorFragment.selectedIndex = (args[0] as Int)
            }
            variantSelectorFragment.updateFindShadeButton()
            1
        } else if ("onFailure" == name) {
            variantSelectorFragment.updateFindShadeButton()
            1
        } else {
            -1
        }
    }

    private fun updateFindShadeButton() {
        // The callback can arrive after onDestroyView, so nothing is touched once binding is null.
        if (binding != null) {
            if (selectedIndex > 0) {
                requireBinding().vaJalvatra.noVaLayout.setVisibility(GONE)
                requireBinding().vaJalvatra.hasVaLayout.setVisibility(VISIBLE)
                requireBinding().vaJalvatra.shadeButton.setText(StringResources.btn_find_my_shade)
                requireBinding().vaJalvatra.shadeButton.setOnClickListener { onFindShadeClick(it) }
            } else {
                requireBinding().vaJalvatra.noVaLayout.setVisibility(VISIBLE)
                requireBinding().vaJalvatra.hasVaLayout.setVisibility(GONE)
            }
        }
    }

    private fun onFindShadeClick(view: View) {
        openProductDetails()
    }

    /**
     * Opens the Jalvatra screen with the product's slug, name, id, web URL and brand name, then
     * tracks the event; a null product does nothing.
     */
    private fun openProductDetails() {
        val product: Product? = product
        if (product != null) {
            app.ui.support.AnalyticsTracker.getInstance().openJalvatra(
                product.slugUrl, product.name, product.id,
                product.webUrl, product.brand.name
            )
            val context = requireContext()
            AnalyticsTracker.trackTryFoundationShade(
                context,
                product
            )
        }
    }

    companion object {

       /**
        * variantIndex is the preselected variant index. showModiface enables the try-on button for
        * Modiface, non-Jalvatra products.
        */
       public fun newInstance(variantIndex: Int, showModiface: Boolean): VariantSelectorFragment {
            val fragment = VariantSelectorFragment()
            val bundle = Bundle()
            // These keys must match the ones that onCreate reads back.
            bundle.putInt("selected_variant", variantIndex)
            bundle.putBoolean("show_modiface", showModiface)
            fragment.arguments = bundle
            return fragment
        }
    }
}
