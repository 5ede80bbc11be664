/*
 * Shows one zoomable image per URL, loaded at large size into a photo view. The list is held as
 * given and there is no method to replace it, and rows have no click handling.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.pdp.binding.ImageZoomItemBinding

class SlideAdapter(private val slides: List<String>) : RecyclerView.Adapter<SlideAdapter.BasicSlideViewHolder>() {

    override fun getItemCount(): Int = slides.size

    override fun onBindViewHolder(holder: BasicSlideViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicSlideViewHolder {
        val binding = ImageZoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BasicSlideViewHolder(binding)
    }

    inner class BasicSlideViewHolder(private val binding: ImageZoomItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Each page loads its URL by position, so page 0 shows slides[0].
            ImageLoader.getInstance().loadLargeUrl(slides[position], binding.photoView)
        }
    }
}
