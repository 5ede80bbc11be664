/*
 * Shows a product screen built from child fragments placed in three frames: a greeting banner, an
 * image carousel and a product info panel. The section list is split on commas in onViewCreated,
 * and each known key commits its own child transaction, so setProduct and setProducts must be
 * called before the view is created. The carousel and the info panel call back through
 * ProductActionListener. Taps on the carousel rebind the info panel, bag changes and taps are sent
 * to the host as tracking labels, and product actions open ProductDetailsActivity. The binding
 * lives from onCreateView to onDestroyView, and the listener from onAttach to onDetach.
 */
package com.valnodor.digital.views.ixmeTro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.productdetails.ProductDetailsActivity
import app.databinding.FragmentIxmeTroSectionBinding
import app.weldevex.DyHomeAction
import app.res2.WeldeVexFragment
import ixmetro.GreetingFragment
import ixmetro.ProductDetailsFragment
import ixmetro.ProductImagesFragment
import ixmetro.ProductsFragmentBase

class IxmeTroFragment : WeldeVexFragment(), ProductsFragmentBase.ProductActionListener {
    private lateinit var fragmentTransaction: FragmentTransaction
    private var binding: FragmentIxmeTroSectionBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, while binding is null.
     */
    private val requireBinding get() = binding!!
    /**
     * Sections load in this order. Only the first three keys have a branch in loadSections, so the
     * three carousel keys match nothing and add no view.
     */
    private val sectionKeys: String = "top_banner,image_carousel,product_info_short,top_picks_carou,similar_beauty_carou,popular_carou"

    private var productInfoFragment: ProductDetailsFragment? = null
    private var products: List<Product>? = null
    private var product: Product? = null
    private var listener: IxmeTroListener? = null

    enum class TrackingEvent(val label: String) {
        MAIN_PRODUCT_IMAGE("Main Product Image"),
        PRODUCT_INFORMATION("Product Info"),
        ADD_TO_BAG("Add to Bag"),
        FOUR_PRODUCT_IMAGES("4 Product Images")
    }


    companion object

    /**
     * Both branches split on commas. The six keys above give a six-element array, and a string
     * without a comma gives a one-element array.
     */
    private fun parseSectionKeys(): Array<String> {
        return if (TextUtils.isEmpty(sectionKeys) || !sectionKeys.contains(",")) {
            sectionKeys.split(Regex(",")).toTypedArray()
        } else {
            sectionKeys.split(Regex(",")).toTypedArray()
        }
    }

    private fun loadSections(sections: Array<out String>?) {
        if (sections == null) {
            return
        }
        for (section in sections) {
            // This trim drops spaces and control characters, so a key written as " top_banner"
            // still matches.
            when (section.trim { it <= ' ' }) {
                "top_banner" -> {
                    this.showTopBanner()
                }
                "image_carousel" -> {
                    this.showImageCarousel()
                    // The host gets this fragment's root view under the name "Top" once the
                    // carousel transaction is committed.
                    listener?.onSectionAttached(
                        this.view,
                        "Top"
                    )
                }
                "product_info_short" -> {
                    this.showProductInfo()
                }
            }
        }
    }

    private fun showImageCarousel() {
        // Each show method overwrites this shared field with a new transaction, so the field only
        // ever holds the latest one.
        fragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = ProductImagesFragment()
        fragment.setActionListener(this)
        // The carousel takes the list set before onViewCreated.
        fragment.setProducts2(products)
        fragmentTransaction.replace(requireBinding.frameProductImages.id, fragment)
        fragmentTransaction.commit()
    }

    private fun showProductInfo() {
        fragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = ProductDetailsFragment()
        // Kept so onPositionClicked can later point the panel at another product.
        productInfoFragment = fragment
        fragment.setActionListener(this)
        fragment.setProduct(product)
        fragmentTransaction.replace(requireBinding.frameProductInfo.id, fragment)
        fragmentTransaction.commit()
    }

    private fun showTopBanner() {
        DyHomeAction.getInstance(this@IxmeTroFragment.requireActivity())
            .getIxmeTroHeaderTitle { sub_title: String ->
                // The title comes on a worker thread; the banner goes in on the UI thread, where
                // the other sections' transactions use the same field.
                activity?.runOnUiThread {
                    // The title can arrive after onDestroyView, and then no banner is added. An
                    // empty title also adds nothing.
                    if (binding == null) return@runOnUiThread
                    if (!TextUtils.isEmpty(sub_title)) {
                        fragmentTransaction = childFragmentManager.beginTransaction()
                        val fragment = GreetingFragment.Factory.newInstance(sub_title)
                        fragmentTransaction.replace(requireBinding.frameTopBanner.id, fragment)
                        fragmentTransaction.commit()
                    }
                }
            }
    }

    fun setProduct(product: Product?) {
        this.product = product
    }

    fun setProducts(products: List<Product>?) {
        this.products = products
    }

    // ------------------------------- ProductActionListener Methods -----------------------------
    override fun onPositionClicked(position: Int) {
        // position indexes the same list that was given to the carousel and must be in range or
        // the lookup throws. Nothing happens while products or the info panel is null.
        products?.let { products ->
            productInfoFragment?.setProduct(products[position])
            productInfoFragment?.bindView()

        }
    }

    /**
     * Returns Unit when no listener is attached or no event is given, so the event is dropped.
     */
    override fun onActionSelected(event: TrackingEvent?) = event?.let { listener?.onTrackEvent(it.label) } ?: Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener is set only if the host implements IxmeTroListener.
        if (context is IxmeTroListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIxmeTroSectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    // Called right after onCreateView(); loads the configured sections.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSections(parseSectionKeys())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface IxmeTroListener {
        fun onTrackEvent(label: String)
        fun onBagAdded(bag: Bag?)
        fun onSectionAttached(view: View?, section: String)
    }

    override fun onBagChanged(bag: Bag) {
        // "Add to Bag" is tracked first, and then the bag is handed to the host.
        this.onActionSelected(TrackingEvent.ADD_TO_BAG)
        this.listener?.onBagAdded(bag)
    }

    override fun onProductAction(product: Product, addToBag: Boolean?, isImage: Boolean) {
        if (product != null) {
            val action = if (isImage) TrackingEvent.MAIN_PRODUCT_IMAGE else TrackingEvent.PRODUCT_INFORMATION
            this.onActionSelected(action)

            // requireContext throws unless the fragment is attached.
            val intent = Intent(this.requireContext(), ProductDetailsActivity::class.java)
            val b = Bundle()
            b.putString("ARG_PRODUCT_BRAND", product.brand.name)
            b.putString("ARG_PRODUCT_SLUG", product.slugUrl)
            b.putString("ARG_PRODUCT_ID", product.id)
            b.putString("ARG_PRODUCT_NAME", product.name)
            // Only the first variant is sent, and its id is added only when it is non-empty. The
            // variants list must hold at least one entry for this index.
            val selectedVariant = product.variants[0]
            if (selectedVariant != null && !TextUtils.isEmpty(
                    selectedVariant.id
                )
            ) b.putString(
                "ARG_SELECTED_VARIANT_ID",
                selectedVariant.id
            )

            intent.putExtras(b)
            startActivity(intent)
        }
    }
}
