/*
 * Shows a horizontal carousel of products or product variants, configured only through the
 * arguments Bundle written by newInstance or newVariantInstance. onCreate copies those arguments
 * into fields. The base onCreateView then calls setupViews, which fills the list with three empty
 * products for loading. onViewCreated either shows variants passed in the arguments or asks
 * SearchPresenter to search, and the presenter answers through showProducts. Clicks are reported
 * to AnalyticsTracker; product and see-more clicks also go to CrashlyticsTracker and to listener.
 */
package app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ActivityUtils
import app.common.ImageLoader
import app.presenter.ProductPresenter
import app.tracking.CrashlyticsTracker
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import dorteza.ProductAdapter

class ProductCarouselFragment : BaseBindingFragment(), ProductAdapter.ProductClickListener, ProductSearchView {

    private var adapter: ProductAdapter? = null

    private var carouselName: String? = null
    private var activityName: String? = null
    private var activityFilters: HashMap<String, String>? = HashMap()
    private var filters: HashMap<String, String>? = HashMap()
    /**
     * Overwritten in onCreate by ARG_SORT, which is null for carousels built with
     * newVariantInstance.
     */
    private var sort: String? = "sales"
    private var primaryListingType: String? = null
    private var primaryListingId: String? = null
    private var listener: ProductActionListener? = null
    private var presenter: SearchPresenter? = null
    private var bannerImageUrl: String? = null
    private var bannerLink: String? = null
    private var link: String? = null
    private var showSeeMore = true

    /**
     * Does nothing until onViewCreated has created presenter.
     */
    private fun loadProducts() {
        // Null filters become an empty map and a null sort falls back to "sales".
        presenter?.searchWithFilters(
            ActivityUtils.isAlive(requireContext()),
            false,
            filters ?: HashMap(),
            sort ?: "sales",
            "brand"
        )
    }

    private fun openProduct(product: Product, listName: String?) {
        AnalyticsTracker.getInstance().openProductWithNameAndSlug(
            product.id,
            null,
            product.name,
            product.slugUrl
        )
    }

    private fun openListing() {
        AnalyticsTracker.getInstance().openCatalogueWithSort(
            activityName,
            activityFilters,
            primaryListingType,
            primaryListingId,
            sort
        )
    }

    /**
     * Both check only the first item and throw if read before setupViews creates adapter; while
     * the three empty loading products are shown, hasProducts is already true.
     */
    val hasProducts: Boolean get() = adapter!!.itemCount > 0 && adapter!!.getItem(0) is Product
    val hasVariants: Boolean get() = adapter!!.itemCount > 0 && adapter!!.getItem(0) is ProductVariant

    private fun openLink() {
        if (!TextUtils.isEmpty(link)) AnalyticsTracker.getInstance().openDeepLink(link)
    }

    /**
     * Safe to use adapter here because setupViews runs in onCreateView, before onViewCreated calls
     * this. The banner is loaded only for a non-empty URL, and tapping it opens bannerLink.
     */
    private fun showVariants(variants: ArrayList<ProductVariant>) {
        binding.headerLayout.visibility = View.GONE
        if (!TextUtils.isEmpty(bannerImageUrl)) {
            ImageLoader.getInstance().loadUrl(bannerImageUrl!!, binding.bannerImage)
            binding.bannerImage.setOnClickListener { AnalyticsTracker.getInstance().openDeepLink(bannerLink) }
        }
        adapter?.setProducts(variants)
    }

    /**
     * Sets product click listener.
     */
    fun setListener(listener: ProductActionListener?) {
        this.listener = listener
    }

    fun setSort(sort: String?) {
        this.sort = sort
    }

    /**
     * Runs from the base onCreateView after inflation and before onViewCreated, so adapter exists
     * before any data or variants arrive.
     */
    override fun setupViews() {

        if (!TextUtils.isEmpty(carouselName)) binding.groupName.text = carouselName

        // Basics.
        val recyclerView = binding.productsCarousel
        recyclerView.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.productsCarousel.setHasFixedSize(true)

        if (showSeeMore) {
            binding.seeMoreLink.visibility = View.VISIBLE
            binding.seeMoreLink.setOnClickListener {
                openListing()
                CrashlyticsTracker.registerCarouselClick(null, carouselName)
                listener?.onSeeAllClicked(carouselName, screenName)
            }
        } else {
            // INVISIBLE rather than GONE, so the link keeps its space in the header.
            binding.seeMoreLink.visibility = View.INVISIBLE
        }

        // Mock some products for loading and setup adapter.
        val list = ArrayList<Product>()
        // Three empty Product() entries fill the carousel while loading, until showProducts or
        // showVariants replaces the list.
        list.add(Product())
        list.add(Product())
        list.add(Product())
        adapter = ProductAdapter(list, this)
        recyclerView.adapter = adapter
        // Shown only for a non-empty link, the same condition openLink checks before opening it.
        binding.seeAllButton.visibility = if (TextUtils.isEmpty(link)) View.GONE else View.VISIBLE
        binding.seeAllButton.setOnClickListener { openLink() }
    }

    // ProductClickListener's implementations.
    override fun onProductClick(product: Product, position: Int, listName: String?) {
        openProduct(product, listName)
        CrashlyticsTracker.registerCarouselClick(product, null)
        listener?.let {
            // Example: carouselName "Deals" gives "CAR_Deals", while a null carouselName gives
            // null.
            val listnerName =
                if (carouselName == null) null else String.format("CAR_%s", carouselName)
            it.onProductClicked(listnerName, position, product, screenName)
        }
    }

    /**
     * These overrides do nothing, so a failed search leaves the three empty loading products on
     * screen.
     */
    override fun showVariants(variants: List<ProductVariant>, page: Int, sort: String?) {}
    override fun showError(error: String) {}
    override fun showErrorCode(errorCode: Int) {}

    // ProductSearchView's implementations.
    override fun showProducts(list: List<Product>, page: Int, sort: String?) {
        // Caps the carousel at 20 items: a list of 25 shows indexes 0 to 19, and 20 or fewer pass
        // through unchanged.
        adapter?.setProducts(if (list.size > 20) list.subList(0, 20) else list)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing the interface replaces any listener set earlier through setListener;
        // a later setListener call replaces it again.
        if (context is ProductActionListener) {
            listener = context
        }
    }

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        // Absent keys read as null, so a variant carousel has null filters, sort, names and
        // listing ids here; the casts are unchecked.
        filters = requireArguments().getSerializable("ARG_FILTERS") as HashMap<String, String>?
        activityFilters = requireArguments().getSerializable("ARG_FILTERS_ACTIVITY") as HashMap<String, String>?
        carouselName = requireArguments().getString("ARG_CAROUSEL_NAME")
        activityName = requireArguments().getString("ARG_ACTIVITY_NAME")
        sort = requireArguments().getString("ARG_SORT")
        primaryListingType = requireArguments().getString("ARG_PRIMARY_LISTING_TYPE")
        primaryListingId = requireArguments().getString("ARG_PRIMARY_LISTING_ID")
        bannerImageUrl = requireArguments().getString("ARG_BANNER")
        bannerLink = requireArguments().getString("ARG_BANNER_LINK")
        link = requireArguments().getString("ARG_LINK")
        // Defaults to false, so carousels from newVariantInstance, which never put this key, hide
        // the see-more link.
        showSeeMore = requireArguments().getBoolean("ARG_SHOW_SEE_MORE", false)
        screenName = requireArguments().getString("ARG_SCREEN_NAME")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productPresenter = ProductPresenter(context)
        presenter = SearchPresenter(this, productPresenter)
        val variants =
            requireArguments().getParcelableArrayList<ProductVariant>("ARG_VARIANTS")
        // Variants take priority when present and non-empty; newInstance carousels, which never
        // put this key, always search.
        if (variants != null && !variants.isEmpty()) {
            // Removing the key means a later onViewCreated on this same instance finds no variants
            // and searches instead, using whatever filters onCreate read.
            if (requireArguments().containsKey("ARG_VARIANTS")) requireArguments().remove(
                "ARG_VARIANTS"
            )
            showVariants(variants)
        } else {
            loadProducts()
        }
    }

    companion object {
        //region Static Builder.
        // ---------------------------------------------------------------------------------------
        fun newVariantInstance(
                variants: ArrayList<ProductVariant>?,
                bannerImageUrl: String?,
                bannerLink: String?,
                link: String?,
                screenName: String?

        ): ProductCarouselFragment {
            val args = Bundle()
            // Only these five keys are written, so onCreate reads null filters, names and sort,
            // and false for the see-more flag.
            args.putParcelableArrayList("ARG_VARIANTS", variants)
            args.putString("ARG_BANNER", bannerImageUrl)
            args.putString("ARG_BANNER_LINK", bannerLink)
            args.putString("ARG_LINK", link)
            args.putString("ARG_SCREEN_NAME", screenName)
            val fragment = ProductCarouselFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(
            map: HashMap<String, String>?,
            featureFilters: HashMap<String, String>?,
            carouselName: String?,
            activityName: String?,
            sort: String,
            primaryListingType: String?,
            primaryListingId: String?,
            showSeeMoreLink: Boolean,
                screenName: String?

        ): ProductCarouselFragment {

            val fragment = ProductCarouselFragment()

            val args = Bundle()
            args.putSerializable("ARG_FILTERS", map)
            args.putSerializable("ARG_FILTERS_ACTIVITY", featureFilters)
            args.putString("ARG_CAROUSEL_NAME", carouselName)
            args.putString("ARG_ACTIVITY_NAME", activityName)
            // sort is non-null here, so loadProducts uses it as given unless setSort later sets
            // null.
            args.putString("ARG_SORT", sort)
            args.putString("ARG_PRIMARY_LISTING_TYPE", primaryListingType)
            args.putString("ARG_PRIMARY_LISTING_ID", primaryListingId)
            args.putBoolean("ARG_SHOW_SEE_MORE", showSeeMoreLink)
            args.putString("ARG_SCREEN_NAME", screenName)

            fragment.arguments = args
            return fragment
        }

        // ---------------------------------------------------------------------------------------
        //endregion
    }
}
