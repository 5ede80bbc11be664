/*
 * Fills one recently-viewed carousel card from a Product: the first 225 image plus a regular price
 * and an optional sale price. It follows the same image and price rules as the bought-together
 * card, but it shows no names and sends no analytics on tap. A tap only passes the product to the
 * listener. RecyclerView reuses holders, so bind writes every view state in both branches and
 * nothing from a previous product stays visible.
 */
package app.recommendations

import com.valnodor.digital.R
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
import app.databinding.ItemBagRecentlyViewedBinding
import com.valnodor.digital.network.models.Product

class RecentlyViewedViewHolder(private val binding: ItemBagRecentlyViewedBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(product: Product?, listener: BagActionListener?) {
        // A null product keeps whatever the card showed before, including its old click listener.
        product?.let {

            // Only the first URL is loaded. A missing list or an empty first entry sets no_image,
            // so a reused card's old image is replaced.
            if (product.images225 != null && product.images225.size > 0 &&
                    !TextUtils.isEmpty(product.images225[0])) {
                ImageLoader.getInstance().loadUrl(product.images225[0], binding.productImage)
            } else {
                binding.productImage.setImageResource(R.drawable.no_image)
            }

            // With originalPrice of 0 or less, priceText is cleared.
            if (product.originalPrice > 0) {
                binding.priceText.text = PriceFormatter2.getInstance().formatPrice(
                        product.originalPrice)
            } else {
                binding.priceText.text = ""
            }
            // Example: originalPrice 80 and price 60 shows 80 struck through in the book font,
            // with 60 in salePriceText; equal prices take the else branch.
            if (product.price < product.originalPrice) {
                binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(
                        product.price)
                binding.salePriceText.visibility = View.VISIBLE
                binding.priceText.paintFlags = (
                        binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_book",
                        itemView.context)
            } else {
                // Clears the sale text and strike-through left by an earlier product and switches
                // back to the bold font.
                binding.salePriceText.text = ""
                binding.salePriceText.visibility = View.GONE
                binding.priceText.paintFlags = binding.priceText.paintFlags and (
                        Paint.STRIKE_THRU_TEXT_FLAG.inv())
                binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_bold",
                        itemView.context)
            }

            // Set on each bind, so the click always refers to the product bound last.
            itemView.setOnClickListener { onItemClick(listener, product, it) }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): RecentlyViewedViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemBagRecentlyViewedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            return RecentlyViewedViewHolder(
                    binding)
        }

        private fun onItemClick(listener: BagActionListener?, product: Product, it: View) {
            listener?.onProductClicked(product)
        }
    }
}
