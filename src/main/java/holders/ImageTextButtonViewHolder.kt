package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextButtonBinding
import app.landing.ItemListener
import app.landing.LpImageTextButton

/**
 * A landing page's image, text and button block (item_lp_image_text_button). The listener becomes the item's tracker, so its binding adapters report taps to it.
 */
class ImageTextButtonViewHolder(private val binding: ImageTextButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LpImageTextButton, listener: ItemListener?) {
        item.tracker = listener
        binding.setModel(item)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ImageTextButtonViewHolder =
            ImageTextButtonViewHolder(ImageTextButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
