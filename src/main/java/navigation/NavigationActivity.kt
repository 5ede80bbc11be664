/*
 * Shared base activity that sets up the toolbar menu (search, bag, notifications) and its count
 * badges, keeps the saved bag in sync on resume, and answers fragment product-action callbacks by
 * starting the matching screen with intent extras. onCreate must run first, because it reads the
 * bag token and creates the bagRepository that onResume's loadBag2 needs. When the server bag has
 * a different token, loadBag2 sends a bag call whose BagUpdateCallback stores the new token and
 * calls refreshView, which reloads the bag. saveBagProducts caches bag items and products in
 * ProductCache, reports the lowest positive inventory and may show a free-shipping prompt.
 */
package navigation

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.bag.BagRepository
import app.base.BaseActivity
import app.pdp.binding.BottomAlertBinding
import app.ui.fragments.BaseBindingFragment
import app.ui.support.AnalyticsTracker.AnalyticsDelegate
import cache.ProductCache
import app.checkout2.BagItemHelper
import com.google.android.material.snackbar.Snackbar
import com.sackcentury.shinebuttonlib.ShineButton
import com.valnodor.digital.R
import com.valnodor.digital.appboy.notifications.AppboyNotificationsActivity
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.jalvatra.JalvatraActivity
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.FreeShippingConfig
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity
import com.valnodor.digital.views.activities.BarcodeScanActivity
import com.valnodor.digital.views.activities.HelpActivity
import com.valnodor.digital.views.bag.BagActivity
import com.valnodor.digital.views.checkout.payment.creditcard.WebViewDokuPaymentInstructionsActivity
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import com.valnodor.digital.views.products.misc.ProductReviewsActivity
import com.valnodor.digital.views.search.SearchActivity
import com.valnodor.digital.zalvidex.ZalviDexActivity
import com.valnodor.digital.web.WebViewActivity
import app.common.CrashLog
import app.common.SessionPrefs
import app.res2.DeepLinkActivity
import dy.DyProductAction
import app.weldevex.DyTracker
import app.weldevex.sendPromoValuesG
import appboy.notifications.ContentCardsSubscription
import org.json.JSONArray
import bag.BagFreeShippingUtils
import app.signin2.SignInContract
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Subclasses adjust it by overriding shouldShowSearch, shouldShowNotification and onSignInResult,
 * and the class makes itself the analytics tracker's listener in onCreate.
 */
open class NavigationActivity : DeepLinkActivity(), AnalyticsDelegate,
    BaseBindingFragment.ProductActionListener {

    private var notificationCountView: TextView? = null

    /**
     * Read from SessionPrefs in onCreate and assigned nowhere else, so later changes in
     * SessionPrefs show up here only when the activity is created again.
     */
    private var bagToken: String? = null

    /**
     * Created in onCreate; as a lateinit it would throw if loadBag2 ran before onCreate.
     */
    private lateinit var bagRepository: BagRepository
    /**
     * Exposed to Java as a plain field; when false, onPrepareOptionsMenu leaves the menu empty and
     * updateNotificationBadge keeps the count hidden.
     */
    @JvmField
    var badgeEnabled = true

    /**  Sign-In Contract **/
    private val signInLauncher: ActivityResultLauncher<SignInContract.Input> = registerForActivityResult(SignInContract()) { result ->
        onSignInResult(result)
    }


    /**
     * Receives every result of signInLauncher, which is registered during construction so it
     * exists before the activity starts; the base version does nothing.
     */
    open fun onSignInResult(output: SignInContract.Result) {
        // Override this method to implement specific functionality after sign-in finishes
    }

    /**
     * The scanner's result comes back through onActivityResult with the caller's requestCode, and
     * any failure to start it is swallowed.
     */
    override fun onOpenBarcodeScanner(requestCode: Int) {
        try {
            val intent = Intent(this, BarcodeScanActivity::class.java)
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        // The three toolbar actions consume the click by returning true; any other id goes to the
        // superclass.
        return when (itemId) {
            R.id.action_search -> {
                openSearch()
                true
            }
            R.id.action_view_bag -> {
                onOpenBag()
                true
            }
            R.id.action_notification -> {
                openActivityClass(AppboyNotificationsActivity::class.java)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onResume() {
        super.onResume()
        // Re-enabled on every resume before refreshBagBadge runs, so a screen that turned the bag
        // badge off gets it back here.
        setBagBadgeEnabled(true)
        // Looked up on every resume and possibly null when the layout lacks them; later uses go
        // through null checks or safe calls.
        notificationCountView = findViewById<TextView?>(R.id.textNotificationItemCountToolBar)
        bagCountView = findViewById<TextView?>(R.id.textBagItemCountToolBar)
        bagButton = findViewById<ShineButton?>(R.id.shineButton)
        bagButton?.setOnClickListener { view ->
            onShineButtonClick(
                view
            )
        }
        // refreshBagBadge shows what is already stored, then loadBag2 may sync the bag with the
        // server.
        refreshBagBadge()
        loadBag2()
    }


    /**
     * Runs only when shouldRefreshBag is set and a session auth token exists; otherwise the
     * badge keeps what refreshBagBadge showed.
     */
    private fun loadBag2() {
        if (shouldRefreshBag && SessionPrefs.hasAuthToken()) {
            bagRepository.fetchSavedBag(object : BagRepository.BagListener {
                override fun onBagLoaded(bag: Bag) {
                    // Example: stored token A and server token B build a bag call with A, and when
                    // it finishes, either way, B is stored and the view refreshed; an empty stored
                    // token or equal tokens send nothing and trigger no refresh here.
                    val originalToken: String? = SessionPrefs.getBagToken()
                    val newToken: String? = bag.getToken()
                    if (!TextUtils.isEmpty(originalToken) && !TextUtils.equals(
                            originalToken,
                            newToken
                        )
                    ) {
                        val call = bagRepository
                            .buildBagCall(SessionPrefs.getBagToken())
                        call!!.enqueue(BagUpdateCallback(newToken, this@NavigationActivity))
                    }
                }

                // A failed fetch still reloads the bag through refreshView.
                override fun onError(errorMessage: String?) {
                    refreshView()
                }

                override fun onStart() {}
            }, null, false)
        }
    }

    /**
     * Internal so BagUpdateCallback can call it once the bag call completes, whatever the outcome.
     */
    internal fun refreshView() {
        loadBag()
    }

    private fun onShineButtonClick(view: View?) {
        onOpenBag()
    }


    /**
     * Reloads the bag before opening BagActivity; CLEAR_TOP with SINGLE_TOP reuses a BagActivity
     * already in the task, clearing screens above it, instead of stacking another.
     */
    override fun onOpenBag() {
        loadBag()
        try {
            val intent = Intent(this, BagActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }


    protected fun openSearch() {
        try {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Subclasses override this and shouldShowNotification to toggle the items that
     * onPrepareOptionsMenu inflates; search is shown and notifications hidden by default.
     */
    protected open fun shouldShowSearch(): Boolean {
        return true
    }

    protected open fun shouldShowNotification(): Boolean {
        return false
    }

    protected fun openActivityClass(targetClass: Class<*>?) {
        val intent = Intent(this, targetClass)
        startActivity(intent)
    }

    /**
     * The result comes back through signInLauncher to onSignInResult.
     */
    protected fun redirectToSignIn() {
        CrashLog.logMessage("Redirecting to sign in page.")
        signInLauncher.launch(SignInContract.Input(true))
    }

    /**
     * Shows the stored count first so the badge is filled before any card update; each update from
     * the subscription is posted to the UI thread for the badge and saved to SessionPrefs for the
     * next call.
     */
    protected fun loadNotificationCount() {
        updateNotificationBadge(SessionPrefs.getNotificationCount())

        val subscription = ContentCardsSubscription(this)
        subscription.subscribeWithListener { _, cardCount ->
            runOnUiThread { this@NavigationActivity.updateNotificationBadge(cardCount) }
            SessionPrefs.setNotificationCount(cardCount)
        }
    }

    fun getBagToken(): String? {
        return bagToken
    }

    /**
     * Sends a one-element JSON array holding the lowest positive selected-variant inventory among
     * typed bag items, or 0 when none is positive. Example: inventories 5, 0, 2, 7 set the value
     * to 5, keep 5, drop to 2, keep 2, so [2] is sent.
     */
    private fun reportMaxInventory() {
        val productCache: ProductCache = ProductCache.getInstance()
        var inventory = 0
        val items: MutableList<BagItem?>? =
            productCache.bagItems
        if (items != null && items.size > 0) {
            for (item in items) {
                if (item?.type != null && item.selectedVariant != null) {
                    val max = item.selectedVariant.inventory
                    // keep the lowest positive inventory
                    if ((max > 0 && inventory == 0) || max in 1..<inventory) {
                        inventory = max
                    }
                }
            }
        }

        val inventoryVariant = JSONArray()
        inventoryVariant.put(inventory)

        sendPromoValuesG(inventoryVariant)
    }

    /**
     * Returns at once when there is no bag; otherwise walks the bag items, caching product-type
     * items and their named products keyed by int id (a later product with the same id replaces
     * the earlier one), and writes each found variant back into its slot.
     */
    override fun saveBagProducts() {
        val localBag: Bag = bag ?: return
        val productsToCache = SparseArray<Product>()
        val bagItems: ArrayList<BagItem> = ArrayList<BagItem>()
        // index tracks the position in localBag.bagItems so the write-back hits the same slot; it
        // also advances for null items, or every later item would be written one slot early.
        var index  = 0
        for (item in localBag.bagItems) {
            if (item == null) {
                index++
                continue
            }
            if ("product" == item.type && item.getProduct() != null) {
                bagItems.add(item)
                if (!TextUtils.isEmpty(item.getProduct().getName())) {
                    productsToCache.put(item.getProduct().getIntId(), item.getProduct())
                }
            }
            // The variant lookup runs for every non-null item, whether or not its type is product.
            var selectedVariant = BagItemHelper.findVariant(item)
            if (selectedVariant != null) {
                item.selectedVariant = selectedVariant
                localBag.bagItems[index] = item
            }

            index++
        }

        // With no product items this call leaves the cached bag items untouched rather than saving
        // an empty list.
        if (!bagItems.isEmpty()) {
            ProductCache.getInstance().saveBagItems(bagItems)
        }

        if (productsToCache.size() != 0) {
            ProductCache.getInstance().saveProducts(productsToCache)

            // The prompt runs only on a class whose simple name is HomeActivity, ignoring case,
            // and only while bagProductsSaved is still false, so later calls skip it until
            // something clears the flag.
            if (javaClass.getSimpleName().equals("HomeActivity", ignoreCase = true)) {
                if (!BaseActivity.bagProductsSaved) {
                    // The callback passes the bag property as read when the variant arrives, not
                    // localBag.
                    DyProductAction.checkFreeShippingVariation { variant ->
                        this@NavigationActivity.onShowFreeShippingPrompt(
                            this@NavigationActivity,
                            false,
                            bag,
                            variant!!
                        )
                    }
                }
            }
        }

        // Set even when nothing was cached, so a later call on HomeActivity does not show the
        // prompt.
        BaseActivity.bagProductsSaved = true
        reportMaxInventory()
    }


    /**
     * The headers travel as a serializable HashMap extra, and a failure to start the screen is
     * swallowed.
     */
    override fun onOpenWebViewWithHeaders(
        title: String,
        url: String,
        screenName: String,
        headers: HashMap<String, String>
    ) {
        try {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("ARG_URL", url)
            intent.putExtra("ARG_TITLE", title)
            intent.putExtra("GA_SCREEN_NAME", screenName)
            intent.putExtra("ARG_HEADERS", headers)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Same extras as onOpenWebView, plus ARG_USE_NATIVE set to true.
     */
    override fun onOpenNativeWebView(title: String, url: String, bold: Boolean) {
        try {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("ARG_USE_NATIVE", true)
            intent.putExtra("ARG_TITLE", title)
            intent.putExtra("ARG_URL", url)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenTextScreen(title: String, text: String) {
        try {
            val intent = Intent(this, SimpleTextActivity::class.java)
            intent.putExtra("ARG_TEXT", text)
            intent.putExtra("ARG_TITLE", title)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenWebView(title: String, url: String) {
        try {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("ARG_TITLE", title)
            intent.putExtra("ARG_URL", url)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenPaymentInstructions(title: String, url: String) {
        try {
            val intent = Intent(this, WebViewDokuPaymentInstructionsActivity::class.java)
            intent.putExtra("ARG_TITLE", title)
            intent.putExtra("ARG_URL", url)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * ACTION_VIEW lets the system choose a handler for the URL; if none exists, the exception is
     * caught and printed.
     */
    override fun onOpenUrl(url: String) {
        try {
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null product name is tracked as "".
     */
    override fun onProductClicked(sectionName: String?, index: Int, product: Product, imageUrl: String?) {
        AnalyticsTracker.trackHomepageClick(
            this,
            sectionName,
            index,
            if (product.getName() != null) product.getName() else "",
            imageUrl
        )
    }

    /**
     * The URL fills the section-name slot, with index 0 and the fixed name "see more".
     */
    override fun onSeeAllClicked(url: String?, imageUrl: String?) {
        AnalyticsTracker.trackHomepageClick(this, url, 0, "see more", imageUrl)
    }

    override fun onCarouselEvent(
        eventName: String?,
        productId: String?,
        productSku: String?,
        productName: String?,
        productSlugUrl: String?
    ) {
        // Only the id, name and slug are forwarded, with the variant id and slug null, so the
        // details screen gets no preselected variant.
        onOpenProduct(productId, null, productName, productSlugUrl, null)
    }

    /**
     * Does nothing for a null bag or for a variation other than 1, 2 or 3: 1 shows the custom
     * snackbar, 2 the alert with the config's own duration, and 3 the alert with its duration set
     * to 3000.
     */
    override fun onShowFreeShippingPrompt(activity: Activity, isNewItem: Boolean, bag: Bag?, variation: Int) {
        if (bag != null) {
            val config: FreeShippingConfig? = BagFreeShippingUtils.buildConfig(activity, isNewItem, bag)
            config!!.variation = variation
            when (variation) {
                1 -> showAddToBagSnackbar(config)
                2 -> BagFreeShippingUtils.showAlert(activity, config)
                3 -> {
                    config.duration = 3000
                    BagFreeShippingUtils.showAlert(activity, config)
                }
            }
        }
    }

    /**
     * onPrepareOptionsMenu reads this for the bag item and its count, and onResume always sets it
     * back to true.
     */
    override fun setBagBadgeEnabled(enabled: Boolean) {
        bagBadgeVisible = enabled
    }

    private fun showAddToBagSnackbar(bagConfig: FreeShippingConfig) {
        val bottomAlertBinding: BottomAlertBinding =
            BottomAlertBinding.inflate(getLayoutInflater(), null, false)
        val rootView: View? = getWindow().getDecorView().findViewById<View?>(android.R.id.content)
        // Nothing is shown unless the config has all its texts and the content view exists.
        if (BagFreeShippingUtils.hasAllTexts(bagConfig) && rootView != null) {
            val snackbar: Snackbar = Snackbar.make(
                rootView, getString(R.string.success_add_to_bag),
                bagConfig.duration
            )
            // The snackbar layout is resized to the bottom-alert height with zero padding, and its
            // own text is made invisible, so only the inflated alert added at index 0 shows.
            val snackbarView: Snackbar.SnackbarLayout = snackbar.getView() as Snackbar.SnackbarLayout
            val params = snackbarView.layoutParams
            params.height = getResources().getDimensionPixelSize(R.dimen.height_bottom_alert_view)
            snackbarView.setLayoutParams(params)
            snackbarView.setPadding(0, 0, 0, 0)
            val textView: TextView =
                snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.setVisibility(View.INVISIBLE)
            bottomAlertBinding.title.setText(bagConfig.title)
            bottomAlertBinding.subtitle.setText(bagConfig.subTitle)
            if (bagConfig.isFreeShipping) {
                bottomAlertBinding.shippingStatus.setImageResource(R.drawable.ic_free_shipping)
            } else {
                bottomAlertBinding.shippingStatus.setImageResource(R.drawable.ic_no_free_shipping)
            }
            bottomAlertBinding.viewBagButton.setText(bagConfig.ctaTitle)
            // Close only dismisses, while the view-bag button also tracks the event and opens the
            // bag.
            bottomAlertBinding.closeButton.setOnClickListener { view: View? -> dismissSnackbar(snackbar, view) }
            bottomAlertBinding.viewBagButton.setOnClickListener { view: View? -> onSnackbarViewBag(snackbar, view) }
            snackbarView.addView(bottomAlertBinding.root, 0)
            snackbar.show()
        }
    }

    private fun dismissSnackbar(snackbar: Snackbar, view: View?) {
        snackbar.dismiss()
    }

    private fun onSnackbarViewBag(snackbar: Snackbar, view: View?) {
        snackbar.dismiss()
        DyTracker.trackEvent("Free Shipping View Bag Clicked", null)
        onOpenBag()
    }

    override fun onOpenCheckout(
        activity: Activity,
        token: String?,
        variant: ProductVariant?,
        quantity: Int,
        promoCode: String?,
        requestCode: Int
    ) {
        // Reloads the bag, then starts checkout from the passed activity so that activity gets the
        // result with requestCode.
        loadBag()

        val intent: Intent = Intent(this, CheckoutActivity::class.java)
        // lastMessage is sent as the email extra only when it is non-empty.
        if (!TextUtils.isEmpty(lastMessage)) {
            intent.putExtra("ARG_EMAIL", lastMessage)
        }

        // buy-now checkout request
        if (requestCode == 4003) {
            // A buy-now request carries the express cart token, variant and quantity and drops any
            // promo code; any other request adds the promo code only when it is non-empty.
            intent.putExtra("ARG_IS_BUY_NOW", true)
            intent.putExtra("ARG_EXPRESS_CART_TOKEN", token)
            intent.putExtra("ARG_EXPRESS_CART_VARIANT", variant)
            intent.putExtra("ARG_EXPRESS_CART_QUANTITY", quantity)
        } else if (!TextUtils.isEmpty(promoCode)) {
            intent.putExtra("ARG_DISCOUNT_CODE", promoCode)
        }

        activity.startActivityForResult(intent, requestCode)
    }

    override fun onOpenProductBySlug(
        productSlug: String,
        variantSlug: String,
        fromCybeliaGallery: Boolean
    ) {
        val intent: Intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("ARG_PRODUCT_SLUG", productSlug)
        intent.putExtra("ARG_SELECTED_VARIANT_SLUG", variantSlug)
        intent.putExtra("ARG_IS_FROM_CYBELIA_GALLERY", fromCybeliaGallery)
        startActivity(intent)
    }

    override fun onOpenCatalogueWithSort(
        name: String,
        filters: HashMap<String, String>,
        type: String,
        id: String,
        sort: String
    ) {
        try {
            val intent = Intent(this, ProductCatalogueActivity::class.java)
            intent.putExtra("ARG_NICE_NAME", name)
            intent.putExtra("ARG_FILTERS", filters)
            // The listing type and id are added only when both are non-empty, while sort is always
            // sent.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                intent.putExtra("ARG_PRIMARY_LISTING_TYPE", type)
                intent.putExtra("ARG_PRIMARY_LISTING_ID", id)
            }
            intent.putExtra("ARG_SORT", sort)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenProduct(
        argProductId: String?,
        argSelectedVariantId: String?,
        productName: String?,
        argProductSlug: String?,
        argSelectedVariantSlug: String?
    ) {
        // The slug, id and name are always put, even when null, while the variant slug and id are
        // added only when non-null and non-empty. Example: an empty variant slug and variant id 12
        // put only ARG_SELECTED_VARIANT_ID.
        val intent: Intent = Intent(this, ProductDetailsActivity::class.java)

        val bundle = Bundle()
        bundle.putString("ARG_PRODUCT_SLUG", argProductSlug)
        bundle.putString("ARG_PRODUCT_ID", argProductId)
        bundle.putString("ARG_PRODUCT_NAME", productName)

        if (argSelectedVariantSlug != null && !argSelectedVariantSlug.isEmpty()) {
            bundle.putString(
                "ARG_SELECTED_VARIANT_SLUG",
                argSelectedVariantSlug
            )
        }

        if (argSelectedVariantId != null && !argSelectedVariantId.isEmpty()) {
            bundle.putString(
                "ARG_SELECTED_VARIANT_ID",
                argSelectedVariantId
            )
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the bag token and repository are set before onResume's loadBag2 can use
        // bagRepository, and then the activity becomes the analytics tracker's listener.
        super.onCreate(savedInstanceState)

        bagToken = SessionPrefs.getBagToken()
        bagRepository = BagRepository(this)
        app.ui.support.AnalyticsTracker.getInstance().setListener(this)
    }


    /**
    * Updates the notification count badge.
    */
    private fun updateNotificationBadge(count: Int) {
        // A count of 0 or less, or a disabled badge, hides it with "0" and keeps its space.
        if (!isFinishing && notificationCountView != null) {
            try {
                // Example: count 3 with the badge enabled shows "3"; count 0 hides the view.
                if (count > 0 && badgeEnabled) {
                    notificationCountView?.text = count.toString()
                    notificationCountView?.visibility = View.VISIBLE
                } else {
                    notificationCountView?.text = "0"
                    notificationCountView?.visibility = View.INVISIBLE
                }
            } catch (exc: Exception) {
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared and rebuilt on each prepare, so with badgeEnabled false it stays
        // empty; returning true keeps the menu shown.
        menu.clear()
        if (badgeEnabled) {
            menuInflater.inflate(R.menu.menu_main, menu)
            val searchItem: MenuItem? = menu.findItem(R.id.action_search)
            if (searchItem != null) {
                searchItem.setVisible(shouldShowSearch())
            }
            val notifyItem: MenuItem? = menu.findItem(R.id.action_notification)
            if (notifyItem != null) {
                notifyItem.setVisible(shouldShowNotification())
            }
            val cartItem: MenuItem? = menu.findItem(R.id.action_view_bag)
            if (cartItem != null) {
                cartItem.setVisible(bagBadgeVisible)
                if (bagCountView != null) {
                    // The count shows only when the stored bag count is above 0 and the bag badge
                    // is on; INVISIBLE keeps its space in the toolbar.
                    if (SessionPrefs.getBagItemCount() > 0 && bagBadgeVisible) {
                        bagCountView?.setVisibility(View.VISIBLE)
                    } else {
                        bagCountView?.setVisibility(View.INVISIBLE)
                    }
                }
            }
        }

        return true
    }

    override fun onOpenDeepLink(url: String) {
        // Routes the URL through DeepLinkRouter, which is handed the activity both directly and
        // inside a WeakReference.
        DeepLinkRouter.handleUrl(this, WeakReference(this), url)
    }

    override fun onOpenCatalogue(
        name: String,
        filters: HashMap<String, String>,
        type: String,
        slugUrl: String
    ) {
        try {
            val intent = Intent(this, ProductCatalogueActivity::class.java)
            intent.putExtra("ARG_NICE_NAME", name)
            intent.putExtra("ARG_FILTERS", filters)
            // Unlike onOpenCatalogueWithSort, the type and slugUrl are put without checks, with
            // the slug sent as the listing id.
            intent.putExtra("ARG_PRIMARY_LISTING_TYPE", type)
            intent.putExtra("ARG_PRIMARY_LISTING_ID", slugUrl)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenZalviDex(productId: String, variantId: String) {
        try {
            val intent = Intent(this, ZalviDexActivity::class.java)
            intent.putExtra("variant_id", variantId)
            intent.putExtra("product_id", productId)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onOpenProductLink(url: String) {
        // Same routing as onOpenDeepLink.
        DeepLinkRouter.handleUrl(this, WeakReference(this), url)
    }

    override fun onOpenHelp(tag: String) {
        try {
            val intent = Intent(this, HelpActivity::class.java)
            intent.putExtra("ARG_DESTINATION", tag)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenAdTerms(type: String, id: String, text: String, title: String) {
        try {
            val intent = Intent(this, SimpleTextActivity::class.java)
            intent.putExtra("ARG_TYPE", type)
            intent.putExtra("ARG_AD_ID", id)
            // Builds an HTML body with Locale.US, where an empty title or text becomes an empty
            // string. Example: title Terms and text Apply give <b>Terms</b><br/><br/><p>Apply</p>.
            var textBody = String.format(
                Locale.US,
                "<b>%s</b><br/><br/><p>%s</p>",
                if (TextUtils.isEmpty(title)
                ) ""
                else title,
                if (TextUtils.isEmpty(text))
                    ""
                    else text
            )
            intent.putExtra("ARG_TEXT", textBody)
            intent.putExtra(
                "ARG_TITLE",
                if (TextUtils.isEmpty(title)
                ) ""
                else title
            )
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onOpenJalvatra(
        slugUrl: String,
        productName: String,
        productId: String,
        webUrl: String,
        brandName: String
    ) {
        try {
            val intent = Intent(this, JalvatraActivity::class.java)
            intent.putExtra("ARG_PRODUCT_SLUG", slugUrl)
            intent.putExtra("ARG_PRODUCT_NAME", productName)
            intent.putExtra("ARG_PRODUCT_ID", productId)
            intent.putExtra("ARG_PRODUCT_URL", webUrl)
            intent.putExtra("ARG_BRAND_NAME", brandName)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


    override fun onOpenReviews(
        slugUrl: String,
        mVariant: ProductVariant,
        mProduct: Product,
        rating: Int
    ) {
        try {
            val intent = Intent(this, ProductReviewsActivity::class.java)
            intent.putExtra("ARG_PRODUCT_SLUG", mProduct.getSlugUrl())
            // The first image URL is sent only when the list is non-empty; the slug, rating and
            // review count come from the product, not from slugUrl.
            if (mProduct.getImageUrls().isNotEmpty()) {
                intent.putExtra("ARG_IMG", mProduct.getImageUrls()[0] as String)
            }
            intent.putExtra("ARG_RATING", mProduct.getRating())
            intent.putExtra(
                "ARG_REVIEWS_COUNT",
                mProduct.getReviewsCount()
            )
            intent.putExtra("ARG_CURRENT_VARIANT", mVariant)
            intent.putExtra("ARG_PRODUCT", mProduct)
            intent.putExtra("ARG_SELECTED_RATING", rating)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
