/*
 * Binds one product card: the selection border, variant name, change-option link, out-of-stock
 * overlay, image, prices, rating and click actions. The adapter supplies the product, the selected
 * product and variant ids, and two callbacks. Each view state is set on both branches because the
 * holder is reused for other products. A card tap either selects the product through the callback
 * or, when the overlay shows, opens an out-of-stock alert that can lead to choosing another
 * variant.
 */
package app.resources2

import com.valnodor.digital.R
import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.res2.DrawableIds
import app.ui.support.AnalyticsTracker
import bundle2.BundleProductItemBinding
import com.valnodor.digital.network.models.Product

class ProductViewHolder(private val binding: BundleProductItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        product: Product?,
        selectedVariantId: String?,
        selectedProductId: String?,
        selectProductListener: (Product) -> Unit,
        changeShadeListener: (Product) -> Unit
    ) {
        if (product != null) {
            var selected = false
            // The border, variant name and change-option link appear only on the selected card.
            if (selectedProductId.equals(product.id)) {
                selected = true
                binding.cardView.foreground = ContextCompat.getDrawable(binding.cardView.context, DrawableIds.border_selection_rounded_12dp)
                // The change link needs more than one variant and a non-empty selected variant id.
                if (product.variants.size > 1) {
                    setOptionLabel(binding.textChangeShade.context, product.optionTypes)
                    binding.textChangeShade.visibility = if (selectedVariantId.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    binding.textChangeShade.visibility = View.GONE
                }
                // A matched variant supplies the name and the sold-out state; otherwise the first
                // variant decides the overlay.
                val variant = product.variants.firstOrNull { it.id.equals(selectedVariantId) }
                if (variant != null) {
                    binding.textVariantName.visibility = View.VISIBLE
                    binding.textVariantName.text = variant.name
                    binding.oosOverlay.visibility = if (variant.isSoldOut) View.VISIBLE else View.GONE
                } else {
                    binding.textVariantName.visibility = View.GONE
                    binding.oosOverlay.visibility = if (product.variants[0].isSoldOut) View.VISIBLE else View.GONE
                }
            }
            // Resets the selection views on cards that are not selected, so a reused holder keeps
            // no stale border or label.
            if (!selected) {
                binding.textChangeShade.visibility = View.GONE
                binding.cardView.foreground = null
                binding.textVariantName.visibility = View.GONE
                binding.oosOverlay.visibility = if (product.variants[0].isSoldOut) View.VISIBLE else View.GONE
            }
            // OR-ing in the underline flag keeps it set however often the holder is rebound.
            binding.textViewDetails.paintFlags = (binding.textViewDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            binding.textChangeShade.paintFlags = (binding.textChangeShade.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            binding.textBrandName.text = product.brandName
            val images = product.images225
            if (images != null && images.isNotEmpty() && !TextUtils.isEmpty(images[0])) {
                ImageLoader.getInstance().loadUrl(images[0], binding.imageVariant)
            } else {
                binding.imageVariant.setImageDrawable(ContextCompat.getDrawable(binding.imageVariant.context, app.res2.DrawableIds.ic_home))
            }
            if (!TextUtils.isEmpty(product.name)) {
                binding.textProductName.text = product.name
            } else {
                binding.textProductName.text = ""
            }
            binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(product.originalPrice)
            // A sale shows when price is below originalPrice. With originalPrice 20 and price 15,
            // the 20 is struck through in the book face and the 15 is shown beside the discount
            // text.
            if (product.price < product.originalPrice) {
                binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(product.price)
                binding.textSalePrice.visibility = View.VISIBLE
                binding.textPrice.paintFlags = (binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.textPrice.context)
                binding.textSalePriceOff.visibility = View.VISIBLE
                binding.textSalePriceOff.text = FormatUtils.formatDiscount(binding.textSalePriceOff.context, product.saleText)
            } else {
                binding.textSalePrice.text = ""
                binding.textSalePrice.visibility = View.GONE
                // Masking off the strike-through bit removes it from a reused view that last
                // showed a sale.
                binding.textPrice.paintFlags = (binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", binding.textPrice.context)
                binding.textSalePriceOff.visibility = View.GONE
                binding.textSalePriceOff.text = ""
            }
            // A rating of 0 or less hides the bar as INVISIBLE, which keeps its space in the
            // layout.
            if (product.rating > 0) {
                binding.ratingBar.rating = product.rating.toFloat()
                binding.ratingBar.visibility = View.VISIBLE
            } else {
                binding.ratingBar.visibility = View.INVISIBLE
            }
            binding.textChangeShade.setOnClickListener {
                changeShadeListener(product)
            }
            binding.textViewDetails.setOnClickListener {
                AnalyticsTracker.getInstance().openProductWithNameAndSlug(product.id, null, product.name, product.slugUrl)
            }
            binding.cardView.setOnClickListener {
                // The overlay visibility set above decides whether the tap selects the product or
                // warns.
                if (binding.oosOverlay.visibility == View.VISIBLE) {
                    // The alert's negative button opens the change-option flow only for products
                    // with more than one variant; with a single variant, the button just closes
                    // the alert.
                    AlertDialog.Builder(it.context)
                        .setTitle(R.string.out_of_stock_title)
                        .setMessage(R.string.out_of_stock_message)
                        .setNegativeButton(R.string.choose_another) { dialog, i ->
                            if (product.variants.size > 1) {
                                changeShadeListener(product)
                            }
                        }.show()
                } else {
                    selectProductListener(product)
                }
            }
        }
    }

    private fun setOptionLabel(context: Context, optionTypes: List<String>?) {
        context.apply {
            // "size" and "color" get their own labels, any other non-empty type reads as shade,
            // and an empty list leaves the current text unchanged.
            if (!optionTypes.isNullOrEmpty() && optionTypes[0].isNotEmpty()) {
                binding.textChangeShade.text = when (optionTypes[0]) {
                    "size" -> getString(R.string.change_size)
                    "color" -> getString(R.string.change_color)
                    else -> getString(R.string.change_shade)
                }
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): ProductViewHolder {
            val binding = BundleProductItemBinding.inflate(LayoutInflater.from(parent.context),parent, false)
            return ProductViewHolder(binding)
        }
    }
}
