package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LpVideoItemBinding
import app.landing.ItemListener
import app.landing.LpVideoItem

/**
 * A landing page's video banner (item_lp_video). The listener becomes the item's tracker, so its binding adapters report taps to it.
 */
class VideoItemViewHolder(private val binding: LpVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LpVideoItem, listener: ItemListener?) {
        item.tracker = listener
        binding.setModel(item)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): VideoItemViewHolder =
            VideoItemViewHolder(LpVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
