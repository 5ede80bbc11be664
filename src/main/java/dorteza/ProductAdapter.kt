/*
 * Shows a list of ProductBase items as carousel cards in a RecyclerView, filling each card from
 * either a Product or a ProductVariant. onCreateViewHolder inflates a card and attaches a click
 * handler to it. onBindViewHolder stores the item in the holder, has bindItem fill in the image,
 * names, first label, prices and rating, and then calls an optional bind listener. A click reads
 * the item back from the holder and reports the Product, the position and, for variants, a slug
 * URL. setProducts replaces the whole list and rebinds every row.
 */
package dorteza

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
import app.toolbar.CarouselItemProductBinding
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductBase
import com.valnodor.digital.network.models.ProductVariant

class ProductAdapter(
    private var products: List<ProductBase>,
    private val clickListener: ProductClickListener?
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * For a ProductVariant card this receives the variant's parent product and its slug URL; for a
     * plain Product card the slug is null.
     */
    fun interface ProductClickListener {
        fun onProductClick(product: Product, position: Int, slugUrl: String?)
    }

    /**
     * Optional hook called after each bind; it stays null until setBindListener or
     * setViewBindListener is called.
     */
    private var bindListener: ViewBindListener? = null

    fun interface ViewBindListener {
        fun onBindView(view: View, position: Int)
    }

    class ProductViewHolder(private val binding: CarouselItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by onBindViewHolder before bindItem runs, and read again by the click handler, so a
         * tap acts on the item this holder last bound.
         */
        var item: ProductBase? = null

        fun bindItem() {
            // When no item has been set, nothing is changed and the recycled view keeps its old
            // content.
            val product = item ?: return

            // Only the first image of images225 is loaded; a null or empty list falls back to the
            // placeholder drawable.
            product.images225?.let { images ->
                if (images.size > 0) {
                    ImageLoader.getInstance().loadUrl(images[0], binding.imgProduct)
                } else {
                    binding.imgProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, DrawableIds.ic_placeholder))
                }
            } ?: binding.imgProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, DrawableIds.ic_placeholder))

            // For any other ProductBase subtype, labels stays null and the brand and name fields
            // keep whatever the recycled view showed.
            var labels: List<String>? = null
            if (product is Product) {
                labels = product.labels
                binding.txtBrandName.text = product.brand?.name ?: ""
                binding.txtProductName.text = product.name
            } else if (product is ProductVariant) {
                labels = product.labels
                binding.txtBrandName.text = product.brandName
                binding.txtProductName.text = product.productName
            }

            // Only the first label is shown; an empty first label hides the label view just as
            // having no labels does.
            val labelBuilder = StringBuilder()
            labels?.let { lbls ->
                if (lbls.isNotEmpty()) {
                    labelBuilder.append(lbls[0])
                }
            }

            // INVISIBLE rather than GONE keeps the label's space in the layout.
            if (!TextUtils.isEmpty(labelBuilder.toString())) {
                binding.textLabels.text = labelBuilder.toString()
                binding.textLabels.visibility = View.VISIBLE
            } else {
                binding.textLabels.text = ""
                binding.textLabels.visibility = View.INVISIBLE
            }

            // A zero or negative originalPrice clears the price text.
            if (product.originalPrice > 0) {
                binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(product.originalPrice)
            } else {
                binding.textPrice.text = ""
            }

            // For example, price 80 with originalPrice 100 shows both, with 100 struck through in
            // the book font. Equal prices clear the sale text and remove the strike-through in the
            // bold font. Both branches set the flags explicitly because recycled views keep
            // earlier paint flags.
            if (product.price < product.originalPrice) {
                binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(product.price)
                binding.textSalePrice.visibility = View.VISIBLE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.textPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_book", itemView.context))
                // The discount badge appears only when saleText holds non-blank text.
                if (!product.saleText.isNullOrBlank()) {
                    binding.textSalePriceOff.visibility = View.VISIBLE
                    binding.textSalePriceOff.text = FormatUtils.formatDiscount(binding.textSalePriceOff.context, product.saleText)
                } else {
                    binding.textSalePriceOff.visibility = View.GONE
                    binding.textSalePriceOff.text = ""
                }
            } else {
                binding.textSalePrice.text = ""
                binding.textSalePrice.visibility = View.GONE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.textPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_bold", itemView.context))
                binding.textSalePriceOff.visibility = View.GONE
                binding.textSalePriceOff.text = ""
            }

            // A rating of zero or less hides the bar instead of showing empty stars.
            if (product.rating > 0f) {
                binding.ratingBar.rating = product.rating
                binding.ratingBar.visibility = View.VISIBLE
            } else {
                binding.ratingBar.visibility = View.GONE
            }
        }

        override fun toString(): String {
            return super.toString() + " 'product name'"
        }
    }

    override fun getItemCount(): Int = products.size

    /**
     * Returns null for positions at or past the end of the list instead of throwing.
     */
    fun getItem(position: Int): ProductBase? = if (position < products.size) products[position] else null

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position, while the bind listener below
        // receives the position argument.
        holder.item = products[holder.adapterPosition]
        holder.bindItem()
        bindListener?.onBindView(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = CarouselItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ProductViewHolder(binding)
        // The handler captures the holder rather than a position, so a tap resolves whichever item
        // is bound when it happens.
        binding.root.setOnClickListener { onItemClick(holder) }
        return holder
    }

    private fun onItemClick(holder: ProductViewHolder) {
        clickListener?.let {
            val item = holder.item
            // Items that are neither Product nor ProductVariant are ignored on click.
            when (item) {
                is Product -> {
                    it.onProductClick(item, holder.adapterPosition, null)
                }
                is ProductVariant -> {
                    it.onProductClick(item.product, holder.adapterPosition, item.slugUrl)
                }
            }
        }
    }

    @Suppress("NotifyDataSetChanged")
    fun setProducts(list: List<ProductBase>) {
        this.products = list
        notifyDataSetChanged()
    }

    /**
     * Wraps a Kotlin lambda in a ViewBindListener; like setBindListener, it replaces any listener
     * set before.
     */
    fun setViewBindListener(viewBindListener: (view: View, position: Int) -> Unit) {
        setBindListener(object : ViewBindListener {
            override fun onBindView(view: View, position: Int) {
                viewBindListener(view, position)
            }
        })
    }

    fun setBindListener(viewBindListener: ViewBindListener) {
        bindListener = viewBindListener
    }
}
