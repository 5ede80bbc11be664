/*
 * Builds the shop home screen as a scrolling column of rows, each filled by a child fragment or an
 * included widget layout: billboard slider, quick links, product carousels, recently viewed, back
 * in stock, recommendations, games, a loyalty widget or one of two JFY rows. Data arrives
 * asynchronously from ShopViewModel LiveData and from DyHomeAction callbacks, and most callbacks
 * re-check isSafeToUpdate or isAdded before touching the binding, which exists only between
 * onCreateView and onDestroyView. View-model billboards are merged with remote ones by image URL
 * before the slider is rebuilt. The layoutMode held in the companion object decides whether the
 * loyalty row or a JFY row is shown. Scroll events start ImpressionTask, which records each row
 * once in the host HomeActivity's tabTimestamps map and stops listening once the map holds as many
 * entries as there are visible rows.
 */
package app.binding

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.TrackedFragment
import app.base.subscribe
import app.bundle.inject.QuickLinksFragment
import app.checkout2.PointsText
import app.common.ImageLoader
import app.common.ActivityUtils
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.common.LoadState
import app.databinding.FragmentShopBinding
import app.di.AppComponent
import app.weldevex.DyHomeAction
import app.weldevex.DyTracker
import app.games.GamesWidgetFragment
import app.inject.model.CybeliaWidgetFragment
import app.json.ModelParser
import app.recentproducts.RecentProductsCache
import app.ui.fragments.ProductCarouselFragment
import app.ui.fragments.ProductCarouselFragment2
import app.ui.fragments.RecentlyViewedCarouselFragment
import app.ui.fragments.SliderFragment
import analytics.AnalyticsTracker
import app.zalvidex.carousel.CarouselFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Slide
import com.valnodor.digital.views.home.HomeActivity
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject
import app.bag3.DyWidgetModel
import app.bag3.GamesWidget
import app.bag3.LoyaltyWidget
import app.bag3.WidgetBase
import window.WindowInsetsHelper

/**
 * Receives billboard taps and slide changes as a SliderCallback, pull-to-refresh as an
 * OnRefreshListener and scroll steps for impression tracking as an OnScrollChangedListener.
 * Instances are built through Factory.getInstance so that deep link params arrive in the arguments
 * bundle.
 */
class HomeFragment : TrackedFragment(), SliderFragment.SliderCallback, SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Null from onDestroyView until the next onCreateView. Callbacks that can arrive after the
     * view is gone test this field directly, because requiredBinding throws when it is null.
     */
    private var binding: FragmentShopBinding? = null
    /**
     * Last games variation from fetchFeaturedVariations. It is stored even when the UI update is
     * skipped, and the games impression reads its names.
     */
    private var inAppGames: GamesWidget? = null
    /**
     * True when the last getRecommendations model was titled "Personalisation API". Products then
     * come from shopViewModel, and onResume re-runs loadPersonalisation.
     */
    private var usePersonalisationApi = false

    /**
     * Injected in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var shopViewModel: ShopViewModel
    private val requiredBinding: FragmentShopBinding
        get() = binding!!

    /**
     * Latest list from billboardLive. It is merged into billboards on every onBillboardsChanged
     * call, so later view-model updates keep the remote entries.
     */
    private var remoteBillboards: List<Billboard>? = null

    /**
     * Set by the first slider commit; every later billboard change takes the delayed path. Being a
     * fragment field, it keeps its value when the view is recreated.
     */
    private var billboardsAdded = false
    private var listener: HomeListener? = null
    /**
     * At most one task is pending or running; onScrollChanged creates a new one only after the
     * previous one reaches FINISHED.
     */
    private var impressionTask: ImpressionTask? = null

    private var quickLinksFragment: QuickLinksFragment? = null

    private var bestSellersFragment: ProductCarouselFragment? = null

    private var newArrivalsFragment: ProductCarouselFragment? = null

    private var cybeliaFragment: CybeliaWidgetFragment? = null

    private var backInStockFragment: CarouselFragment? = null

    private var recentlyViewedFragment: RecentlyViewedCarouselFragment? = null

    private var recommendationsFragment: ProductCarouselFragment2? = null
    /**
     * New arrivals sort from getNewArrivalsSort; null until that callback has run.
     */
    private var sortKey: String? = null

    /**
     * Mirrors holidayThemeEnabled. onStop stops xFallView only when this is true.
     */
    private var headerVisible: Boolean = false
    /**
     * Keeps the loyalty widget impression to one per fragment instance, even though the widget can
     * be bound several times.
     */
    private var beautyPassTracked = false

    /**
     * Implemented by the host activity and captured in onAttach. When the host does not implement
     * it, listener stays null and the taps that call it do nothing further.
     */
    interface HomeListener {

        fun onBackInStockRequested(isComingFromBanner: Boolean?)

        fun onShopQuickLinkTapped()
    }

    /**
     * Model cached after a successful load; later loadPersonalisation calls reuse it instead of
     * fetching again.
     */
    private var personalisationData: DyWidgetModel? = null
    /**
     * Carries both the ten-second refresh timeout from onRefresh and the delayed slider
     * replacement from onBillboardsChanged; clearing it for one also clears the other.
     */
    private val handler = Handler()
    /**
     * Used only for the delayed xFallView start; onStop clears it.
     */
    private val impressionHandler = Handler()

    /**
     * Current slider source: view-model billboards plus merged remote ones, with each position
     * renumbered to its index. Entries are typed as nullable.
     */
    private var billboards = ArrayList<Billboard?>()
    /**
     * Image URLs of the list as it stood before merging; mergeBillboards skips any remote
     * billboard whose URL is already here.
     */
    private val imageUrls = ArrayList<String>()

    /**
     * Campaign, experience and variation names filled by loadJfyBanner. They are used for JFY
     * click tracking and for trackBeautyPassImpression, which records nothing until all three are
     * set.
     */
    private val defaultTracking = WidgetBase()
    /**
     * Tracking data from the getRecommendations callback; it is passed into the recommendations
     * carousel.
     */
    private var recommendationParams = WidgetBase()
    /**
     * Reloaded from RecentProductsCache on every onResume, and used as the input to
     * fetchRecommendations.
     */
    private var recentlyViewedProducts = ArrayList<Product>()

    /**
     * Handles "intent_filter_home_refreshed", the answer to the "intent_filter_home_refresh"
     * broadcast sent by onRefresh, and stops the spinner. It is registered in onCreate and
     * unregistered in onDestroy, so it can fire while no view exists, which is why binding is
     * checked.
     */
    private var refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isSafeToUpdate() && binding != null && requiredBinding.refreshLayout.isRefreshing) {
                requiredBinding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Asynchronous. If the new arrivals carousel was already built with the "sales" fallback,
     * setSort pushes the loaded key into it afterwards.
     */
    private fun loadSortKey() {
        if (isSafeToUpdate()) {
            DyHomeAction.getInstance(requireActivity()).getNewArrivalsSort { key ->
                sortKey = key
                if (newArrivalsFragment != null) {
                    newArrivalsFragment?.setSort(sortKey)
                }
            }
        }
    }

    /**
     * Asks the view model for recommendations based on recentlyViewedProducts. Only a SUCCESS
     * carrying non-null recommendations has any effect; other states are ignored. The observer is
     * tied to the fragment lifecycle, not the view lifecycle.
     */
    private fun observePersonalisationRecommendations(data: DyWidgetModel?) {
        shopViewModel.fetchRecommendations(recentlyViewedProducts).observe(this) { resource ->
            if (resource?.status == LoadState.SUCCESS) {
                val recommendation = resource.data
                if (recommendation != null) {
                    val recommendations = recommendation.recommendations
                    if (recommendations != null) {
                        val products = ModelParser.toProducts(recommendations)
                        if (data != null) {
                            data.recommendedProducts = products
                        }
                        // The model is cached only after success, so a loadPersonalisation call
                        // made before this point still sees null and fetches from DyHomeAction
                        // again.
                        personalisationData = data
                        showDyRecommendations(data)
                    }
                }
            }
        }
    }

    /**
     * Follows one of three paths. With no cached model it fetches one. With a cached model in API
     * mode it re-runs the view-model fetch, and otherwise it shows the cached model again. A
     * fetched model with a null title is ignored and nothing is cached.
     */
    private fun loadPersonalisation() {
        if (isSafeToUpdate()) {
            val data = personalisationData
            if (data == null) {
                // The catch handles only IllegalStateException thrown while this call is made,
                // such as one from requireActivity when the fragment is detached; exceptions
                // inside the later callback are not covered.
                try {
                    DyHomeAction.getInstance(
                        requireActivity()
                    ).getRecommendations { model, tracking ->
                        if (tracking != null) {
                            // Stored before any carousel is built, so ProductCarouselFragment2
                            // receives these params through showDyRecommendations.
                            recommendationParams = tracking
                        }
                        if (model != null) {
                            val title = model.widgetTitle
                            if (title != null) {
                                if (title == "Personalisation API") {
                                    usePersonalisationApi = true
                                    observePersonalisationRecommendations(model)
                                } else {
                                    usePersonalisationApi = false
                                    personalisationData = model
                                    showDyRecommendations(model)
                                }
                            }
                        }
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            } else if (usePersonalisationApi) {
                observePersonalisationRecommendations(data)
            } else {
                showDyRecommendations(data)
            }
        }
    }

    /**
     * Runs on every visibility hint change, whether the hint is true or false. Each call re-runs
     * the personalisation, layout mode and sort key loads before passing the hint to super.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        screenName = "Home View"
        loadPersonalisation()
        observeLayoutMode()
        loadSortKey()
        super.setUserVisibleHint(visible)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement HomeListener leaves listener null.
        if (context is HomeListener) listener = context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = requireActivity().application as MyApp
        // Injection has to finish here, before onCreateView observes shopViewModel.
        val appComponent: AppComponent = app.getAppComponent(requireActivity())!!
        appComponent.getPresenterComponentBuilder()
            .build()
            .injectRepositoryTarget(this)


        // Deep link params come from Factory.getInstance. The cast to HashMap is unchecked, so
        // another serializable type would throw ClassCastException here.
        if (requireArguments().containsKey(ARG_DEEP_LINK_PARAMS)) {
            val serializable = requireArguments().getSerializable(ARG_DEEP_LINK_PARAMS)
            serializable?.let {
                pendingParams = it as HashMap<String, String>
            }
        }
        // Child fragments are committed here, before the view exists, and the fragment manager
        // places them into their frames once the view is created. The receiver is registered once
        // per instance.
        setupShopFragments()
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(refreshReceiver, IntentFilter("intent_filter_home_refreshed"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShopBinding.inflate(inflater, container, false)

        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView when binding
        // becomes null, and a recreated view registers fresh ones.
        shopViewModel.billboardsLiveData.observe(viewLifecycleOwner) { billboards ->
            onBillboardsChanged(ArrayList(billboards))
        }

        shopViewModel.variantsLiveData.observe(
            viewLifecycleOwner
        ) { productVariants -> showBackInStock(productVariants) }
        // The result arrives through variantsLiveData and goes to showBackInStock.
        shopViewModel.loadProductVariants(requireActivity())
        this.requiredBinding.refreshLayout.setOnRefreshListener(this)

        bindJoinBeautyPassButton(requiredBinding.root)

        // Installs an empty slider at once so the frame holds a fragment before data arrives. On
        // the first view this sets billboardsAdded, so real billboards take the delayed path.
        onBillboardsChanged(ArrayList())
        // onScrollChanged removes this listener again once every visible row has an impression.
        requiredBinding.root.viewTreeObserver.addOnScrollChangedListener(this)
        WindowInsetsHelper.onFragmentAttached(this, this::isSafeToUpdate, this.requiredBinding.layoutShopFragLinearLayout)
        return requiredBinding.root
    }

    override fun onDestroy() {
        // Guards requireContext, which throws when the fragment is detached.
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        }
        super.onDestroy()
    }

    /**
     * From here on, requiredBinding throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onRefresh() {
        // Other components handle this broadcast, and refreshReceiver stops the spinner when they
        // answer. The posted block stops it after 10 seconds otherwise, unless onBillboardsChanged
        // clears the handler first.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("intent_filter_home_refresh"))
        handler.postDelayed({
            // Runs ten seconds later, when the activity may be finishing or the view destroyed, so
            // every one of these conditions is rechecked.
            if (activity != null && !requireActivity().isFinishing && !isDetached && binding != null && requiredBinding.refreshLayout.isRefreshing) {
                requiredBinding.refreshLayout.isRefreshing = false
            }
        }, 10000)
    }

    override fun onResume() {
        screenName = "Home View"
        super.onResume()

        val vm = shopViewModel

        // The result arrives through billboardsLiveData and goes to onBillboardsChanged.
        vm.loadBillboards(requireActivity(), ActivityUtils.getDeviceId(requireContext()))

        recentlyViewedProducts = RecentProductsCache.getRecentProducts()

        val fm: FragmentTransaction = childFragmentManager.beginTransaction()

        // With recent products present, a new carousel instance replaces the previous one on every
        // resume. With none, a fragment is removed only if one had been added.
        if (recentlyViewedProducts.size > 0) {
            requiredBinding.frameShopRecentlyViewed.visibility = View.VISIBLE
            recentlyViewedFragment = RecentlyViewedCarouselFragment.newInstance(getString(R.string.recently_viewed), getString(R.string.recently_viewed), "Home View")
            fm.replace(R.id.frameShopRecentlyViewed, recentlyViewedFragment!!)
            fm.commit()
        } else {
            if (recentlyViewedFragment != null) {
                requiredBinding.frameShopRecentlyViewed.visibility = View.GONE
                fm.remove(recentlyViewedFragment!!)
                fm.commit()
                recentlyViewedFragment = null
            }
        }

        // Games load on resume only when signed in; observeLayoutMode loads them as well.
        if (SessionPrefs.hasAuthToken()) {
            loadInAppGames()
            if (SessionPrefs.hasAuthToken()) {
                requiredBinding.layoutJoinBeautyPass.visibility = View.GONE
            } else {
                AnalyticsTracker.trackHomepageImpression(activity, "Join Beauty Pass", 1, "", "Home View")
                requiredBinding.layoutJoinBeautyPass.visibility = View.VISIBLE
            }
        }
        // In API mode the fetch runs again here, so it uses the recentlyViewedProducts just
        // reloaded above.
        if (usePersonalisationApi) {
            loadPersonalisation()
        }


        // Remote lists from billboardLive go to onRemoteBillboardsLoaded.
        observeBillboards()
    }

    /**
     * Called on every scroll step. It compares recorded rows with visibleRowCount: with 9 visible
     * rows and 6 recorded a task runs, and with 9 recorded the listener is removed. The cast
     * requires the host to be a HomeActivity.
     */
    override fun onScrollChanged() {
        if (activity != null && isAdded && binding != null) {
            val tabTimestamps = (requireActivity() as HomeActivity).tabTimestamps
            if (tabTimestamps.size < visibleRowCount) {
                // Skips while a task is still pending or running, so fast scrolling does not queue
                // many tasks.
                if (impressionTask == null || impressionTask!!.status == AsyncTask.Status.FINISHED) {
                    impressionTask = ImpressionTask()
                    impressionTask!!.execute()
                }
            } else {
                requiredBinding.root.viewTreeObserver.removeOnScrollChangedListener(this)
            }
        }
    }



    override fun onStart() {
        super.onStart()
        if (activity != null) {
            (activity as HomeActivity).holidayThemeEnabled.observe(this, object : Observer<Boolean> {
                override fun onChanged(isHolidayThemeEnabled: Boolean) {
                    headerVisible = isHolidayThemeEnabled
                    if (headerVisible) {
                        (activity as HomeActivity?)!!.holidayThemeEnabled.removeObserver(this)
                        // The view starts transparent; 3 seconds later it starts falling and fades
                        // to full opacity over 1.5 seconds.
                        requiredBinding.xFallView.alpha = 0f
                        impressionHandler.postDelayed({
                            requiredBinding.xFallView.startFalling()
                            requiredBinding.xFallView.animate().setDuration(1500).alpha(1f).start()
                        }, 3000)
                    }
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()
        // Only a started animation needs stopping. Clearing impressionHandler also cancels a start
        // that has not run yet.
        if (headerVisible) {
            requiredBinding.xFallView.stopFalling()
            impressionHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Left empty; loading happens in onCreate, onCreateView, onResume and setUserVisibleHint.
     */
    override fun loadData() {}

    override fun loadContent() {}

    override fun onSliderReady() {}

    /**
     * position is checked against billboards.size. The uid joins the id and the source, for example id 42
     * from dy gives "42||dy".
     */
    override fun onSlideClicked(position: Int, uri: String?) {
        if (position < billboards.size) {
            val bbUid = billboards[position]?.id.toString() + "||" + if (billboards[position]!!.isDy) "dy" else "backend"
            AnalyticsTracker.trackHomepageClick(
                context,
                "BillBoards",
                position,
                bbUid,
                screenName
            )

            // Only Dy billboards send these extra events, and any exception while sending them is
            // printed and dropped.
            try {
                val billboard = billboards[position]
                if (billboard != null) {
                    if (billboard.isDy) {
                        AnalyticsTracker.trackDyImageEvent("HP Billboard Clicked", billboard.position, billboard.url, billboard.imageUrl)
                        val dyCampaignName = billboard.dyCampaignName
                        val dyExperienceName = billboard.dyExperienceName
                        val dyVariationName = billboard.dyVariationName
                        // Campaign and experience names may still be null here; only the variation
                        // name is checked.
                        if (dyVariationName != null && !TextUtils.isEmpty(dyVariationName)) {
                            AnalyticsTracker.trackDyBannerClick(
                                context,
                                "Home View",
                                dyCampaignName,
                                dyExperienceName,
                                dyVariationName
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSlideChanged(position: Int) {
        // Slide changes are tracked only while the fragment is visible.
        if (position < billboards.size && isVisible) {
            val bbUid = billboards[position]?.id.toString() + "||" + if (billboards[position]!!.isDy) "dy" else "backend"
            AnalyticsTracker.trackHomepageImpression(activity, "BillBoards", position, bbUid, "Home View")
        }
    }

    /**
     * Rebuilds the slider: it records pre-merge image URLs, merges the remote billboards, builds a
     * Slide for each entry with both an image and a link, tracks Dy impressions and commits a new
     * SliderFragment. Callers are the view model observer, onCreateView with an empty list, and
     * onRemoteBillboardsLoaded with the current list.
     */
    private fun onBillboardsChanged(billboardList: ArrayList<Billboard?>) {
        billboards = billboardList
        imageUrls.clear()
        var i = 0
        val size = billboards.size
        while (i < size) {
            // Captured before merging. When onRemoteBillboardsLoaded passes the current list back
            // in, it already contains the earlier merged entries, so their URLs are here and they
            // are not added twice.
            imageUrls.add(billboards[i]!!.imageUrl)
            i++
        }
        remoteBillboards?.let {
            mergeBillboards(it)
        }


        val imageList = ArrayList<Slide>()
        var index = 0
        val count = billboards.size
        while (index < count) {
            val billboard = billboards[index]
            // An entry with an empty image URL or link gets no slide but stays in billboards.
            if (!TextUtils.isEmpty(billboard?.imageUrl) && !TextUtils.isEmpty(billboard?.url)) {
                imageList.add(Slide(billboard?.imageUrl, billboard?.url))
                if (billboard != null && billboard.isDy) {
                    // Impression events are sent for every Dy billboard on every rebuild,
                    // including repeats of the same billboard.
                    AnalyticsTracker.trackDyImageEvent("HP Billboard Impression", billboard.position, billboard.url, billboard.imageUrl)
                    val campaignName = billboard.dyCampaignName
                    val experienceName = billboard.dyExperienceName
                    val creativeName = billboard.dyVariationName
                    // The smart object event needs all three Dy names to be non-empty.
                    if (campaignName != null && !TextUtils.isEmpty(campaignName) &&
                        creativeName != null && !TextUtils.isEmpty(creativeName) &&
                        experienceName != null && !TextUtils.isEmpty(experienceName)) {
                        AnalyticsTracker.trackDySmartObject(context, "Home View", campaignName, creativeName, experienceName)
                    }
                }
            }
            index++
        }

        val sliderFragment = SliderFragment.newInstance(
            imageList,
            true,
            true,
            false
        )

        if (isSafeToUpdate()) {
            // The first slider is committed at once; later ones wait a second.
            if (!billboardsAdded) {
                billboardsAdded = true
                val fm: FragmentTransaction =
                    childFragmentManager.beginTransaction()


                fm.replace(R.id.frameShopBillboards, sliderFragment)
                fm.commit()
            } else {
                // Each rebuild clears the pending one, so several updates within a second commit
                // only the last slider. This also drops a pending refresh timeout from onRefresh.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    // Runs a second later, when the fragment may no longer be added.
                    if (isAdded) {
                        val fm: FragmentTransaction =
                            childFragmentManager.beginTransaction()


                        fm.replace(R.id.frameShopBillboards, sliderFragment)
                        fm.commit()
                    }
                }, 1000)
            }
        }
    }
    /**
     * Fed by variantsLiveData. A non-empty list builds a new carousel on each emission, and an
     * empty list removes the carousel only if one exists.
     */
    private fun showBackInStock(variants: List<ProductVariant>) {
        if (activity != null && !requireActivity().isFinishing && this.isAdded) {
            val fm = childFragmentManager.beginTransaction()
            if (variants.isNotEmpty()) {
                requiredBinding.frameBackInStockViewed.visibility = View.VISIBLE
                backInStockFragment = CarouselFragment.newInstance(
                    getString(R.string.back_in_stock),
                    getString(R.string.back_in_stock),
                    variants,
                    "Home View"
                )

                fm.replace(R.id.frameBackInStockViewed, backInStockFragment!!)
                fm.commit()
            } else {
                if (backInStockFragment != null) {
                    requiredBinding.frameBackInStockViewed.visibility = View.GONE
                    fm.remove(backInStockFragment!!)
                    fm.commit()
                    backInStockFragment = null
                }
            }
        }
    }

    /**
     * Returns true when the widget was bound. It needs main text, deeplink, card color and right
     * image to be non-empty, and otherwise hides the widget. Placeholder replacement writes back
     * into the widget object. Images load only when their value is not the literal "null", in any
     * case.
     */
    private fun bindBeautyPassWidget(loyaltyWidget: LoyaltyWidget?): Boolean {
        val w = loyaltyWidget
        if (w == null ||
            TextUtils.isEmpty(w.loyaltyMainText) ||
            TextUtils.isEmpty(w.loyaltyDeeplink) ||
            TextUtils.isEmpty(w.loyaltyCardColor) ||
            TextUtils.isEmpty(w.loyaltyImageRight)
        ) {
            requiredBinding.bpWidget.root.visibility = View.GONE
            return false
        }

        // On failure the original text stays; for example, an empty stored loyalty tier makes
        // substring throw inside replaceUserPlaceholders.
        try { w.loyaltyMainText = replaceUserPlaceholders(w.loyaltyMainText) } catch (e: Exception) { e.printStackTrace() }
        if (!TextUtils.isEmpty(w.loyaltySubText)) {
            try { w.loyaltySubText = replaceUserPlaceholders(w.loyaltySubText) } catch (e: Exception) { e.printStackTrace() }
            requiredBinding.bpWidget.textBeautyPassWidgetSubTitle.text = w.loyaltySubText
            requiredBinding.bpWidget.textBeautyPassWidgetSubTitle.visibility = View.VISIBLE
        } else {
            requiredBinding.bpWidget.textBeautyPassWidgetSubTitle.visibility = View.GONE
        }

        if (isSafeToUpdate() && !TextUtils.isEmpty(w.loyaltyImageLeft) && !w.loyaltyImageLeft.equals("null", true)) {
            ImageLoader.getInstance().loadUrl(w.loyaltyImageLeft!!, requiredBinding.bpWidget.imageBeautyPassWidgetLeft)
            requiredBinding.bpWidget.imageBeautyPassWidgetLeft.visibility = View.VISIBLE
        } else {
            requiredBinding.bpWidget.imageBeautyPassWidgetLeft.visibility = View.GONE
        }

        requiredBinding.bpWidget.textBeautyPassWidgetTitle.text = w.loyaltyMainText

        if (isSafeToUpdate() && !TextUtils.isEmpty(w.loyaltyCardColor) && !w.loyaltyCardColor.equals("null", true)) {
            ImageLoader.getInstance().loadUrl(w.loyaltyCardColor!!, requiredBinding.bpWidget.imageBeautyPassWidgetCard)
        }

        if (isSafeToUpdate() && !TextUtils.isEmpty(w.loyaltyImageRight) && !w.loyaltyImageRight.equals("null", true)) {
            ImageLoader.getInstance().loadUrl(w.loyaltyImageRight!!, requiredBinding.bpWidget.imageBeautyPassWidgetRight)
        }

        requiredBinding.bpWidget.root.visibility = View.VISIBLE
        // The click handler captures w after placeholder replacement, so the deeplink and names it
        // sends are the bound ones.
        requiredBinding.bpWidget.root.setOnClickListener { v: View -> onBeautyPassWidgetClicked(w, v) }

        // Only the first successful bind per instance sends the impression.
        if (!beautyPassTracked) {
            beautyPassTracked = true

            AnalyticsTracker.trackWidgetImpression(
                requireActivity(),
                w.loyaltyCampaignName,
                w.loyaltyCampaignId,
                w.loyaltySubText,
                "Home View"
            )
        }

        return true
    }

    /**
     * Replaces every occurrence of each token found with a session value, and leaves text without
     * tokens unchanged. A null input throws NullPointerException, which the try blocks in
     * bindBeautyPassWidget catch.
     */
    private fun replaceUserPlaceholders(input: String?): String {
        var output = input!!

        if (output.contains("{USER-POINTS}")) {
            output = output.replace("{USER-POINTS}", PointsText.getLoyaltyPointsKey())
        }

        if (output.contains("{LOYALTY-TIER}")) {
            val tier = SessionPrefs.getStringOrEmpty("SP_USER_LOYALTY_TIER")
            // Capitalizes the first letter, so "gold" becomes "Gold". An empty tier throws
            // StringIndexOutOfBoundsException.
            val formattedTier = tier.substring(0, 1).uppercase(Locale.US) + tier.substring(1)
            output = output.replace("{LOYALTY-TIER}", formattedTier)
        }

        if (output.contains("{NEXT-TIER}")) {
            // Same capitalization rule as the current tier, with the same failure on an empty
            // value.
            val tier = SessionPrefs.getNextTier()
            val formattedTier = tier.substring(0, 1).uppercase(Locale.US) + tier.substring(1)
            output = output.replace("{NEXT-TIER}", formattedTier)
        }

        if (output.contains("{TIER-EXPIRY-DATE}")) {
            val expiry = SessionPrefs.getStringOrEmpty("SP_USER_TIER_EXPIRY_DATE")
            output = output.replace("{TIER-EXPIRY-DATE}", expiry)
        }

        if (output.contains("{AMOUNT-SPENT}")) {
            // Amounts are stored as Int and passed to formatPrice as they are.
            val amountSpent = PriceFormatter2.getInstance().formatPrice(
                SessionPrefs.getInt("SP_USER_AMOUNT_SPENT")
            )
            output = output.replace("{AMOUNT-SPENT}", amountSpent)
        }

        if (output.contains("{AMOUNT-TO-NEXT-TIER}")) {
            val amountToNextTier = PriceFormatter2.getInstance().formatPrice(
                SessionPrefs.getInt("SP_USER_AMOUNT_TO_NEXT_TIER")
            )
            output = output.replace("{AMOUNT-TO-NEXT-TIER}", amountToNextTier)
        }

        if (output.contains("{AMOUNT-TO-RETAIN}")) {
            val amountToRetain = PriceFormatter2.getInstance().formatPrice(
                SessionPrefs.getInt("SP_USER_AMOUNT_TO_RETAIN")
            )
            output = output.replace("{AMOUNT-TO-RETAIN}", amountToRetain)
        }

        if (output.contains("{FIRST-NAME}")) {
            val firstName = SessionPrefs.getStringOrEmpty("SP_USER_FIRST_NAME")
            output = output.replace("{FIRST-NAME}", firstName)
        }

        if (output.contains("{LAST-NAME}")) {
            val lastName = SessionPrefs.getStringOrEmpty("SP_USER_LAST_NAME")
            output = output.replace("{LAST-NAME}", lastName)
        }

        return output
    }

    /**
     * Routes the deeplink, which bindBeautyPassWidget required to be non-empty, then sends three
     * tracking events. A null campaign id becomes "" for the barcode event.
     */
    private fun onBeautyPassWidgetClicked(loyaltyWidget: LoyaltyWidget, v: View) {
        val activity = requireActivity()
        val target = WeakReference<android.app.Activity>(requireActivity())
        DeepLinkRouter.handleUrl(activity, target, loyaltyWidget.loyaltyDeeplink!!)
        AnalyticsTracker.trackLoyaltyWidgetClicked()
        AnalyticsTracker.trackBarcodeShow(this.activity, loyaltyWidget.loyaltyCampaignId ?: "", "Home View")
        AnalyticsTracker.trackWidgetClick(
            requireActivity(),
            loyaltyWidget.loyaltyCampaignName,
            loyaltyWidget.loyaltyCampaignId,
            loyaltyWidget.loyaltySubText,
            "Home View"
        )
    }

    /**
     * Signed in, it fetches the widget asynchronously and, if it binds, shows it and removes both
     * JFY rows. Signed out, it hides the widget, removes both JFY rows, sends a Join Beauty Pass
     * impression and shows the join layout.
     */
    private fun refreshMembershipRow() {
        if (SessionPrefs.hasAuthToken()) {
            DyHomeAction.getInstance(requireActivity())
                .getLoyaltyWidget { loyaltyWidget ->
                    if (isSafeToUpdate() && isAdded && bindBeautyPassWidget(loyaltyWidget)) {
                        requiredBinding.bpWidget.root.visibility = View.VISIBLE
                        requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv1Widget.root)
                        requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv2Widget.root)
                    }
                }
        } else {
            if (isSafeToUpdate() && isAdded) {
                requiredBinding.bpWidget.root.visibility = View.GONE
                requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv1Widget.root)
                requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv2Widget.root)
            }

            // Sent on every signed-out call, separately from the scroll-based impressions.
            AnalyticsTracker.trackHomepageImpression(
                requireActivity(),
                "Join Beauty Pass",
                1,
                "",
                "Home View"
            )

            requiredBinding.layoutJoinBeautyPass.visibility = View.VISIBLE
        }
    }

    /**
     * The frame is hidden when the campaign name or banner URL is null or the literal "null".
     * Otherwise a new GamesWidgetFragment replaces the frame content on each call.
     */
    private fun loadInAppGames() {
        val instance = DyHomeAction.getInstance(requireActivity())
        instance.fetchFeaturedVariations { game ->
            inAppGames = game
            if (!isSafeToUpdate() || !isAdded)
                return@fetchFeaturedVariations
            try {
                val fm: FragmentTransaction =
                    childFragmentManager.beginTransaction()
                if (game?.campaignName == null || game.campaignName.equals("null", true) ||
                    game.bannerUrl == null || game.bannerUrl.equals("null", true)
                ) {
                    requiredBinding.frameInAppGames.visibility = View.GONE
                } else {
                    requiredBinding.frameInAppGames.visibility = View.VISIBLE
                    fm.replace(
                        R.id.frame_in_app_games,
                        GamesWidgetFragment.newInstance(game)
                    )
                    fm.commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * A null model is ignored. An empty or null product list removes an existing carousel.
     * Otherwise a new ProductCarouselFragment2, built with recommendationParams, replaces the
     * frame content.
     */
    private fun showDyRecommendations(dyData: DyWidgetModel?) {
        if (!isSafeToUpdate()) return
        if (dyData != null) {
            try {
                val fm: FragmentTransaction =
                    childFragmentManager.beginTransaction()


                // check if we have valid products
                if (dyData.recommendedProducts == null || dyData.recommendedProducts!!.size <= 0) {
                    if (recommendationsFragment != null) {
                        requiredBinding.frameShopDyRecommendations.visibility = View.GONE
                        fm.remove(recommendationsFragment!!)
                        fm.commit()
                    }
                } else {
                    requiredBinding.frameShopDyRecommendations.visibility = View.VISIBLE
                    recommendationsFragment = ProductCarouselFragment2.newInstance(
                        dyData.widgetId,
                        dyData.widgetTitle,
                        screenName,
                        dyData.recommendedProducts,
                        recommendationParams
                    )

                    fm.replace(
                        R.id.frameShopDyRecommendations,
                        recommendationsFragment!!
                    )
                    fm.commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Counts the visible direct children of the main linear layout, or 0 when it has none. Rows
     * taken out with removeView and rows set to GONE are not counted. onScrollChanged compares
     * this count with the size of tabTimestamps.
     */
    val visibleRowCount: Int
        get() {
            val innerHolder = requiredBinding.layoutShopFragLinearLayout
            var jfyEntry = 0
            val count = innerHolder.childCount
            if (count > 0) {

                var i = 0
                while (true) {
                    val child = requiredBinding.layoutShopFragLinearLayout.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        jfyEntry++
                    }
                    if (i + 1 >= count) {
                        break
                    }
                    i++
                }
            }
            return jfyEntry
        }

    /**
     * Inserts each remote billboard whose image URL is not in imageUrls at its position clamped to
     * zero, or at the end when that position is past the list. Then it renumbers every position to
     * its index. Example: [A, B, C] with remote D at position 1 gives [A, D, B, C] with positions
     * 0 to 3; position -2 puts D first and 7 puts it last.
     */
    private fun mergeBillboards(remoteBillboards: List<Billboard>?) {
        if (!isSafeToUpdate()) return
        if (remoteBillboards != null && remoteBillboards.isNotEmpty()) {
            for (billboard1 in remoteBillboards) {
                if (!imageUrls.contains(billboard1.imageUrl)) {
                    val position = Math.max(0, billboard1.position)
                    if (position < billboards.size) billboards.add(position, Billboard(billboard1)) else billboards.add(
                        Billboard(billboard1)
                    )
                }
            }
        }
        var i = 0
        val size = billboards.size
        while (i < size) {
            val billboard = billboards[i]
            // Renumbering happens after all inserts, so each entry's position matches its final
            // index, which the Dy tracking in onBillboardsChanged reports.
            billboard?.position = i
            i++
        }
    }
    /**
     * Remote lists from billboardLive are handled by onRemoteBillboardsLoaded.
     */
    private fun observeBillboards() {
        DyHomeAction.getInstance(requireActivity())
            .billboardLive.subscribe { list -> onRemoteBillboardsLoaded(list) }
    }

    /**
     * Stores the list, then rebuilds from the current billboards. These may already hold earlier
     * merged items, whose URLs stop them being inserted again.
     */
    private fun onRemoteBillboardsLoaded(list: List<Billboard>) {
        remoteBillboards = list
        onBillboardsChanged(billboards)
    }

    /**
     * Quick links, best sellers and new arrivals go in one transaction, with best sellers tagged
     * "Home View". The frameCybelia fragment is committed in its own transaction by
     * loadCybeliaWidget.
     */
    private fun setupShopFragments() {
        val fragmentTransaction = childFragmentManager.beginTransaction()


        quickLinksFragment = QuickLinksFragment()
        fragmentTransaction.replace(R.id.frameShopQuickLinks, quickLinksFragment!!)

        var flavor = HashMap<String,String>()
        // Best sellers gets two separate maps holding the same filter; new arrivals passes one map
        // twice.
        flavor["filter[product_group]"] = "bestsellers"


        var params = HashMap<String,String>()
        params["filter[product_group]"] = "bestsellers"

        bestSellersFragment = ProductCarouselFragment.newInstance(
            flavor,
            params,
            getString(R.string.best_sellers),
            getString(R.string.best_sellers),
            "sales",
            "product_group",
            "bestsellers",
            true,
            "Home View"
        )

        fragmentTransaction.replace(R.id.frameShopBestSellers, bestSellersFragment!!, "Home View")

        flavor = HashMap()
        flavor["filter[product_group]"] = "new-arrivals"


        // Fall back to the 'sales' sort order when no sort key has been loaded.
        val key = if (!TextUtils.isEmpty(sortKey)) { sortKey } else { "sales" }

        newArrivalsFragment = ProductCarouselFragment.newInstance(
            flavor,
            flavor,
            getString(R.string.new_arrivals),
            getString(R.string.new_arrivals),
            key!!,
            "product_group",
            "new-arrivals",
            true,
            "Home View"
        )

        fragmentTransaction.replace(R.id.frameShopNewArrivals, newArrivalsFragment!!).commit()
        // Runs after the main transaction is committed.
        loadCybeliaWidget()
    }

    /**
     * The join button sends its tracking event and calls onBackInStockRequested(false) only when a
     * listener is attached.
     */
    private fun bindJoinBeautyPassButton(root: View) {
        val btnJoin = root.findViewById<View>(R.id.btnJoinBeautyPass)
        btnJoin.setOnClickListener {
            if (listener != null) {
                AnalyticsTracker.trackHomepageClick(
                    activity,
                    "Join Beauty Pass",
                    0,
                    "",
                    "Home View"
                )

                listener!!.onBackInStockRequested(false)
            }
        }
    }

    // Position of a section among the home rows, used for impression tracking.
    private fun getFrameSlotIndex(layout: FrameLayout): Int {
        val start = 3
        if (layout.id == requiredBinding.frameShopNewArrivals.id) {
            return start
        }
        // Each optional carousel counts only if its fragment exists. For example, with new
        // arrivals, best sellers and recently viewed present but frameCybelia's fragment null,
        // recently viewed gets 3 + 1 + 1 = 5. New arrivals is always 3.
        var counter = start + if (newArrivalsFragment != null) 1 else 0
        if (layout.id == requiredBinding.frameShopBestSellers.id && bestSellersFragment != null) {
            return counter
        }
        counter += if (bestSellersFragment != null) 1 else 0
        if (layout.id == requiredBinding.frameCybelia.id && cybeliaFragment != null) {
            return counter
        }
        counter += if (cybeliaFragment != null) 1 else 0
        if (layout.id == requiredBinding.frameShopRecentlyViewed.id && recentlyViewedFragment != null) {
            return counter
        }
        counter += if (recentlyViewedFragment != null) 1 else 0
        if (layout.id == requiredBinding.frameShopDyRecommendations.id && recommendationsFragment != null) {
            return counter
        }
        counter += if (recommendationsFragment != null) 1 else 0
        if (layout.id == requiredBinding.frameBackInStockViewed.id && backInStockFragment != null) {
            return counter
        }
        counter += if (backInStockFragment != null) 1 else 0
        // Reached for any other layout, and for a listed frame whose fragment is null. The helper
        // receives 3 plus one for each non-null carousel fragment, so with all six present it gets
        // 9.
        return WindowInsetsHelper.provideLayoutOffset(layout, counter)
    }

    // Records impressions for the sections that are currently visible in the scroll view.
    private inner class ImpressionTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            // The background step only hands the work to the UI thread, since views must be read
            // there. The task finishes right after posting, so onScrollChanged may start another
            // before this runnable has run.
            val activity = this@HomeFragment.activity
            if (activity != null) activity.runOnUiThread(Runnable {
                // The runnable runs later, when the activity may be finishing or the view may be
                // gone.
                if (activity.isFinishing || !this@HomeFragment.isAdded || this@HomeFragment.binding == null) {
                    return@Runnable
                }
                val homeActivity = activity as HomeActivity

                // Keys in timestamps name rows: 1 billboards, 2 quick links, 3 new arrivals, 4
                // best sellers, 5 recently viewed, 6 recommendations, 7 back in stock, 8
                // frameCybelia, 9 either JFY row, 10 loyalty widget, 11 join row, 12 games. A row
                // is reported only while its key is absent.
                if (homeActivity.tabTimestamps != null) {
                    val timestamps: HashMap<Int, Long> = homeActivity.tabTimestamps
                    val rect = Rect()
                    requiredBinding.scrollView.getHitRect(rect)
                    val now: Date = Date()
                    if (requiredBinding.frameShopBillboards.getLocalVisibleRect(rect)) {
                        // Billboards count only when the list is non-empty.
                        if (!timestamps.containsKey(1) && billboards.size > 0) {
                            timestamps[1] = now.time
                            Log.d("Homepage Impression", "Billboard")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "BillBoards",
                                0,
                                "",
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameShopQuickLinks.getLocalVisibleRect(rect)) {
                        // Quick links are reported at position 3, and only once the fragment's
                        // view exists.
                        if (!timestamps.containsKey(2) && quickLinksFragment != null && quickLinksFragment!!.isLoaded()) {
                            timestamps[2] = now.time
                            Log.d("Homepage Impression", "Quicklinks")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "QuickLink",
                                3,
                                "",
                                "Home View"
                            )
                        }
                    }
                    // Join Beauty Pass
                    if (requiredBinding.layoutJoinBeautyPass.getLocalVisibleRect(rect)) {
                        // The join row and the loyalty widget count only in mode 0.
                        // trackBeautyPassImpression then picks key 11 or 10 from the sign-in
                        // state.
                        if (!timestamps.containsKey(11) && layoutMode == 0) {
                            Log.d("Homepage Impression", "Join Beauty Pass")
                            trackBeautyPassImpression(timestamps)
                        }
                    }
                    // Beauty Pass Widget
                    if (requiredBinding.bpWidget.root.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(10) && layoutMode == 0) {
                            Log.d("Homepage Impression", "Beauty Pass Widget")
                            trackBeautyPassImpression(timestamps)
                        }
                    }
                    // Games Widget
                    if (requiredBinding.frameInAppGames.getLocalVisibleRect(rect)) {
                        // The key is set even when inAppGames is null, in which case the names
                        // sent are null.
                        if (!timestamps.containsKey(12)) {
                            Log.d("Homepage Impression", "Games Widget")
                            AnalyticsTracker.trackDySearch(
                                requireActivity(),
                                "Home View",
                                (inAppGames?.campaignName),
                                (inAppGames?.experienceName),
                                (inAppGames?.variationName)
                            )
                            timestamps[12] = now.time
                        }
                    }
                    //JFY v1 Widget
                    if (requiredBinding.jfyv1Widget.root.getLocalVisibleRect(rect)) {
                        // Both JFY rows share key 9, so whichever is seen first counts for both.
                        if (!timestamps.containsKey(9) && layoutMode == 1) {
                            trackBeautyPassImpression(timestamps)
                        }
                    }
                    //JFY v2 Widget
                    if (requiredBinding.jfyv2Widget.root.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(9) && layoutMode == 2) {
                            trackBeautyPassImpression(timestamps)
                        }
                    }
                    if (requiredBinding.frameShopNewArrivals.getLocalVisibleRect(rect)) {
                        // Carousels from ProductCarouselFragment count either once loaded or while
                        // showing their placeholder.
                        if (!timestamps.containsKey(3) && newArrivalsFragment != null && (newArrivalsFragment!!.isLoaded() || newArrivalsFragment!!.isShowingPlaceholder())) {
                            timestamps[3] = now.time
                            Log.d("Homepage Impression", "NewArrivals")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "CAR_New Arrivals",
                                getFrameSlotIndex(requiredBinding.frameShopNewArrivals),
                                "",
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameShopBestSellers.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(4) && bestSellersFragment != null && (bestSellersFragment!!.isLoaded() || bestSellersFragment!!.isShowingPlaceholder())) {
                            timestamps[4] = now.time
                            Log.d("Homepage Impression", "BestSellers")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "CAR_Best Sellers",
                                getFrameSlotIndex(requiredBinding.frameShopBestSellers),
                                "",
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameBackInStockViewed.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(7) && backInStockFragment != null && backInStockFragment!!.isLoaded()) {
                            timestamps[7] = now.time
                            Log.d("Homepage Impression", "BackInStock")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "CAR_Back In Stock",
                                getFrameSlotIndex(requiredBinding.frameBackInStockViewed),
                                "",
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameShopRecentlyViewed.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(5) && recentlyViewedFragment != null && recentlyViewedFragment!!.isLoaded()) {
                            timestamps[5] = now.time
                            Log.d("Homepage Impression", "RecentlyViewed")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "CAR_Recently Viewed",
                                getFrameSlotIndex(requiredBinding.frameShopRecentlyViewed),
                                "",
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameShopDyRecommendations.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(6) && recommendationsFragment != null && recommendationsFragment!!.isLoaded()) {
                            timestamps[6] = now.time
                            Log.d("Homepage Impression", "Recommendations")
                            AnalyticsTracker.trackDySmartObject(
                                activity, screenName,
                                recommendationParams.campaignName,
                                recommendationParams.variationName,
                                recommendationParams.experienceName
                            )
                            // The uid is "CAR_" followed by carSection, so "Picks" gives
                            // "CAR_Picks"; a null section gives a null uid.
                            val uid = if (carSection != null) {
                                String.format("CAR_%s", carSection)
                            } else {
                                null
                            }
                            AnalyticsTracker.trackCarouselImpression(
                                activity,
                                null,
                                null,
                                uid,
                                "Home View"
                            )
                        }
                    }
                    if (requiredBinding.frameCybelia.getLocalVisibleRect(rect)) {
                        if (!timestamps.containsKey(8) && cybeliaFragment != null && cybeliaFragment!!.loaded) {
                            timestamps[8] = now.time
                            Log.d("Homepage Impression", "Cybelia")
                            AnalyticsTracker.trackHomepageImpression(
                                activity,
                                "Cybelia",
                                getFrameSlotIndex(requiredBinding.frameCybelia),
                                "",
                                "Home View"
                            )
                        }
                    }
                    // The helper receives the rect, the timestamps map and a slot-index function
                    // for the layouts it handles.
                    WindowInsetsHelper.prepareScrollState(activity, rect, timestamps) { layout ->
                        getFrameSlotIndex(layout)
                    }
                }
            })
            return null
        }

        /**
         * Records nothing unless all three defaultTracking names are set, so the row keys stay
         * absent and the rows are checked again on later scrolls. Mode 1 or 2 records key 9, and
         * mode 0 records key 11 when signed out or 10 when signed in. Any other mode sends the
         * event without recording a key.
         */
        private fun trackBeautyPassImpression(timestamps: HashMap<Int, Long>) {
            val now = Date()
            if (defaultTracking != null && !TextUtils.isEmpty(defaultTracking.campaignName) &&
                !TextUtils.isEmpty(defaultTracking.experienceName) &&
                !TextUtils.isEmpty(defaultTracking.variationName)
            ) {
                if (layoutMode == 1) {
                    timestamps[9] = now.time
                } else if (layoutMode == 2) {
                    timestamps[9] = now.time
                } else if (!SessionPrefs.hasAuthToken() && layoutMode == 0) {
                    timestamps[11] = now.time
                } else if (SessionPrefs.hasAuthToken() && layoutMode == 0) {
                    timestamps[10] = now.time
                }
                AnalyticsTracker.trackDySmartObject(
                    requireActivity(),
                    "Home View",
                    defaultTracking.campaignName,
                    defaultTracking.variationName,
                    defaultTracking.experienceName
                )
            }
        }
    }
    /**
     * Public and hands the change to the UI thread. requiredBinding is read both on the calling
     * thread and in the posted block, so the binding has to exist at both points.
     */
    fun hideEmptyRows() {
        if (requiredBinding.jfyv1Widget.root != null) {
            requireActivity().runOnUiThread { requiredBinding.jfyv1Widget.root.visibility = View.GONE }
        }
        if (requiredBinding.jfyv2Widget.root != null) {
            requireActivity().runOnUiThread { requiredBinding.jfyv2Widget.root.visibility = View.GONE }
        }
    }

    /**
     * Asynchronous. It fills the shared defaultTracking, applies the row for the current
     * layoutMode and hides the join layout.
     */
    private fun loadJfyBanner() {
        DyHomeAction.getInstance(requireActivity()).getCampaignDetails("JFY Banner") { cName, eName, vName ->
            if (!isSafeToUpdate() || !isAdded)
                return@getCampaignDetails

            val tracking = defaultTracking
            tracking.campaignName = cName
            tracking.experienceName = eName
            tracking.variationName = vName
            // applyRowState reads requiredBinding, which the guard above makes available.
            applyRowState(layoutMode)

            requiredBinding.layoutJoinBeautyPass.visibility = View.GONE
        }
    }

    /**
     * Reads a remote config JSON keyed by lower-case country code. For country "GB" with no
     * language it reads object "gb", needs "enabled" to be true and takes the text from
     * "widget_message_en". Any parse error or missing key is caught, and no widget is added.
     */
    private fun loadCybeliaWidget() {
        val country = SessionPrefs.getCountryCode()
        val cybeliaConfig = FirebaseRemoteConfig.getInstance().getString("cybelia_config")
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(cybeliaConfig)) {
            try {
                val jsonObject = JSONObject(cybeliaConfig)
                if (jsonObject.has(country.lowercase(Locale.US)) && jsonObject.getJSONObject(
                        country.lowercase(Locale.US)
                    ).getBoolean("enabled")
                ) {
                    var lang = SessionPrefs.getLanguageCode()
                    if (lang == null) {
                        lang = "en"
                    }
                    val text = jsonObject.getJSONObject(country.lowercase(Locale.US))
                        .getString("widget_message_" + lang.lowercase(Locale.US))

                    cybeliaFragment = CybeliaWidgetFragment.newInstance(text)

                    val fm: FragmentTransaction =
                        childFragmentManager.beginTransaction()

                        fm.replace(R.id.frameCybelia, cybeliaFragment!!).commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Public entry point. The mode arrives asynchronously and is stored in the companion object,
     * so every instance sees it. Modes 1 and 2 load the JFY banner, and any other mode refreshes
     * the membership row on the UI thread. Games load right away, whatever the mode.
     */
    fun observeLayoutMode() {
        if (isSafeToUpdate()) {
            DyHomeAction.getInstance(requireActivity())
                .getLayoutMode { integer ->
                    if (!isSafeToUpdate())
                        return@getLayoutMode

                    // A null result throws here.
                    layoutMode = integer!!
                    if (layoutMode != 1 && layoutMode != 2) {
                        activity?.runOnUiThread { refreshMembershipRow() }
                    } else {
                        loadJfyBanner()
                    }
                }

            // Games Widget
            loadInAppGames()
        }
    }

    /**
     * Removes both rows first, so at most one of them is in the layout. Mode 1 shows the v1 row
     * and any other mode the v2 row, inserted at index 1, right after the first child.
     */
    private fun applyRowState(layoutMode: Int) {
        requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv1Widget.root)
        requiredBinding.layoutShopFragLinearLayout.removeView(requiredBinding.jfyv2Widget.root)
        when (layoutMode) {
            1 -> if (requiredBinding.jfyv1Widget.root.parent == null) {
                // Signed in, the row shows title and chevron, and a tap goes to
                // onShopQuickLinkTapped. Signed out, title and chevron are removed and the sign-up
                // button is shown instead.
                if (SessionPrefs.hasAuthToken()) {
                    requiredBinding.jfyv1Widget.mainText.setText(R.string.just_for_you_title)
                    requiredBinding.jfyv1Widget.subText.setText(R.string.just_for_you_subtitle)
                    requiredBinding.jfyv1Widget.endStackLayout.removeView(requiredBinding.jfyv1Widget.signUpButton)
                    // The parent checks prevent addView from throwing IllegalStateException for a
                    // view that already has a parent.
                    if (requiredBinding.jfyv1Widget.mainText.parent == null) {
                        requiredBinding.jfyv1Widget.textStackLayout.addView(requiredBinding.jfyv1Widget.mainText, 0)
                    }
                    if (requiredBinding.jfyv1Widget.chevronIcon.parent == null) {
                        requiredBinding.jfyv1Widget.endStackLayout.addView(requiredBinding.jfyv1Widget.chevronIcon)
                    }
                    requiredBinding.jfyv1Widget.root.setOnClickListener { v ->
                        onShopQuickLinkTappedClick()
                    }
                } else {
                    requiredBinding.jfyv1Widget.subText.setText(R.string.just_for_you_subtitle)
                    requiredBinding.jfyv1Widget.textStackLayout.removeView(requiredBinding.jfyv1Widget.mainText)
                    requiredBinding.jfyv1Widget.endStackLayout.removeView(requiredBinding.jfyv1Widget.chevronIcon)
                    if (requiredBinding.jfyv1Widget.signUpButton.parent == null) {
                        requiredBinding.jfyv1Widget.endStackLayout.addView(requiredBinding.jfyv1Widget.signUpButton)
                    }
                }
                requiredBinding.jfyv1Widget.root.visibility = View.VISIBLE
                // The button listener is set in both states, though the signed-in branch removed
                // the button from the layout.
                requiredBinding.jfyv1Widget.signUpButton.setOnClickListener(View.OnClickListener {
                    onIxmeTroSignUpClicked()
                })
                requiredBinding.layoutShopFragLinearLayout.addView(requiredBinding.jfyv1Widget.root, 1)
            }
            else -> if (requiredBinding.jfyv2Widget.root.parent == null) {
                requiredBinding.jfyv2Widget.titleText.setText(R.string.just_for_you_home_v2_title)
                requiredBinding.jfyv2Widget.root.visibility = View.VISIBLE
                // Captured when the row is built; the click uses this value until applyRowState
                // builds the row again.
                val isMember = SessionPrefs.hasAuthToken()
                if (isMember) {
                    requiredBinding.jfyv2Widget.ctaButton.setText(R.string.discover_now)
                } else {
                    requiredBinding.jfyv2Widget.ctaButton.setText(R.string.sign_up_now)
                }
                requiredBinding.jfyv2Widget.root.visibility = View.VISIBLE
                requiredBinding.jfyv2Widget.ctaButton.setOnClickListener {
                    if (isMember) {
                        if (listener != null) {
                            listener!!.onShopQuickLinkTapped()
                        }
                    } else {
                        DyTracker.trackEvent("Just For You Sign Up Tapped")
                        AnalyticsTracker.trackDyBannerClick(
                            context,
                            "Home View",
                            defaultTracking.campaignName,
                            defaultTracking.experienceName,
                            defaultTracking.variationName
                        )
                        if (listener != null) {
                            listener!!.onBackInStockRequested(true)
                        }
                    }
                }
                requiredBinding.layoutShopFragLinearLayout.addView(requiredBinding.jfyv2Widget.root, 1)
            }
        }
    }

    /**
     * Does nothing without a listener.
     */
    private fun onShopQuickLinkTappedClick() {
        if (listener != null) {
            listener!!.onShopQuickLinkTapped()
        }
    }

    /**
     * Sends the sign-up tracking with the defaultTracking names, then calls
     * onBackInStockRequested(true) when a listener is attached.
     */
    private fun onIxmeTroSignUpClicked() {
        DyTracker.trackEvent("Just For You Sign Up Tapped")
        AnalyticsTracker.trackDyBannerClick(
            context,
            "Home View",
            defaultTracking.campaignName,
            defaultTracking.experienceName,
            defaultTracking.variationName
        )

        if (listener != null) {
            listener!!.onBackInStockRequested(true)
        }
    }

    /**
     * layoutMode and carSection are static, so all HomeFragment instances share them and they keep
     * their values for the life of the process. layoutMode stays 0 until the first getLayoutMode
     * result.
     */
    companion object Factory {
        private const val ARG_DEEP_LINK_PARAMS = "ARG_DEEP_LINK_PARAMS"
        private var layoutMode = 0
        private var carSection: String? = ""

        /**
         * A null params map is stored as well. onCreate then finds the key with a null value and
         * skips it.
         */
        fun getInstance(params: HashMap<String, String>?): HomeFragment {
            val args = Bundle()
            args.putSerializable(ARG_DEEP_LINK_PARAMS, params)

            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /** A row's fragment counts as loaded once its view is up. */
    private fun Fragment.isLoaded(): Boolean = isAdded && view != null

    /** A product carousel shows its placeholder products until its real data arrives. */
    private fun ProductCarouselFragment.isShowingPlaceholder(): Boolean = view != null && hasProducts
}
