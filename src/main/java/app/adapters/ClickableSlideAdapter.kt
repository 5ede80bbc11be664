/*
 * Shows one full-size image per URL and reports clicks by position to an optional listener. The
 * listener is looked up when the click happens, not when the row is bound. So calling
 * setClickListener after binding takes effect without a rebind, and a null listener makes clicks
 * do nothing.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.pdp.binding.PagerImageItemBinding

class ClickableSlideAdapter(
    private val slides: List<String>,
    private var listener: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<ClickableSlideAdapter.SlideViewHolder>() {

    fun getClickListener(): ((Int) -> Unit)? = listener

    override fun getItemCount(): Int = slides.size

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        val binding = PagerImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SlideViewHolder(binding)
    }

    fun setClickListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

    inner class SlideViewHolder(private val binding: PagerImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            ImageLoader.getInstance().loadLargeUrl(slides[position], binding.imageView)
            // The position is captured at bind time and passed unchanged to the listener, e.g.
            // tapping the third slide invokes it with 2.
            super.itemView.setOnClickListener { getClickListener()?.invoke(position) }
        }
    }
}
