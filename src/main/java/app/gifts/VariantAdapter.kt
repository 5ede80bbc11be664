/*
 * Shows a header row followed by one selectable tile per gift variant, and tracks which variant
 * ids are chosen. Binding reads the selection list to draw each tile's check icon and frame
 * colour. A tap runs toggle, which changes that same list under the stock and limit rules, rebinds
 * every row and passes the list to the listener. When the caller passes selectedGifts, that list
 * is the one edited, so the caller sees each change.
 */
package app.gifts

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.toolbar.ListItemSampleBinding
import app.toolbar.ListItemSampleHeaderBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.ProductVariant

/**
 * The gifts of a multiple-gifts offer: a header with the offer's title and description, then one
 * tile a gift variant. A tap selects or deselects a gift, up to maxSelectable, and the listener
 * gets the selected variant ids after each change.
 */
class VariantAdapter(
    private val context: Context?,
    private val variants: List<ProductVariant>?,
    private val maxSelectable: Int?,
    private val title: String?,
    private val subtitle: String?,
    selectedGifts: ArrayList<Int>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onSelectionChanged(newSelectedGifts: ArrayList<Int>?)
    }

    /**
     * No copy is made: with a non-null selectedGifts, the adapter and the caller edit one list,
     * and the listener later receives this same instance.
     */
    private val selected: ArrayList<Int> = selectedGifts ?: ArrayList()
    private var listener: SelectionListener? = null

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    fun isHeader(position: Int) = position == 0

    /**
     * Position 0 is always the header, so a null or empty variants list still shows one row. With
     * 3 variants, the count is 4.
     */
    override fun getItemCount() = 1 + (variants?.size ?: 0)

    override fun getItemViewType(position: Int) = if (isHeader(position)) TYPE_HEADER else TYPE_GIFT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ListItemSampleHeaderBinding.inflate(inflater, parent, false))
        } else {
            GiftViewHolder(ListItemSampleBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.binding.textTierTitle.text = title ?: ""
            holder.binding.textTierText.text = subtitle ?: ""
            return
        }
        // Gift rows are shifted by one to make room for the header, so position 2 binds
        // variants[1]. The !! holds because positions past 0 exist only when variants is non-null.
        val variant = variants!![position - 1]
        val binding = (holder as GiftViewHolder).binding
        binding.textBrandName.text = variant.brandName
        binding.textSampleName.text = variant.productName
        val images = variant.images225
        if (images != null && images.isNotEmpty() && !TextUtils.isEmpty(images[0])) {
            ImageLoader.getInstance().loadUrl(images[0], binding.imageSample)
        } else {
            // Clearing the image matters because the holder may be recycled from a tile that
            // showed another gift's picture.
            binding.imageSample.setImageDrawable(null)
        }
        val isSelected = selected.contains(variant.intId)
        binding.iconChecked.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.frameSampleImage.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, if (isSelected) R.color.black else R.color.white)
        )
        // Out-of-stock tiles (inventory 0 or below) get the overlay but stay tappable, so toggle
        // can explain with a toast why they can't be chosen.
        binding.imageOverlay.visibility = if (variant.inventory > 0) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { toggle(variant) }
    }

    private fun toggle(variant: ProductVariant) {
        val id = variant.intId
        when {
            // Deselecting is checked first, so a gift that went out of stock, or a full selection,
            // can still be undone. For example, with maxSelectable 2 and [5, 7] chosen, tapping 7
            // removes it, while tapping a third in-stock gift shows the max toast and changes
            // nothing. A null maxSelectable counts as 0, so no gift can be added.
            selected.contains(id) -> selected.remove(id)
            variant.inventory <= 0 -> {
                Toast.makeText(context, R.string.error_fully_redeemed, Toast.LENGTH_SHORT).show()
                return
            }
            selected.size >= (maxSelectable ?: 0) -> {
                Toast.makeText(context, R.string.error_max_selected, Toast.LENGTH_SHORT).show()
                return
            }
            else -> selected.add(id)
        }
        // The whole list is rebound, not just the tapped tile, so every check icon and frame
        // reflects the new selection.
        notifyDataSetChanged()
        listener?.onSelectionChanged(selected)
    }

    class HeaderViewHolder(val binding: ListItemSampleHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class GiftViewHolder(val binding: ListItemSampleBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GIFT = 1
    }
}
