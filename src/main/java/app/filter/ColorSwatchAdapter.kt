/*
 * Binds a list of Sku entries to swatch rows, painting each row's image view with a colour parsed
 * from the Sku's first image string and passing taps on it to an OnSwatchClickListener.
 * submitItems replaces the backing list and triggers a full rebind, and onBindViewHolder fills
 * each row created by onCreateViewHolder.
 */
package app.filter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.model.Sku
import app.viewbinding.ItemSkuBinding

/**
 * RecyclerView adapter for the horizontal colour-swatch strip.
 */
class ColorSwatchAdapter(private val context: Context) :
    RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder>() {

    private var items: ArrayList<Sku> = ArrayList()
    var selectedPosition: Int = 0
    var listener: OnSwatchClickListener? = null

    class SwatchViewHolder(val binding: ItemSkuBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnSwatchClickListener {
        fun onSwatchSelected(position: Int)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids are plain positions, so an item's id changes whenever the list is resubmitted in a
     * different order.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        val sku = items[position]

        if (sku != null) {
            // The first entry holds the swatch colour string.
            val images = sku.images
            // Null or empty images, or an empty first entry, leave the background transparent.
            holder.binding.imageView.setBackgroundColor(Color.TRANSPARENT)
            if (!images.isNullOrEmpty()) {
                val image = images.first()
                if (!image.isNullOrEmpty()) {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name and
                    // throws IllegalArgumentException for anything else, which would fail this
                    // bind.
                    holder.binding.imageView.setBackgroundColor(Color.parseColor(sku.images!![0]))
                }
            }
        }

        holder.binding.imageView.setOnClickListener { v ->
            onSwatchClick(position, v)
        }
    }

    private fun onSwatchClick(position: Int, view: View) {
        listener?.onSwatchSelected(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val binding = ItemSkuBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return SwatchViewHolder(binding)
    }

    fun submitItems(items: List<Sku>) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // adapter until submitItems is called again.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }
}
