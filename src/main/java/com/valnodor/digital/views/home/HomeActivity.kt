/*
 * Hosts the main shopping screen: a tabbed pager (home, valnoren, brands and category tabs), a
 * navigation drawer with expandable category groups and account links, and top alerts about free
 * shipping. onCreate builds the default tabs or restores them from the saved bundle, wires the
 * drawer, and registers three local-broadcast receivers that onDestroy unregisters. Category lists
 * arrive from CategoryPresenter through onCategoriesLoaded and from DyHomeAction streams
 * subscribed in onResume. updateTabs and populateNavDrawer each act only on the first list they
 * get. Sign-in and feedback results come back through onActivityResult by request code, and logout
 * clears session, analytics and Google state before restarting the activity in a fresh task.
 */
package com.valnodor.digital.views.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsTracker
import analytics.TrackingIdProvider
import bag.BagFreeShippingUtils
import bag.FreeShippingFragment
import app.base.BaseActivity
import app.inject.ValnoRenFragment
import ui.category.CategoryPresenter
import ui.category.CategoryView
import ui.category.TabsPagerAdapter
import com.appboy.Appboy
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.common.feedback.InAppFeedBackActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.login.SignInActivity
import com.valnodor.digital.myaccount.MyAccountActivity
import com.valnodor.digital.myaccount.wishlist.WishlistActivity
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.FreeShippingConfig
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.services.UserPrivacyPolicyService
import com.valnodor.digital.views.BeautyPassWebActivity
import com.valnodor.digital.views.StoresAndServicesActivity
import com.valnodor.digital.views.activities.DevSettingsActivity
import com.valnodor.digital.views.activities.FontsActivity
import com.valnodor.digital.views.activities.HelpActivity
import com.valnodor.digital.views.activities.SettingsActivity
import com.valnodor.digital.views.activities.qr.QrScanActivity
import com.valnodor.digital.views.ixmeTro.IxmeTroActivity
import com.valnodor.digital.views.landingpage.LandingPageActivity
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import app.common.ActivityUtils
import app.common.CrashLog
import app.common.DeviceInfo
import app.common.LocaleUtils
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.ActivityHomeBinding
import app.ui.CategoryExpandableAdapter
import app.weldevex.DyHomeAction
import app.weldevex.DyTracker
import experiments.ExperimentLoader
import app.presenter.FeatureFlagLoader
import app.binding.HomeFragment
import app.data.IntegrityChecker
import app.pager.DepthPageTransformer
import app.bag.CategoryLoader
import sdk.SdkInitializer
import app.checkout2.RatingDialog
import app.session.UserSession
import app.shared.GiftCardConfig
import app.shared.ProductVariantIdCollector
import shared.SessionCleaner
import app.shared.ShortcutInstaller
import app.binding.pairs.SignInViewModel
import app.ui.support.LoadingStateListener
import app.res2.TabPagerAdapter
import deltax.tracking.TrackerRegistry
import app.update.InAppUpdateActivity
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.Timer
import java.util.TimerTask

open class HomeActivity : InAppUpdateActivity(), HomeFragment.HomeListener,
    CategoryView, FreeShippingFragment.Listener {

    private lateinit var binding: ActivityHomeBinding
    private var qrMenuItem: MenuItem? = null
    private lateinit var tabsAdapter: TabsPagerAdapter
    /**
     * Bundle handed to onCreate, kept so setupTabs and updateTabs can rebuild tabs from its
     * "TAB_LIST" entry. It is null when onCreate takes the restarting branch, and both methods
     * then fall back to the default tabs and the loaded categories.
     */
    private var savedState: Bundle? = null
    /**
     * Index last applied by selectTab's posted runnable. setupTabs compares it with selectedTab
     * and skips the programmatic selection when they match, so a requested tab 0 takes the same
     * path as no request at all.
     */
    private var currentTabIndex: Int = 0
    private var googleSignInClient: GoogleSignInClient? = null
    private lateinit var presenter: CategoryPresenter
    /**
     * One-shot guards. categoriesLoaded and navCategoriesAdded are set by the first updateTabs and
     * populateNavDrawer calls, and tabsSetUp by the first setupTabs call. None of them is reset in
     * this class, so later category lists leave the tabs and drawer unchanged.
     */
    private var categoriesLoaded = false
    private var tabsSetUp = false
    private var navCategoriesAdded = false
    /**
     * Read from launch or new intents. referrer goes with the deep link to handleDeepLink, and
     * contentType is passed to ValnoRenFragment.selectCategory when tab 1 is requested.
     */
    private var referrer: String? = null
    private var contentType: String? = null

    /**
     * Read by HomeFragment. The refresh receiver empties it before reloading
     * categories, so no entry outlives the previous category set.
     */
    val tabTimestamps = HashMap<Int, Long>()
    /**
     * Passes false so sign-in is started with request code 101 rather than 401, and the result
     * refreshes the home tab instead of opening IxmeTroActivity.
     */
    private val signInClickListener = View.OnClickListener { onBackInStockRequested(false) }

    /**
     * Handles the "intent_logout" local broadcast with a forced logout. performLogout(true) stores
     * the forced flag so the restarted activity can show the forced-logout message.
     */
    private val logoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            CrashLog.logMessage("Received intent to force logout.")
            performLogout(true)
        }
    }

    /**
     * Handles "INTENT_SHOW_TOP_ALERT_VIEW" broadcasts whose "DATA" bundle carries a
     * FreeShippingConfig under "config".
     */
    private val topAlertReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Any exception in this block ends in the error toast below instead of escaping the
            // receiver. Examples are a missing bundle, where bundle!! throws, or a config of
            // another type, where the cast throws.
            runCatching {
                val bundle = intent.getBundleExtra("DATA")
                val config = bundle!!.getSerializable("config") as FreeShippingConfig
                // Variation 2 expands the sliding top panel. Every other variation, such as 0 or
                // 1, shows the slide-in FreeShippingFragment.
                if (config.variation == 2) {
                    showFreeShippingPanel(config)
                } else {
                    showShippingAlert(config)
                }
            }.onFailure {
                // Uses the intent's own "message" extra when present and falls back to the generic
                // error string otherwise.
                showErrorToast(
                    2.toByte(),
                    intent.getStringExtra("message") ?: getString(R.string.error_general_occurs)
                )

            }
        }
    }

    /**
     * Tab index requested by the launching intent's "ARG_SELECTED_TAB" extra, or -1 when none was
     * requested. selectTab overwrites it on every programmatic selection.
     */
    private var selectedTab = -1
    /**
     * Handles "intent_filter_home_refresh". It drops cached tab timestamps and asks the presenter
     * for categories again, passing current network availability and true. The presenter answers
     * through onCategoriesLoaded, which broadcasts "intent_filter_home_refreshed".
     */
    private var refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isActivityAlive()) {
                tabTimestamps.clear()
                presenter.loadCategories(
                    this@HomeActivity,
                    ActivityUtils.isNetworkAvailable(this@HomeActivity),
                    true
                )
            }
        }
    }

    /**
     * Starts out false and is then replaced by the "holiday2020_theme_enabled" remote-config
     * value. Observers get it read-only through holidayThemeEnabled.
     */
    private val holidayTheme: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read-only view of holidayTheme. It holds false first and then the remote-config flag that
     * updateHolidayTheme sets later in the same onCreate.
     */
    val holidayThemeEnabled: LiveData<Boolean>
        get() = holidayTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // The "is_app_restarting_1" preference decides how creation starts. Unless it equals
        // "yes", the saved bundle is kept and the intent's deep link or selected tab is read. With
        // "yes", super.onCreate gets null, savedState is cleared and the extras are ignored, so
        // the tabs are rebuilt from the defaults. The flag is reset to "no" a few lines below, so
        // only one creation is affected.
        val restarting = SessionPrefs.getString("is_app_restarting_1")
        if (TextUtils.isEmpty(restarting) || restarting != "yes") {
            super.onCreate(savedInstanceState)
            this.savedState = savedInstanceState
            readIntentExtras()
        } else {
            super.onCreate(null)
            savedState = null
        }

        // Starts the DyHomeAction category fetch early. Its tabCategories and drawerCategories
        // streams are subscribed later, in observeCategories from onResume.
        DyHomeAction.getInstance(this).fetchCategories()

        MyApp.getInstance().getAppComponent(this)!!.injectHomeActivity(this)
        SessionPrefs.putString("is_app_restarting_1", "no")
        // Seeds the LiveData with false so observers have a value before updateHolidayTheme
        // replaces it with the remote-config flag.
        holidayTheme.value = false
        // The fetch is asynchronous, so checkStoragePermissionAndInit and updateHolidayTheme just
        // below read whatever remote values were activated earlier, not this fetch's result.
        fetchRemoteConfig()
        checkStoragePermissionAndInit()
        updateHolidayTheme()
        createCleanCategory()

        // The binding must exist before the setup calls below, which reach every view through it.
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        configureGoogleSignIn()

        binding.toolBarBinding.layoutSearch.visibility = View.VISIBLE
        // Created before any receiver is registered, because refreshReceiver calls
        // presenter.loadCategories and presenter is lateinit.
        presenter = CategoryPresenter(CategoryLoader(this), this)

        setupSearch()
        // Creates tabsAdapter, which onResume, onSaveInstanceState and onActivityResult later use.
        // It also consumes the selectedTab that readIntentExtras set above.
        setupTabs()

        binding.tabs.visibility = View.VISIBLE

        setupDrawer()
        checkPrivacyService()

        // performLogout stores "SP_IS_FORCED_LOGOUT" before a forced restart. The flag is removed
        // at once so the message shows only once. The toast is delayed 2000 ms and skipped if the
        // activity is finishing by then.
        if (SessionPrefs.getBoolean("SP_IS_FORCED_LOGOUT", false)) {
            SessionPrefs.remove("SP_IS_FORCED_LOGOUT")
            Handler().postDelayed({
                if (!isFinishing) {
                    showErrorToast(2.toByte(), getString(R.string.message_forced_logout))
                }
            }, 2000)
        }

        alertDialog = SessionPrefs.buildAlertDialog(this)

        // All three receivers are registered with LocalBroadcastManager here and unregistered in
        // onDestroy. They therefore get only in-process broadcasts sent while this instance lives.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(logoutReceiver, IntentFilter("intent_logout"))
        LocalBroadcastManager.getInstance(this).registerReceiver(
            refreshReceiver,
            IntentFilter("intent_filter_home_refresh")
        )
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                topAlertReceiver,
                IntentFilter("INTENT_SHOW_TOP_ALERT_VIEW")
            )

        // Starts the top-alert panel collapsed. Called on the main thread, runOnUiThread runs the
        // block at once.
        runOnUiThread {
            binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        // Purchase and offline-order checks run only for a signed-in session.
        if (SessionPrefs.isLoggedIn()) {
            val signInHelper = SignInViewModel.Companion
            signInHelper.checkPurchases(this)
            signInHelper.checkOfflineOrders(this)
        }
    }

    /**
     * Unregisters the three receivers registered in onCreate before the base class finishes
     * destruction.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(topAlertReceiver)
        super.onDestroy()
    }

    /**
     * Handles a new intent delivered to the running instance. Only "ARG_DEEPLINK" is acted on
     * here, whereas readIntentExtras also reads "ARG_SELECTED_TAB". referrer is overwritten
     * whenever the intent has extras, even when no deep link follows.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras = intent.extras
        if (extras != null) {
            val deeplink = extras.getString("ARG_DEEPLINK")
            referrer = extras.getString("ARG_REFERRER")

            if (!TextUtils.isEmpty(deeplink)) {
                BaseActivity.skipScreenTracking = true
                handleDeepLink(deeplink!!, referrer)
            }
        }

    }


    /**
     * The bag icon opens the bag, the search icon opens search and the QR icon starts
     * QrScanActivity. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_view_bag -> {
                onOpenBag()
                true
            }

            R.id.action_search -> {
                openSearch()
                true
            }

            R.id.action_qr -> {
                QrScanActivity.start(this)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Rebuilds the menu on each invalidateOptionsMenu call, including the one in onResume. When
     * badgeEnabled is false the menu stays empty. Otherwise the QR item follows
     * QrScanActivity.isScanEnabled() and the bag item follows bagBadgeVisible. The count badge
     * shows only when the stored bag count is above zero and the bag item is visible: count 3
     * shows it, count 0 hides it. bagCountView must be non-null here.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        if (badgeEnabled) {
            menuInflater.inflate(R.menu.menu_home, menu)

            qrMenuItem = menu.findItem(R.id.action_qr)
            qrMenuItem?.setVisible(QrScanActivity.isScanEnabled())

            if (menu.findItem(R.id.action_view_bag) != null) {
                menu.findItem(R.id.action_view_bag).isVisible = bagBadgeVisible
                if (SessionPrefs.getBagCount() > 0 && bagBadgeVisible) {
                    this.bagCountView!!.visibility = View.VISIBLE
                } else {
                    this.bagCountView!!.visibility = View.INVISIBLE
                }
            }
        }

        return true
    }

    /**
     * Checks only the first grant result and ignores the request code. The only request in this
     * class is the storage permission with code 1 from checkStoragePermission. A grant starts the
     * optional SDK, and the outcome is tracked either way.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOptionalSdk()
            AnalyticsTracker.trackStoragePermission(this, screenName, true)
        } else {
            AnalyticsTracker.trackStoragePermission(this, screenName, false)
        }
    }

    override fun onResume() {
        // Sets the screen name before the base onResume runs. It then refreshes the bag, menu,
        // personalization settings, rating prompt, home layout mode, integrity check, category
        // streams and greeting each time the screen returns.
        screenName = "Home View"
        super.onResume()
        loadBag()
        invalidateOptionsMenu()
        loadPdpLayoutOrder()
        loadRecentlyViewedVariation()
        RatingDialog.maybeShowRatingForTrigger(
            this, mFirebaseRemoteConfig,
            RatingDialog.RatingTrigger.SESSION
        )
        // The fragment at index 0 may not exist yet or may be of another type. Any exception from
        // the lookup or cast is ignored so resume carries on.
        try {
            val fragment = tabsAdapter.getFragment(0) as HomeFragment?
            fragment?.observeLayoutMode()
        } catch (ignored: Exception) {

        }
        checkIntegrityForAdvice()

        // Subscribes to both DyHomeAction streams on every resume. The subscribers act only while
        // their one-shot flag is still false.
        observeCategories()
        updateGreeting()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs after fragments resume, so a sign-in or sign-out on another screen shows in the
        // drawer on return.
        updateDrawerForLoginState(SessionPrefs.isLoggedIn())
        AnalyticsTracker.identifyUser(this, SessionPrefs.getUserId())
        AnalyticsTracker.setUserProfile(this)
        ShortcutInstaller.publishShortcuts(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current tab list under "TAB_LIST", which setupTabs and updateTabs read back
        // on recreation.
        outState.putParcelableArrayList("TAB_LIST", tabsAdapter.getTabs())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK results are handled. Code 101 is sign-in from the drawer or
        // onBackInStockRequested(false): it reloads the bag and forwards the result to the home
        // fragment at index 0, ignoring lookup or cast failures. Code 102 opens the in-app
        // feedback screen. Code 401 is sign-in for back-in-stock and goes on to IxmeTroActivity.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    SessionCleaner(this)
                    ProductVariantIdCollector(this)
                    loadBag()
                    try {
                        val fragment = tabsAdapter.getFragment(0) as HomeFragment
                        fragment.onActivityResult(requestCode, resultCode, intent)
                        fragment.observeLayoutMode()
                    } catch (ignored: Exception) {
                    }
                }
                102 -> {
                    openActivityClass(InAppFeedBackActivity::class.java)
                }

                401 -> {
                    onShopQuickLinkTapped()
                }
            }
        }
    }

    /**
     * With the drawer open, Back closes it. Otherwise it starts the launcher home screen in a new
     * task, so this activity stays in place and does not finish.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        CrashLog.logMessage("User confirms logout.")
        performLogout(false)
    }


    /**
     * isForBis must not be null. true uses code 401, whose result opens IxmeTroActivity; false
     * uses 101.
     */
    override fun onBackInStockRequested(isForBis: Boolean?) {
        val i = Intent(this, SignInActivity::class.java)
        startActivityForResult(
            i,
            if (isForBis!!) 401 else 101
        )
    }


    override fun onShopQuickLinkTapped() {
        val i = Intent(this, IxmeTroActivity::class.java)
        startActivity(i)
    }


    override fun onViewBagRequested() {
        onOpenBag()
    }


    /**
     * FreeShippingFragment calls this when its slide-out ends. It hides the container that
     * showShippingAlert made visible.
     */
    override fun onSlideOutFinished() {
        runOnUiThread {
            binding.fragmentSlideInAlert.visibility = View.INVISIBLE
        }
    }


    /**
     * Tracks a "see more" homepage click at index 0 under "Home View".
     */
    override fun onSeeAllClicked(quickLinkName: String?, quickLinkLandingPageUrl: String?) {
        AnalyticsTracker.trackHomepageClick(
            this,
            quickLinkName,
            0,
            "see more",
            "Home View"
        )
    }


    override fun onProductClicked(
        quickLinkName: String?,
        index: Int,
        recommendedProduct: Product,
        customerId: String?
    ) {
        // A product with a null name is tracked with an empty label.
        AnalyticsTracker.trackHomepageClick(
            this,
            quickLinkName,
            index,
            if (recommendedProduct.name != null) recommendedProduct.name else "",
            "Home View"
        )
    }


    /**
     * Presenter callback. The "intent_filter_home_refreshed" broadcast goes out before the alive
     * check, so listeners hear it even when the activity is no longer alive and the tabs and
     * drawer stay untouched.
     */
    override fun onCategoriesLoaded(categories: List<Category>?) {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("intent_filter_home_refreshed"))
        if (isActivityAlive()) {
            updateTabs(categories)
            populateNavDrawer(categories)
        }
    }




    /**
     * Builds the extra "clean" drawer entry from the "clean_beauty_LP" remote-config string. When
     * that string is empty, or remote config throws, the returned Category keeps its default label
     * and slug.
     */
    fun createCleanCategory(): Category {
        val category = Category()
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val url = firebaseRemoteConfig.getString("clean_beauty_LP")
            if (!TextUtils.isEmpty(url)) {
                category.label = getString(R.string.clean_at_valnodor)
                category.slugUrl = url
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return category
    }

    /**
     * A deep link takes precedence: when "ARG_DEEPLINK" is present, "ARG_SELECTED_TAB" and
     * "content_type" are not read. An empty deep link is ignored. selectedTab stays -1 when the
     * tab extra is missing.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("ARG_DEEPLINK")) {
                val deeplink = intent.getStringExtra("ARG_DEEPLINK")
                referrer = intent.getStringExtra("ARG_REFERRER")
                if (!TextUtils.isEmpty(deeplink)) {
                    BaseActivity.skipScreenTracking = true
                    handleDeepLink(deeplink!!, referrer)
                }
            } else if (intent.hasExtra("ARG_SELECTED_TAB")) {
                selectedTab = intent.getIntExtra("ARG_SELECTED_TAB", -1)
                if (intent.hasExtra("content_type")) {
                    contentType = intent.getStringExtra("content_type")
                }
            }
        }
    }

    private fun observeCategories() {
        DyHomeAction.getInstance(this).tabCategories.subscribe { categories: List<Category> ->
            if (categories.isNotEmpty() && !categoriesLoaded) {
                updateTabs(categories)
            }
        }
        DyHomeAction.getInstance(this).drawerCategories.subscribe { categories: List<Category> ->
            if (categories.isNotEmpty() && !navCategoriesAdded) {
                populateNavDrawer(categories)
            }
        }
    }

    /**
     * PdpLayoutOrderSaver and RecentlyViewedVariationSaver are passed as callbacks that store the
     * fetched values in SessionPrefs.
     */
    private fun loadPdpLayoutOrder() {
        DyHomeAction.getInstance(this)
            .fetchPdpLayoutOrder(PdpLayoutOrderSaver)
    }

    private fun loadRecentlyViewedVariation() {
        DyHomeAction.getInstance(this)
            .fetchRecentlyViewedVariation(RecentlyViewedVariationSaver)
    }

    private fun openSaleLandingPage() {
        val i = Intent(this, LandingPageActivity::class.java)
        i.putExtra("ARG_LANDING_PAGE_ID", "sale")
        startActivity(i)
    }

    /**
     * The greeting shows only on tab 0.
     */
    private fun updateGreetingVisibility(position: Int) {
        if (position != 0) {
            binding.toolBarBinding.textViewGreeting.visibility = View.GONE
        } else {
            binding.toolBarBinding.textViewGreeting.visibility = View.VISIBLE
        }
    }

    /**
     * For a signed-in user, starts UserPrivacyPolicyService as a foreground service. Nothing runs
     * when signed out.
     */
    private fun checkPrivacyService() {
        if (SessionPrefs.isLoggedIn()) {
            val intent = Intent(this, UserPrivacyPolicyService::class.java)
            ContextCompat.startForegroundService(this, intent)
        }
    }

    /**
     * Tab 0 is never tracked. Other positions are tracked by their tab id. Position 2, the brands
     * tab in the default order, is reported as "Brand - Menu" and every other position as
     * "Category - Menu". getTabIds()[position] must be non-null.
     */
    private fun trackTabSelected(position: Int) {
        if (position > 0) {
            val tabName = tabsAdapter.getTabIds()[position]!!
            AnalyticsTracker.trackMenuClick(
                this,
                tabName,
                "home_tabs",
                if (position == 2) "Brand - Menu" else "Category - Menu"
            )
        }
    }

    private fun setupSearch() {

        binding.toolBarBinding.layoutSearch.setOnClickListener { v: View -> onSearchClicked(v) }
        binding.toolBarBinding.textViewGreeting.visibility = View.VISIBLE
    }

    /**
     * Fills the drawer's expandable category list from the first list it receives. The guard flag
     * is set before the null-and-empty check, so a null or empty first list leaves the drawer
     * without categories and later lists are ignored.
     */
    private fun populateNavDrawer(categories: List<Category>?) {
        if (!navCategoriesAdded) {
            navCategoriesAdded = true
            if (categories != null && categories.isNotEmpty()) {
                val clean = createCleanCategory()

                for (i in 0 until categories.size) {
                    // A top-level category whose slug is "clean" (any case) gets the clean entry
                    // inserted at the front of its nested list, which changes the caller's
                    // Category objects. A null nested list stays null.
                    if (categories[i].slugUrl.equals("clean", true)) {
                        val nested = categories[i].nestedCategories
                        nested?.add(0, clean)
                        categories[i].setNestedCategories(nested)
                    }
                }


                val adapter = CategoryExpandableAdapter(this, categories)
                binding.navigationBinding.categoryList.setAdapter(adapter)
                // Passing 100 as the expanded group collapses every group whose index is not 100.
                // With 100 or fewer groups, the list therefore starts at its fully collapsed
                // height.
                setListViewHeight(binding.navigationBinding.categoryList, 100)
                binding.navigationBinding.categoryList.setOnGroupExpandListener { index: Int ->
                    onCategoryGroupExpanded(
                        index
                    )
                }
                binding.navigationBinding.categoryList.setOnGroupCollapseListener { index: Int ->
                    onCategoryGroupCollapsed(
                        index
                    )
                }
                // The clean entry built above is captured so the child click handler can recognise
                // it by slug.
                binding.navigationBinding.categoryList.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                    onCategoryChildClicked(
                        clean,
                        parent,
                        v,
                        groupPosition,
                        childPosition,
                        id
                    )
                }
                binding.navigationBinding.categoryList.setOnGroupClickListener { parent, v, groupPosition, id ->
                    onCategoryGroupClicked(
                        parent,
                        v,
                        groupPosition,
                        id
                    )
                }
            }
        }
    }

    /**
     * Signed in, the drawer shows my-account, wishlist and logout and hides sign-in; signed out,
     * the reverse. The my-account click listener is attached only in the signed-in branch.
     */
    private fun updateDrawerForLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            binding.navigationBinding.signInRegisterItem.visibility = View.GONE
            binding.navigationBinding.myAccountItem.visibility = View.VISIBLE
            binding.navigationBinding.myAccountItem.setOnClickListener { v: View -> openMyAccount(v) }
            binding.navigationBinding.wishlistItem.visibility = View.VISIBLE
            binding.navigationBinding.logoutItem.visibility = View.VISIBLE
        } else {
            binding.navigationBinding.signInRegisterItem.visibility = View.VISIBLE
            binding.navigationBinding.myAccountItem.visibility = View.GONE
            binding.navigationBinding.wishlistItem.visibility = View.GONE
            binding.navigationBinding.logoutItem.visibility = View.GONE
        }
    }

    /**
     * Attaches the drawer's click handlers. The sale entry's visibility arrives later through the
     * feature-flag callback. The store rows are set from the current country and are recomputed
     * after remote config activates.
     */
    private fun setupDrawerItems() {
        binding.navigationBinding.homeItem.setOnClickListener { v: View ->
            openHomeTab(
                v
            )
        }
        binding.navigationBinding.signInRegisterItem.setOnClickListener(signInClickListener)
        binding.navigationBinding.brandsItem.setOnClickListener { v: View ->
            onBrandsClicked(
                v
            )
        }
        binding.navigationBinding.logoutItem.setOnClickListener { v: View ->
            onLogoutClicked(
                v
            )
        }
        binding.navigationBinding.wishlistItem.setOnClickListener { v: View -> openWishlist(v) }
        binding.navigationBinding.settingsItem.setOnClickListener { v: View -> openSettings(v) }
        binding.navigationBinding.helpItem.setOnClickListener { v: View -> openHelp(v) }
        binding.navigationBinding.beautyPassItem.setOnClickListener { v: View -> openBeautyPass(v) }
        binding.navigationBinding.betaFeedbackItem.setOnClickListener { v: View -> openFeedback(v) }
        binding.navigationBinding.saleItem.setOnClickListener { v: View -> onSaleClicked(v) }

        FeatureFlagLoader(this).loadFeatureFlag { enabled: Boolean -> updateSaleVisibility(enabled) }

        updateStoresAndServicesRow()

        val experiments = ExperimentLoader()
        experiments.show(this, supportFragmentManager)
    }

    private fun openMyAccount(v: View) {
        openActivityClass(MyAccountActivity::class.java)
    }

    private fun openHomeTab(v: View) {
        selectTab(0)
    }

    /**
     * Expanding a group resizes the list to fit that group and collapses every other group, so
     * only one group is open at a time.
     */
    private fun onCategoryGroupExpanded(position: Int) {
        setListViewHeight(binding.navigationBinding.categoryList, position)
    }

    /**
     * Brands is tab 2 in the default tab order.
     */
    private fun onBrandsClicked(v: View) {
        CrashLog.logMessage("User clicks Brands on drawer.")
        AnalyticsTracker.trackMenuClick(
            this,
            "Brands",
            "hamburger",
            "Brand - Menu"
        )
        selectTab(2)
    }

    private fun onCategoryGroupCollapsed(position: Int) {
        setCollapsedListViewHeight(binding.navigationBinding.categoryList)
    }

    /**
     * Asks for confirmation. Yes goes to performLogout(false); no only logs and dismisses the
     * dialog.
     */
    private fun onLogoutClicked(v: View) {
        CrashLog.logMessage("User clicks logout button on drawer.")
        showConfirmDialog(
            getString(R.string.logout), getString(R.string.logout_confirm),
            true, getString(R.string.yes), getString(R.string.no),
            { dialog, which -> onLogoutConfirmed(dialog, which) },
            { dialog, which -> onLogoutCancelled(dialog, which) }
        )
    }

    /**
     * Each child row must carry its Category in the view_tag_object tag, or requireNonNull throws.
     * The slug "gifts" opens gift cards, but only when gift cards are enabled. A slug equal to the
     * clean entry's slug goes through DeepLinkRouter.handleUrl, and anything else opens
     * CategoryListingActivity. The drawer is closed and true is returned, so the list consumes the
     * click.
     */
    private fun onCategoryChildClicked(
        clean: Category,
        expandableListAdapter: ExpandableListView,
        view: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val category =
            Objects.requireNonNull(view.getTag(R.id.view_tag_object)) as Category
        if (GiftCardConfig.isGiftCardsEnabled() && category.slugUrl != null && category.slugUrl.equals(
                "gifts",
                ignoreCase = true
            )
        ) {
            startActivity(DeepLinkRouter.buildGiftCardsIntent(this))
        } else if (category.slugUrl != null && category.slugUrl.equals(
                clean.slugUrl,
                ignoreCase = true
            )
        ) {
            DeepLinkRouter.handleUrl(this, WeakReference(this), category.slugUrl)
        } else {
            openCategory(category)
        }

        closeDrawer()
        return true
    }

    /**
     * Only tracks the group click. Returning false lets ExpandableListView expand or collapse the
     * group itself, which fires the listener that resizes the list.
     */
    private fun onCategoryGroupClicked(
        listView: ExpandableListView,
        view: View,
        groupPosition: Int,
        id: Long
    ): Boolean {
        val category = Objects.requireNonNull(
            view.getTag(R.id.view_tag_object)
        ) as Category
        trackCategoryClick(category)
        return false
    }

    private fun onLogoutCancelled(dialogInterface: DialogInterface, which: Int) {
        CrashLog.logMessage("User cancelled logout.")
        dialogInterface.dismiss()
    }

    /**
     * Adds tabs from the first category list only. Without a saved bundle, each category whose
     * label is not already a tab id becomes a tab. Its first letter is upper-cased with
     * Locale.ROOT, so "makeup" becomes "Makeup", and the last TabItem argument is true when the
     * category id is non-empty. With a saved bundle, the categories are ignored and the adapter is
     * reset and refilled from "TAB_LIST".
     */
    private fun updateTabs(categories: List<Category>?) {
        if (!categoriesLoaded) {
            categoriesLoaded = true
            if (savedState == null) {
                if (categories != null) {
                    for (category in categories) {
                        //Check if tab for this category already exists
                        if (!tabsAdapter.containsTabId(category.label)) {
                            //Capitalize label
                            var label = category.label
                            if (label.length > 0) {
                                label = label[0].toString().uppercase(Locale.ROOT) +
                                        label.substring(1)
                            }
                            tabsAdapter.addTab(
                                TabPagerAdapter.TabItem(
                                    label,
                                    category.slugUrl,
                                    category.mobileImageUrl,
                                    !TextUtils.isEmpty(category.id)
                                )
                            )
                        }
                    }
                }
            } else {
                tabsAdapter.resetTabs()

                // getParcelableArrayList returns null when "TAB_LIST" is missing, and
                // capitalizedTabs!! then throws.
                val tabs =
                    savedState!!.getParcelableArrayList<TabPagerAdapter.TabItem>("TAB_LIST")
                val capitalizedTabs = tabs?.map {
                    val label = it.id?.let { text ->
                        if (text.isNotEmpty()) {
                            text[0].toString().uppercase(Locale.ROOT) + text.substring(1)
                        } else {
                            text
                        }
                    }

                    TabPagerAdapter.TabItem(
                        label,
                        it.title,
                        it.url,
                        it.selected
                    )
                }

                tabsAdapter.addTabs(ArrayList(capitalizedTabs!!))
            }
        }
    }

    private fun openWishlist(v: View) {
        openActivityClass(WishlistActivity::class.java)
    }

    private fun openSettings(v: View) {
        openActivityClass(SettingsActivity::class.java)
    }

    private fun openHelp(v: View) {
        openActivityClass(HelpActivity::class.java)
    }

    private fun openBeautyPass(v: View) {
        openActivityClass(BeautyPassWebActivity::class.java)
    }

    private fun openFeedback(v: View) {
        openActivityClass(InAppFeedBackActivity::class.java)
    }

    private fun onSaleClicked(v: View) {
        openSaleLandingPage()
    }

    private fun updateSaleVisibility(enabled: Boolean) {
        binding.navigationBinding.saleItem.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * All drawer setup runs in one try block. An exception at any step silently skips the
     * remaining steps, including setupDrawerItems.
     */
    private fun setupDrawer() {
        try {
            binding.drawerLayout.setStatusBarBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryDark
                )
            )
            // A fixed slide offset keeps the toggle icon from animating while the drawer moves
            val drawerToggle: ActionBarDrawerToggle =
                object : ActionBarDrawerToggle(
                    this,
                    binding.drawerLayout,
                    toolbar,
                    R.string.navigation_drawer_opened,
                    R.string.navigation_drawer_closed
                ) {
                    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                        super.onDrawerSlide(drawerView, 0f)
                    }
                }
            binding.drawerLayout.addDrawerListener(drawerToggle)
            drawerToggle.syncState()

            if (supportActionBar != null) {
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_collapsed_menu)
            }

            // Drawer width is the screen width minus the action bar height, capped at
            // navigation_drawer_max_width. For example, 1080 px minus 168 px gives 912 px, which
            // an 840 px cap reduces to 840 px.
            val width = DeviceInfo.getScreenWidth(this@HomeActivity) -
                    LocaleUtils.getThemeDimension(this@HomeActivity, android.R.attr.actionBarSize)
            val maxWidth =
                resources.getDimensionPixelSize(R.dimen.navigation_drawer_max_width)
            binding.navigationBinding.drawerContentLayout.layoutParams.width = width.coerceAtMost(maxWidth)

            setupDrawerItems()
        } catch (ignored: Exception) {

        }

        // Developer shortcuts are only shown for the staging build flavor
        if ("productionSea".startsWith("staging")) {
            binding.navigationBinding.devSettingsItem.visibility = View.VISIBLE
            binding.navigationBinding.devSettingsItem.setOnClickListener { v: View ->
                openDevSettings(
                    v
                )
            }
            binding.navigationBinding.fontsItem.visibility = View.VISIBLE
            binding.navigationBinding.fontsItem.setOnClickListener { v: View -> openFonts(v) }
        }
    }

    private fun openDevSettings(v: View) {
        openActivityClass(DevSettingsActivity::class.java)
    }

    private fun openFonts(v: View) {
        openActivityClass(FontsActivity::class.java)
    }

    /**
     * Creates SdkInitializer by reflection through its AppCompatActivity constructor and invokes
     * its declared initSdk method. The five caught reflection exceptions are printed and otherwise
     * ignored; any other exception propagates.
     */
    private fun initOptionalSdk() {
        try {
            val constructor =
                SdkInitializer::class.java.getConstructor(AppCompatActivity::class.java)
            val helper = constructor.newInstance(this)
            val initSdkMethod = helper.javaClass.getDeclaredMethod("initSdk")
            initSdkMethod.invoke(helper)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs once. Without a saved bundle it creates three default tabs: home ("shop"), valnoren and
     * brands, in that order. The fixed indexes elsewhere rely on that order: 0 for home, 1 for
     * valnoren and 2 for brands. With a saved bundle it restores "TAB_LIST", or starts empty when
     * that entry is absent.
     */
    private fun setupTabs() {
        if (!tabsSetUp) {
            tabsSetUp = true
            val tabs = ArrayList<TabPagerAdapter.TabItem>()
            if (savedState == null) {
                tabs.add(
                    TabPagerAdapter.TabItem(
                        getString(R.string.home),
                        "shop", "", false
                    )
                )
                tabs.add(
                    TabPagerAdapter.TabItem(
                        getString(R.string.valnoren),
                        "valnoren", "", false
                    )
                )
                tabs.add(
                    TabPagerAdapter.TabItem(
                        getString(R.string.brands),
                        "brands", "", false
                    )
                )
            } else {
                val savedTabs =
                    savedState!!.getParcelableArrayList<TabPagerAdapter.TabItem>("TAB_LIST")
                if (savedTabs != null) {
                    tabs.addAll(savedTabs)
                }
            }
            tabsAdapter =
                TabsPagerAdapter(supportFragmentManager, tabs, deeplinkParams)
            binding.viewPagerTabs.adapter = tabsAdapter
            binding.viewPagerTabs.setPageTransformer(false, DepthPageTransformer())
            // A limit of 2 keeps both neighbours of the current page alive, so all three default
            // tabs stay in memory.
            binding.viewPagerTabs.offscreenPageLimit = 2
            binding.tabs.setupWithViewPager(binding.viewPagerTabs)
            // Any paging movement hides the keyboard. A settled page also tells its fragment it is
            // selected and updates the greeting.
            binding.viewPagerTabs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    hideKeyboard()
                }

                override fun onPageSelected(position: Int) {
                    notifyTabSelected(position, true)
                    hideKeyboard()
                    updateGreetingVisibility(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    hideKeyboard()
                }
            })
            // Selecting and reselecting a tab both send an analytics event; unselecting does
            // nothing.
            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    trackTabSelected(tab.position)
                }


                override fun onTabReselected(tab: TabLayout.Tab) {
                    trackTabSelected(tab.position)
                }


                override fun onTabUnselected(tab: TabLayout.Tab) {}
            })
            // An intent-requested tab is applied only when it differs from currentTabIndex. When
            // it is 1 and that fragment is a ValnoRenFragment, contentType is forwarded. Otherwise
            // tab 0 is told it is selected through post, after the tab strip's pending work.
            if (selectedTab > -1 && currentTabIndex != selectedTab) {
                selectTab(selectedTab)
                if (selectedTab == 1) {
                    val tabFragment =
                        tabsAdapter.getItem(selectedTab)
                    if (tabFragment is ValnoRenFragment) {
                        tabFragment.selectCategory(contentType)
                    }
                }
            } else {
                binding.tabs.post {
                    notifyTabSelected(0, true)
                }
            }
        }
    }

    /**
     * Sets the two store rows from the stored country, with null treated as "". The stores row
     * needs hasStoreLocations and API 23 or higher; its title and click target depend on
     * hasStoresAndEvents. The beauty services row needs hasStoresAndServices. For "ph" both rows
     * are hidden. For "id" the stores row shows the store-locations title and opens
     * StoreLocationsActivity. For "" or "sg" it shows the stores-and-events title, and beauty
     * services shows too.
     */
    private fun updateStoresAndServicesRow() {

        var country = SessionPrefs.getCountry()
        if (country == null) {
            country = ""
        }

        val shouldShowStoresAndServices: Boolean =
            hasStoreLocations(country)
        val eventsRegion: Boolean =
            hasStoresAndServices(country)
        val storesRegion: Boolean =
            hasStoresAndEvents(country)

        val abovePos6: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        val title =
            getStoresTitle(
                this,
                shouldShowStoresAndServices && abovePos6,
                storesRegion
            )

        if (title != null) {
            binding.navigationBinding.storesAndEventsTitle.text = title
            binding.navigationBinding.storesAndEventsItem.visibility = View.VISIBLE
            binding.navigationBinding.storesAndEventsItem.setOnClickListener { v: View ->
                onStoreLocationsClicked(
                    shouldShowStoresAndServices, storesRegion, v
                )
            }
        } else {
            binding.navigationBinding.storesAndEventsTitle.text = getString(R.string.stores_and_services)
            binding.navigationBinding.storesAndEventsItem.visibility = View.GONE
            binding.navigationBinding.storesAndEventsItem.setOnClickListener(null)
        }

        if (eventsRegion) {
            binding.navigationBinding.beautyServicesItem.visibility = View.VISIBLE
            binding.navigationBinding.beautyServicesItem.setOnClickListener { v: View -> onStoresAndServicesClicked(v) }
        } else {
            binding.navigationBinding.beautyServicesItem.visibility = View.GONE
            binding.navigationBinding.beautyServicesItem.setOnClickListener(null)
        }
    }

    /**
     * showStores does not include the API check, but the row that calls this is visible only on
     * API 23 or higher. Without events, the store list also needs API 23.
     */
    private fun onStoreLocationsClicked(showStores: Boolean, hasEvents: Boolean, view: View) {
        if (showStores) {
            if (hasEvents) {
                startActivity(StoresAndServicesActivity.getStoresAndEventsIntent(this))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                openActivityClass(StoreLocationsActivity::class.java)
            }
        }
    }

    private fun onStoresAndServicesClicked(view: View) {
        startActivity(StoresAndServicesActivity.getBeautyServicesIntent(this))
    }

    /**
     * Clears all sign-in state this class handles and restarts the screen. When called from the
     * logout broadcast with a user still signed in, it stores the forced-logout flag so the new
     * instance shows the message. Appboy data is wiped on a separate thread; the remaining steps
     * run on the caller's thread.
     */
    private fun performLogout(fromInterceptor: Boolean) {
        if (fromInterceptor && SessionPrefs.isLoggedIn()) {
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            SessionPrefs.putBoolean("SP_IS_FORCED_LOGOUT", true)
        }
        Thread {
            Appboy.wipeData(this)
        }.start()
        UserSession.clearUserData(this)
        LoginManager.getInstance().logOut()
        SessionCleaner.reset()
        ProductVariantIdCollector.clearPendingIds()

        //wipe tracking profile
        val trackingId = TrackingIdProvider.getTrackingId()
        // The tracker profile is blanked only when a tracking id exists.
        if (!TextUtils.isEmpty(trackingId)) {
            TrackerRegistry.getTracker(trackingId).setUserId("")
            TrackerRegistry.getTracker(trackingId).setUserAlias("")
        }

        //clear user's crashlytics id
        FirebaseCrashlytics.getInstance().setUserId("")

        // Google sign-out runs only when a client was configured and a Google account is currently
        // signed in.
        val signInClient = googleSignInClient
        if (signInClient != null && GoogleSignIn.getLastSignedInAccount(this) != null) {
            signInClient.signOut()
                .addOnCompleteListener { }
        }
        // After finish(), restartActivity starts a fresh HomeActivity with NEW_TASK and
        // CLEAR_TASK, which clears the old task.
        finish()
        restartActivity()
        CrashLog.logMessage("User is logged out.")
    }

    /**
     * Collapsed height is 48 dp per visible row, with no divider space. For example, 6 rows at
     * density 3.0 are 144 px each, 864 px in total.
     */
    private fun setCollapsedListViewHeight(listView: ExpandableListView) {
        val defaultDp = 48
        val expanderHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultDp.toFloat(),
                resources.displayMetrics
            ).toInt()
        val layoutParams = listView.layoutParams
        layoutParams.height = expanderHeight * listView.count
        listView.layoutParams = layoutParams
        listView.requestLayout()
    }

    private fun restartActivity() {
        val i = Intent(this, HomeActivity::class.java)
        i.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
    }

    /**
     * Runs the integrity check on each resume until SessionPrefs reports the device as checked. A
     * null answer counts as not checked.
     */
    private fun checkIntegrityForAdvice() {
        val checked = SessionPrefs.isDeviceChecked()
        if (checked == null || !checked) {
            IntegrityChecker(this).checkIntegrity(this) { ok: Boolean, advice: String ->
                onAdviceResult(
                    ok,
                    advice
                )
            }
        }
    }

    private fun onAdviceResult(ok: Boolean, advice: String) {}

    /**
     * Uses the personal greeting only for a signed-in user with a non-empty first name. If
     * formatting the greeting string throws, the generic greeting is shown instead.
     */
    private fun updateGreeting() {

        if (SessionPrefs.isLoggedIn() && !TextUtils.isEmpty(SessionPrefs.getFirstName())) {
            try {
                binding.toolBarBinding.textViewGreeting.text = String.format(
                    getString(R.string.greeting),
                    SessionPrefs.getFirstName()
                )
            } catch (e: Exception) {
                binding.toolBarBinding.textViewGreeting.text = getString(R.string.greeting_hi_beautiful)
                e.printStackTrace()
            }
        } else {
            binding.toolBarBinding.textViewGreeting.text = getString(R.string.greeting_hi_beautiful)
        }
    }

    private fun updateHolidayTheme() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        holidayTheme.value = firebaseRemoteConfig.getBoolean("holiday2020_theme_enabled")
    }

    /**
     * Sizes the list so only groupPosition is expanded. Each group adds one 48 dp row, the chosen
     * group adds a row per child, other groups are collapsed, and dividers between groups are
     * added. Example: 5 groups, group 2 with 4 children, 96 px rows and 2 px dividers give 9 × 96
     * = 864 px, plus 4 × 2 = 872 px.
     */
    private fun setListViewHeight(listView: ExpandableListView, groupPosition: Int) {

        val defaultDp = 48
        val childHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            defaultDp.toFloat(),
            resources.displayMetrics
        ).toInt()

        val listAdapter = listView.expandableListAdapter
        //total height varies depending on the number of items in a group
        //calculate the linear layout height based on the list adapter
        var totalHeight = 0
        for (i in 0 until listAdapter.groupCount) {
            totalHeight += childHeight
            if (i == groupPosition) {
                val listItemCount: Int = listAdapter.getChildrenCount(i)
                for (j in 0 until listItemCount) {
                    totalHeight += childHeight
                }
            } else {
                listView.collapseGroup(i)
            }
        }

        //set height of expanded linear layout + dividers
        val expanderHeight = totalHeight + listView.dividerHeight * (listAdapter.groupCount - 1)

        val layoutParams = listView.layoutParams
        layoutParams.height = expanderHeight
        listView.layoutParams = layoutParams
        listView.requestLayout()
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.START)
    }


    /**
     * Runs only when the "storage_permission_android" remote flag is true. If the permission is
     * held or the API level is below 23, the optional SDK starts now. Otherwise the permission is
     * requested, and onRequestPermissionsResult starts the SDK on grant.
     */
    private fun checkStoragePermissionAndInit() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        if (firebaseRemoteConfig.getBoolean("storage_permission_android")) {
            if (checkStoragePermission()) {
                initOptionalSdk()
            }
        }
    }

    /**
     * Only fragments implementing LoadingStateListener are notified; other tab fragments are left
     * alone.
     */
    private fun notifyTabSelected(position: Int, selected: Boolean) {
        val fragment = tabsAdapter.getFragment(position)
        if (fragment is LoadingStateListener) {
            fragment.onLoadingChanged(selected)
        }
    }

    /**
     * Fetch and activate run one after the other. The fetch listener is registered with this
     * activity, so Play services removes it when the activity stops. After a successful
     * activation, the store rows, QR menu item and update check are refreshed. A failed fetch
     * leaves the earlier values in place.
     */
    private fun fetchRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener {
                    updateStoresAndServicesRow()
                    if (qrMenuItem != null) {
                        qrMenuItem!!.isVisible = QrScanActivity.isScanEnabled()
                    }
                    checkForUpdate()
                }
            }
        }
    }

    /**
     * Builds the Google client that performLogout uses to sign out. It requests email, an ID
     * token, and the profile, email and birthday scopes.
     */
    private fun configureGoogleSignIn() {
        googleSignInClient = GoogleSignIn.getClient(
            this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(
                    Scope("profile"),
                    Scope("email"),
                    Scope("https://www.googleapis.com/auth/user.birthday.read")
                )
                .build()
        )
    }

    /**
     * Shows the slide-in alert by replacing whatever fragment sits in the fragmentSlideInAlert
     * container. onSlideOutFinished hides the container again.
     */
    private fun showShippingAlert(config: FreeShippingConfig) {
        if (!isFinishing) {
            binding.fragmentSlideInAlert.visibility = View.VISIBLE
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fragmentSlideInAlert,
                FreeShippingFragment.create(config)
            )
            transaction.commit()
        }
    }

    private fun showFreeShippingPanel(config: FreeShippingConfig?) {
        runOnUiThread {
            updateFreeShippingPanel(
                config
            )
        }
    }

    /**
     * Does nothing unless a bag is loaded, the activity is not finishing and the config has all
     * its texts. It fills the title, subtitle, subtotal as "TOTAL: <price>", shipping icon and
     * button text, then expands the panel. Tapping outside or on the button collapses the panel,
     * and the button also tracks the click and opens the bag.
     */
    private fun updateFreeShippingPanel(config: FreeShippingConfig?) {
        if (bag != null && !isFinishing && config != null && BagFreeShippingUtils.hasAllTexts(config)) {
            binding.topAlertBinding.alertTitle.text = config!!.title
            binding.topAlertBinding.alertSubtitle.text = config.subTitle
            val subtotal = PriceFormatter2.getInstance().formatPrice(bag!!.subtotal)
            binding.topAlertBinding.alertTotal.text = String.format(
                "%s: %s",
                getString(R.string.total).uppercase(Locale.US),
                subtotal
            )
            if (config.isFreeShipping) {
                binding.topAlertBinding.shippingStatusImage.setImageResource(R.drawable.ic_free_shipping)
            } else {
                binding.topAlertBinding.shippingStatusImage.setImageResource(R.drawable.ic_no_free_shipping)
            }
            binding.topAlertBinding.viewBagButton.text = config.ctaTitle
            binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            binding.slidingLayout.setFadeOnClickListener {
                binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
            binding.topAlertBinding.viewBagButton.setOnClickListener {
                runOnUiThread {
                    binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
                DyTracker.trackEvent("Free Shipping View Bag Clicked")
                onOpenBag()
            }
            // Collapse the panel automatically once the configured duration has passed
            val timer = Timer()
            // Fires once after config.duration milliseconds, so 5000 gives 5 s. It cancels itself
            // so its thread ends, then collapses the panel on the UI thread only if it is still
            // expanded.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    if (!isFinishing) {
                        runOnUiThread {
                            if (binding.slidingLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                binding.slidingLayout.panelState =
                                    SlidingUpPanelLayout.PanelState.COLLAPSED
                            }
                        }
                    }
                }
            }, config.duration.toLong())
        }
    }

    private fun openCategory(category: Category) {
        val intent = Intent(this, CategoryListingActivity::class.java)
        intent.putExtra("ARG_CATEGORY_ID", category.slugUrl.toString())
        startActivity(intent)
    }


    /**
     * Records the requested index and closes the drawer at once. The tab is selected later through
     * post. A negative position selects nothing but is still stored as currentTabIndex.
     */
    private fun selectTab(position: Int) {
        selectedTab = position
        binding.tabs.post {
            if (position >= 0) {
                binding.tabs.getTabAt(position)?.select()
            }
            currentTabIndex = position
        }
        closeDrawer()
    }

    private fun trackCategoryClick(category: Category) {
        AnalyticsTracker.trackMenuClick(
            this,
            category.label,
            "hamburger",
            "Category - Menu"
        )
    }


    private fun onSearchClicked(view: View) {
        openSearch()
    }


    /**
     * Returns true when the storage permission is held or the API level is below 23. Otherwise it
     * requests the permission with code 1 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    private fun checkStoragePermission(): Boolean {
        var granted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                granted = false
            }
        }
        return granted
    }

    /**
     * Country rules for the store rows. Codes are compared case-insensitively, and null always
     * yields false.
     */
    companion object {
        /**
         * False for "ph" and "id"; true for any other code, including "".
         */
        fun hasStoresAndEvents(country: String?): Boolean {
            return if (country != null) {
                when (country.lowercase(Locale.US)) {
                    "ph", "id" -> false
                    else -> true
                }
            } else {
                false
            }
        }

        /**
         * Same rule as hasStoresAndEvents: false for null, "ph" and "id".
         */
        fun hasStoresAndServices(country: String?): Boolean {
            return if (country != null) {
                when (country.lowercase(Locale.US)) {
                    "ph", "id" -> false
                    else -> true
                }
            } else {
                false
            }
        }

        /**
         * Among non-null codes, only "ph" is excluded; "id" returns true here.
         */
        fun hasStoreLocations(country: String?): Boolean {
            return country != null && !country.equals("ph", ignoreCase = true)
        }

        /**
         * Subtitle counterpart of getStoresTitle: null when show is false, otherwise the events or
         * the locations string.
         */
        fun getStoresSubtitle(context: Context, show: Boolean, withEvents: Boolean): String? {
            return if (show) {
                if (withEvents) context.getString(R.string.stores_and_events_subtitle)
                else context.getString(R.string.store_locations_subtitle)
            } else {
                null
            }
        }

        /**
         * Returns null when show is false, which updateStoresAndServicesRow uses to hide the
         * stores row.
         */
        fun getStoresTitle(context: Context, show: Boolean, withEvents: Boolean): String? {
            return if (show) {
                if (withEvents) context.getString(R.string.stores_and_events)
                else context.getString(R.string.store_locations)
            } else {
                null
            }
        }
    }

}
