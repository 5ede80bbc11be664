/*
 * Shows a landing page built from the ProductViewModel's events: a scrolling list of items plus a
 * tab pager whose pages are product catalogues filtered from each tab's deeplink. Each HolidayLp
 * received replaces the adapter items and rebuilds the tabs. Scrolling and horizontal drags
 * re-check which items are on screen and report each item label as a shown variation, with
 * shownVariations keeping every label to one report per fragment instance. Formats queued by
 * onSelectionChanged are reported once the tab layout is on screen. Clicks and tab reselects go
 * out as banner clicks with the page id and title from the last HolidayLp.
 */
package app.holiday

import analytics.AnalyticsTracker
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters3.TitledFragmentPagerAdapter
import app.base.BaseFragment
import app.databinding.ShopTabsBinding
import app.landing.HolidayLp
import app.landing.ItemListener
import app.landing.LpArticleList
import app.landing.LpTab
import app.landing.LpTabsList
import app.productlist2.ProductCatalogueFragment
import app.ui.support.LoadingStateListener
import com.google.android.material.tabs.TabLayout
import com.valnodor.digital.R
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.FragmentWithTitle
import kotlin.math.abs
import logging.Logger
import viewmodel.ProductViewModel

class HolidayLandingFragment : BaseFragment(), ItemListener {

    private lateinit var viewModel: ProductViewModel
    private var viewModelFactory: ViewModelFactory? = null
    private var binding: ShopTabsBinding? = null
    /**
     * Labels already reported; onItemLongClicked checks it, so each label is tracked at most once
     * while this fragment lives.
     */
    private val shownVariations = ArrayList<String>()
    private var pageId: String? = null
    private var pageTitle: String? = null
    private val adapter = HolidayAdapter()
    /**
     * Filled by onSelectionChanged and never cleared; each checkVisibleItems with the tabs visible
     * replays it, and the shownVariations check stops repeats from being sent again.
     */
    private var pendingFormats = ArrayList<String>()

    private fun getBinding() = binding!!

    private fun buildFilterParams(deeplink: String): HashMap<String, String> {
        val filterParams = HashMap<String, String>()
        val params = HashMap<String, String>()

        val segments = DeepLinkRouter.parseDeeplink(context, deeplink, params)
        // The deeplink must parse to at least two segments, or this throws. The second segment
        // becomes the landing page filter, so segments [x, y] give filter[landing_page]=y.
        filterParams["filter[landing_page]"] = (if (segments.size > 1) segments[1] else null)!!
        // Only these keys are copied from the parsed query, including both the underscore and
        // hyphen price spellings, each under its own name.
        if (params.containsKey("categories")) {
            filterParams["categories"] = params["categories"]!!
        }

        if (params.containsKey("brands")) {
            filterParams["brands"] = params["brands"]!!
        }

        if (params.containsKey("max_price")) {
            filterParams["max_price"] = params["max_price"]!!
        }

        if (params.containsKey("min_price")) {
            filterParams["min_price"] = params["min_price"]!!
        }


        if (params.containsKey("max-price")) {
            filterParams["max-price"] = params["max-price"]!!
        }

        if (params.containsKey("min-price")) {
            filterParams["min-price"] = params["min-price"]!!
        }

        if (params.containsKey("other")) {
            filterParams["other"] = params["other"]!!
        }

        return filterParams
    }

    private fun toTabItem(tab: LpTab): FragmentWithTitle {
        // Each tab needs a filterUrl.
        val filterParams = buildFilterParams(tab.filterUrl!!)
        return FragmentWithTitle(
            ProductCatalogueFragment.newInstance(filterParams, "sales", screenName),
            tab.title
        )
    }

    private fun applyHolidayLp(holidayLp: HolidayLp) {
        this.pageId = holidayLp.campaignName
        pageTitle = holidayLp.experienceName
        holidayLp.items?.let {
            adapter.items = it
        }
        // Items and tabs are replaced only when the emission carries them; a missing part keeps
        // what was shown before.
        holidayLp.tabs?.let { setupTabs(it) }
    }

    private fun setupTabs(tabsList: LpTabsList) {
        if (tabsList.title.isNullOrEmpty().not()) {
            binding!!.label.visibility = View.VISIBLE
            binding!!.label.text = tabsList.title
        } else {
            binding!!.label.visibility = View.GONE
        }

        // tabsList.label is passed on here and is also used below as a format pattern for reselect
        // events.
        val pagerAdapter = TitledFragmentPagerAdapter(requireFragmentManager(), this, tabsList.label)
        binding!!.viewPager.adapter = pagerAdapter
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        tabsList.items?.let {
            val newItems = ArrayList<FragmentWithTitle>()
            for (i in it.indices) {
                newItems.add(toTabItem(it[i]))
            }

            pagerAdapter.pages = newItems
        }

        // Every pager page must implement LoadingStateListener, or these casts throw; the selected
        // page is told to load and the page left behind is told to stop.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (pagerAdapter.getItem(tab!!.position) as LoadingStateListener).onLoadingChanged(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (pagerAdapter.getItem(tab!!.position) as LoadingStateListener).onLoadingChanged(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                (pagerAdapter.getItem(tab!!.position) as LoadingStateListener).onLoadingChanged(true)
                val tabPosition = tab.position
                // label is a format pattern: reselecting tab 2 fills its placeholder with
                // "2_click".
                val wrappedTitle = String.format(tabsList.label, "${tabPosition}_click")
                sendEvent(wrappedTitle)
            }
        })

        // The listener only sees later changes, so the tab already selected is told to load here;
        // any exception during this lookup is ignored.
        try {
            val selected = binding!!.tabLayout.selectedTabPosition
            (pagerAdapter.getItem(selected) as LoadingStateListener).onLoadingChanged(true)
        } catch (e: Exception) {

        }

    }

    private fun sendEvent(wrappedTitle: String) {
        AnalyticsTracker.trackDyBannerClick(requireActivity(), screenName, pageId, pageTitle, wrappedTitle)
    }

    private fun trackItemAt(position: Int) {
        // The bounds check matters because visible positions come from the layout manager and can
        // be -1 when nothing is laid out.
        if (position >= 0 && adapter.items.size > position && adapter.items[position] != null) {
            val item = adapter.items[position]
            var title = item?.label
            if (item is LpArticleList) {
                // Article lists use their label as a format pattern filled with 0.
                title = String.format(item.label, 0)
            }

            title?.let {
                onItemLongClicked(it)
            }
        }
    }

    private fun trackVisibleRange(start: Int, end: Int) {
        // end is inclusive: with first visible 3 and last visible 5, positions 3, 4 and 5 are
        // tracked.
        for (i in start until end + 1) {
            Logger.debug("$i is visible")
            trackItemAt(i)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenName comes only from the arguments set in newInstance.
        screenName = requireArguments().getString(ARG_SCREEN_NAME)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_holiday_landing_page, container, false)
        viewModelFactory = ViewModelFactory(requireActivity())
        viewModel = ViewModelProvider(this, viewModelFactory!!).get(ProductViewModel::class.java)

        getBinding().lifecycleOwner = this
        getBinding().recyclerView.setHasFixedSize(true)
        adapter.listener = this
        getBinding().recyclerView.adapter = adapter
        getBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkVisibleItems(recyclerView)
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // On down the parent is asked not to intercept, and up or cancel releases that request.
        // Returning false never takes the event away from the list's own handling.
        getBinding().recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(v: RecyclerView, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        touchStartX = event.rawX
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        touchStartX = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A horizontal drag wider than the system touch slop is treated like a
                        // scroll, so visibility is re-checked as in onScrolled.
                        if (abs(touchStartX - event.rawX) > touchSlop) {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            checkVisibleItems(v)
                        }
                    }
                }

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

            private val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
            private var touchStartX = 0f
        })

        // Observed with the view's lifecycle, so updates stop once the view is destroyed and
        // binding is null.
        viewModel.events.observe(viewLifecycleOwner, this::onHolidayLpChanged)

        return getBinding().root
    }

    private fun checkVisibleItems(recyclerView: RecyclerView) {
        // The list's layout manager must be a LinearLayoutManager or a subclass, or this cast
        // throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        trackVisibleRange(start, end)

        // Queued formats are reported only when some part of the tab layout lies on screen.
        if (isViewVisible(binding!!.tabLayout)) {
            pendingFormats.forEach { onItemLongClicked(it) }
        }
    }

    fun isViewVisible(view: View?): Boolean {
        if (null == view) return false
        if (!view.isShown) return false
        val actualPosition = Rect()
        view.getGlobalVisibleRect(actualPosition)
        val screen = Rect(0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        // True only when the view's visible rectangle overlaps the display; a view that is shown
        // but scrolled off screen returns false.
        return actualPosition.intersect(screen)
    }

    private fun onHolidayLpChanged(holidayLp: HolidayLp?) {
        holidayLp?.let {
            applyHolidayLp(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSelectionChanged(format: String) {
        pendingFormats.add(format)
    }

    override fun onItemClicked(variation: String) {
        AnalyticsTracker.trackDyBannerClick(requireActivity(), screenName, pageId, pageTitle, variation)
    }

    override fun onItemLongClicked(variation: String) {
        // Repeats are ignored, so replaying queued formats or scrolling past an item again sends
        // nothing new.
        if (!shownVariations.contains(variation)) {
            AnalyticsTracker.trackDySmartObject(requireActivity(),
                screenName,
                pageId,
                variation,
                pageTitle)
            shownVariations.add(variation)
        }
    }

    override fun loadData() {
    }

    companion object Factory {
        fun newInstance(screenName: String): HolidayLandingFragment {
            val instance = HolidayLandingFragment()
            val args = Bundle()
            args.putString(ARG_SCREEN_NAME, screenName)
            instance.arguments = args
            return instance
        }

        private const val ARG_SCREEN_NAME = "ARG_SCREEN_NAME"

    }
}
