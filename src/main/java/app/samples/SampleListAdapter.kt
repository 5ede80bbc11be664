/*
 * Lists samples in a RecyclerView; each row shows a brand, a name, an image and either an add or a
 * remove button. Which button appears depends on the variant's inventory and on whether its id is
 * in wishlistIds, and taps on the buttons and on the row go to SampleActionListener. Views are
 * looked up by id on every bind instead of being cached in the holder.
 */
package app.samples

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyButton
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.SampleVariant

class SampleListAdapter(
        private val sampleVariants: ArrayList<SampleVariant>,
        private val wishlistIds: ArrayList<String?>?,
        private val listener: SampleActionListener)
    : RecyclerView.Adapter<SampleListAdapter.SampleViewHolder>() {

    interface SampleActionListener {
        fun onAddToBag(sampleVariant: SampleVariant)
        fun onSampleClicked(sampleVariant: SampleVariant)
        val isAddToBagEnabled: Boolean
    }

    inner class SampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return sampleVariants.size
    }

    override fun onBindViewHolder(holder: SampleViewHolder, position: Int) {
        val sampleVariant = sampleVariants[position]
        val sample = sampleVariant.sample
        holder.itemView.findViewById<TextView>(R.id.textBrandName).text = sample.brand
        holder.itemView.findViewById<TextView>(R.id.textSampleName).text = sample.name
        val imageOverlay = holder.itemView.findViewById<ImageView>(R.id.imageOverlay)
        val variant = sampleVariant.variant
        loadProductImage(variant, holder.itemView.findViewById<ImageView>(R.id.imageSample))
        // The button container is forced visible on each bind.
        holder.itemView.findViewById<FrameLayout>(R.id.layout_buttons).visibility = View.VISIBLE

        val btnAdd = holder.itemView.findViewById<MyButton>(R.id.button_add_to_bag)
        val btnRemove: Button = holder.itemView.findViewById<MyButton>(R.id.button_remove)
        // New listeners are set on each bind and capture this row's sampleVariant, so a recycled
        // holder reports the item it now shows.
        btnAdd.setOnClickListener { onAddClick(sampleVariant, it)  }
        btnRemove.setOnClickListener { onRemoveClick(sampleVariant, it) }

        // The overlay and button states are set only when the variant is non-null; otherwise they
        // keep whatever this holder's previous bind left.
        if (sampleVariant.variant != null) {
            // Example: inventory 3 hides the overlay and shows Remove if the id is in wishlistIds
            // or Add if it is not; inventory 0 or below shows the overlay and an Add button passed
            // to setUi(false).
            if (sampleVariant.variant.inventory > 0) {
                imageOverlay.visibility = View.GONE
                // A null wishlistIds counts as not containing the id.
                if (wishlistIds?.contains(sampleVariant.variant.id) == true) {
                    btnRemove.visibility = View.VISIBLE
                    btnAdd.visibility = View.GONE
                } else {
                    btnRemove.visibility = View.GONE
                    btnAdd.visibility = View.VISIBLE
                    // isAddToBagEnabled is read only at bind time, so a change needs a rebind to
                    // take effect.
                    btnAdd.applyStyle(!listener.isAddToBagEnabled, R.color.white)
                }

            } else {
                imageOverlay.visibility = View.VISIBLE
                btnRemove.visibility = View.GONE
                btnAdd.visibility = View.VISIBLE
                btnAdd.setUi(false)
            }

        }

        holder.itemView.setOnClickListener {  onSampleClick(sampleVariant, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_sample, parent, false)
        return SampleViewHolder(view)
    }

    private fun onAddClick(sampleVariant: SampleVariant, view: View) {
        listener.onAddToBag(sampleVariant)
    }

    private fun onRemoveClick(sampleVariant: SampleVariant, view: View) {
        listener.onAddToBag(sampleVariant)
    }

    private fun onSampleClick(sampleVariant: SampleVariant, view: View) {
        listener.onSampleClicked(sampleVariant)
    }

    private fun loadProductImage(variant: ProductVariant, imageView: ImageView) {
        // Only the first entry of images225 is used; a null or empty list falls back to ic_home.
        if (variant.images225 != null && variant.images225.size > 0) {
            val image: String = variant.images225[0]
            ImageLoader.getInstance().loadUrl(image, imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_home)
        }
    }
}
