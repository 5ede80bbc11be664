/*
 * Shows a horizontal carousel of brands, choosing between affinity brands from a remote decision
 * and a popular list passed in as arguments. After the view is created, the adapter is set up and
 * the full brand catalogue is loaded through BrandRepository. showBrands then asks DyHomeAction
 * for a raw variation and picks the list to show. findAffinityBrands and findPopularBrands set the
 * shared experienceName, variationName, showingPopular and title text as they run, and the click
 * and impression callbacks later read these fields. UI work from the asynchronous callback is
 * guarded by isSafeToUpdate and posted to the UI thread.
 */
package ixmetro

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import api.BrandApi
import app.ui.support.AnalyticsTracker
import app.bag.BrandRepository
import app.brands.BrandListAdapter
import app.common.DimenUtils
import app.databinding.ArticlesSectionBinding
import app.decoration2.EdgeSpacingDecoration
import app.weldevex.DyHomeAction
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Brand
import org.json.JSONObject
import javax.inject.Inject

/**
 * If no DY decision, then shows popular brands
 */
class BrandsCarouselFragment : ProductsFragmentBase() {

    private val logTag = BrandsCarouselFragment::class.simpleName
    private var brands: MutableList<Brand> = ArrayList()

    private lateinit var brandsCarouselAdapter: BrandListAdapter
    private lateinit var experienceName: String
    private lateinit var variationName: String

    @Inject
    lateinit var brandService: BrandApi

    private var binding: ArticlesSectionBinding? = null
    /**
     * Throws while no view exists; valid only between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var brandsArg: String? = null
    /**
     * Read only by findAffinityBrands, and only when five affinity brands were matched.
     */
    private var variationIndex: Int? = 0

    /**
     * Selects the "Popular " or "Affinity " prefix in section-title impressions; written by
     * findAffinityBrands and findPopularBrands.
     */
    private var showingPopular = true

    companion object {

        fun newInstance(brands: String, variationIndex: Int): BrandsCarouselFragment {
            val fragment = BrandsCarouselFragment()
            val args = Bundle()
            args.putString(brandsArgKey, brands)
            args.putInt(variationArgKey, variationIndex)
            fragment.arguments = args
            return fragment
        }

        private const val brandsArgKey = "ARG_BRANDS"
        private const val variationArgKey = "ARG_P2_VARIATION"
    }

    interface BrandsCarouselListener {
        fun trackCarouselImpression (view: View, experienceName: String, variationName: String?)
        fun trackNoModuleShown(experienceName: String, variationName: String?)
        fun trackBrandClick(view: View, experienceName: String?, variationName: String?)
    }

    private var listener: BrandsCarouselListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RecommendationsFragment.RecommendationsListener) {
            listener = context as BrandsCarouselListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brandsArg = arguments?.getString(brandsArgKey)
        // getInt yields 0 when the key is missing, and the whole expression is null when there are
        // no arguments.
        variationIndex = arguments?.getInt(variationArgKey)

        // Fills the injected brandService, which fetchBrands needs once the view is created.
        MyApp.getInstance()
            .getAppComponent(requireActivity())
            ?.injectRecommendationTarget(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_just_for_you_brands_carousel,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpCarousel()
        fetchBrands()
    }

    private fun fetchBrands() {
        // A load error goes through showBrands as if no brands were returned, which hides the
        // content.
        BrandRepository(brandService).loadBrands(
            true,
            object : BrandRepository.BrandListener {
                override fun onBrandsProcessed(
                    allBrands: ArrayList<Brand>?,
                    map: SparseArray<Brand>?
                ) {
                    showBrands(allBrands)
                }
                override fun onBrandsError(
                    message: String?,
                    code: String?
                ) {
                    showBrands(null)
                }
            }
        )
    }

    private fun setUpCarousel() {
        brandsCarouselAdapter =
            BrandListAdapter(requireActivity(), object : BrandListAdapter.Listener {
                override fun onBrandClick(brand: Brand) {
                    val params = HashMap<String, String>()
                    params["filter[brand]"] = brand.slugUrl
                    AnalyticsTracker.getInstance().openCatalogue(
                        brand.name,
                        params,
                        "brand",
                        brand.slugUrl
                    )
                    // experienceName and variationName are lateinit and are assigned only by
                    // findAffinityBrands and findPopularBrands, which run once the decision
                    // response arrives.
                    listener?.trackBrandClick(requireBinding.root, experienceName, variationName)
                }

                override fun onSectionTitle(title: String?) {
                    val type = if (showingPopular) "Popular " else "Affinity "
                    listener?.trackCarouselImpression(requireBinding.root, experienceName, "$type $title")
                }
            })
        val lm = LinearLayoutManager(requireActivity())
        lm.orientation = LinearLayoutManager.HORIZONTAL
        requireBinding.recyclerView.layoutManager = lm
        requireBinding.recyclerView.addItemDecoration(
            EdgeSpacingDecoration(DimenUtils.dpToPx(16))
        )
        requireBinding.recyclerView.adapter = brandsCarouselAdapter
    }

    private fun showBrands(allBrands: java.util.ArrayList<Brand>?) {
        // The check is repeated inside the callback because the response arrives later, when the
        // view may already be gone.
        if (isSafeToUpdate()) {
            if (allBrands != null && allBrands.isNotEmpty()) {
                DyHomeAction.getInstance(requireActivity()).getRawVariation { response ->
                    if (isSafeToUpdate()) {
                        Log.i(logTag, "fetchBrands: $response")
                        response?.let {
                            // A response with a "brand" object selects affinity brands; any other
                            // non-null response uses the popular list. A null response leaves the
                            // carousel unchanged.
                            brands = if (it.has("brand")) {
                                findAffinityBrands(allBrands, it)
                            } else {
                                findPopularBrands(allBrands, false)
                            }
                            requireActivity().runOnUiThread {
                                // When variationName is "No Module", the list is empty and the
                                // content was hidden, so no carousel impression is sent.
                                if (variationName != "No Module") listener?.trackCarouselImpression(requireBinding.root, experienceName, variationName)
                                brandsCarouselAdapter.setItems(brands)
                            }
                        }
                    }
                }
            } else {
                requireBinding.contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Compares each brand name with the given value, ignoring case. Brands without a name are
     * skipped, the first match is returned, and null means no match.
     */
    private fun findBrandByName(list: java.util.ArrayList<Brand>, slug: String?): Brand? {
        for (brand in list) {
            brand?.name?.let {
                if (brand.name.equals(slug, true)) {
                    return brand
                }
            } ?: continue
        }
        return null
    }

    private fun findAffinityBrands(list: java.util.ArrayList<Brand>, response: JSONObject): MutableList<Brand> {
        showingPopular = false
        this.experienceName = "With Affinity Users"
        this.variationName = "Top 5 Affinity Brands"
        if (binding != null) {
            requireBinding.titleText.text = context?.resources?.getString(R.string.just_for_you_affinity_brands_title)
        }
        var found: MutableList<Brand> = mutableListOf()
        // Keys of the "brand" object are taken in the iterator's order and matched until five
        // brands are found; keys with no matching brand are ignored.
        val iterator = response.getJSONObject("brand").keys()
        while (iterator.hasNext()) {
            val slug = iterator.next()
            val match: Brand? = findBrandByName(list, slug)
            match?.let {
                found.add(match)
            }
            if (found.size == 5) {
                break
            }
        }

        // Example: if only three keys match, the popular list from brandsArg is shown instead and
        // experienceName becomes "Without Affinity Users".
        found = if (found.size < 5) {
            // fewer than 5 affinity matches: fall back to popular brands
            findPopularBrands(list, false)
        } else {
            // With five matches the variation index decides. 0 sends trackNoModuleShown and
            // returns an empty list, 1 replaces them with the popular list under the affinity
            // experience, and any other value keeps the five affinity brands.
            if (variationIndex == 0) {
                this.variationName = "No Module"
                listener?.trackNoModuleShown(this.experienceName, this.variationName)
                found = mutableListOf()
                if (binding != null) {
                    requireBinding.contentLayout.visibility = View.GONE
                }
            } else if (variationIndex == 1) {
                found = findPopularBrands(list, true)
            }
            found
        }

        return found
    }

    private fun findPopularBrands(list: java.util.ArrayList<Brand>, franchise: Boolean = false): MutableList<Brand> {
        showingPopular = true
        // The franchise flag only changes the experience name reported with impressions and
        // clicks.
        this.experienceName = if (franchise) "With Affinity Users" else "Without Affinity Users"
        this.variationName = "Top 5 Popular Brands"
        requireBinding.titleText.text = context?.resources?.getString(R.string.just_for_you_popular_brands_title)
        val found: MutableList<Brand> = ArrayList()
        // brandsArg is a comma-separated string of names; for example "alpha,beta" gives two
        // lookups in that order. A string without a comma yields an empty list, as does a missing
        // or empty argument.
        if (!brandsArg.isNullOrEmpty()) {
            if (brandsArg!!.contains(",")) {
                for (item in brandsArg!!.split(",")) {
                    val match = findBrandByName(list, item)
                    match?.let {
                        found.add(match)
                    }
                }
            }
        }
        return found;
    }

}
