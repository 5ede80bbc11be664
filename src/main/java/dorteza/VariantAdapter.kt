/*
 * Shows a product's variants as selectable swatches, in a horizontal or vertical layout fixed by
 * the orientation passed in. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the binding type to bindHorizontal or bindVertical. Both mark the
 * selected swatch, show an out-of-stock overlay, and show a bundle or promo icon derived from the
 * parent product's featuredAd. The vertical form also shows the variant name, prices and discount.
 * A tap reports its layout position to the listener, and setting selectedPosition redraws every
 * row.
 */
package dorteza

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.res2.DrawableIds
import app.toolbar.ItemSwatchHorizontalBinding
import app.toolbar.ItemSwatchVerticalBinding
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class VariantAdapter(
    private val context: Context,
    private val product: Product?,
    variants: List<ProductVariant>?,
    private val orientation: Orientation,
    private val listener: (Int) -> Unit
) : RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {

    /**
     * Picks which swatch layout every row of an adapter uses; it cannot change after construction.
     */
    enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

    inner class VariantViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Each holder installs its click handler once, when it is created, so recycling the
            // view adds no further handlers.
            itemView.setOnClickListener(this::onItemClick)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onItemClick(view: View) {
            // Reports the position as currently drawn. The adapter does not change
            // selectedPosition itself, so the caller must set it to move the highlight.
            listener.invoke(layoutPosition)
        }
    }

    /**
     * Copied at construction and never replaced. A null argument gives an empty adapter, and later
     * changes to the caller's list are not seen.
     */
    private val variants: List<ProductVariant> = variants?.toList()?.filterNotNull() ?: emptyList()

    /**
     * Each assignment rebinds every row, so both the old and the new selected swatch redraw. With
     * an empty list, the default of 0 selects nothing.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only by bindVertical, and only on the next bind; setting it does not trigger a redraw.
     */
    var bundleVisible: Boolean = false

    /**
     * Null when selectedPosition is not below the variant count, for example 3 with three
     * variants.
     */
    val selectedVariant: ProductVariant?
        get() = if (variants.size > selectedPosition) variants[selectedPosition] else null

    override fun getItemCount(): Int = variants.size

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val binding = holder.binding
        // The binding type follows the orientation chosen in onCreateViewHolder, so only one
        // branch runs for a given adapter.
        if (binding is ItemSwatchVerticalBinding) {
            bindVertical(binding, position)
        } else if (binding is ItemSwatchHorizontalBinding) {
            bindHorizontal(binding, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = if (orientation == Orientation.VERTICAL) {
            ItemSwatchVerticalBinding.inflate(inflater, parent, false)
        } else {
            ItemSwatchHorizontalBinding.inflate(inflater, parent, false)
        }
        return VariantViewHolder(binding)
    }

    private fun bindHorizontal(binding: ItemSwatchHorizontalBinding, position: Int) {
        val variant = variants[position]

        if (!variant.thumbSmall.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(variant.thumbSmall, binding.imageViewColourVariant)
        } else {
            binding.imageViewColourVariant.setImageDrawable(null)
        }

        // INVISIBLE rather than GONE keeps the selection frame's space whether or not the swatch
        // is selected.
        binding.layoutSelected.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        // Only an inventory of exactly zero counts as out of stock.
        binding.imageViewOos.visibility = if (variant.inventory == 0) View.VISIBLE else View.INVISIBLE

        // A variant is a bundle member when its intId appears in the variantIds of any bundle
        // element; a null anywhere along the chain gives false.
        val isBundle = product?.featuredAd?.virtualBundle?.bundleElementsList
            ?.any { vb -> vb.variantIds?.isNotEmpty() == true && variant.intId in vb.variantIds } ?: false

        // The bundle icon takes priority; otherwise the promo icon shows only when
        // productVariantIds lists the variant's intId.
        if (isBundle) {
            binding.imageViewPromo.visibility = View.VISIBLE
            binding.imageViewPromo.setImageResource(DrawableIds.ic_bundle)
        } else {
            // The image is reset before visibility is decided because the recycled view may still
            // hold the bundle icon.
            binding.imageViewPromo.setImageResource(DrawableIds.ic_promo_line)
            val isPromo = product?.featuredAd?.productVariantIds?.contains(variant.intId) ?: false
            binding.imageViewPromo.visibility = if (isPromo) View.VISIBLE else View.GONE
        }
    }

    private fun bindVertical(binding: ItemSwatchVerticalBinding, position: Int) {
        val variant = variants[position]

        if (!variant.thumbSmall.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(variant.thumbSmall, binding.imageViewColourVariant)
        } else {
            binding.imageViewColourVariant.setImageDrawable(null)
        }

        // Selection is marked by swapping the border drawable and the font, where the horizontal
        // layout toggles a separate view instead.
        if (position == selectedPosition) {
            binding.layoutSelected.background = ContextCompat.getDrawable(context, DrawableIds.border_selected_rounded_8dp)
            binding.variantName.typeface = FontCache.loadTypeface("valnodor_sans_medium", context)
        } else {
            binding.layoutSelected.setBackground(ContextCompat.getDrawable(context, DrawableIds.border_white_rounded_8dp))
            binding.variantName.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
        }

        binding.imageViewOos.visibility = if (variant.inventory == 0) View.VISIBLE else View.INVISIBLE

        val isBundle = product?.featuredAd?.virtualBundle?.bundleElementsList
            ?.any { vb -> vb.variantIds?.isNotEmpty() == true && variant.intId in vb.variantIds } ?: false

        if (isBundle) {
            binding.imageViewPromo.visibility = View.VISIBLE
            binding.imageViewPromo.setImageResource(DrawableIds.ic_bundle)
        } else {
            binding.imageViewPromo.setImageResource(DrawableIds.ic_promo_line)
            val isPromo = product?.featuredAd?.productVariantIds?.contains(variant.intId) ?: false
            binding.imageViewPromo.visibility = if (isPromo) View.VISIBLE else View.GONE
        }

        binding.variantName.text = variant.name
        // The original price is always shown. When price equals originalPrice, say both 50, the
        // sale line and discount are hidden and the strike-through is cleared. Otherwise, say 40
        // against 50, 50 is struck through and 40 is shown next to the discount built from
        // saleText.
        binding.price.text = PriceFormatter2.getInstance().formatPrice(variant.originalPrice)
        if (variant.price == variant.originalPrice) {
            binding.salePrice.text = ""
            binding.salePrice.visibility = View.GONE
            binding.salePrice.paintFlags = binding.salePrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.price.paintFlags = binding.price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.price.typeface = FontCache.loadTypeface("valnodor_sans_medium", context)
            binding.salePriceOff.visibility = View.GONE
            binding.salePriceOff.text = ""
        } else {
            binding.salePrice.text = PriceFormatter2.getInstance().formatPrice(variant.price)
            binding.salePrice.visibility = View.VISIBLE
            binding.price.paintFlags = binding.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.price.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
            binding.salePriceOff.visibility = View.VISIBLE
            binding.salePriceOff.text = FormatUtils.formatDiscount(context, variant.saleText)
        }

        // When bundleVisible is true, every row shows the bundle icon here, regardless of the
        // per-variant bundle check above.
        if (bundleVisible) {
            binding.imageAd.setImageResource(DrawableIds.ic_bundle)
            binding.imageAd.visibility = View.VISIBLE
        } else {
            binding.imageAd.visibility = View.GONE
        }
    }
}
