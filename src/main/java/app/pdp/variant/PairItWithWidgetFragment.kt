/*
 * Renders a "pair it with" list of products as freshly inflated rows inside the fragment's layout.
 * `loadProducts` stores the call type, id and title, copies the product list from a host
 * `ProductDetailsActivity` and renders it. `onViewCreated` re-renders from the stored copy. Each
 * row shows brand, name, prices, image, rating and variant label. Row taps and shop-button taps go
 * to the listener (`onProductLoaded`, `onAddToBag`) and to analytics, and every row that has a
 * variant is passed to `onShareClicked` while rendering. Rendering goes through `getBinding`, so
 * `loadProducts` must run while the view exists.
 */
package app.pdp.variant

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.pdp.binding.PairingItemBinding
import app.pdp.binding.ProductPairingsBinding
import app.res.menus.StringResources
import com.valnodor.digital.common.customviews.MyButton
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity
import java.util.Locale

class PairItWithWidgetFragment : ProductBaseFragment() {

    private var binding: ProductPairingsBinding? = null
    private fun getBinding() = binding!!

    /**
     * Set by the host and cleared in `onDetach`. Every call uses `?.`, so a missing listener
     * silently drops add-to-bag, product and share events.
     */
    var listener: ProductBaseFragment.ProductFragmentListener? = null

    private var callType: String? = null
    private var itemId: String? = null
    private var title: String? = null
    /**
     * Holds the shop buttons of the rows currently shown. It is cleared at each render and in
     * `onDestroyView`.
     */
    val buttons = ArrayList<MyButton>()
    private var products:ArrayList<Product>? = null


    /**
     * Returns null when the host is not a `ProductDetailsActivity`. `loadProducts` then stores an
     * empty list, which hides the frame.
     */
    private fun fetchActivityProducts(): ArrayList<Product>? {
        return (activity as? ProductDetailsActivity)?.getProductList()
    }

    private fun refresh() {
        renderProducts()
    }

    @SuppressLint("StringFormatInvalid")
    private fun renderProducts() {
        // `let` on a nullable property: both null (before `loadProducts`) and an empty list take
        // the else branch and hide the frame.
        products.let {
            if (it.isNullOrEmpty() == false) {
                getBinding().pairingsTitle.text = title
                getBinding().framePairings.visibility = View.VISIBLE

                // Removes the previous rows so that a re-render does not duplicate them.
                getBinding().layoutPairingsList.removeAllViewsInLayout()
                buttons.clear()

                for (p in it!!) {
                    val itemBinding = PairingItemBinding.inflate(layoutInflater)
                    // Prefers `featuredVariant`, otherwise the variant whose `intId` equals
                    // `featuredVariantId`. When neither exists, the row gets no tap handler, no
                    // variant label and no share call, and its shop button shows an error.
                    val variant = p.featuredVariant
                        ?: p.variants?.firstOrNull { it.intId == p.featuredVariantId }
                    // The holder's `init` attaches the row tap listener. The instance itself is
                    // not kept.
                    variant?.let { ProductCardHolder(itemBinding, p, it) }

                    // True only for exactly one variant whose name is empty or equals "default" in
                    // any case. One variant named "Default" gives true. Two variants, or one
                    // variant with a null name, give false.
                    val isDefaultVariant = p.variants?.let {
                        it.size == 1
                                &&
                                it[0].name?.let { name ->
                                    name.isEmpty() || name.lowercase(
                                        Locale.US
                                    ) == "default"
                                } == true
                    } == true

                    p.brand.name?.let { if (it.isNullOrEmpty() == false) itemBinding.textBrand.text = it }

                    p.name?.let { if (it.isNullOrEmpty() == false) itemBinding.textProductName.text = it }
                    p.getOriginalPrice().let { itemBinding.textPrice.text = PriceFormatter2.getInstance().formatPrice(it) }
                    p.price.let {
                        // A sale is shown only when the price is at least 1 and below the original
                        // price. Original 100 and price 80 show 80 with 100 struck through, while
                        // a price of 0 shows no sale.
                        if (it >= 1 && it < p.getOriginalPrice()) {
                            itemBinding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(it)
                            itemBinding.textPrice.paintFlags = itemBinding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            itemBinding.textSalePriceOff.visibility = View.VISIBLE
                            itemBinding.textSalePriceOff.text = FormatUtils.formatDiscount(context, p.saleText)
                        } else {
                            itemBinding.textSalePrice.text = ""
                            // AND with the inverted flag removes only the strike-through and keeps
                            // the other paint flags.
                            itemBinding.textPrice.paintFlags = itemBinding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                            itemBinding.textSalePriceOff.visibility = View.GONE
                            itemBinding.textSalePriceOff.text = ""
                        }
                    }
                    p.getImages225()?.get(0)?.let {
                        if (it.isEmpty() == false) {
                            ImageLoader.getInstance().loadUrl(it, itemBinding.productImage)
                            itemBinding.productImage.setImageDrawable(null)
                        }
                    }

                    if (p.rating > 0) {
                        itemBinding.ratingBar.visibility = View.VISIBLE
                        itemBinding.ratingBar.rating = p.rating
                    } else {
                        itemBinding.ratingBar.visibility = View.GONE
                        itemBinding.ratingBar.rating = 0f
                    }


                    itemBinding.shopButton.setOnClickListener {

                        // With a variant, the button switches to its adding state and one unit is
                        // forwarded with source "PIW widget". Without a variant, a general error
                        // alert is shown. The carousel click is tracked in both cases.
                        variant?.let { shownVariant ->
                            itemBinding.shopButton.applyEnabledState(
                                true,
                                getString(StringResources.adding_to_bag)
                            )
                            listener?.onAddToBag(p, shownVariant, 1, "PIW widget",true)
                            AnalyticsTracker.trackPairItWithAddToCart()
                        } ?: showAlertDialog(
                            null,
                            getString(StringResources.error_general_occurs)
                        )
                        // A null title sends a null label. Any other title gets the prefix, so
                        // "Shoes" becomes "CAR_Shoes" and an empty title becomes "CAR_", unlike
                        // the row tap, which sends null for an empty title.
                        AnalyticsTracker.trackCarouselClick(
                            context,
                            itemId,
                            null,
                            title?.run { String.format("CAR_%s", this) },
                            screenName
                        )
                    }

                    // Cleared with the rows at each render; the check only stops the same
                    // instance being added twice.
                    if (buttons.contains(itemBinding.shopButton) == false) {
                        buttons.add(itemBinding.shopButton)

                    }

                    itemBinding.textVariants.visibility = View.GONE
                    // The label is shown only for a non-default variant that was found. Otherwise
                    // it is hidden and emptied.
                    if (!isDefaultVariant && variant != null) {
                        itemBinding.textVariants.visibility = View.VISIBLE
                        itemBinding.textVariants.text = variant.name
                    } else {
                        itemBinding.textVariants.text = ""
                    }

                    getBinding().layoutPairingsList.addView(itemBinding.root)

                    // Runs during rendering, not on a click: each row with a variant is handed to
                    // the listener together with that variant's id.
                    variant?.let { listener?.onShareClicked(itemBinding.root, it.id) }


                }
            } else {
                getBinding().framePairings.visibility = View.GONE
            }
        }
    }



    fun loadProducts(callType: String, id: String, title: String) {
        this.callType = callType
        this.itemId = id
        this.title = title
        // Copies the activity's list, so later changes to it only appear after the next
        // `loadProducts`.
        products = ArrayList(fetchActivityProducts() ?: arrayListOf())
        renderProducts()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProductPairingsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The buttons belong to the destroyed rows, so they are dropped together with the binding.
        buttons.clear()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-renders from the stored products. Before any `loadProducts` call the list is null, so
        // the frame is hidden.
        refresh()
    }

    /**
     * Left empty: data only arrives through `loadProducts`.
     */
    override fun bindData() {
    }

    /**
     * Wires a row tap that opens the product through the listener and records product, widget and
     * carousel analytics.
     */
    inner class ProductCardHolder(val binding: PairingItemBinding, p: Product, v: ProductVariant) {
        init {
            binding.root.setOnClickListener {
                this@PairItWithWidgetFragment.listener?.onProductLoaded(p)
                AnalyticsTracker.trackProductScreenClick(
                    context,
                    p,
                    v,
                    "Pair It With Widget",
                    screenName
                )
                AnalyticsTracker.trackPairItWidgetClick()

                AnalyticsTracker.trackCarouselClick(
                    context,
                    itemId,
                    null,
                    if (title.isNullOrEmpty()) null else title?.run {
                        String.format(
                            "CAR_%s",
                            this
                        )
                    },
                    screenName
                )

                // Case-insensitive match. A null `callType` never matches, so the attribute is
                // only sent for "dy" calls.
                if (callType.equals("dy", true)) {
                    AnalyticsTracker.sendDyAttribute(itemId, v.id)

                }
            }


        }
    }
}
