/*
 * Fills one bought-together carousel card from a Product: the first variant's name, the product
 * name, the brand name, the first 225 image, and a price pair that switches between regular and
 * sale styling. The holder is built only through Factory.create. RecyclerView calls bind again
 * each time it reuses the holder, so each branch writes every view it touches, including the
 * cleared and hidden states. A tap on the card sends a carousel-click analytics event tagged with
 * the title, then passes the product to the listener.
 */
package app.recommendations

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bag.ui.BagSectionAdapter.BagActionListener
import app.common.FontCache
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.databinding.ItemBagBoughtTogetherBinding
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class BoughtTogetherViewHolder(private val binding: ItemBagBoughtTogetherBinding) :
        RecyclerView.ViewHolder(binding.root) {

    /**
     * A null product leaves the card as it was, including the click listener from any earlier
     * bind.
     */
    fun bind(title: String?, product: Product?, listener: BagActionListener?) {
        product?.let {
            // Only the first variant's name becomes the description. With no variants, the
            // description text is cleared.
            if (product.variants != null && product.variants.size > 0) {
                val variant: ProductVariant = product.variants[0]
                binding.productDescriptionText.text = if (!TextUtils.isEmpty(variant.name)) variant.name else ""
            } else {
                binding.productDescriptionText.text = ""
            }

            // The product's own name is written to brandNameText, and the brand's name to
            // salePriceOffText below; a null or empty name becomes an empty string.
            binding.brandNameText.text = if (!TextUtils.isEmpty(product.name)) product.name else ""


            if (product.brand != null) {
                binding.salePriceOffText.text = if (!TextUtils.isEmpty(product.brand.name)) product.brand.name else ""
            } else {
                binding.salePriceOffText.text = ""
            }

            // Only the first URL is used. A null or empty list, or an empty first entry, shows the
            // no_image drawable, so a reused card does not keep an earlier product's image.
            if (product.images225 != null && product.images225.size > 0 &&
                    !TextUtils.isEmpty(product.images225[0])) {
                ImageLoader.getInstance().loadUrl(product.images225[0], binding.productImage)
            } else {
                binding.productImage.setImageResource(R.drawable.no_image)
            }

            // If originalPrice is 0 or less, priceText is cleared.
            if (product.originalPrice > 0) {
                binding.priceText.text = PriceFormatter2.getInstance().formatPrice(
                        product.originalPrice)
            } else {
                binding.priceText.text = ""
            }
            // Sale case: with originalPrice 50 and price 30, priceText shows the formatted 50
            // struck through in the book font, and salePriceText shows 30.
            if (product.price < product.originalPrice) {
                binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(
                        product.price)
                binding.salePriceText.visibility = View.VISIBLE
                binding.priceText.paintFlags = binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_book",
                        itemView.context)
            } else {
                // A reused card may still carry the strike-through and visible sale text from an
                // earlier product, so the flag is masked off and the bold font restored.
                binding.salePriceText.text = ""
                binding.salePriceText.visibility = View.GONE
                binding.priceText.paintFlags = binding.priceText.paintFlags and (
                        Paint.STRIKE_THRU_TEXT_FLAG.inv())
                binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_bold",
                        itemView.context)

            }

            // Replaces any listener from an earlier bind, so the click reports this product and
            // title.
            itemView.setOnClickListener { onAddToBagClick(title, listener, product, it) }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): BoughtTogetherViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = ItemBagBoughtTogetherBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            return BoughtTogetherViewHolder(binding)
        }

        private fun onAddToBagClick(title: String?, listener: BagActionListener?, product: Product,
                                    it: View) {
            // A title of Shoes gives the label CAR_Shoes; a null title gives an empty label.
            AnalyticsTracker.trackCarouselClick(it.context, null, null,
                    if (title != null) "CAR_%s".format(title) else "",
                    "Bag")

            listener?.onProductClicked(product)
        }
    }
}
