/*
 * Shows a paged, filterable feed of items under a banner and a content-type spinner, inside a
 * collapsing app bar. When the fragment becomes visible, onLoadingChanged tracks the screen and
 * restoreState fetches the banner, content types, filters and first page, but only for data not
 * already cached in fields. View-model LiveData results flow back into the view setters, and the
 * shared queryParams map carries the spinner's "content-types" and the filter screen's
 * "article-filters" into every feed request and into the detail screen. Paging relies on page and
 * pendingReload: each non-empty page advances page and lets the scroll-bottom callback request
 * exactly one more.
 */
package app.inject

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ContentFragment
import app.beauty.ValnoRenAdapter
import app.zalrelin.ValnoRenComponentProvider
import app.valnoren.binding.ValnoRenFragmentBinding
import app.common.DimenUtils
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.LoadState
import app.common.Resource
import app.decoration2.FixedBottomSpacingDecoration
import app.resources5.DrawableIds
import app.resources5.LayoutResources
import app.resources5.StringResources
import app.ui.support.EndlessScrollListener
import valnoren.ValnoRenArticleFilter
import valnoren.ValnoRenBanner
import valnoren.ValnoRenContentType
import valnoren.ValnoRenItem
import com.google.android.material.appbar.AppBarLayout
import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity
import com.valnodor.digital.valnoren.filter.ValnoRenFilterActivity
import com.valnodor.digital.network.models.BaseModel
import analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Acts as both the adapter's tap listener and the scroll listener's bottom-reached callback, which
 * drive detail navigation and paging.
 */
class ValnoRenFragment : ContentFragment(), ValnoRenAdapter.ValnoRenListener,
    EndlessScrollListener.ScrollBottomListener {
    /**
     * Holds the binding only between onCreateView and onDestroyView, so the binding getter throws
     * outside that window.
     */
    private var _binding: ValnoRenFragmentBinding? = null
    @Inject
    lateinit var viewModel: ValnoRenViewModel
    private val binding get() = _binding!!
    /**
     * Position 0 of this list and the two spinner lists below is the home entry, which has id -1
     * and an empty description.
     */
    private var contentTypeIds = ArrayList<Int>()
    private var spinnerDescriptions = ArrayList<String?>()
    private var spinnerNames = ArrayList<String?>()
    /**
     * Holds at most the keys "content-types" and "article-filters"; every feed request and the
     * detail intent receive this map as it currently stands.
     */
    private val queryParams: MutableMap<String, Any> = HashMap()
    private val adapter by lazy { ValnoRenAdapter(this) }
    /**
     * Set after a non-empty page arrives and cleared by onBottomReached, so at most one next-page
     * request is outstanding.
     */
    private var pendingReload = false
    /**
     * Number of the next page to request; while it is 1, a result replaces the list instead of
     * appending to it.
     */
    private var page = 1
    private val pageSize = 10

    /**
     * An empty value makes setupCategories fall back to the home label.
     */
    private var selectedTypeName: String? = ""
    /**
     * Filters with their active flags; this same list is handed to the filter screen and read back
     * from it.
     */
    private var selectedFilters = ArrayList<ValnoRenArticleFilter?>()

    /**
     * Cached lists that let restoreState redraw without refetching.
     */
    private var categories = ArrayList<ValnoRenContentType?>()
    private var bannerItems = ArrayList<ValnoRenBanner?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless the application implements ValnoRenComponentProvider.
        val component =
            (requireActivity().applicationContext as ValnoRenComponentProvider).getValnoRenComponent()
        component?.inject(this)
        // newInstance always stores this key, even when the map is null, so the null check is
        // still needed; the map is kept in pendingParams for screen tracking.
        if (requireArguments().containsKey(ARG_DEEP_LINK_PARAMS)) {
            val deepLinkParams = requireArguments().getSerializable(ARG_DEEP_LINK_PARAMS)
            if (deepLinkParams != null) {
                pendingParams = deepLinkParams as HashMap<String, String>
            }
        }
    }

    /**
     * Example: A (id 3, active), B (id 5, inactive) and C (id 7, active) give "3,7" as the query
     * value and " > A,C" as the label; with no active filters it falls back to clearFilters, which
     * also refetches.
     */
    private fun applyFilters() {
        val activeIds = ArrayList<String?>()
        val activeNames = ArrayList<String?>()
        for (filter in selectedFilters) {
            if (filter != null && filter.active) {
                activeIds.add(filter.id)
                activeNames.add(filter.name)
            }
        }

        if (activeIds.size > 0) {
            queryParams["article-filters"] = TextUtils.join(",", activeIds)
            binding.textViewSelectedFilter.text = " > " + TextUtils.join(",", activeNames)
            fetchArticles()
        } else {
            clearFilters()
        }
    }

    /**
     * The recycler and observers are wired again every time the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ValnoRenFragmentBinding.inflate(inflater, container, false)
        setupRecycler()
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets posted callbacks and the null checks below detect a destroyed view.
        _binding = null
    }

    /**
     * Also resets every active flag so the filter screen next opens with nothing selected.
     */
    private fun clearFilters() {
        queryParams.remove("article-filters")
        binding.textViewSelectedFilter.text = ""
        for (filter in selectedFilters) {
            filter?.active = false
        }
        fetchArticles()
    }

    /**
     * Called for the empty state so the user cannot drag the pinned app bar; if the layout has no
     * behavior, nothing changes.
     */
    private fun disableAppBarDrag() {
        val params = binding.appBarLayout.layoutParams
        val behavior = (params as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }

    override fun loadContent() {
    }

    /**
     * Each part is fetched only when its cache is empty; filters are only stored by setFilters, so
     * there is nothing to redraw for them.
     */
    private fun restoreState() {
        if (bannerItems.isEmpty()) {
            viewModel.fetchBannerList()
        } else {
            updateBanner(bannerItems)
        }
        if (categories.isEmpty()) {
            viewModel.fetchContentTypes(requireActivity())
        } else {
            setupCategories(categories)
        }
        if (selectedFilters.isEmpty()) {
            viewModel.fetchArticleFilters(requireActivity())
        }
        if (adapter.getItems().isEmpty()) {
            fetchArticles()
        }
    }

    override fun loadData() {
    }

    /**
     * Pull-to-refresh reloads from page 1 using the current queryParams.
     */
    private fun setupRecycler() {
        updateProgress(false)
        page = 1
        val layoutManager = LinearLayoutManager(context)
        val scrollListener = EndlessScrollListener(layoutManager, this)

        binding.recyclerviewValnoRen.layoutManager = layoutManager
        binding.recyclerviewValnoRen.addItemDecoration(
            FixedBottomSpacingDecoration(DimenUtils.dpToPx(8))
        )

        binding.recyclerviewValnoRen.addOnScrollListener(scrollListener)
        binding.layoutSwipeRefresh.setOnRefreshListener { fetchArticles() }
        binding.recyclerviewValnoRen.adapter = adapter
        binding.layoutFilter.setOnClickListener { openFilters() }
    }

    /**
     * Clears the list before requesting, and resetting page to 1 makes the result replace the
     * items.
     */
    private fun fetchArticles() {
        adapter.clearItems()
        page = 1
        viewModel.fetchFeed(requireActivity(), page, pageSize, queryParams)
    }

    /**
     * Does nothing until the filter list has loaded.
     */
    private fun openFilters() {
        if (!selectedFilters.isEmpty()) {
            startActivityForResult(
                ValnoRenFilterActivity.createIntent(context, selectedFilters),
                RC_BEAUTY_FEED_FILTER
            )
        }
    }

    private fun observeViewModel() {
        // Count, feed and error are observed for the view's lifetime, while filters, banner and
        // content types go through observeOnce.
        viewModel.getTotalCount().observe(viewLifecycleOwner,
            Observer { count: String? -> showArticleCount(count) })
        viewModel.getArticleFilters().observeOnce { filters: ArrayList<ValnoRenArticleFilter?>? ->
            this.setFilters(
                filters
            )
        }
        viewModel.getBannerList().observeOnce { items: ArrayList<ValnoRenBanner?>? ->
            this.updateBanner(
                items
            )
        }
        viewModel.getContentTypes()
            .observeOnce { contentTypes: ArrayList<ValnoRenContentType?>? ->
                this.setupCategories(
                    contentTypes
                )
            }
        // LOADING shows the refresh spinner, ERROR hides it and shows the message, SUCCESS hides
        // it and hands the data on, and any other status is ignored.
        viewModel.getFeedResult().observe(viewLifecycleOwner,
            Observer(fun(r: Resource<MutableList<ValnoRenItem?>?>) {
                when (r.status) {
                    LoadState.ERROR -> {
                        updateProgress(false)
                        showMessage(r.message)
                        return
                    }

                    LoadState.LOADING -> {
                        updateProgress(true)
                        return
                    }

                    LoadState.SUCCESS -> {
                        updateProgress(false)
                        this.onArticlesLoaded(r.data)
                        return
                    }

                    else -> {}
                }
            })
        )
        viewModel.getErrorMessage()
            .observe(viewLifecycleOwner, Observer { error: String? -> showMessage(error) })
    }

    /**
     * Posting defers the change to the view's queue, and the check is repeated inside because the
     * view may be destroyed before the post runs.
     */
    override fun updateProgress(loading: Boolean) {
        if (_binding != null) {
            binding.layoutSwipeRefresh.post { if (_binding != null) binding.layoutSwipeRefresh.isRefreshing = loading }
        }
    }

    /**
     * A non-empty page enables the collapsing scroll and replaces or appends the items. An empty
     * page while the list is empty shows the pinned empty state. An empty page after items are
     * shown changes nothing and leaves pendingReload false, which stops paging: ten items on page
     * 1 set page 2, and if page 2 comes back empty, no further requests follow.
     */
    private fun showArticles(articles: MutableList<ValnoRenItem?>?) {
        if (articles == null) return
        if (!articles.isEmpty()) {
            val params = binding.scrollLayout.layoutParams as AppBarLayout.LayoutParams
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)
            binding.scrollLayout.layoutParams = params
            binding.scrollEmpty.visibility = View.GONE
            binding.layoutSwipeRefresh.visibility = View.VISIBLE
            if (page == 1) {
                adapter.replaceItems(articles.filterNotNull())
            } else {
                adapter.addItems(articles.filterNotNull())
            }
            page++
            pendingReload = true
        } else if (adapter.itemCount == 0) {
            val params = binding.scrollLayout.layoutParams as AppBarLayout.LayoutParams
            params.setScrollFlags(0)
            binding.scrollLayout.layoutParams = params
            binding.scrollEmpty.visibility = View.VISIBLE
            binding.layoutSwipeRefresh.visibility = View.GONE
            // The clear button appears only when filters caused the empty result.
            if (queryParams.containsKey("article-filters")) {
                binding.buttonClear.visibility = View.VISIBLE
                binding.buttonClear.setOnClickListener { view: View? -> clearFilters() }
            } else {
                binding.buttonClear.visibility = View.GONE
            }
            disableAppBarDrag()
        }
    }

    override fun onItemSelected(item: ValnoRenItem) {
    }

    /**
     * Copies id into itemId before building the intent; an item counts as "video" when either
     * video flag is set, otherwise "article".
     */
    override fun onPositionSelected(position: Int) {
        val article = adapter.getItems()[position]
        if (article != null) {
            article.itemId = article.id
            startActivity(
                ValnoRenArticleActivity.createIntent(
                    context,
                    article.itemId,
                    queryParams
                )
            )
            val category = if (!article.hasVideo && !article.hasVudoo) "article" else "video"
            AnalyticsTracker.trackValnoRenClick(
                requireActivity(),
                article.title,
                category,
                screenName
            )
        }
    }

    /**
     * The flag check makes the bottom-of-list callback load each page only once.
     */
    override fun onBottomReached() {
        if (pendingReload) {
            pendingReload = false
            viewModel.fetchFeed(requireActivity(), page, pageSize, queryParams)
        }
    }

    /**
     * The returned list replaces the filters outright, and a missing list becomes empty, which
     * makes applyFilters clear the filters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            requestCode == RC_BEAUTY_FEED_FILTER &&
            data?.hasExtra(ARG_FILTERS) == true
        ) {
            selectedFilters = data.getParcelableArrayListExtra(ARG_FILTERS) ?: ArrayList()
            applyFilters()
        }
    }

    /**
     * Runs the restore on every visibility change to true; a non-empty dyContext is added to the
     * tracking params and contextSent is reset.
     */
    override fun onLoadingChanged(visible: Boolean) {
        screenName = "ValnoRen"
        if (visible && !TextUtils.isEmpty(screenName)) {
            if (!dyContext.isEmpty()) {
                contextSent = false
                pendingParams["dy_context"] = dyContext.toString()
            }
            AnalyticsTracker.trackScreen(requireActivity(), screenName, pendingParams)
        }
        if (visible) {
            restoreState()
        }
    }

    /**
     * A null result keeps the previous filters.
     */
    private fun setFilters(filters: ArrayList<ValnoRenArticleFilter?>?) {
        if (filters != null) {
            selectedFilters = filters
        }
    }

    /**
     * Uses the default drawable when the first item has no usable URL, and caches items only when
     * that URL is usable, so the default case is fetched again on the next restore.
     */
    private fun updateBanner(items: ArrayList<ValnoRenBanner?>?) {
        if (!isSafeToUpdate() || _binding == null) {
            return
        }

        if (items.isNullOrEmpty() || items[0] == null || items[0]?.mobileBannerUrl.isNullOrEmpty()) {
            binding.imageViewValnoRen.setImageResource(DrawableIds.valnoren_banner)
            return
        }

        bannerItems = items
        ImageLoader.getInstance().loadUrl(
            items[0]?.mobileBannerUrl!!,
            binding.imageViewValnoRen
        )
    }

    /**
     * Rebuilds the parallel spinner lists with home first. Example: X (id 4) and Y (id 9) give
     * names [home, X, Y] and ids [-1, 4, 9], so picking Y sets "content-types" to 9.
     */
    private fun setupCategories(contentTypes: ArrayList<ValnoRenContentType?>?) {
        if (context == null || requireActivity().isFinishing || contentTypes == null) return

        categories = contentTypes
        spinnerNames = ArrayList<String?>()
        spinnerDescriptions = ArrayList<String?>()
        contentTypeIds = ArrayList<Int>()
        contentTypeIds.add(-1)

        spinnerNames.add(getResources().getString(StringResources.home))
        spinnerDescriptions.add("")
        if (TextUtils.isEmpty(selectedTypeName)) {
            selectedTypeName = getResources().getString(StringResources.home)
        }

        for (contentType in contentTypes) {
            spinnerDescriptions.add(contentType?.description)
            spinnerNames.add(contentType?.name)
            if (contentType is BaseModel) {
                if (contentType.getId() != null) {
                    contentTypeIds.add(contentType.getId()!!.toInt())
                }
            }
        }

        val spinnerAdapter = ArrayAdapter<String?>(
            requireActivity(),
            LayoutResources.spinner_item_16dp, spinnerNames
        )
        spinnerAdapter.setDropDownViewResource(LayoutResources.spinner_dropdown_item_all_caps)
        binding.spinnerContentType.adapter = spinnerAdapter

        binding.spinnerContentType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    binding.textViewSelectedContentType.text =
                        spinnerNames[position]
                    binding.textViewContentDescription.text = spinnerDescriptions[position]

                    // A case-insensitive match with the recorded name skips the refetch, so
                    // reporting the current selection again does not reload the feed.
                    if (!selectedTypeName.equals(
                            spinnerNames[position],
                            true
                        )
                    ) {
                        selectedTypeName = spinnerNames[position]
                        // The home entry removes the content-type constraint instead of sending
                        // -1.
                        if (position == 0) {
                            if (queryParams.containsKey("content-types")) {
                                queryParams.remove("content-types")
                            }
                        } else {
                            queryParams["content-types"] = contentTypeIds[position]
                        }
                        fetchArticles()
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        // Restores the previous selection on the new adapter.
        selectCategory(selectedTypeName)

        // Redraws the filter label, which a recreated view would otherwise lose.
        if (queryParams.containsKey("article-filters")) {
            val activeFilters = ArrayList<String?>()
            for (filter in selectedFilters) {
                if (filter != null && filter.active) {
                    activeFilters.add(filter.name)
                }
            }
            if (activeFilters.size > 0) {
                binding.textViewSelectedFilter.text = " > " + TextUtils.join(",", activeFilters)
            }
        } else {
            binding.textViewSelectedFilter.text = ""
        }
    }

    /**
     * Moves the result onto the main thread, or drops it if the fragment is detached by then.
     */
    private fun onArticlesLoaded(articles: MutableList<ValnoRenItem?>?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showArticles(articles)
        } else {
            if (context == null) return
            requireActivity().runOnUiThread { showArticles(articles) }
        }
    }

    private fun showArticleCount(count: String?) {
        // Skips the update once the fragment is detached or its activity is finishing.
        if (context == null || requireActivity().isFinishing) return

        binding.textViewCount.text =
            count + " " + getResources().getString(StringResources.articles)
    }

    /**
     * Converts the name with toSpacedWords and then needs an exact, case-sensitive match in the
     * spinner names; when there is no match, selectedTypeName still changes but the spinner does
     * not.
     */
    fun selectCategory(typeName: String?) {
        if (typeName == null || typeName.length <= 0) return
        selectedTypeName = FormatUtils.toSpacedWords(typeName)
        if (spinnerNames.contains(selectedTypeName)) {
            val index = spinnerNames.indexOf(selectedTypeName)
            binding.spinnerContentType.setSelection(index)
        }
    }

    companion object {
        private const val ARG_FILTERS = "ARG_FILTERS"
        const val ARG_DEEP_LINK_PARAMS: String = "ARG_DEEP_LINK_PARAMS"

        /**
         * Matched in onActivityResult to recognise the filter screen's result.
         */
        private const val RC_BEAUTY_FEED_FILTER = 0

        /**
         * Stores the deep-link key even when the map is null, which onCreate relies on.
         */
        fun newInstance(deepLinkParams: HashMap<String, String>?): ValnoRenFragment {
            val args = Bundle()
            val fragment = ValnoRenFragment()
            args.putSerializable(ARG_DEEP_LINK_PARAMS, deepLinkParams)
            fragment.arguments = args
            return fragment
        }
    }
}
