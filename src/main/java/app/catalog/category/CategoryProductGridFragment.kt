/*
 * Shows a category page built from a ProductGrid: newInstance stores the grid and category name in
 * the arguments, onCreate reads the grid back, and onViewCreated fills the header texts, banner
 * and a two-column product list, then asks for recommendations by widget id. Products start empty
 * and are replaced when the recommendation callback returns a list while the view still exists.
 * binding is set only between onCreateView and onDestroyView.
 */
package app.catalog.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.categorytests.ui.ProductListAdapter
import app.common.ImageLoader
import app.databinding.CategoryPageProductGridBinding
import app.res2.WeldeVexFragment
import app.weldevex.DyRecommendations
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.categorytests.ProductGrid
import com.valnodor.digital.productdetails.ProductDetailsActivity

/**
 * The "product grid" category page variation: banner, header and subheader over a two-column grid
 * of the recommendation widget's products. The back button calls onCloseListener.
 */
class CategoryProductGridFragment : WeldeVexFragment() {
    companion object {
        private const val ARG_GRID = "product_grid"
        private const val ARG_CATEGORY = "category"

        fun newInstance(screenName: String?, category: String, productGrid: ProductGrid): CategoryProductGridFragment {
            val fragment = CategoryProductGridFragment()
            // screenName goes on the field rather than into the arguments Bundle, so only the grid
            // and category are kept there.
            fragment.screenName = screenName
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_GRID, productGrid)
                putString(ARG_CATEGORY, category)
            }
            return fragment
        }
    }

    var onCloseListener: (() -> Unit)? = null

    private var binding: CategoryPageProductGridBinding? = null
    private var productGrid: ProductGrid? = null
    private var products = ArrayList<Product>()
    private var adapter: ProductListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productGrid = arguments?.getParcelable(ARG_GRID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoryPageProductGridBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // Falls back to the category argument only when the header is null or the grid is missing;
        // an empty header string is shown as is.
        b.textViewCategoryName.text = productGrid?.header ?: arguments?.getString(ARG_CATEGORY)
        b.textViewProductGridSubTitle.text = productGrid?.subheader
        // A null or empty banner skips loading, leaving the image view as the layout defined it.
        productGrid?.banner?.takeIf { it.isNotEmpty() }?.let { ImageLoader.getInstance().loadUrl(it, b.imageViewProductGridHeader) }
        b.buttonDetailBack.setOnClickListener { onCloseListener?.invoke() }
        b.recyclerViewProductGrid.layoutManager = GridLayoutManager(context, 2)
        adapter = ProductListAdapter(requireActivity(), productGrid?.dyVariationName, null, products,
            ProductListAdapter.ProductLayoutType.GRID, screenName)
        adapter!!.itemClickListener = { product, _, _ -> openProductDetails(product) }
        b.recyclerViewProductGrid.adapter = adapter
        // The callback may run after onDestroyView; its guard drops results once binding is null,
        // and a null list leaves the current products shown.
        DyRecommendations.getRecommendations(productGrid?.rcomWidgetId) { recommendations ->
            if (recommendations != null && binding != null) {
                products = recommendations
                // The adapter is changed on the UI thread; with no activity attached the update is
                // skipped.
                activity?.runOnUiThread { adapter?.updateProducts(screenName, products) }
            }
        }
    }

    private fun openProductDetails(product: Product) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        intent.putExtra("ARG_PRODUCT_SLUG", product.getSlugUrl())
        intent.putExtra("ARG_PRODUCT_ID", product.id)
        intent.putExtra("ARG_PRODUCT_NAME", product.name)
        startActivity(intent)
    }
}
