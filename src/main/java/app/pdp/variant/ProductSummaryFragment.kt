/*
 * Shows a product summary with the name and optional heading, brand, a new badge, a stock alert,
 * labels, the review count and rating, and the regular or sale price. onCreateView inflates the
 * binding, keeps the price view's default typeface and loads the product and variant.
 * onViewCreated and bindData then run setupViews, which binds the product details and then the
 * price. A tap on the reviews layout is passed to the listener, and a tap on the brand sends a
 * catalogue event to the analytics tracker. The binding exists only between onCreateView and
 * onDestroyView, and the listener is cleared on detach.
 */
package app.pdp.variant

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.FontCache
import app.common.FormatUtils
import app.common.PriceFormatter2
import app.pdp.binding.ProductInfoBinding
import app.res.menus.StringResources
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import java.util.Locale

class ProductSummaryFragment : ProductBaseFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; every bind step reads it through
     * getBinding.
     */
    private var binding: ProductInfoBinding? = null

    private var callback: ProductFragmentListener? = null

    /**
     * Typeface textPrice had when inflated, kept so the non-sale branch can undo the book font set
     * for a sale.
     */
    private var regularPriceTypeface: Typeface? = null

    private fun openBrandPage(brand: Brand) {
        // Brand filter keyed by the slug; openCatalogue receives the brand name, these params,
        // "brand" and the slug again.
        val params = hashMapOf("filter[brand]" to brand.slugUrl)
        AnalyticsTracker.getInstance().openCatalogue(
            brand.name,
            params,
            "brand",
            brand.slugUrl
        )
    }

    private fun getBinding(): ProductInfoBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    private fun setupViews() {
        // The reviews layout tap goes through onCloseClicked to dispatchCallback; the clicked view
        // is ignored.
        getBinding().layoutReviews.setOnClickListener { v -> onCloseClicked(v) }
        bindProduct()
        bindPrice()
    }

    private fun onCloseClicked(view: View) {
        dispatchCallback()
    }

    private fun bindPrice() {
        // With no variant nothing changes, so the views keep whatever price state they last had.
        val variant = variant
        if (variant != null) {
            getBinding().textPrice.text =
                PriceFormatter2.getInstance().formatPrice(variant.originalPrice)
            // Sale case, when price differs from originalPrice: for example, original 50 and price
            // 40 show "50" struck through in the book font, "40" as the sale price, and the
            // discount text.
            if (variant.price != variant.originalPrice) {
                getBinding().textSalePrice.text =
                    PriceFormatter2.getInstance().formatPrice(variant.price)
                getBinding().textSalePrice.visibility = View.VISIBLE
                getBinding().textPrice.paintFlags =
                    getBinding().textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                getBinding().textPrice.typeface = FontCache.loadTypeface(
                    "valnodor_sans_book",
                        context
                )
                getBinding().textSalePriceOff.visibility = View.VISIBLE
                getBinding().textSalePriceOff.text =
                    FormatUtils.formatDiscount(this.context, variant.saleText)
            } else {
                // Resets every property the sale branch sets, because bindData can rebind these
                // views after they showed a sale; strike-through is removed by AND with the
                // inverted flag.
                getBinding().textSalePrice.text = ""
                getBinding().textSalePrice.visibility = View.GONE
                getBinding().textSalePrice.paintFlags =
                    getBinding().textSalePrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                getBinding().textPrice.paintFlags =
                    getBinding().textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                getBinding().textPrice.typeface = regularPriceTypeface
                getBinding().textSalePriceOff.visibility = View.GONE
                getBinding().textSalePriceOff.text = ""
            }
        }
    }

    private fun bindProduct() {
        val product = product
        val variant = variant
        if (product != null && variant != null) {
            // A non-empty heading gives "Name • Heading"; a null or empty heading gives the name
            // alone.
            getBinding().textName.text =
                if (product.heading != null && product.heading.isNotEmpty()) String.format(
                    "%s \u2022 %s",
                    product.name,
                    product.heading
                ) else product.name
            getBinding().textBrand.text = product.brand.name
            getBinding().textNew.visibility = if (product.isNew) View.VISIBLE else View.GONE
            getBinding().textBrand.setOnClickListener { v -> onBrandClicked(v) }

            val inventoryCount: Int = variant.inventory
            // Zero shows out of stock and 1 to 5 shows "only x left". Above 5 the alert is
            // INVISIBLE, so it keeps its space. A negative count leaves the alert as it was.
            if (inventoryCount == 0) {
                getBinding().textStockAlert.text = getString(StringResources.out_of_stock)
                getBinding().textStockAlert.visibility = View.VISIBLE
            } else if (inventoryCount > 0) {
                if (inventoryCount <= 5) {
                    getBinding().textStockAlert.text =
                        getString(StringResources.hurry_only_x_left, inventoryCount)
                    getBinding().textStockAlert.visibility = View.VISIBLE
                } else {
                    getBinding().textStockAlert.text = ""
                    getBinding().textStockAlert.visibility = View.INVISIBLE
                }
            }

            val labelBuilder = StringBuilder()
            // Null labels count as zero.
            val labelCount = if (variant.labels == null) 0 else variant.labels.size
            // The leading separator is added only when the New badge sits before at least one
            // label, so the row reads "New • A".
            labelBuilder.append(
                if (product.isNew && labelCount > 0) {
                    " \u2022 "
                } else {
                    ""
                }
            )
            if (labelCount > 0) {
                var i = 0
                // The do-while runs at least once, which the labelCount check above allows.
                // Separators go between items only, so labels [A, B] with isNew give " • A • B".
                do {
                    labelBuilder.append(
                        variant.labels[i++]
                    )
                    if (i != labelCount) {
                        labelBuilder.append(" \u2022 ")
                    }
                } while (i < labelCount)
            }
            // The builder is non-empty only when at least one label exists, because the leading
            // separator also needs labels.
            if (labelBuilder.isNotEmpty()) {
                getBinding().textLabels.text = labelBuilder.toString()
                getBinding().textLabels.visibility = View.VISIBLE
            } else {
                getBinding().textLabels.text = ""
                getBinding().textLabels.visibility = View.GONE
            }

            // If either of the text elements are visible, then the container must be
            //  visible.
            getBinding().layoutLabel.visibility =
                if (getBinding().textLabels.visibility == View.VISIBLE
                    || getBinding().textNew.visibility == View.VISIBLE
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Product Rating and Review Count.
            if (product.reviewsCount > 0) {
                getBinding().layoutReviews.visibility = View.VISIBLE
                // Locale.US fixes the digit format. A count of 12 gives "12 " plus the reviews
                // string, and the whole text is then underlined.
                val text = String.format(
                    Locale.US, "%d " + getString(StringResources.txt_reviews),
                    product.reviewsCount
                )
                val spannableString = SpannableString(text)
                spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                getBinding().textviewReviewCount.text = spannableString
                getBinding().ratingBarProduct.rating = product.rating
            } else {
                getBinding().layoutReviews.visibility = View.GONE
            }
        }
    }

    private fun onBrandClicked(view: View) {
        val product = product
        if (product != null) {
            val brand = product.brand
            // A product without a brand sends no event.
            if (brand != null) {
                openBrandPage(brand)
            }
        }
    }

    override fun bindData() {
        // Only the variant is reloaded; the product loaded in onCreateView is kept.
        variant = loadVariant()
        setupViews()
    }

    /**
     * Does nothing when no listener is set.
     */
    fun dispatchCallback() = callback?.onReviewsClicked()

    fun setCallback(callback: ProductFragmentListener?) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductInfoBinding.inflate(inflater, container, false)
        // Read before any bind step can replace it with the book font.
        regularPriceTypeface = getBinding().textPrice.typeface
        // Loaded here so that the first setupViews in onViewCreated has data to bind.
        product = loadProduct()
        variant = loadVariant()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; getBinding fails from
        // here until the next onCreateView.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is not called after the fragment leaves its host.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
