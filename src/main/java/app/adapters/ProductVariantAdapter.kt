/*
 * Shows a product's variants as selectable rows. Each row shows the variant name, an out-of-stock
 * icon and a bundle or promo badge. The highlighted row is the one at selectedIndex, which starts
 * at 0. A tap only passes the row's position to the listener; the highlight moves only when the
 * caller then calls select.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.FontCache
import app.pdp.binding.SizeItemBinding
import app.res.menus.DrawableIds
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.virtualbundle.BundleElements

class ProductVariantAdapter(private val context: Context, private val product: Product?,
                            variants: List<ProductVariant>?, private val listener: (Int) -> Unit) : RecyclerView.Adapter<ProductVariantAdapter.VariantViewHolder>() {

    /**
     * A null list passed to the constructor becomes an empty list, so the item count is 0 and
     * getSelectedVariant returns null.
     */
    private val variants: List<ProductVariant>

    /**
     * Starts at 0, so the first variant is highlighted before any select call.
     */
    private var selectedIndex = 0

    init {
        this.variants = variants ?: emptyList()
    }


    override fun getItemCount(): Int {
        return variants.size
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {

        val pv: ProductVariant = variants[position]
        holder.getBinding().textViewSize.text = pv.name

        // Both branches set the background and typeface because holders are reused; a recycled
        // holder would otherwise keep the previous row's highlight.
        if (position == selectedIndex) {
            holder.getBinding().frame.background = ContextCompat.getDrawable(context, DrawableIds.border_selected_rounded_8dp)
            holder.getBinding().textViewSize.typeface = FontCache.loadTypeface("valnodor_sans_bold", context)
        } else {
            holder.getBinding().frame.background = ContextCompat.getDrawable(context, DrawableIds.border_grey_rounded_8dp)
            holder.getBinding().textViewSize.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
        }

        // Only an inventory of exactly 0 shows the icon; INVISIBLE rather than GONE keeps the
        // layout space.
        holder.getBinding().imageViewOos.visibility = if (pv.inventory == 0) View.VISIBLE else View.INVISIBLE

        // a variant is part of a bundle when any bundle element lists its id
        var isBundle = false
        val bundleElements: ArrayList<BundleElements>? = product?.featuredAd?.virtualBundle?.bundleElementsList
        bundleElements?.let {
            // The loop stops at the first bundle element whose variantIds contain this variant's
            // intId.
            for (idx in bundleElements.indices) {
                if (!bundleElements[idx].variantIds.isNullOrEmpty()) {
                    if (bundleElements[idx].variantIds!!.contains(pv.intId)) {
                        isBundle = true
                        break
                    }
                }
            }
        }

        // The bundle badge wins over the promo badge. Otherwise the promo icon is set and shown
        // only when the featured ad's productVariantIds include this variant's intId; for example,
        // ids [5, 7] and intId 7 give VISIBLE, and anything else gives GONE.
        if (isBundle) {
            holder.getBinding().promo.visibility = View.VISIBLE
            holder.getBinding().promo.setImageResource(DrawableIds.ic_bundle)
        } else {
            holder.getBinding().promo.setImageResource(DrawableIds.ic_promo_line)
            holder.getBinding().promo.visibility = if (product != null &&
                    product.featuredAd?.productVariantIds?.contains(pv.intId) == true)
                View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        return VariantViewHolder(
                SizeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
    }

    fun getSelectedVariant(): ProductVariant?  {
        // An index at or past the end gives null; with 3 variants, index 3 returns null.
        return if (variants.size > selectedIndex) variants[selectedIndex] else null
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun select(index: Int) {
        selectedIndex = index
        // Rebinds every row, so both the old and the new selection redraw.
        notifyDataSetChanged()
    }

    inner class VariantViewHolder(private val binding: SizeItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        init {
            binding.frame.setOnClickListener { v: View? -> onItemClicked(v) }
        }

        fun getBinding(): SizeItemBinding {
            return binding
        }

        private fun onItemClicked(v: View?) {
            // Sends the layout position, which the listener can pass back to select.
            listener(getLayoutPosition())
        }

    }
}
