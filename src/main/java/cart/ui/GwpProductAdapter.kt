/*
 * Shows gift variants as one section of a sectioned recycler adapter, marks the variants whose ids
 * are in selectedGwps, and blocks taps on sold-out ones. A tap doesn't change the selection
 * itself: it asks the SelectionListener to select or deselect. The selection changes only through
 * toggleGwp or setSelectedGwps, and each of them redraws the whole list. selectedGwps is the
 * caller's own list, mutated in place, so the caller and the adapter share the selection state.
 */
package cart.ui

import com.valnodor.digital.R
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.res.ResourceIds
import app.res.StringResourceIds
import app.toolbar.ListItemSampleBinding
import app.toolbar.ListItemSampleHeaderBinding
import com.valnodor.digital.network.models.ProductVariant
import java.util.Locale
import app.adapters.BaseRecyclerAdapter

class GwpProductAdapter(
        private val context: Context,
        private val variants: List<ProductVariant>,
        private val maxSelections: Int,
        private val title: String,
        private val subtitle: String,
        private val selectedGwps: MutableList<Int?>
) : BaseRecyclerAdapter<GwpProductAdapter.HeaderViewHolder, GwpProductAdapter.ItemViewHolder, RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onVariantSelected(variantId: Int)
        fun onVariantDeselected(variantId: Int)
    }

    /**
     * Must be set before any in-stock row is tapped, because onItemClick dereferences it with !!.
     */
    private var listener: SelectionListener? = null

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * Replaces the contents of the shared list rather than the list itself. If the argument is
     * that same list, clear() empties it before addAll runs, which leaves nothing selected.
     */
    fun setSelectedGwps(selectedGwps: List<Int?>) {
        this.selectedGwps.clear()
        if (!selectedGwps.isEmpty()) {
            this.selectedGwps.addAll(selectedGwps)
        }
        notifyDataSetChanged()
    }

    /**
     * removeAt(indexOf(id)) treats the Int as a value, not a position, and removes only the first
     * copy. Example: toggling 9 turns [5, 9] into [5], and toggling 9 again gives [5, 9].
     */
    fun toggleGwp(id: Int) {
        if (selectedGwps.contains(id)) {
            selectedGwps.removeAt(selectedGwps.indexOf(id))
        } else {
            selectedGwps.add(id)
        }
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemsCount(section: Int): Int {
        return variants.size
    }

    /**
     * Returns false for the only section, even though bindHeader fills in the title and subtitle.
     */
    override fun isHeaderVisible(section: Int): Boolean {
        return false
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ListItemSampleBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = ListItemSampleHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return HeaderViewHolder(binding)
    }

    /**
     * position indexes variants directly, because a single section holds every variant.
     */
    override fun bindViewHolder(holder: ItemViewHolder, section: Int, position: Int) {
        val variant = variants[position]

        holder.binding.textBrandName.text = variant.brandName
        holder.binding.textSampleName.text = variant.productName

        bindImage(variant, holder.binding.imageSample)

        holder.itemView.tag = variant
        val id = variant.intId

        //Update UI
        if (selectedGwps.contains(id)) {
            // Each branch sets both the icon and the frame colour, since a recycled holder still
            // shows the state of the row it last displayed.
            holder.binding.iconChecked.visibility = View.VISIBLE
            holder.binding.frameSampleImage.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        } else {
            holder.binding.iconChecked.visibility = View.GONE
            holder.binding.frameSampleImage.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }

        // An inventory of 0 or below counts as sold out: the overlay shows and a tap only raises a
        // toast. The click listener is replaced on every bind for the same recycling reason.
        if (variant.inventory > 0) {
            holder.binding.imageOverlay.visibility = View.GONE
            holder.itemView.setOnClickListener { v -> onItemClick(this, variant, v) }
        } else {
            holder.itemView.setOnClickListener { v -> onSoldOutClick(this, v) }
            holder.binding.imageOverlay.visibility = View.VISIBLE
        }

    }

    override fun bindHeader(holder: HeaderViewHolder, section: Int) {
        // Locale.US keeps the uppercasing independent of the device locale; an empty title stays
        // empty.
        holder.binding.textTierTitle.text = if (TextUtils.isEmpty(title)) "" else title.uppercase(Locale.US)
        holder.binding.textTierText.text = if (TextUtils.isEmpty(subtitle)) "" else subtitle

        holder.binding.textTierTitle.visibility = View.VISIBLE
        holder.binding.textTierText.visibility = View.VISIBLE
        holder.binding.textTierTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
        holder.binding.textTierText.setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    private fun bindImage(variant: ProductVariant, view: ImageView) {
        // Loads the first entry of images225 when it is non-empty. A null or empty list falls back
        // to a bundled drawable.
        if (variant.getImages225() != null && variant.images225!!.size > 0) {
            ImageLoader.getInstance().loadUrl(variant.images225!![0], view)
        } else {
            view.setImageResource(ResourceIds.ic_home)
        }
    }

    /**
     * The order of the checks matters: deselecting works even at the limit, and only new
     * selections are capped. Example with maxSelections 2 and [4, 7] selected: tapping 7 asks to
     * deselect it, while tapping 8 shows the limit toast and the listener is not called.
     */
    private fun onItemClick(adapter: GwpProductAdapter, variant: ProductVariant, v: View) {
        if (selectedGwps.contains(variant.intId)) {
            listener!!.onVariantDeselected(variant.intId)
            return
        }
        if (selectedGwps.size >= maxSelections) {
            Toast.makeText(context, context.getString(StringResourceIds.error_max_selected), Toast.LENGTH_SHORT).show()
            return
        }
        listener!!.onVariantSelected(variant.intId)
    }

    /**
     * Sold-out rows never reach the listener; the toast is the only response to the tap.
     */
    private fun onSoldOutClick(adapter: GwpProductAdapter, view: View) {
        Toast.makeText(context, context.getString(StringResourceIds.error_fully_redeemed), Toast.LENGTH_SHORT).show()
    }

    // The list has no footer row, so no footer holder is ever asked for.
    override fun hasFooter(section: Int): Boolean = false

    override fun createFooterViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun bindFooter(holder: RecyclerView.ViewHolder, section: Int) {

    }

    /**
     * Each holder keeps its binding, so the bind methods reach the row's views without lookups.
     */
    class ItemViewHolder(val binding: ListItemSampleBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: ListItemSampleHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
