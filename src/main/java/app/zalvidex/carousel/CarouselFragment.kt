/*
 * Shows a titled, horizontal list of product variants that newInstance packs into the fragment
 * arguments and onCreate unpacks again. setupViews then fills the title and the list, and it gives
 * ProductAdapter this fragment as its click listener. A tap comes back through onProductClick,
 * which starts ProductDetailsActivity and then reports the click to the host if the host
 * implements ProductActionListener. The host is captured in onAttach. The "see all" button opens
 * the waitlist page through MyAccountActivity. The fragment must be built with newInstance,
 * because onCreate calls requireArguments().
 */
package app.zalvidex.carousel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragments.BaseBindingFragment
import com.valnodor.digital.myaccount.MyAccountActivity
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity
import dorteza.ProductAdapter

class CarouselFragment : BaseBindingFragment(), ProductAdapter.ProductClickListener {
    /**
     * Null or empty means no title is set, and onProductClick then passes a null tag to the
     * listener.
     */
    private var carouselName: String? = null
    /**
     * newInstance always stores a list, which may be empty, so after onCreate this is null only if
     * the arguments lack the key.
     */
    private var products: ArrayList<ProductVariant>? = null
    //this is the listener we will call when user clicks on product item
    private var listener: ProductActionListener? = null

    //this method is for Product Adapter ProductClickListener implementation
    //open product details when clicked item
    override fun onProductClick(product: Product, position: Int, slug: String?) {
        // The details screen is started before the listener is told. The tag is derived from the
        // title: for example, "Bestsellers" gives "CAR_Bestsellers".
        openProductDetails(product, slug)
        //this listener from ProductActionListener
        listener?.onProductClicked(
            carouselName?.let {
                "CAR_%s".format(it)
            },
            position, product, screenName
        )
    }

    //open product details
    private fun openProductDetails(product: Product, slug: String?) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        val bundle = Bundle()

        bundle.putString("ARG_PRODUCT_BRAND", product.brandName)
        bundle.putString("ARG_PRODUCT_SLUG", product.slugUrl)
        bundle.putString("ARG_PRODUCT_ID", product.id)
        bundle.putString("ARG_PRODUCT_NAME", product.name)
        // TextUtils.isEmpty treats null and "" alike, so the selected-variant key is written only
        // for a non-empty slug.
        if (!TextUtils.isEmpty(slug)) {
            bundle.putString("ARG_SELECTED_VARIANT_SLUG", slug)
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun setupViews() {
        //if the carouselName is not empty we show it as the title
        if (!TextUtils.isEmpty(carouselName)) {
            // When there is no title, groupName keeps the text it has from the layout.
            binding.groupName.text = carouselName
        }

        //we show content as a horizontal list using  LinearLayoutManager
        binding.productsCarousel.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.seeAllButton.setOnClickListener { openWaitlist() }
        //if the list of products is null we use new empty list
        val adapter = ProductAdapter(products?: ArrayList(), this)

        binding.productsCarousel.adapter = adapter
    }

    /**
     * Returns true only for a non-null list with at least one item. Before onCreate has run,
     * products is still null, so this returns false; it also returns false when newInstance got
     * null or an empty list.
     */
    fun hasProducts(): Boolean {
        products?.let { return (it.size > 0) }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement the interface, listener stays null and a click only opens
        // the details screen.
        if (context is ProductActionListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments() throws IllegalStateException when no arguments were set, which
        // happens when the fragment is created without newInstance.
        carouselName = requireArguments().getString(ARG_CAROUSEL_NAME)
        products = requireArguments().getParcelableArrayList(ARG_PRODUCT_LIST)
        screenName = requireArguments().getString(ARG_SCREEN_NAME)

    }

    companion object Factory {
        private const val ARG_CAROUSEL_NAME = "ARG_CAROUSEL_NAME"
        private const val ARG_ACTIVITY_NAME = "ARG_ACTIVITY_NAME"
        private const val ARG_PRODUCT_LIST = "ARG_PRODUCT_LIST"
        private const val ARG_SCREEN_NAME = "ARG_SCREEN_NAME"

        /**
         * Copies the products into a fresh ArrayList, so null and empty input both end up as an
         * empty list under ARG_PRODUCT_LIST.
         */
        fun newInstance(carouselName: String?, activityName: String?, products : List<ProductVariant>?, screenName: String?): CarouselFragment {
            val fragment = CarouselFragment()
            val args = Bundle()
            args.putString(ARG_CAROUSEL_NAME, carouselName)
            args.putString(ARG_ACTIVITY_NAME, activityName)
            val productsArrayList = ArrayList<ProductVariant>()
            if(products!= null && !products.isEmpty()) productsArrayList.addAll(products)
            args.putParcelableArrayList(ARG_PRODUCT_LIST, productsArrayList)
            args.putString(ARG_SCREEN_NAME, screenName)

            fragment.arguments = args

            return fragment
        }
    }

    //opens the waitlist page with the available items
    private fun openWaitlist() {
        // activity is null while the fragment is detached; this check keeps requireActivity() from
        // throwing.
        if (activity != null) {
            val skuTypes =  ArrayList<String>()
            skuTypes.add("available")
            val intent = MyAccountActivity.createWaitlistIntent(requireActivity(), "PAGE_WAITLIST", skuTypes)
            startActivity(intent)
        }
    }
}
