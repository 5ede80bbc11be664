/*
 * Runs a product details screen. onCreate reads the product id or slug and an optional variant key
 * from the launching intent, then asks the BagViewModel to fetch the product. observeViewModel
 * sends each LiveData result to a handler. handleProductSuccess stores the product, picks the
 * first variant and shows a ProductDetailsFragment, whose variant callbacks then drive the
 * add-to-bag button, the quantity spinner and the tracked query params. Add to bag, buy now and
 * waitlist requests go to the view model and return through the same observers, while checkout
 * results return through request codes in onActivityResult. Free shipping alerts arrive by local
 * broadcast only between onResume and onPause.
 */
package com.valnodor.digital.productdetails

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import bag.FreeShippingFragment
import bag.BagFreeShippingUtils as FreeShippingUtils
import app.base.BaseActivity
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.FreeShippingConfig
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.ShippingTier
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import app.common.CrashLog
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.common.SiteUrls
import app.pdp.binding.ProductDetailsBinding
import dy.DyProductAction
import app.pdp.variant.ProductBaseFragment
import app.pdp.variant.ProductDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.support.AnalyticsTracker as Navigator
import navigation.ProductDetailsCallbacks
import app.model2.ApiResponse
import org.json.JSONArray
import app.recentproducts.RecentProductsCache
import app.bag3.PairItWithWidget
import app.shopping.BagViewModel
import retrofit2.Response
import media.ShopTheLookFragment
import app.model2.FeedItem
import app.weldevex.DyTracker
import app.checkout2.ApiErrorParser
import app.checkout2.BagItemHelper
import java.util.Locale
import kotlin.math.min

/**
 * The base product details activity.
 */
abstract class BaseProductDetailsActivity : BaseActivity(),
    ProductDetailsCallbacks,
    ProductDetailsFragment.OnFragmentInteractionListener,
    ShopTheLookFragment.Listener,
    navigation.ShopHost,
    FreeShippingFragment.Listener {

    /**
     * -1 means no variant has been picked yet. setupVariants tries the featured-variant fallback
     * only while the value is still -1, and it passes whatever results, -1 included, to the
     * details fragment.
     */
    private var variantIndex = -1
    private var product: Product? = null
    /**
     * Holds the variant last reported by onVariantSelected, or null before the fragment reports
     * one. Add to bag, waitlist, buy now, share and variant tracking all act on this value.
     */
    private var buyNowVariant: ProductVariant? = null
    private var productList: ArrayList<Product>? = null
    protected lateinit var binding: ProductDetailsBinding
    private var detailsFragment: ProductDetailsFragment? = null
    private var overlayFragment: ProductBaseFragment? = null
    private var shopTheLookFragment: ShopTheLookFragment? = null
    /**
     * Each of showDetailsFragment, onFragmentAttached and onFragmentReplaced begins a new
     * transaction here before using it, so no transaction carries over between calls.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    private var dyWidgetType: String? = null
    private var dyWidgetId: String? = null
    private var dyPlacementId: String? = null
    private var brandName: String? = null
    private var selectedVariantKey: String? = null
    /**
     * Read from remote config in onCreate before the product fetch starts, then handed to the
     * details fragment when showDetailsFragment creates it.
     */
    private var zalviDexEnabled: Boolean = false
    private var fromCybeliaGallery: Boolean = false
    /**
     * Every block launched here runs on the main thread, so it may touch views. onDestroy cancels
     * the scope, which also ends a top alert still waiting in its delay.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the buy-now quantity read from the spinner in onBuyNowClick. handleBuyNow reuses it
     * for tracking and for opening checkout.
     */
    private var quantity: Int = 1
    /**
     * Set from the cart in handleBuyNow and cleared when checkout request 4003 returns.
     */
    private var cartToken: String? = null
    private var guestEmail: String? = null
    /**
     * setupVariants fills this with the featured variant id. Once it is non-empty, updateScreen
     * adds it as dy_context and forces isActive to false.
     */
    private var dyContextList: List<String> = emptyList()

    /**
     * The instance is scoped to this activity, so every access through protectedViewModel reaches
     * the same BagViewModel.
     */
    private val viewModel: BagViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(application)
    }

    /**
     * Gives subclasses the same instance that observeViewModel listens to.
     */
    protected val protectedViewModel: BagViewModel
        get() = viewModel

    /**
     * onResume registers this receiver for INTENT_SHOW_TOP_ALERT_VIEW_PDP and onPause unregisters
     * it, so it only reacts while the screen is in front. It expects a Bundle under "DATA" holding
     * a serializable "config". A missing bundle or any other type fails the safe cast and is
     * ignored.
     */
    private val bagBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val config = intent?.getBundleExtra("DATA")
                ?.getSerializable("config") as? FreeShippingConfig
            config?.let {
                // Variation 2 shows the sliding top alert, any other the free shipping panel
                if (it.variation == 2) {
                    showTopAlertView(it)
                } else {
                    showFreeShippingDetails(it)
                }
            }
        }
    }

    private fun onAddToBagClicked(view: View) {
        onAddToBagClick()
    }

    private fun onBuyNowClicked(view: View) {
        onBuyNowClick()
    }

    /**
     * Used by the toolbar bag button that setupBagViews wires up.
     */
    private fun onViewBagClicked(view: View) = Navigator.getInstance().openBag()

    /**
     * Shows the colour swatch only when there is more than one variant and the first variant
     * type's category is "shade". With one variant or none it hides the swatch. With several
     * variants of another category (for example 3 variants of "size") the visibility is left as it
     * was.
     */
    private fun updateShadePickerVisibility() {
        // Elvis binds tighter than the comparison, so a null product or count is read as 0 and
        // takes the hiding branch.
        if (product?.variantCount ?: 0 > 1) {
            val exclusiveRef = product?.variantTypes?.get(0)?.category
            val shadeValue = "shade"
            if (exclusiveRef == shadeValue) {
                binding.selectedColour.visibility = View.VISIBLE
            }
        } else {
            binding.selectedColour.visibility = View.GONE
        }
    }

    /**
     * Swaps whatever sits in fragment_container for a new details fragment at the given index.
     * invalidateOptionsMenu makes onPrepareOptionsMenu rebuild the share and bag items. commit
     * only schedules the transaction, so detailsFragment is assigned before the fragment is
     * attached.
     */
    private fun showDetailsFragment(selectedIndex: Int) {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        detailsFragment = ProductDetailsFragment.newInstance(selectedIndex, zalviDexEnabled, fromCybeliaGallery)

        fragmentTransaction.replace(R.id.fragment_container, detailsFragment!!)
        invalidateOptionsMenu()
        fragmentTransaction.commit()
    }

    /**
     * Pushes brand and flag tags into the global tracker, with booleans written as the strings
     * "true" or "false". Categories are flattened into comma lists, and a missing parentId becomes
     * "null". For example, ids 12 and 40 with parents null and 3 give "12,40" and "null,3".
     */
    private fun updateAnalyticsTags() {
        product?.run {
            AnalyticsTracker.setBrandSlug(brand.slugUrl)
            AnalyticsTracker.setIsNew(if (isNew) "true" else "false")
            AnalyticsTracker.setIsOnSale(if (isUnderSale) "true" else "false")

            if (categories.isNotEmpty()) {
                val parentIds = ArrayList<String>()
                val ids = ArrayList<String>()
                for (c in categories) {
                    parentIds.add(c?.parentId?.toString() ?: "null")
                    ids.add(c.id)
                }
                if (parentIds.isNotEmpty()) {
                    AnalyticsTracker.setParentCategoryIds(parentIds.joinToString(","))
                }
                if (ids.isNotEmpty()) {
                    AnalyticsTracker.setCategoryIds(ids.joinToString(","))
                }
            }
        }
    }

    /**
     * Null arguments become empty strings. Nothing happens if the details fragment has not been
     * created yet.
     */
    private fun loadRecommendations(widgetType: String?, widgetId: String?, placementId: String?) {
        detailsFragment?.showRecommendations(widgetType ?: "", widgetId ?: "", placementId ?: "")
    }

    /**
     * Shares the text "Brand - Name url". When a variant is selected its slug is appended, so a
     * webUrl ending in /lipstick with slug ruby becomes /lipstick/v/ruby. Nothing happens before
     * the product has loaded.
     */
    private fun shareProduct() {
        val product = product ?: return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        var productUrl = product.webUrl
        val buyNowVariant = getBuyNowVariant()
        productUrl = if (buyNowVariant != null) {
            "$productUrl/v/${buyNowVariant.slugUrl}"
        } else {
            productUrl
        }

        val shareBody = "${product.brand.name} - ${product.name} $productUrl"

        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        intent.type = "text/plain"
        // createChooser shows the app picker every time instead of reusing a default share target.
        startActivity(Intent.createChooser(intent, resources.getText(R.string.share)))
    }

    /**
     * Makes the frame visible and replaces its content with a FreeShippingFragment.
     * onSlideOutFinished hides the frame again once that fragment reports that it has slid out.
     */
    private fun showFreeShippingDetails(config: FreeShippingConfig) {
        binding.frameLayoutProductDetails.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = FreeShippingFragment.create(config)

        transaction.replace(binding.frameLayoutProductDetails.id, fragment).commit()
    }

    /**
     * Fills the sliding panel's header from the config and expands it, then collapses it after
     * config.duration milliseconds if it is still expanded. The wait is a coroutine delay on the
     * main scope, so the UI keeps running meanwhile. Returns at once if the activity is finishing.
     */
    private fun showTopAlertView(config: FreeShippingConfig) {
        if (isFinishing) {
            return
        }
        coroutineScope.launch {
            // The views are looked up on every call and cached in the fields declared below
            // showTopAlertView.
            topAlertTitleView = binding.slidingLayout.findViewById(R.id.top_alert_title)
            topAlertSubtitleView = binding.slidingLayout.findViewById(R.id.top_alert_subtitle)
            shippingStatusImage = binding.slidingLayout.findViewById(R.id.image_shipping_status)
            topAlertTotalView = binding.slidingLayout.findViewById(R.id.top_alert_total)
            viewBagButton = binding.slidingLayout.findViewById(R.id.view_bag_button)

            // If hasAllTexts rejects the config, the views are looked up but the panel is neither
            // filled nor expanded.
            if (!FreeShippingUtils.hasAllTexts(config)) {
                return@launch
            }
            topAlertTitleView?.text = config.title
            topAlertSubtitleView?.text = config.subTitle

            // Uses 0 when no bag has been loaded yet, so the alert then shows a formatted zero
            // total.
            val subtotal = PriceFormatter2.getInstance().formatPrice(bag?.subtotal ?: 0)
            // The label is upper-cased with Locale.US so the result does not change with the
            // device language's casing rules.
            topAlertTotalView?.text = String.format(
                "%s: %s",
                getString(R.string.total).uppercase(Locale.US),
                subtotal
            )

            shippingStatusImage?.setImageResource(
                if (config.isFreeShipping) R.drawable.ic_free_shipping
                else R.drawable.ic_no_free_shipping
            )

            viewBagButton?.text = config.ctaTitle
            binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED

            // Tapping the faded area around the panel collapses it early, and the check after the
            // delay then finds it already collapsed.
            binding.slidingLayout.setFadeOnClickListener {
                binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }

            // The collapse is queued on the main dispatcher, not run inline, and the bag opens in
            // the same click.
            viewBagButton?.setOnClickListener {
                coroutineScope.launch {
                    binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
                DyTracker.trackEvent("Free Shipping View Bag Clicked", null)
                Navigator.getInstance().openBag()
            }
            // Suspends without blocking the main thread. If the scope is cancelled in onDestroy,
            // the block ends here.
            delay(config.duration.toLong())

            // Collapses the panel only if the activity is still alive and the user has not already
            // closed it.
            if (!isFinishing && binding.slidingLayout
                    .panelState == SlidingUpPanelLayout.PanelState.EXPANDED
            ) {
                binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
        }
    }

    /**
     * These stay null until showTopAlertView first runs, which is why every use goes through a
     * safe call.
     */
    private var topAlertTitleView: TextView? = null
    private var topAlertSubtitleView: TextView? = null
    private var topAlertTotalView: TextView? = null
    private var shippingStatusImage: ImageView? = null
    private var viewBagButton: Button? = null

    /**
     * Reports the current variant with its price divided by 100 as a float, so 2450 becomes 24.5.
     * Nothing is sent until both the variant and the product are known.
     */
    private fun trackVariantViewed() {
        if (buyNowVariant != null && product != null) {
            val params = HashMap<String, Any?>()
            params["brand"] = getBuyNowVariant()!!.brandName
            params["product_name"] = getBuyNowVariant()!!.productName
            params["variant_name"] = getBuyNowVariant()!!.name
            params["variant_id"] = getBuyNowVariant()!!.id
            params["price"] = getBuyNowVariant()!!.price * 1.0f / 100
            params["product_id"] = getProduct()!!.id
            AnalyticsTracker.trackProductVariantView(this, screenName, params)
        }
    }

    /**
     * Shows the adding-to-waitlist text on the button and asks the view model to waitlist the
     * variant. The result comes back through clearEvent to onWaitlistAdded. Does nothing when no
     * variant is selected.
     */
    private fun addToWaitlist() {
        val variant = buyNowVariant ?: return
        binding.buttonAddToBag.setEnabledAndText(
            true, getString(R.string.adding_to_waitlist)
        )
        protectedViewModel.addToWaitlist(variant.id)
    }

    /**
     * Runs on every onResume, so the toolbar bag button is rebound and its badge refreshed
     * whenever the screen returns.
     */
    private fun setupBagViews() {
        enableHomeButton()
        bagCountView = findViewById(R.id.textBagItemCountToolBar)
        bagButton = findViewById(R.id.shineButton)
        bagButton?.setOnClickListener {
            onViewBagClicked(it)
        }
        refreshBagBadge()
    }

    /**
     * The Buy Now layout is shown only when the reported variation is above 0 and the current
     * variant has stock. A null variation counts as 0 and hides it, as does variation 1 with
     * inventory 0. The callback may arrive off the main thread, hence runOnUiThread.
     */
    private fun observeInventory() {
        DyProductAction.checkFreeShippingVariation { variation: Int? ->
            val count = variation ?: 0
            // Only show Buy Now button if item is in stock
            val isAvailable = count > 0 && getBuyNowVariant()?.inventory ?: 0 > 0
            runOnUiThread { binding.layoutBuyNow.visibility = if (isAvailable) View.VISIBLE else View.GONE }
        }
    }

    /**
     * Logs the stored bag token (or "null"), shows the progress dialog and asks for the bag. The
     * result arrives in onBagLoaded, which hides the dialog again.
     */
    private fun fetchBag() {
        val bagToken = SessionPrefs.getBagToken()
        val message = String.format(
            Locale.US,
            "Calling API to fetch bag %s.",
            bagToken ?: "null"
        )
        CrashLog.logMessage(message)
        showProgressDialog(true)
        protectedViewModel.loadBag(bagToken)
    }

    /**
     * Stores the loaded bag and persists its token and total item count, then updates the badge
     * and the saved bag products. The old count is read before SP_BAG_ITEM_COUNT is overwritten so
     * the two can be compared. For example, a rise from 2 to 3 asks DyProductAction for a
     * variation: null or non-zero opens the free shipping prompt with that variation (null passed
     * as 0), and 0 shows the plain success message.
     */
    fun onBagLoaded(data: Pair<Boolean, Bag?>) {
        bag = data.second
        val currentBag = bag ?: return
        SessionPrefs.setBagToken(currentBag.token)
        val oldBadge = SessionPrefs.getBagItemCount()
        val cartCount = BagItemHelper.totalQuantity(currentBag.bagItems)
        SessionPrefs.putInt("SP_BAG_ITEM_COUNT", cartCount)
        updateBagCount(cartCount)
        saveBagProducts()

        if (cartCount > oldBadge) {
            DyProductAction.fetchPdpBuyNowVariation { variation: Int? ->
                runOnUiThread {
                    if (variation == null || variation != 0) {
                        Navigator.getInstance()
                            .showFreeShippingPrompt(this@BaseProductDetailsActivity, true, this.bag, variation ?: 0)
                    } else {
                        showAddToBagSuccess()
                    }
                }
            }
        }

        // The variation request above has already been sent. This check only keeps the following
        // view updates away from a dead activity.
        if (!isActivityAlive()) {
            return
        }

        showProgressDialog(false)
        // The label is restored only while the button still shows the adding-to-bag text that
        // onAddToBagClick set, so waitlist labels are left alone.
        if (binding.buttonAddToBag.text.toString().contains(getString(R.string.adding_to_bag))) {
            binding.buttonAddToBag.setEnabledAndText(
                false, getString(R.string.add_to_bag)
            )
        }
        detailsFragment?.resetAddToBagButtons()
    }

    /**
     * The cart observer calls this after onBuyNowClick has set selectedVariant and quantity. It
     * tracks the buy-now add, keeps the cart token and opens checkout with request code 4003,
     * whose result onActivityResult handles. Does nothing if no product is loaded.
     */
    fun handleBuyNow(cart: Cart) {
        val p: Product = product ?: return

        AnalyticsTracker.trackBuyNowAddToCart(
            this, p, selectedVariant, quantity, null, screenName, screenName
        )

        cartToken = cart.token

        coroutineScope.launch {
            Navigator.getInstance().openCheckout(
                this@BaseProductDetailsActivity,
                cartToken,
                selectedVariant,
                quantity,
                bag?.discountCode,
                4003
            )
        }
    }

    /**
     * Always hides the progress dialog. A non-empty message is parsed as HTML, using
     * FROM_HTML_MODE_LEGACY on Android N and later and the older overload below that, and then
     * shown as a long toast.
     */
    fun showMessage(message: String) {
        showProgressDialog(false)
        if (message.isNotEmpty()) {
            val result: Spanned
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(message)
            }
            Toast.makeText(
                this,
                result,
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Has no behaviour here. Subclasses may override it.
     */
    open fun onProductSuccess(value: Any?) {}

    /**
     * Receives the productResponse LiveData. A null response, or an error body that yields an
     * empty message, falls back to the general error string. The 2 passed to showErrorToast is the
     * same value this class uses with every error text, while 1 goes with the waitlist success
     * text.
     */
    fun handleError(response: Response<ApiResponse<Product>>?) {
        var message: String? = if (response == null) null else {
            ApiErrorParser.parseErrorMessage(response.errorBody())
        }
        if (message.isNullOrEmpty()) {
            message = getString(R.string.error_general_occurs)
        }
        showErrorToast(2, message!!)
    }

    /**
     * Asks the view model to refresh the cart when the free shipping fragment requests shipping.
     */
    override fun onShippingRequested() {
        protectedViewModel.refreshCart()
    }

    /**
     * Ignores a null product. Otherwise it stores the product and records it as recent, requests
     * the pair-it-with widget settings, and then synchronously sets up variants, updates the app
     * index entry and starts a view user action. The recommendation callbacks run whenever
     * DyProductAction answers, possibly after setupVariants has created the details fragment.
     */
    open fun handleProductSuccess(product: Product?) {
        if (product != null) {
            setProduct(product)
            RecentProductsCache.addRecentProduct(product)

            DyProductAction.fetchPairItWithRecommendations { pairItWithWidget: PairItWithWidget ->
                dyPlacementId = pairItWithWidget.piwWidgetTitle
                dyWidgetId = pairItWithWidget.piwWidgetId
                dyWidgetType = pairItWithWidget.piwCallType

                // Recommendations are fetched only when the widget type is "dy" in any case and
                // neither the widget id nor the title arrived as the literal text "null".
                if (this.dyWidgetType?.lowercase(Locale.US) == "dy"
                    && !dyWidgetId.equals("null", ignoreCase = true)
                    && !dyPlacementId.equals("null", ignoreCase = true)
                ) {
                    // The request carries a one-element JSON array holding the current product id.
                    val productIds = JSONArray()
                    val productId = product.id
                    productIds.put(productId)

                    // The list is stored first so getProductList can return it. The fragment call
                    // is then launched on the main scope because this callback's thread is not
                    // fixed.
                    DyProductAction.fetchRecommendations(dyWidgetId, productIds) { list: ArrayList<Product>? ->
                        setProductList(list)
                        coroutineScope.launch {
                            loadRecommendations(dyWidgetType, dyWidgetId, dyPlacementId)
                        }
                    }
                }
            }

            setupVariants()
            updateDescription()
            // Starts a view action. onStop ends it with a newly built Action made from the same
            // name and URL.
            FirebaseUserActions.getInstance(this).start(createShareView())
        }
    }

    /**
     * Throws if product is null. Both callers call it only after a product has been set.
     */
    protected fun createShareView(): Action = Actions.newView(product!!.name, product!!.webUrl)

    /**
     * Reads the bag token fresh on every call, so a token saved by onBagLoaded is used on the next
     * add. Results come back through the observers registered in observeViewModel.
     */
    fun addToBag(variant: ProductVariant?, quantity: Int, analyticsRef: String?, isBuyNow: Boolean) {
        val bagToken = SessionPrefs.getBagToken()
        protectedViewModel.addToBag(variant, quantity, bagToken, screenName, analyticsRef, isBuyNow)
    }

    /**
     * Stores the variant even when it is null, clearing the previous one, and then stops. A
     * waitlisted variant with zero stock gets a disabled grey "waitlisted" button. Any other
     * variant gets an enabled button, black when out of stock (the waitlist action) and
     * accent-coloured when in stock. Missing name, id or slug values are written into queryParams
     * as "null" before the screen view and variant view are tracked.
     */
    override fun onVariantSelected(variant: ProductVariant?) {
        buyNowVariant = variant
        val buyNowVariant = variant ?: return
        observeInventory()
        // The waitlisted set is read from BaseActivity, not from this activity's own fields.
        if (BaseActivity.waitlistedVariantIds.contains(buyNowVariant.intId) && buyNowVariant.inventory == 0) {
            binding.buttonAddToBag.setBackgroundColor(
                ContextCompat
                    .getColor(this, R.color.grey_a)
            )
            binding.buttonAddToBag.text = getString(R.string.waitlisted)
            binding.buttonAddToBag.isEnabled = false
            binding.buttonAddToBag.applyStyle(false, android.R.color.darker_gray)
        } else {
            binding.buttonAddToBag.isEnabled = true
            binding.buttonAddToBag.setBackgroundColor(
                ContextCompat
                    .getColor(
                        this,
                        if (buyNowVariant.inventory == 0) R.color.black else R.color.colorAccent
                    )
            )
        }
        queryParams["product_variant"] = buyNowVariant.name ?: "null"
        queryParams["variant_id"] = buyNowVariant.id ?: "null"
        queryParams["variant_slug"] = buyNowVariant.slugUrl ?: "null"
        updateScreen()
        trackVariantViewed()
    }

    /**
     * Loads the swatch thumbnail for the variant at this position. It clears the image when the
     * product, the variant or its thumbSmall is missing or empty.
     */
    override fun onPositionChanged(position: Int) {
        val thumbSmall = product?.variants?.get(position)?.thumbSmall
        if (thumbSmall.isNullOrEmpty()) {
            binding.selectedColour.setImageDrawable(null)
        } else {
            ImageLoader.getInstance().loadUrl(
                product!!.variants[position].thumbSmall,
                binding.selectedColour
            )
        }
    }

    /**
     * Does nothing without a selected variant. With stock, it shows the adding text, reads the
     * spinner value (1 if nothing is selected or the value is not numeric) and adds to bag with
     * the "Product Detail Page" reference. Without stock, it waitlists signed-in users. Others get
     * a sign-in error, shown with the extra false flag when the slide-in overlay is visible.
     */
    fun onAddToBagClick() {
        buyNowVariant?.run {
            if (inventory > 0) {
                CrashLog.logMessage("User clicked ATB button.")
                binding.buttonAddToBag.setEnabledAndText(
                    true, getString(R.string.adding_to_bag)
                )
                val value = binding.spinnerQuantity.selectedItem?.toString()
                val quantity = value?.toIntOrNull() ?: 1
                addToBag(this, quantity, "Product Detail Page", false)
            } else {
                CrashLog.logMessage("User clicked waitlist button.")
                if (SessionPrefs.isSignedIn()) {
                    addToWaitlist()
                } else {
                    if (binding.fragmentSlideInAlert.visibility == View.VISIBLE) {
                        showErrorToastWithFlag(
                            2,
                            getString(R.string.error_sign_in_to_add_waitlist), false
                        )
                    } else {
                        showErrorToast(
                            2, getString(R.string.error_sign_in_to_add_waitlist)
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the current variant into selectedVariant and reads the spinner quantity, then asks
     * the view model to update the quantity. The cart LiveData result then reaches handleBuyNow.
     */
    fun onBuyNowClick() {
        CrashLog.logMessage("User clicked buy now button.")
        selectedVariant = buyNowVariant
        val value = binding.spinnerQuantity.selectedItem?.toString()
        quantity = value?.toIntOrNull() ?: 1

        val variantId = selectedVariant?.intId ?: 1
        protectedViewModel.updateQuantity(variantId, quantity)
    }

    /**
     * Sends the fragment's add request through the same addToBag path as this activity's own
     * button.
     */
    override fun onAddToBag(product: Product?, selectedVariant: ProductVariant?, quantity: Int, analyticsRef: String?, isBuyNow: Boolean) {
        addToBag(selectedVariant, quantity, analyticsRef, isBuyNow)
    }

    /**
     * Runs on clearEvent. The success toast shows only while the slide-in overlay is visible. The
     * button is greyed out only when the activity is alive, but the waitlist add is tracked in
     * either case. Inside run, a bare this refers to the variant.
     */
    fun onWaitlistAdded() {
        if (binding.fragmentSlideInAlert.visibility == View.VISIBLE) {
            showErrorToastWithFlag(
                1,
                getString(R.string.success_add_to_waitlist), false
            )
        }
        buyNowVariant?.run {
            if (isActivityAlive()) {
                isWaitlisted = true
                binding.buttonAddToBag.setEnabledAndText(
                    false, getString(R.string.waitlisted)
                )
                binding.buttonAddToBag.isEnabled = false
                binding.buttonAddToBag.setBackgroundColor(
                    ContextCompat.getColor(this@BaseProductDetailsActivity,
                        R.color.grey_a
                    )
                )
                binding.buttonAddToBag.applyStyle(
                    false,
                    android.R.color.darker_gray
                )
            }
            AnalyticsTracker.trackAddToWaitlist(
                this@BaseProductDetailsActivity,
                this,
                this@BaseProductDetailsActivity.product?.id,
                this@BaseProductDetailsActivity.product?.slugUrl,
                screenName
            )
        }
    }

    /**
     * Opens another details screen for the clicked product with its featured variant id. newIntent
     * drops that id when it is 0 or less.
     */
    override fun onProductClicked(product: Product?) {
        product?.run {
            startActivity(
                newIntent(
                    this@BaseProductDetailsActivity,
                    brand.name, slugUrl, id, name, this.featuredVariantId
                )
            )
            AnalyticsTracker.trackProductClick(
                this@BaseProductDetailsActivity,
                screenName,
                this
            )
        }
    }

    /**
     * Closes shop-the-look first, then splits the item's productUrl on "-" and uses only the first
     * two pieces: "abc-17" gives product abc and variant 17. If the product id matches the current
     * product (ignoring case) and a variant with id 17 exists, the details fragment switches to it
     * and scrolls to the top. In every other case nothing more happens.
     */
    override fun onProductClicked(item: FeedItem) {
        onClose()

        val product = product ?: return
        val suffix = if (item.productUrl != null) {
            item.productUrl!!.split("-")
        } else {
            return
        }

        if (suffix.isNotEmpty()) {
            val productId = suffix[0]
            val variantId = if (suffix.size > 1) suffix[1] else null

            if (productId.equals(product.id, ignoreCase = true) && variantId != null) {
                for (i in product.variants.indices) {
                    val variant = product.variants[i]
                    if (!variant.id.isNullOrEmpty() && variant.id.equals(variantId, ignoreCase = true)) {
                        detailsFragment?.onVariantIndexChanged(i)
                        detailsFragment?.scrollToTop()
                        return
                    }
                }
            }
        }
    }

    /**
     * Always shows the add button. Zero stock hides the quantity spinner and labels the button
     * waitlisted or waitlist_me. Positive stock offers 1 up to min(6, inventory): stock 3 gives
     * "1","2","3", and stock 10 gives "1" to "6". A negative inventory matches neither branch and
     * leaves the previous state in place.
     */
    override fun onVariantIndexChanged(position: Int) {
        product?.run {
            with(binding) {
                buttonAddToBag.visibility = View.VISIBLE
                val variant = variants[position]
                val inventory = variant.inventory
                when {
                    inventory == 0 -> {
                        spinnerQuantity.visibility = View.GONE
                        if (BaseActivity.waitlistedVariantIds.contains(variant.intId)) {
                            buttonAddToBag.text = getString(R.string.waitlisted)
                        } else {
                            buttonAddToBag.text = getString(R.string.waitlist_me)
                        }
                    }
                    inventory > 0 -> {
                        buttonAddToBag.text = getString(R.string.add_to_bag)
                        buttonAddToBag.isEnabled = true

                        val quantity = min(6, inventory)
                        val quantities = Array(quantity)
                        { i ->
                            (i + 1).toString()
                        }
                        // Create an ArrayAdapter using the string array and a default spinner layout.
                        val adapter: ArrayAdapter<String> = ArrayAdapter(
                            this@BaseProductDetailsActivity,
                            R.layout.spinner_item, quantities
                        )
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        spinnerQuantity.adapter = adapter
                        // The selection is not tracked here. onAddToBagClick and onBuyNowClick
                        // read spinnerQuantity.selectedItem at click time.
                        spinnerQuantity.onItemSelectedListener = object :
                            AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                        spinnerQuantity.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun updateScreen() {
        // Works on a copy so deeplink params and dy_context never end up stored in queryParams.
        val queryParams = HashMap(queryParams)
        deeplinkParams?.let {
            queryParams.putAll(it)
        }
        // onResume sets isActive to true, so the screen is tracked only once dyContextList has
        // been filled by setupVariants. Calls made before that, such as an early variant
        // selection, are skipped.
        if (dyContextList.isNotEmpty()) {
            isActive = false
            queryParams["dy_context"] = JSONArray(dyContextList).toString()
        }
        if (!screenName.isNullOrEmpty() && !isActive) {
            AnalyticsTracker.trackScreen(this, screenName, queryParams)
        }
    }

    /**
     * Indexes the product only when it has a description. The URL is the site base URL plus
     * "products/" and the slug, and the first 480 image is attached when one exists.
     */
    protected fun updateDescription() {
        val images = product?.images480
        val imageUrl: String? = if (!images.isNullOrEmpty()) product!!.images480[0] else null
        val description = product?.description

        if (!description.isNullOrEmpty()) {
            val builder = Indexable.Builder()
                .setName(product!!.name)
                .setUrl("${SiteUrls.getBaseUrl(this@BaseProductDetailsActivity)}products/${product!!.slugUrl}")
                .setDescription(product!!.description)
            if (!imageUrl.isNullOrEmpty()) {
                builder.setImage(imageUrl)
            }
            val indexable: Indexable = builder.build()

            FirebaseAppIndex.getInstance(this).update(indexable)
        }
    }

    /**
     * Called once in onCreate before the product fetch starts. The observers are tied to this
     * activity's lifecycle. productResponse carries the error path, product carries the success
     * path, cart leads to buy now and clearEvent signals a finished waitlist add.
     */
    fun observeViewModel() {
        val vm = protectedViewModel
        vm.errorMessage.observe(this) { showMessage(it) }
        vm.bagResult.observe(this) { onBagLoaded(it) }
        vm.variantError.observe(this) { showAddToBagError(it) }
        vm.productResponse.observe(this) { handleError(it) }
        vm.statusMessage.observe(this) { showAddToBagError(it) }
        vm.cart.observe(this) { handleBuyNow(it) }
        vm.clearEvent.observe(this) { onWaitlistAdded() }
        vm.shippingTiers.observe(this) { showShippingTiers(it) }
        vm.product.observe(this) { handleProductSuccess(it) }
    }

    /**
     * Sets the toolbar brand from the product if the intent gave none, then picks the start index.
     * A variant whose slug or id equals selectedVariantKey wins. Otherwise the featured variant is
     * used, but only while the index is still -1. For key "ruby", variants [a, ruby, c] and
     * featured a: index 0 is set at a, then 1 at ruby, giving 1. dyContextList must be filled
     * before updateScreen so that call tracks the screen with dy_context.
     */
    protected fun setupVariants() {
        if (brandName == null) {
            val brandName = product?.brand?.name
            if (brandName != null) {
                setBrandName(product?.brand?.name)
            }
        }

        // initialize variant index.
        val variants = product?.variants ?: ArrayList<ProductVariant>()
        for (i in variants.indices) {
            val variant = variants[i]
            if (!selectedVariantKey.isNullOrEmpty()) {
                if (selectedVariantKey == variant.slugUrl
                    || selectedVariantKey == variant.id
                ) {
                    variantIndex = i
                }
            }

            if (variantIndex == -1 && variant.intId == product!!.featuredVariantId) {
                variantIndex = i
            }
        }

        updateShadePickerVisibility()
        showDetailsFragment(variantIndex)
        dyContextList = listOf(product?.featuredVariantId?.toString() ?: "null")
        updateAnalyticsTags()
        updateScreen()
    }

    /**
     * Keeps the field and the toolbar title in step.
     */
    private fun setBrandName(name: String?) {
        brandName = name
        setToolbarTitle(name)
    }

    private fun dismissPending() = showProgressDialog(false)

    fun setProduct(product: Product?) {
        this.product = product
    }

    fun setProductList(productList: ArrayList<Product>?) {
        this.productList = productList
    }

    /**
     * Clears the view model's data, tells local listeners that the details screen closed, and
     * cancels pending coroutines such as the top alert timer.
     */
    override fun onDestroy() {
        protectedViewModel.clearAll()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("INTENT_PRODUCT_DETAILS_CLOSED"))
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Back first closes the slide-in overlay, then the cybelia layout, and only then leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (binding.fragmentSlideInAlert.visibility == View.VISIBLE) {
            // Removes the slide-in fragment and hides its container, but only if that fragment is
            // still in the fragment manager.
            onFragmentDetached(overlayFragment)
        } else if (binding.layoutCybelia.visibility == View.VISIBLE) {
            onClose()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The binding is inflated before any listeners are set, and observers are registered before
     * the fetch starts. The id is preferred over the slug, and with neither present the fetch gets
     * an empty slug. queryParams is rebuilt here, and a variant id takes priority over a variant
     * slug as selectedVariantKey.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonAddToBag.setOnClickListener { view -> onAddToBagClicked(view) }
        binding.buttonBuyNow.setOnClickListener { view ->
            onBuyNowClicked(view)
        }
        setupToolbar()
        observeViewModel()

        var id: String? = null
        var variantId: String? = null
        var variantSlug: String? = null
        var slug: String? = null
        var name: String? = null
        // Get arguments from intents
        val extras = intent.extras
        if (extras != null) {
            brandName = extras.getString(ARG_PRODUCT_BRAND)
            fromCybeliaGallery = extras.getBoolean("is_from_cybelia_gallery")
            slug = extras.getString(ARG_PRODUCT_SLUG)
            id = extras.getString(ARG_PRODUCT_ID)
            name = extras.getString(ARG_PRODUCT_NAME)
            variantId = extras.getString(ARG_SELECTED_VARIANT_ID)
            variantSlug = extras.getString(ARG_SELECTED_VARIANT_SLUG)
        }

        setBrandName(brandName)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The flag comes from remote config key "virtual_artist_android" and must be set before
        // showDetailsFragment reads it.
        zalviDexEnabled = remoteConfig.getBoolean("virtual_artist_android")

        // Init params
        queryParams = HashMap()

        // Check if we should fetch by Id or slug
        if (id.isNullOrEmpty()) {
            protectedViewModel.fetchProduct(slug ?: "")
        } else {
            protectedViewModel.fetchProduct(id)
            queryParams["product_id"] = id
        }

        queryParams["screen_category"] = "product"
        if (!slug.isNullOrEmpty()) {
            queryParams["product_slug"] = slug
        }

        if (!name.isNullOrEmpty()) {
            queryParams["product_name"] = name
        }

        if (!variantId.isNullOrEmpty()) {
            selectedVariantKey = variantId
            queryParams["sv_variant_id"] = variantId
        } else if (!variantSlug.isNullOrEmpty()) {
            selectedVariantKey = variantSlug
            queryParams["sv_variant_slug"] = variantSlug
        }

        // Queued on the main dispatcher, so the panel collapses after onCreate has returned.
        coroutineScope.launch {
            binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Both handled items return true so the base class does not also act on them.
        if (id == R.id.action_view_bag) {
            Navigator.getInstance().openBag()
            return true
        }

        if (id == R.id.action_share) {
            shareProduct()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so broadcasts arriving while the screen is
        // paused are not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bagBroadcastReceiver)
    }

    /**
     * Clearing the menu before inflating keeps repeated calls from adding duplicate items. The bag
     * count view becomes INVISIBLE rather than GONE, keeping its space, unless the stored count is
     * above 0 and the badge is enabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_share, menu)
        menu?.findItem(R.id.action_share)?.isVisible = true
        val item = menu?.findItem(R.id.action_view_bag)
        item?.run {
            isVisible = bagBadgeVisible
            val bagItemCount = SessionPrefs.getBagItemCount()
            bagCountView?.visibility =
                if (bagItemCount > 0 && bagBadgeVisible) View.VISIBLE else View.INVISIBLE
        }
        return true
    }

    override fun onResume() {
        // screenName and isActive are set before super.onResume runs. A search term from the
        // intent is copied into queryParams again on every resume, overwriting the same key.
        screenName = "Product Details"
        isActive = true
        if (intent.hasExtra("ARG_SEARCH_TERM")) {
            val searchTerm = intent.getStringExtra("ARG_SEARCH_TERM")!!
            queryParams["search_term"] = searchTerm
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(bagBroadcastReceiver, IntentFilter("INTENT_SHOW_TOP_ALERT_VIEW_PDP"))
        setupBagViews()
        super.onResume()
    }

    override fun onStop() {
        // Ends the user action that handleProductSuccess started. It is skipped before any product
        // has loaded.
        if (product != null) {
            FirebaseUserActions.getInstance(this).end(createShareView())
        }
        super.onStop()
    }

    /**
     * Removes the shop-the-look fragment and hides its layout only if that fragment is still
     * added. Otherwise the layout is left as it is.
     */
    override fun onClose() {
        shopTheLookFragment?.let {
            if (supportFragmentManager.fragments.contains(it)) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it).commit()
                binding.layoutCybelia.visibility = View.GONE
            }
        }
    }

    override fun onViewBagRequested() {
        Navigator.getInstance().openBag()
    }

    /**
     * Hides the free shipping frame with INVISIBLE, keeping its layout space, unless the activity
     * is finishing.
     */
    override fun onSlideOutFinished() {
        if (!isFinishing) {
            coroutineScope.launch {
                binding.frameLayoutProductDetails.visibility = View.INVISIBLE
            }
        }
    }

    override fun onFragmentDetached(fragment: Fragment?) {
        fragment?.let {
            if (supportFragmentManager.fragments.contains(it)) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it).commit()
                binding.fragmentSlideInAlert.visibility = View.GONE
            }
        }
    }

    /**
     * Callers must pass a ShopTheLookFragment, because any other type throws ClassCastException.
     * The fragment is added, not swapped in, so each call adds another fragment to the layout.
     */
    override fun onFragmentAttached(fragment: Fragment?) {
        fragment?.let {
            shopTheLookFragment = it as ShopTheLookFragment
            binding.layoutCybelia.visibility = View.VISIBLE
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(binding.layoutCybelia.id, it)
            fragmentTransaction.commit()
        }
    }

    /**
     * Adds the fragment to the slide-in container and keeps it as overlayFragment for the back
     * button. A fragment that is not a ProductBaseFragment throws ClassCastException.
     */
    override fun onFragmentReplaced(fragment: Fragment?) {
        fragment?.let {
            overlayFragment = it as ProductBaseFragment
            binding.fragmentSlideInAlert.visibility = View.VISIBLE
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(binding.fragmentSlideInAlert.id, it)
            fragmentTransaction.commit()
        }
    }

    /**
     * Shows an alert with the message, or the generic error when it is null, and resets both the
     * activity's and the fragment's add buttons. Does nothing if the activity is no longer alive.
     */
    fun showAddToBagError(message: String?) {
        if (isActivityAlive()) {
            val builder = AlertDialog.Builder(this)
            val msg = message ?: getString(R.string.error)
            builder.setMessage(msg)
            val dialog: Dialog = builder.create()
            dialog.show()
            binding.buttonAddToBag.setEnabledAndText(
                false, getString(R.string.add_to_bag)
            )
            detailsFragment?.resetAddToBagButtons()
        }
    }

    fun getBuyNowVariant(): ProductVariant? {
        return buyNowVariant
    }

    fun getProduct(): Product? {
        return product
    }

    fun getProductList(): ArrayList<Product>? {
        return productList
    }

    /**
     * A null message becomes an empty string. The extra false flag is passed only while the
     * slide-in overlay is visible.
     */
    fun showErrorMessage(message: String?) {
        when {
            binding.fragmentSlideInAlert.visibility == View.VISIBLE -> {
                showErrorToastWithFlag(2, message.orEmpty(), false)
            }
            else -> {
                showErrorToast(2, message.orEmpty())
            }
        }
    }

    fun showShippingTiers(list: ArrayList<ShippingTier>?) {
        // A null list is replaced with an empty one so the fragment always receives a list.
        detailsFragment?.setShippingTiers(list ?: ArrayList())
    }

    /**
     * Always hides the progress dialog first. Code 1 with OK retries the waitlist add, and code 2
     * with OK refreshes the image carousel. Code 4001 with OK, or with result 10 after storing
     * cg_email, opens checkout as request 4002. Code 4003 comes from handleBuyNow, and any other
     * code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dismissPending()
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                binding.buttonAddToBag.text = getString(R.string.adding_to_waitlist)
                addToWaitlist()
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                detailsFragment?.refreshImageCarousel()
            }
        } else if (requestCode == 4001) {
            if (resultCode == RESULT_OK) {
                val discountCode = bag?.discountCode
                Navigator.getInstance().openCheckout(
                    this,
                    null,
                    null,
                    0,
                    discountCode,
                    4002
                )
            } else if (resultCode == 10) {
                guestEmail = data?.getStringExtra("cg_email")
                val discountCode = bag?.discountCode
                Navigator.getInstance().openCheckout(
                    this,
                    null,
                    null,
                    0,
                    discountCode,
                    4002
                )
            }
        } else if (requestCode == 4003) {
            // After buy-now checkout, result 4 re-adds the returned variant as a buy-now add,
            // result 5 does nothing more, and any other result reloads the bag.
            cartToken = null
            if (resultCode == 4) {
                val variant = data?.getParcelableExtra<ProductVariant>("ARG_EXPRESS_CART_VARIANT")
                // -1 marks a missing extra, so quantity 0 still passes the check while an absent
                // quantity does not.
                val quantity = data?.getIntExtra("ARG_EXPRESS_CART_QUANTITY", -1) ?: -1
                if (variant != null && quantity > -1) {
                    showProgressDialog(true)
                    addToBag(variant, quantity, "Buy Now", true)
                }
            } else if (resultCode != 5) {
                fetchBag()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The argument keys shared by newIntent and onCreate.
     */
    companion object {
        private const val ARG_PRODUCT_SLUG = "ARG_PRODUCT_SLUG"
        private const val ARG_PRODUCT_BRAND = "ARG_PRODUCT_BRAND"
        private const val ARG_SELECTED_VARIANT_SLUG = "ARG_SELECTED_VARIANT_SLUG"
        private const val ARG_PRODUCT_ID = "ARG_PRODUCT_ID"
        private const val ARG_SELECTED_VARIANT_ID = "ARG_SELECTED_VARIANT_ID"
        private const val ARG_PRODUCT_NAME = "ARG_PRODUCT_NAME"

        /**
         * Builds an intent for ProductDetailsActivity. A variantId of 0 or less is left out, so
         * the screen falls back to the product's featured variant. The id is stored as a string
         * because onCreate reads it with getString.
         */
        fun newIntent(context: Context, brandName: String, productSlug: String,
                      productId: String, productName: String, variantId: Int
        ): Intent {
            val intent = Intent(context, ProductDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ARG_PRODUCT_BRAND, brandName)
            bundle.putString(ARG_PRODUCT_SLUG, productSlug)
            bundle.putString(ARG_PRODUCT_ID, productId)
            bundle.putString(ARG_PRODUCT_NAME, productName)
            if (variantId > 0) {
                bundle.putString(ARG_SELECTED_VARIANT_ID, variantId.toString())
            }

            intent.putExtras(bundle)
            return intent
        }
    }

}
