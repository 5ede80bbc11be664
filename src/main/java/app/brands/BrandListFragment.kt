/*
 * Shows a searchable alphabetical brand list, with a horizontal row of featured brands above it.
 * Brands come from BrandListViewModel, are turned into lettered SearchIndexItems by
 * BrandFilterUtils and pushed into BrandListAdapter2, whose filter is driven by the search field.
 * Featured brands and their header text come from DyHomeAction. A global layout listener hides the
 * featured row while the keyboard takes up the screen. Taps in either list open
 * ProductCatalogueActivity filtered by the brand's slug. Work that touches views must run between
 * onCreateView and onDestroyView, while the binding exists.
 */
package app.brands

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.TrackedFragment
import app.common.LoadState
import app.common.Resource
import app.databinding.BrandsListBinding
import app.decoration2.ListDividerDecoration
import app.weldevex.DyHomeAction
import analytics.AnalyticsTracker
import com.valnodor.digital.MyApp
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.SearchIndexItem
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

class BrandListFragment : TrackedFragment(),
    BrandSearchAdapter.Listener, BrandListAdapter.Listener {

    @Inject
    lateinit var viewModel: BrandListViewModel

    private var _binding: BrandsListBinding? = null
    /**
     * Throws if read outside the view lifecycle, which is why the adapter callbacks below test
     * _binding first.
     */
    private val binding get() = _binding!!
    private var searchAdapter: BrandListAdapter? = null
    private var brandAdapter: BrandListAdapter2? = null
    /**
     * Holds the sorted list with letter headers and stays empty until the first successful load,
     * which is what loadBrandsIfEmpty checks.
     */
    private var brandsList: List<Brand?> = ArrayList()
    /**
     * Featured brands from DyHomeAction, read both when refreshing the featured row and in the
     * keyboard check.
     */
    private var brands: List<Brand>? = null
    private var headerText: String? = ""
    /**
     * Search entries built from brandsList, plus a banner entry at the front when the banner
     * callback asks for one. They are kept so that onResume can push them to the adapter again.
     */
    private var searchItems: MutableList<SearchIndexItem>? = null
    /**
     * selectedTab, currentQuery and niceName are only filled in by the brand banner callback in
     * showBrands.
     */
    private var selectedTab = 0
    private var currentQuery: String? = ""
    private var niceName: String? = ""
    /**
     * Kept so that onDestroyView can unregister this same listener instance.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        /**
         * Arguments must be set this way, because onCreate reads them with requireArguments, which
         * throws when there are none.
         */
        fun newInstance(deepLinkParams: HashMap<String, String>): BrandListFragment =
            BrandListFragment().apply {
                arguments = bundleOf("ARG_DEEP_LINK_PARAMS" to deepLinkParams)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before setupViews reads viewModel during onCreateView.
        MyApp.instance.getAppComponent(requireActivity().application)!!.injectCartTarget(this)

        // The deep-link map is handed to pendingParams only when it is present.
        val params = requireArguments().getSerializable("ARG_DEEP_LINK_PARAMS") as HashMap<String, String>?
        params?.let { pendingParams = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrandsListBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        // The view has left the window by now, so the listener is removed from the window's
        // observer, which holds it.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        super.onDestroyView()
        // Cleared last, after the layout listener that reads binding has been removed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (brandAdapter != null && searchItems != null) {
            // Pushes the stored entries again with the current search text, so the list comes back
            // filtered the way the user left it.
            brandAdapter?.updateItems(searchItems!!, binding.searchEditText.text.toString())
        }
    }

    private fun setupViews() {
        binding.recycler.layoutManager = LinearLayoutManager(requireActivity())
        binding.recycler.addItemDecoration(ListDividerDecoration(requireActivity()))

        binding.recycler.setHasFixedSize(true)

        // Created with no items, since real entries arrive in showBrands. The flag is read from
        // selectedTab only here, so values the banner callback sets later never reach this
        // adapter.
        brandAdapter = BrandListAdapter2(ArrayList(), requireActivity(), this@BrandListFragment, selectedTab == 1)
        binding.recycler.adapter = brandAdapter

        binding.searchEditText.addTextChangedListener(object : TextWatcher {

            // An empty field passes an empty filter string, and any other text is lowercased with
            // Locale.US first.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    brandAdapter!!.filter.filter("")
                } else {
                    brandAdapter!!.filter.filter(s.toString().lowercase(Locale.US))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        val horizontalLayoutManager = LinearLayoutManager(requireActivity())
        horizontalLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerviewFeaturedBrands.layoutManager = horizontalLayoutManager

        searchAdapter = BrandListAdapter(requireActivity(), this@BrandListFragment)
        binding.recyclerviewFeaturedBrands.adapter = searchAdapter

        addLayoutListener(binding.root)

        val state = viewModel.brandsLiveData
        // Bound to the view lifecycle, so results stop arriving after onDestroyView. States other
        // than SUCCESS and ERROR are ignored.
        state.observe(viewLifecycleOwner) { resource: Resource<ArrayList<Brand?>> ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    resource.data?.let { showBrands(it) }
                }
                LoadState.ERROR -> {
                    showError(null, resource.message)
                }
                else -> {}
            }
        }
    }

    private fun showBrands(brands: List<Brand?>) {
        if (brandAdapter != null) {
            // buildLetterIndex sorts the received list in place before it adds the headers.
            brandsList = BrandFilterUtils.buildLetterIndex(brands)
            searchItems = ArrayList()
            for (i in 0 until brandsList.size) {
                // Entries are the view model's non-null brands plus header entries, so these !!
                // dereferences rely on no null brand reaching here.
                searchItems!!.add(SearchIndexItem(brandsList[i]!!.name, brandsList[i]!!.slugUrl))
            }
            val dyClient: DyHomeAction =
                DyHomeAction.getInstance(requireActivity())

            // The callback supplies the tab, query and nice name for the brand banner. A null tab
            // leaves the list and these fields unchanged.
            dyClient.requestBrandBanner { tab: Int?, query: String?, name: String? ->
                    tab?.let {
                        selectedTab = tab
                        currentQuery = query
                        niceName = name
                        // The banner entry is shown first in the list
                        if (selectedTab == 1 && currentQuery!!.isNotEmpty()
                            ) {
                            // The "DY" title marks this entry as the banner for openBrandCatalogue
                            // and onBrandSelected, and the query doubles as its slug.
                            val item = SearchIndexItem("DY", currentQuery)
                            searchItems!!.add(0, item)
                        }
                    }
            }
            // This runs right after the banner request, so a banner entry inserted by a later
            // callback reaches the adapter on the next updateItems call, such as the one in
            // onResume.
            brandAdapter?.updateItems(searchItems!!, binding.searchEditText.text.toString())
        }
    }

    override fun loadData() {}
    override fun loadContent() {}

    private fun updateBrandsVisibility() {
        if (isSafeToUpdate()) {
            // The header text and items are set only when there is at least one featured brand;
            // otherwise the whole row is hidden.
            if (brands != null && brands!!.isNotEmpty()) {
                binding.titleFeaturedBrands.text = headerText ?: ""
                searchAdapter!!.setItems(brands!!)
                binding.layoutFeaturedBrands.visibility = View.VISIBLE
            } else {
                binding.layoutFeaturedBrands.visibility = View.GONE
            }
        }
    }

    private fun addLayoutListener(parentView: View) {
        // Fires on every global layout of the root view, which includes the keyboard opening or
        // closing.
        val listener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged(parentView, this@BrandListFragment) }
        layoutListener = listener
        parentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun onLayoutChanged(parentView: View, fragment: BrandListFragment) {
        val r = Rect()
        parentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = parentView.rootView.height
        // Example: a root 2000 px tall with a visible frame from 0 to 1200 gives 800, which is
        // over 500, so the featured row is hidden. A frame from 0 to 1950 gives 50, and the row
        // comes back if there are featured brands.
        val keypadHeight = screenHeight - (r.bottom - r.top)
        // A large gap between screen and visible frame means the soft keyboard is open
        if (keypadHeight > 500) {
            if (fragment.isSafeToUpdate()) {
                binding.layoutFeaturedBrands.visibility = View.GONE
            }
        } else if (brands != null && brands!!.isNotEmpty()) {
            if (fragment.isSafeToUpdate()) {
                binding.layoutFeaturedBrands.visibility = View.VISIBLE
            }
        }
    }

    private fun loadBrandsIfEmpty() {
        // Skips the request once brands have been shown, so repeated loading states don't fetch
        // the list again.
        if (brandsList.isEmpty()) {
            viewModel.loadBrands()
        }
    }

    private fun openBrandCatalogue(searchIndexItem: SearchIndexItem) {
        val params = HashMap<String, String>()
        // For the banner entry, the slug is the banner query.
        params["filter[brand]"] = searchIndexItem.slug

        val activity = Intent(requireActivity(), ProductCatalogueActivity::class.java)
        if (searchIndexItem.title.equals("DY", true)) {
            // The banner entry shows the banner's nice name when one was given and falls back to
            // its own title otherwise.
            activity.putExtra("ARG_NICE_NAME", if (niceName!!.isNotEmpty()) niceName else searchIndexItem.title)
        } else {
            activity.putExtra("ARG_NICE_NAME", searchIndexItem.title)
        }
        activity.putExtra("ARG_FILTERS", params)
        activity.putExtra("ARG_PRIMARY_LISTING_TYPE", "brand")
        activity.putExtra("ARG_PRIMARY_LISTING_ID", searchIndexItem.slug)
        startActivity(activity)
    }

    override fun onLoadingChanged(loading: Boolean) {
        // Set before the super call and before the tracking calls in this class that read
        // screenName.
        screenName = "Brand Menu"
        super.onLoadingChanged(loading)
        if (loading) {
            loadBrandsIfEmpty()
        }
        // Each call registers a one-time observer. Its result replaces the featured header and
        // brands and then refreshes the row.
        DyHomeAction.getInstance(requireActivity()).featuredBrandsLive.observeOnce {
            onBrandsLoaded(this, it)
        }
    }

    override fun onSectionTitle(title: String?) {}

    override fun onBrandClick(brand: Brand) {
        val params = HashMap<String, String>()
        params["filter[brand]"] = brand.slugUrl
        AnalyticsTracker.trackFeaturedBrandClick(brand.name)
        val activity = Intent(requireActivity(), ProductCatalogueActivity::class.java)
        activity.putExtra("ARG_NICE_NAME", brand.name)
        activity.putExtra("ARG_FILTERS", params)
        activity.putExtra("ARG_PRIMARY_LISTING_TYPE", "brand")
        activity.putExtra("ARG_PRIMARY_LISTING_ID", brand.slugUrl)
        startActivity(activity)
    }

    /**
     * Keyed by banner type. A present key means that type has already been reported, so each type
     * is tracked at most once per fragment instance.
     */
    private var bannerShownTimes: HashMap<Int, Long> = HashMap()

    override fun onItemTypeChanged(type: Int) {
        val value: String
        val placementName = "S+ Brands List Banner"
        val actionType = "S+ Banner"
        val d = Date()
        val now = d.time
        // Type 1 is reported as "V1" and type 2 as "Control"; any other type is ignored.
        if (!bannerShownTimes.containsKey(1) && type == 1) {
            bannerShownTimes[1] = now
            value = "V1"
            AnalyticsTracker.trackDySmartObject(
                context,
                screenName,
                placementName,
                value,
                actionType
            )
        } else if (!bannerShownTimes.containsKey(2) && type == 2) {
            bannerShownTimes[2] = now
            value = "Control"
            AnalyticsTracker.trackDySmartObject(
                context,
                screenName,
                placementName,
                value,
                actionType
            )
        }
    }

    override fun onNoResults() {
        // The adapter can report after the view is gone, so the binding is checked first.
        if (_binding != null) {
            binding.tvNoResult.visibility = View.VISIBLE
        }
    }

    override fun onResultsFound() {
        if (_binding != null) {
            binding.tvNoResult.visibility = View.GONE
        }
    }

    fun showError(errCode: String?, errMessage: String?) {
        showMessage(errMessage)
    }

    /**
     * The catalogue opens for every entry, but a banner click is tracked only for the "DY" entry.
     */
    override fun onBrandSelected(searchIndexItem: SearchIndexItem) {
        openBrandCatalogue(searchIndexItem)

        var trackingValue = "V1"
        val placementName = "S+ Brands List Banner"
        val actionType = "S+ Banner"
        if (searchIndexItem.title.equals("DY", true)) {
            AnalyticsTracker.trackDyBannerClick(
                context,
                screenName,
                placementName,
                actionType,
                trackingValue
            )
        }
    }

    /**
     * Stores the featured header and list on the given fragment, then shows or hides the row to
     * match.
     */
    private fun onBrandsLoaded(fragment: BrandListFragment, p: Pair<String?, List<Brand>?>) {
        fragment.headerText = p.first
        fragment.brands = p.second
        fragment.updateBrandsVisibility()
    }
}
