/*
 * Shows a paged list of the products in one bundle item and lets the user pick a product and,
 * where needed, its variant, reporting the choice to the parent fragment. onCreate reads the
 * arguments packed by newInstance, and onViewCreated wires the adapter listener, observes the
 * injected BundleHelper and starts the first fetch. Arriving products replace or extend the
 * adapter list depending on the current page. A variant choice is made in DorteZaDialog, whose
 * result comes in on the child fragment manager and is passed on to the parent under the same key.
 */
package app.resources2

import com.valnodor.digital.R
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import bundle2.VirtualBundleProductListBinding
import com.valnodor.digital.common.customviews.BundleView.BundleItem
import com.valnodor.digital.network.models.Ads
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.virtualbundle.di.VirtualBundleComponentProvider
import javax.inject.Inject

class VirtualBundleFragment : Fragment() {
    private var selectedVariantId: String? = null
    private var selectedProduct: Product? = null
    private var productId: String? = null
    /**
     * The page is 1-based and onCreateView resets it, so each new view starts again from the first
     * page.
     */
    private var page = 1
    private var position = 0
    private var ads: Ads? = null
    private var deeplink = false
    private var variantImage: String? = null

    private var bundleItem: BundleItem? = null
    /**
     * True while only one product is shown after a collapsed start; the next view-more tap reloads
     * page 1 in full instead of advancing.
     */
    private var isCollapsed = false

    private lateinit var binding: VirtualBundleProductListBinding
    val adapter: ProductAdapter by lazy { ProductAdapter() }

    @Inject
    lateinit var viewModel: BundleHelper

    /**
     * Does nothing without a bundle id, so the progress bar only appears for a request that is
     * actually sent; showViewMore decides whether view more comes back.
     */
    private fun fetchProducts(page: Int = this.page, pageSize: Int = 8) {
        bundleItem?.bundleId?.let {
            binding.progressBar.visibility = View.VISIBLE
            binding.viewMore.visibility = View.GONE
            viewModel.loadProducts(it, pageSize, page, selectedVariantId, "")
        }
    }

    /**
     * From page 1 this requests page 2 with 8 items, which onProductsChanged appends.
     */
    private fun loadNextPage() {
        page++
        fetchProducts(page)
    }

    /**
     * Example: a collapsed start shows one product; the first tap fetches page 1 with 8 items and
     * replaces the list, and later taps fetch pages 2, 3 and so on.
     */
    private fun onViewMoreClicked(view: View) {
        if (isCollapsed) {
            isCollapsed = false
            fetchProducts()
        } else {
            loadNextPage()
        }
    }

    private fun onSelectClicked(view: View) {
        showDorteZa()
    }

    private fun observeViewModel() {
        viewModel.products.observe(viewLifecycleOwner) { onProductsChanged(it) }
        viewModel.showViewMore.observe(viewLifecycleOwner) { onViewMoreVisibilityChanged(it) }
    }

    /**
     * On page 1 the list replaces the adapter contents. If the arguments preset a product and
     * variant but no product object is held yet, the first product is taken so the select button
     * has a product for the dialog.
     */
    private fun onProductsChanged(products: List<Product>?) {
        binding.progressBar.visibility = View.GONE
        products?.let {
            if (page == 1) {
                if (selectedProduct == null && productId != null && selectedVariantId != null) {
                    selectedProduct = it.firstOrNull()
                }
                adapter.setProducts(it)
            } else {
                adapter.addProducts(it)
            }
        }
    }

    private fun onViewMoreVisibilityChanged(visible: Boolean) {
        binding.viewMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Posted under key result to the parent; selected_variant is null while a multi-variant
     * product awaits its variant.
     */
    private fun sendResult() {
        val result = Bundle()
        result.putString("selected_variant", selectedVariantId)
        result.putString("selected_product", productId)
        result.putInt("position", position)
        result.putString("variant_image", variantImage)
        parentFragmentManager.setFragmentResult("result", result)
    }

    /**
     * Nothing opens without a selected product; the listener is tied to the view lifecycle, so it
     * goes away with the view.
     */
    private fun showDorteZa() {
        selectedProduct?.let {
            DorteZaDialog.newInstance(selectedVariantId, it, ads)
                .show(childFragmentManager, DorteZaDialog::class.java.simpleName)
            childFragmentManager.setFragmentResultListener("result", viewLifecycleOwner) { requestKey, result ->
                onVariantSelected(requestKey, result)
            }
        }
    }

    private fun onVariantSelected(requestKey: String, result: Bundle) {
        selectedVariantId = result.getString("selected_variant")
        variantImage = result.getString("variant_image")
        confirmSelection()
    }

    /**
     * Only the first option type is read: size gets the size label and any other non-empty value
     * gets the shade label.
     */
    private fun updateSelectLabel(optionTypes: List<String?>?) {
        if (optionTypes != null && optionTypes.isNotEmpty() && optionTypes[0]!!.isNotEmpty()) {
            when (optionTypes[0]) {
                "size" -> binding.buttonSelect.text = getString(R.string.select_size)
                "shade" -> binding.buttonSelect.text = getString(R.string.virtual_bundle_select_shade)
                else -> binding.buttonSelect.text = getString(R.string.virtual_bundle_select_shade)
            }
        }
    }

    /**
     * Once a variant is fixed the select button is hidden, since no further choice is needed.
     */
    private fun confirmSelection() {
        adapter.updateSelection(productId, selectedVariantId)
        binding.buttonSelect.visibility = View.GONE
        sendResult()
    }

    fun setSelectButtonVisible(visible: Boolean) {
        binding.buttonSelect.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Injection runs before the arguments are read, and the selection starts from the bundle
     * item's product and variant ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as VirtualBundleComponentProvider)
            .provideComponent()?.inject(this)
        arguments?.let {
            bundleItem = it.getSerializable("bundle_item") as BundleItem
            selectedVariantId = bundleItem!!.variantId
            productId = bundleItem!!.productId
            position = it.getInt("position")
            ads = it.getParcelable("ad")
            deeplink = it.getBoolean("deeplink")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = VirtualBundleProductListBinding.inflate(inflater, container, false)
        page = 1
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.listener = object : ProductAdapter.Listener {
            // Picking a product clears the earlier variant. With several variants the select
            // button is shown and a result without a variant is sent; with exactly one, that
            // variant is confirmed at once; with none, only the product is recorded.
            override fun onProductSelected(product: Product) {
                selectedProduct = product
                productId = product?.id
                selectedVariantId = null
                product?.variants?.let {
                    if (it.size > 1) {
                        updateSelectLabel(product.optionTypes)
                        binding.buttonSelect.visibility = View.VISIBLE
                        product.images225?.let { images ->
                            if (images.isNotEmpty() && !TextUtils.isEmpty(images[0])) {
                                variantImage = images[0]
                            }
                        }
                        sendResult()
                    } else if (it.isNotEmpty()) {
                        selectedVariantId = it[0].id
                        variantImage = it[0].images225?.firstOrNull()
                        confirmSelection()
                    }
                }
            }

            override fun onChangeShadeRequested(product: Product) {
                showDorteZa()
            }
        }
        // Restores the highlight of a preset selection before the adapter is attached.
        if (productId != null && selectedVariantId != null) {
            adapter.updateSelection(productId, selectedVariantId)
        }
        binding.recyclerViewVariants.adapter = adapter
        binding.recyclerViewVariants.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerViewVariants.context, DividerItemDecoration.VERTICAL
            )
        )
        binding.viewMore.setOnClickListener { onViewMoreClicked(it) }
        binding.viewMore.paintFlags = binding.viewMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.buttonSelect.setOnClickListener { onSelectClicked(it) }
        observeViewModel()
        // The first item opens collapsed, loading a single product, unless reached through a deep link.
        isCollapsed = position == 0 && !deeplink
        if (isCollapsed) {
            fetchProducts(pageSize = 1)
        } else {
            fetchProducts()
        }
    }

    companion object {
        /**
         * Packs the arguments under the keys that onCreate reads back.
         */
        fun newInstance(
            bundleItem: BundleItem,
            position: Int,
            ads: Ads?,
            deeplink: Boolean
        ): VirtualBundleFragment {
            val fragment = VirtualBundleFragment()
            val args = Bundle()
            args.putSerializable("bundle_item", bundleItem)
            args.putInt("position", position)
            args.putParcelable("ad", ads)
            args.putBoolean("deeplink", deeplink)
            fragment.arguments = args
            return fragment
        }
    }
}
