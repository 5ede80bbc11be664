/*
 * Shows a strip of thumbnails with one highlighted selection, optionally at a fixed square size. A
 * tap first moves the selection, which rebinds every row so the highlight follows. Then it calls
 * the click listener with the tapped position. setImageUrls, setImageSize and setSelectedPosition
 * each trigger a full rebind.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.pdp.binding.ThumbnailItemBinding
import app.res.menus.DrawableIds

class ThumbnailAdapter(
    private val context: Context,
    private var clickListener: (Int) -> Unit
) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

    /**
     * Starts at 0, so the first thumbnail is highlighted until another is chosen.
     */
    private var selectedPosition: Int = 0
    private var imageSize: Int = 0
    /**
     * Turned on by setImageSize. Nothing in this class turns it off again.
     */
    private var useFixedSize: Boolean = false
    private var imageUrls: List<String> = emptyList()

    fun getClickListener(): (Int) -> Unit = clickListener

    override fun getItemCount(): Int = imageUrls.size

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // An empty URL skips the whole bind for that row, including the highlight, sizing and
        // click listener.
        if (imageUrls[position].isNotEmpty()) {
            ImageLoader.getInstance().loadThumbnail(imageUrls[position], holder.getBinding().thumbnailImage)
            holder.getBinding().selectedView.visibility = if (position != selectedPosition) View.INVISIBLE else View.VISIBLE

            if (useFixedSize) {
                // The cast requires the thumbnail's parent to be a RelativeLayout. The same params
                // object is given to all three views, so after setImageSize(120) the image,
                // highlight and border are all 120 by 120 pixels.
                val layoutParams = holder.getBinding().thumbnailImage.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = imageSize
                layoutParams.height = imageSize
                holder.getBinding().thumbnailImage.layoutParams = layoutParams
                holder.getBinding().selectedView.layoutParams = layoutParams
                holder.getBinding().borderView.layoutParams = layoutParams
                holder.getBinding().borderView.background = ContextCompat.getDrawable(context, DrawableIds.border_black_rounded_8dp)
            }

            holder.itemView.setOnClickListener {
                // The selection is updated before the listener runs, so the listener sees the new
                // highlight state.
                setSelectedPosition(position)
                getClickListener()(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    fun setImageSize(imageSize: Int) {
        useFixedSize = true
        this.imageSize = imageSize
        notifyDataSetChanged()
    }

    fun setImageUrls(imageUrls: List<String>) {
        this.imageUrls = imageUrls
        notifyDataSetChanged()
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    class ThumbnailViewHolder(private val binding: ThumbnailItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): ThumbnailItemBinding = binding
    }
}
