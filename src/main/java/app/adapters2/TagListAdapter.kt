/*
 * Shows tags as a grid of round image tiles with titles, outlining the tile at the selected
 * position in gold and every other one in white. Each bind loads the tag's image with Glide and
 * wires a tap on the image to report the holder's current adapter position to a TagClickListener.
 * Only setSelectedPosition changes the selection, and it redraws every row.
 */
package app.adapters2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.DimenUtils
import app.databinding.ItemMaisonPerfumeBinding
import com.bumptech.glide.Glide
import com.valnodor.digital.R
import com.valnodor.digital.network.models.galsavo.TagList

class TagListAdapter : ListAdapter<TagList, TagListAdapter.TagViewHolder>(TagDiffCallback()) {

    /**
     * Null until setSelectedPosition is first called, so at first every tile has the white
     * outline.
     */
    private var selectedPosition: Int? = null
    private var listener: TagClickListener? = null


    interface TagClickListener {
        fun onTagClick(position: Int)
    }

    class TagViewHolder(val binding: ItemMaisonPerfumeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            tag: TagList,
            position: Int,
            selectedPosition: Int?,
            listener: TagClickListener?,
        ) {

            if (selectedPosition == null || selectedPosition != position)
                binding.layoutCircleView.setSelectedColor(Color.WHITE)
            else
                binding.layoutCircleView.setSelectedColor(
                    ContextCompat.getColor(
                        this.itemView.context, R.color.gold
                    )
                )

            binding.textViewTitle.text = tag?.name
            // Glide ties the load to the view's lifecycle, and calling into on the same ImageView
            // replaces the earlier request of a recycled holder.
            Glide.with(binding.root).load(tag?.image).into(binding.imageGif)
            binding.imageGif.setOnClickListener {
                // Uses the position at click time, since rows may have moved after binding, and
                // ignores taps that report NO_POSITION during a removal.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION)
                    listener?.onTagClick(currentPosition)
            }
        }

        companion object {
            fun create(parent: ViewGroup): TagViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemMaisonPerfumeBinding.inflate(inflater, parent, false)
                // Tile height is a third of the parent's measured width after 24dp is subtracted,
                // and the card's corner radius is half of that height, which makes the card round.
                // If dpToPx(24) returns 72px, a 1080px-wide parent gives 336px tiles with a 168px
                // radius.
                val itemWith = (parent.measuredWidth - DimenUtils.dpToPx(24)) / 3
                binding.layoutRoot.layoutParams.height = itemWith
                binding.cardViewRound.radius = (itemWith / 2).toFloat()
                return TagViewHolder(binding)
            }
        }

    }

    /**
     * Both checks use TagList equality, so an edited tag counts as a different item, and DiffUtil
     * removes it and inserts it again rather than updating it in place.
     */
    class TagDiffCallback : DiffUtil.ItemCallback<TagList>() {
        override fun areItemsTheSame(
            oldItem: TagList,
            newItem: TagList
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TagList,
            newItem: TagList
        ): Boolean {
            return oldItem == newItem
        }
    }


    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(getItem(position), position, selectedPosition, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder.create(parent)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnTagClickListener(clickListener: TagClickListener?) {
        listener = clickListener
    }
}
