/*
 * Binds one bag-list row to either a Product or a ProductVariant and turns its taps into listener
 * calls. bind dispatches on the entry's type, stores the entry in item and replaces the click
 * handlers, which read item when tapped rather than a captured position. Products show no add
 * button, and variants show one unless their inventory is zero. Both binders set the sale, image
 * and rating views on each pass, since a recycled row may still show the previous entry.
 */
package app.bag2

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.databinding.BagEmptyItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class ProductViewHolder (private val binding: BagEmptyItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and read by the click handlers; the private setter keeps other classes from
     * replacing it.
     */
    var item: Any? = null
        private set

    fun bind(
        position: Int,
        items: List<Any>,
        listener: ProductListAdapter.ItemListener
    ) {
        // An entry of neither type leaves labels null and item unchanged.
        var labels: List<String>? = null
        if (items[position] is Product) {
            val product = items[position] as Product
            labels = product.labels
            item = product
            this.bindProduct(product)
        } else if (items[position] is ProductVariant) {
            val variant = items[position] as ProductVariant
            labels = variant.labels
            item = variant
            this.bindVariant(variant)
        }

        // Only the first label is shown: labels ["New", "Sale"] display "New". A null or empty
        // list, or an empty first label, hides the view.
        val sb = StringBuilder()
        if ((labels?.size ?: 0) > 0) {
            sb.append(labels!![0])
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            binding.textLabels.text = sb.toString()
            binding.textLabels.visibility = View.VISIBLE
        } else {
            binding.textLabels.text = ""
            binding.textLabels.visibility = View.GONE
        }

        // Listeners are replaced on every bind, so a recycled row never reports a previous entry.
        binding.btnShop.setOnClickListener { v -> onAddClick(this, listener, v) }
        itemView.setOnClickListener { v -> onItemClick(this, listener, v) }
    }

    private fun onItemClick(holder: ProductViewHolder, listener: ProductListAdapter.ItemListener, v: View) {
        holder.notifyProductClicked(holder.item, listener)
    }

    /**
     * A variant tap reports the variant's parent product; any other item reports nothing.
     */
    private fun notifyProductClicked(item: Any?, listener: ProductListAdapter.ItemListener) {
        var product: Product? = null

        if (item is Product) {
            product = item
        } else if (item is ProductVariant) {
            product = item.product
        }

        if (product != null) {
            listener.onProductClicked(product)
        }
    }

    private fun onAddClick(holder: ProductViewHolder, listener: ProductListAdapter.ItemListener, v: View) {
        holder.addVariantToBag(holder.item, listener)
    }

    fun bindProduct(product: Product) {
        // Products cannot be added from this list, so the button is hidden.
        binding.btnShop.visibility = View.GONE

        if (!TextUtils.isEmpty(product.brand.name)) {
            binding.textBrand.text = product.brand.name
        }
        if (!TextUtils.isEmpty(product.name)) {
            binding.textProductName.text = product.name
        }
        val textPrice = binding.textPrice
        val originalPrice = product.originalPrice
        textPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)

        val price = product.price
        // A price below originalPrice counts as a sale. With 50 and 40, the 50 is struck through
        // in the book face and 40 goes to the sale field beside the discount text. Otherwise the
        // strike flag is masked off and the bold face restored, undoing an earlier sale bind on
        // this recycled row.
        if (price < originalPrice) {
            binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(price)
            textPrice.paintFlags = textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", textPrice.context)
            binding.textSalePriceOff.visibility = View.VISIBLE
            binding.textSalePriceOff.text = FormatUtils.formatDiscount(binding.textSalePriceOff.context, product.saleText)
        } else {
            binding.textSalePrice.text = ""
            textPrice.paintFlags = textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", textPrice.context)
            binding.textSalePriceOff.visibility = View.GONE
            binding.textSalePriceOff.text = ""
        }

        // Only a non-empty first URL is loaded; otherwise the drawable is cleared so a recycled
        // row does not keep the old image.
        if (product.imageUrls != null && product.imageUrls!!.size > 0 && !TextUtils.isEmpty(product.imageUrls!![0])) {
            ImageLoader.getInstance().loadUrl(product.imageUrls!![0], binding.imageProduct)
        } else {
            binding.imageProduct.setImageDrawable(null)
        }
        // A rating of 0 or less hides the bar and resets it to 0.
        if (product.rating > 0f) {
            binding.ratingBar.visibility = View.VISIBLE
            binding.ratingBar.rating = product.rating
        } else {
            binding.ratingBar.visibility = View.GONE
            binding.ratingBar.rating = 0f
        }
    }

    fun bindVariant(productVariant: ProductVariant) {
        binding.btnShop.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(productVariant.brandName)) {
            binding.textBrand.text = productVariant.brandName
        }
        if (!TextUtils.isEmpty(productVariant.productName)) {
            binding.textProductName.text = productVariant.productName
        }
        val textPrice = binding.textPrice
        val originalPrice = productVariant.originalPrice
        textPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)

        val price = productVariant.price
        if (price < originalPrice) {
            binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(price)
            textPrice.paintFlags = textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", textPrice.context)
            binding.textSalePriceOff.visibility = View.VISIBLE
            binding.textSalePriceOff.text = FormatUtils.formatDiscount(binding.textSalePriceOff.context, productVariant.saleText)
        } else {
            binding.textSalePrice.text = ""
            textPrice.paintFlags = textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", textPrice.context)
            binding.textSalePriceOff.visibility = View.GONE
            binding.textSalePriceOff.text = ""
        }

        // Only the first entry of images225 is used; a null or empty list clears the image.
        if (productVariant.images225 != null && productVariant.images225!!.size > 0) {
            ImageLoader.getInstance().loadUrl(productVariant.images225!![0], binding.imageProduct)
        } else {
            binding.imageProduct.setImageDrawable(null)
        }

        // Zero stock swaps the button for the out-of-stock label. With stock, the button text is
        // reset to add_to_bag, which also replaces the adding message that addVariantToBag set on
        // an earlier tap.
        if (productVariant.inventory == 0) {
            binding.btnShop.visibility = View.GONE
            binding.labelOos.visibility = View.VISIBLE
        } else {
            binding.labelOos.visibility = View.GONE
            binding.btnShop.visibility = View.VISIBLE
            binding.btnShop.text = itemView.context.resources.getString(R.string.add_to_bag)
        }

        if (productVariant.rating > 0f) {
            binding.ratingBar.visibility = View.VISIBLE
            binding.ratingBar.rating = productVariant.rating
        } else {
            binding.ratingBar.visibility = View.GONE
            binding.ratingBar.rating = 0f
        }
    }

    /**
     * Only variants can be added, so for a product item the tap does nothing. The button shows the
     * adding message before the listener is told.
     */
    private fun addVariantToBag(item: Any?, listener: ProductListAdapter.ItemListener) {
        if (item is ProductVariant) {
            val msg = itemView.context.resources.getString(R.string.adding_to_bag)
            binding.btnShop.applyEnabledState(true, msg)
            listener.onVariantAddToBag(item)
        }
    }

    companion object {
        fun create(parent : ViewGroup) : ProductViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = BagEmptyItemBinding.inflate(inflater, parent, false)
            return ProductViewHolder(binding)
        }
    }
}
