/*
 * Binds a product to a row, showing its brand, its image or a fallback icon, its name, its prices,
 * a star rating and an out-of-stock marker, and passes the item to an optional ProductListener on
 * click. bind and bindAlternate fill the same views and follow the same sale-price rules.
 * bindAlternate puts productId in the name field and hides the rating when it is null instead of
 * failing. Most views are set in both branches of each check, so a recycled row does not keep its
 * previous item's state. The Factory inflates the layout before either bind method is called.
 */
package app.productlist

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.beauty.ProductAdapter
import app.valnoren.binding.ValnoRenProductItemBinding
import app.common.FontCache
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.resources5.DrawableIds
import valnoren.ValnoRenProductItem

class ProductViewHolder(private var binding: ValnoRenProductItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These are set once per holder, because neither bind method touches the overlay or the image
     * alpha.
     */
    init {
        binding.primaryImageOverlay.visibility = View.GONE
        binding.productImage.alpha = (1.0f)
    }

    fun bind(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        with(binding) {
            productBrand.text = item.brandName

            if (!TextUtils.isEmpty(item.imageUrl)) {
                item.imageUrl?.let { ImageLoader.getInstance().loadUrl(it, productImage) }
            } else {
                productImage.setImageDrawable(ContextCompat.getDrawable(productImage.context, DrawableIds.ic_home))
            }

            // When the name is null or empty, the view keeps the text it already had.
            if (!TextUtils.isEmpty(item.productName)) {
                productName.text = item.productName
            }

            // Both originalPrice and price must be non-null, and a null value throws at its !!
            // operator.
            val originalPrice = item.originalPrice!!
            productOriginalPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)

            val productSalePrice = item.price

            // A sale is shown only when price is strictly below originalPrice. For example, price
            // 80 with original 100 shows 80 next to a struck-through 100 in the book face, while
            // equal prices show only the original, in bold.
            if (productSalePrice!! < originalPrice) {
                productPrice.text = PriceFormatter2.getInstance().formatPrice(productSalePrice)
                productPrice.setVisibility(View.VISIBLE)
                // OR adds the strike-through bit without changing the other paint flags, and the
                // else branch clears just that bit by ANDing with its inverse.
                productOriginalPrice.paintFlags = productOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productOriginalPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_book", productOriginalPrice.context))
                productOriginalLabel.visibility = View.VISIBLE
            } else {
                productPrice.text = ""
                productPrice.visibility = View.GONE
                productOriginalPrice.paintFlags = productOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                productOriginalPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_bold", productOriginalPrice.context))
                productOriginalLabel.visibility = View.GONE
                productOriginalLabel.text = ""
            }

            // rating must be non-null here, and a value of zero or below hides the bar.
            if (item.rating!! > 0.0f) {
                productRating.rating = item.rating!!
                productRating.visibility = View.VISIBLE
            } else {
                productRating.visibility = View.GONE
            }


            // A null variantInventory is not equal to 0, so in that case the marker is hidden.
            if (0 == item.variantInventory) {
                outOfStockView.visibility = View.VISIBLE
            } else {
                outOfStockView.visibility = View.GONE
            }

            // The listener is optional, and when it is null a click does nothing.
            itemView.setOnClickListener { listener?.onVariantSelected(item) }
        }
    }

    fun bindAlternate(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        with(binding) {
            productBrand.text = item.brandName

            if (!TextUtils.isEmpty(item.imageUrl)) {
                item.imageUrl?.let { ImageLoader.getInstance().loadUrl(it, productImage) }
            } else {
                productImage.setImageDrawable(ContextCompat.getDrawable(productImage.context, DrawableIds.ic_home))
            }

            if (!TextUtils.isEmpty(item.productId)) {
                productName.text = item.productId
            }
            val originalPrice = item.originalPrice!!
            productOriginalPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)

            val productSalePrice = item.price
            if (productSalePrice!! < originalPrice) {
                productPrice.text = PriceFormatter2.getInstance().formatPrice(productSalePrice)
                productPrice.setVisibility(View.VISIBLE)
                productOriginalPrice.paintFlags = productOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productOriginalPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_book", productOriginalPrice.context))
                productOriginalLabel.visibility = View.VISIBLE
            } else {
                productPrice.text = ""
                productPrice.visibility = View.GONE
                productOriginalPrice.paintFlags = productOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                productOriginalPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_bold", productOriginalPrice.context))
                productOriginalLabel.visibility = View.GONE
                productOriginalLabel.text = ""
            }

            // Unlike bind, this hides the bar when rating is null instead of throwing.
            item.rating?.let { rating ->
                if (rating > 0.0f) {
                    productRating.rating = item.rating!!
                    productRating.visibility = View.VISIBLE
                } else {
                    productRating.visibility = View.GONE
                }
            }
            ?: run { productRating.visibility = View.GONE }

            // Here variantInventory must be non-null, whereas bind hides the marker when it is
            // null.
            if (item.variantInventory!! == 0) {
                outOfStockView.visibility = View.VISIBLE
            } else {
                outOfStockView.visibility = View.GONE
            }

            itemView.setOnClickListener { listener?.onVariantSelected(item) }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ProductViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ProductViewHolder(ValnoRenProductItemBinding.inflate(layoutInflater, parent, false))
        }
    }

}
