/*
 * Shows one category's looks in a two-column grid that is fed by ContentListViewModel. onCreate
 * injects the view model and reads the category and screen name from the arguments. onCreateView
 * builds the grid, fills it with placeholders and attaches the adapter, which shares the items
 * list. loadCategory starts the first request; the listResult observer passes each page to
 * onLooksLoaded, which sets each look's layout and stores the query that scroll callbacks use to
 * fetch further pages. isLoading keeps requests from overlapping.
 */
package app.content2

import com.valnodor.digital.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker as CybeliaAnalytics
import app.api.Regions
import app.base.BaseActivity
import app.common.CrashLog
import app.common.SessionPrefs
import app.common.SiteUrls
import app.model2.Category2
import app.model2.Media
import app.cybelia.binding.FragmentCybeliaCategoryBinding
import app.ui.support.AnalyticsTracker
import app.util.EndlessScrollListener
import app.util.ItemKey
import app.util.ProductGridAdapter
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity
import javax.inject.Inject

class CategoryFragment : Fragment(),
    ProductGridAdapter.OnItemClickListener,
    EndlessScrollListener.OnScrollEndListener {

    /**
     * Injected in onCreate, so it must be set before setupContent registers its observers.
     */
    @Inject
    lateinit var viewModel: ContentListViewModel

    private var _binding: FragmentCybeliaCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Resolved once when the fragment is constructed, from the country code current at that
     * moment.
     */
    private val market: Regions.Market = Regions.forCountry(SessionPrefs.getCurrentCountryCode())
    private var layoutManager: GridLayoutManager? = null
    var category: Category2? = null
    /** The gallery marks the page shown first. */
    var isSelected = false
    private var adapter: ProductGridAdapter? = null
    /**
     * The adapter holds this same list, so changes made here show up in the grid after
     * notifyDataSetChanged.
     */
    private val items: ArrayList<ItemKey> = ArrayList()
    private var screenName = ""
    private var searchQuery: String? = null
    /**
     * Stays false until the first result arrives; while false, the grid shows placeholders and the
     * first result clears them.
     */
    private var initialized = false
    private var analyticsSent = false
    private var isLoading = false

    private fun setupContent() {
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            handleErrorEvent(it)
        }
        viewModel.listResult.observe(viewLifecycleOwner) { (list, query) ->
            handleLooksEvent(list, query)
        }

        val context = requireContext()
        GridLayoutManager(context, 2, RecyclerView.VERTICAL, false).apply {
            layoutManager = this
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val index = items[position].itemIndex
                    // HEADER, RECOMMENDATION and REVIEWS rows span both columns; every other item
                    // takes one of the two.
                    return if (index == HEADER || index == RECOMMENDATION || index == REVIEWS) 2 else 1
                }
            }
            binding.recyclerView.layoutManager = this
        }

        binding.recyclerView.addOnScrollListener(EndlessScrollListener(layoutManager!!, this))

        binding.swipeRefresh.setOnRefreshListener {
            handleRefresh()
        }

        // Placeholders are added only before the first load, so a recreated view keeps content
        // that was already loaded.
        if (!initialized) items.apply {
            clear()
            add(ItemKey(PLACEHOLDER_MEDIUM))
            add(ItemKey(PLACEHOLDER_NORMAL))
            add(ItemKey(PLACEHOLDER_MEDIUM))
            add(ItemKey(PLACEHOLDER_NORMAL))
            add(ItemKey(PLACEHOLDER_MEDIUM))
            add(ItemKey(PLACEHOLDER_NORMAL))
            add(ItemKey(HEADER))
            add(ItemKey(RECOMMENDATION))
            add(ItemKey(PLACEHOLDER_MEDIUM))
            add(ItemKey(PLACEHOLDER_NORMAL))
            add(ItemKey(PLACEHOLDER_MEDIUM))
            add(ItemKey(PLACEHOLDER_NORMAL))
        }

        adapter = ProductGridAdapter(
            context,
            market,
            category,
            layoutManager!!,
            items,
            screenName,
            viewModel,
            this
        )
        binding.recyclerView.adapter = adapter
    }

    private fun handleErrorEvent(message: String) {
        onError(message)
    }

    private fun handleLooksEvent(list: ArrayList<Media>?, query: String?) {
        onLooksLoaded(list ?: ArrayList(), query)
    }

    private fun handleRefresh() {
        // A pull to refresh reloads only a page that finished loading and came back empty; in
        // every other case it just stops the spinner.
        if (initialized && items.size == 0) {
            loadCategory(category)
        } else {
            setRefreshing(false)
        }
    }

    /** Loads the page's category once it is shown; a loaded page keeps its content. */
    fun refreshContent() {
        if (!initialized) loadCategory(category)
    }

    fun setAdapterLoadMoreEnabled(isEnabled: Boolean) {
        adapter?.setLoadMoreEnabled(isEnabled)
    }

    /**
     * Items without a look, such as placeholders and the recommendation row, ignore clicks.
     */
    override fun onItemClicked(item: ItemKey) {
        val look = item.key ?: return
        CybeliaAnalytics.trackCybeliaClick(requireContext(), look.id, screenName)
        val categoryId = category?.id
        // Without a category id the click is recorded as an instance event. Otherwise only Eyes,
        // Face and Lips record an event, but the look screen opens for every category.
        if (categoryId.isNullOrEmpty()) {
            viewModel.recordMediaInstance(market.links.all, look.id, items.size)
        } else {
            when (category?.name) {
                "Eyes" -> viewModel.recordMediaEvent(market.links.eyes, categoryId, look.id, items.size)
                "Face" -> viewModel.recordMediaEvent(market.links.face, categoryId, look.id, items.size)
                "Lips" -> viewModel.recordMediaEvent(market.links.lips, categoryId, look.id, items.size)
            }
        }

        ShopTheLookActivity.start(
            requireActivity(),
            category,
            look,
            items.size
        )
    }

    override fun onScrolledToEnd() {
        searchByQuery()
    }

    override fun onLoadMore() {
        try {
            // Opens a text screen whose {domain} placeholder is replaced by the country domain;
            // any failure is logged instead of thrown.
            AnalyticsTracker.getInstance().openTextScreen(
                getString(R.string.link_disclaimer),
                getString(R.string.cybelia_disclaimer).replace("{domain}", SiteUrls.getCountryDomain())
            )
        } catch (ex: Exception) {
            CrashLog.logException(ex)
        }
    }

    override fun onNearEnd() {
        searchByQuery()
    }

    private fun searchByQuery() {
        val query = searchQuery
        // Further pages need a non-empty query taken from the last result and no request already
        // in flight.
        if (query.isNullOrEmpty() || isLoading) return
        setRefreshing(true)
        markLoading()
        viewModel.loadPage(requireContext(), query)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as CybeliaComponentProvider).cybeliaComponent?.inject(this)
        // A missing argument falls back to an empty Category2, so category is non-null after this
        // point.
        category = arguments?.getParcelable("category") ?: Category2()
        screenName = arguments?.getString("screen_name") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCybeliaCategoryBinding.inflate(inflater, container, false)
        setupContent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun onError(message: String) {
        markNotLoading()
        try {
            (requireActivity() as? BaseActivity)?.showDialog(null, message)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            CrashLog.logException(ex)
        }
    }

    private fun onLooksLoaded(list: ArrayList<Media>, query: String?) {
        markNotLoading()
        searchQuery = query
        setRefreshing(false)
        if (!initialized) {
            initialized = true
            items.clear()
            // The first non-empty page immediately asks for the next page.
            if (list.size > 0) {
                onNearEnd() // load more on initial load
            }
        }
        if (list.size > 0) {
            var i = 0
            val n = list.size
            // Each look's layout depends on its position. In the first eight slots, positions 0 to
            // 5 alternate MEDIUM and NORMAL, and at size 6 a REVIEWS look plus a RECOMMENDATION
            // row fill slots 6 and 7. After that the pattern repeats every seven slots: sizes 8 to
            // 14 give MEDIUM, NORMAL, MEDIUM, NORMAL, MEDIUM, NORMAL, REVIEWS.
            while (i < n) {
                val look = list[i]
                if (items.size < 8) {
                    when (items.size % 8) {
                        6 -> {
                            items.add(ItemKey(look, REVIEWS))
                            items.add(ItemKey(RECOMMENDATION))
                        }
                        // Reached when a short first page left six items and the line below
                        // appended a RECOMMENDATION row, making seven.
                        7 -> items.add(ItemKey(look, MEDIUM))
                        else -> when (items.size % 2) {
                            // For the first seven looks of a batch, even slots are MEDIUM and odd
                            // slots NORMAL; from the eighth look on, that order flips.
                            0 -> items.add(ItemKey(look, if (i < 7) MEDIUM else NORMAL))
                            1 -> items.add(ItemKey(look, if (i < 7) NORMAL else MEDIUM))
                        }
                    }
                } else {
                    when ((items.size - 8) % 7) {
                        6 -> items.add(ItemKey(look, REVIEWS))
                        else -> when ((items.size - 8) % 7 % 2) {
                            0 -> items.add(ItemKey(look, MEDIUM))
                            1 -> items.add(ItemKey(look, NORMAL))
                        }
                    }
                }
                i++
            }
        }

        // a short first page still ends with the wide item
        if (items.size in 1..6) items.add(ItemKey(RECOMMENDATION))

        adapter?.notifyDataSetChanged()
        updateEmptyState(items.size == 0)
        // Analytics fire once per fragment instance, on the first result. "All" records an
        // instance event; Eyes, Face and Lips record a view only when they have an id.
        if (!analyticsSent && category != null) {
            analyticsSent = true
            val id = category?.id
            if (category?.name == "All") {
                viewModel.recordInstanceEvent(market.links.all, items.size)
            } else {
                when (category?.name) {
                    "Eyes" -> if (id != null) viewModel.recordCategoryView(market.links.eyes, id, items.size)
                    "Face" -> if (id != null) viewModel.recordCategoryView(market.links.face, id, items.size)
                    "Lips" -> if (id != null) viewModel.recordCategoryView(market.links.lips, id, items.size)
                }
            }
        }
    }

    private fun markLoading() {
        isLoading = true
    }

    private fun markNotLoading() {
        isLoading = false
    }

    fun loadCategory(category: Category2?) {
        this.category = category
        // The category is stored even when loading is skipped. When a request does start, the
        // method returns early and the spinner keeps running until a result or error arrives.
        if (!isLoading && isAdded) {
            when {
                category?.name == "All" -> {
                    markLoading()
                    viewModel.loadRecent(requireContext())
                    return
                }
                category?.id != null -> {
                    markLoading()
                    viewModel.loadCategory(requireContext(), category.id)
                    return
                }
                else -> {
                    // A category that is neither "All" nor has an id cannot be loaded, so the
                    // empty state is shown.
                    updateEmptyState(true)
                }
            }
        }
        setRefreshing(false)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Load-more in the adapter follows menu visibility; before the view exists the adapter is
        // null and the call does nothing.
        setAdapterLoadMoreEnabled(menuVisible)
    }

    private fun setRefreshing(refreshing: Boolean) {
        // The view check guards against calls that arrive after onDestroyView, since binding is
        // null by then.
        if (view != null) {
            binding.swipeRefresh.isRefreshing = refreshing
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if (view != null) {
            binding.swipeRefresh.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.noResults.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    fun scrollToTop() {
        // Unlike setRefreshing, this skips the view check, so it must only be called while the
        // view exists.
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        /**
         * These item type codes are stored in ItemKey and read back by the span lookup and the
         * layout rules above.
         */
        private const val PLACEHOLDER_MEDIUM = 0
        private const val PLACEHOLDER_NORMAL = 1
        private const val HEADER = 2
        private const val MEDIUM = 3
        private const val NORMAL = 4
        private const val REVIEWS = 5
        private const val RECOMMENDATION = 6

        private fun buildArguments(category: Category2, screenName: String) =
            Bundle().apply {
                putParcelable("category", category)
                putString("screen_name", screenName)
            }

        /**
         * Returns an argument Bundle, not a fragment; its keys are the ones onCreate reads.
         */
        fun newInstance(categoryName: String, screenName: String) =
            buildArguments(Category2(categoryName), screenName)
    }
}
