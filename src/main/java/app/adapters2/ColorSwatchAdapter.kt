/*
 * Shows color swatches from a list of color strings, outlining the swatch at the selected position
 * in gold and every other one in white. onBindViewHolder passes each holder its item, its
 * position, the adapter's selectedPosition and the listener. A tap reports the holder's current
 * adapter position and color string to the listener. The tap does not move the highlight; callers
 * move it through setSelectedPosition, which redraws every row.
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
import app.databinding.MaisonSkintoneItemBinding
import com.valnodor.digital.R

class ColorSwatchAdapter : ListAdapter<String, ColorSwatchAdapter.ColorViewHolder>(
    ColorDiffCallback()
) {

    /**
     * Null until setSelectedPosition is first called, so at first no swatch has the gold outline.
     */
    private var selectedPosition: Int? = null
    private var listener: ColorClickListener? = null


    interface ColorClickListener {
        fun onColorClick(
            position: Int,
            color: String?
        )
    }


    class ColorViewHolder(private val binding: MaisonSkintoneItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            color: String?,
            position: Int,
            selectedPosition: Int?,
            listener: ColorClickListener?,
        ) {
            if (selectedPosition == null || selectedPosition != position)
                binding.skinToneView.setSelectedColor(Color.WHITE)
            else
                binding.skinToneView.setSelectedColor(
                    ContextCompat.getColor(
                        this.itemView.context, R.color.gold
                    )
                )

            // Each item must be a string that Color.parseColor accepts, such as "#FFAA00".
            binding.skinToneView.setColor(Color.parseColor(color))
            binding.skinToneView.setOnClickListener {
                // Reads adapterPosition at click time rather than the bound position, because rows
                // may have moved since binding, and skips NO_POSITION.
                val currentPosition = adapterPosition
                if (color != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener?.onColorClick(currentPosition, color)
                }
            }
        }


        companion object {
            fun create(parent: ViewGroup): ColorViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = MaisonSkintoneItemBinding.inflate(inflater, parent, false)
                // Each swatch's height is a third of the parent's measured width after 24dp is
                // subtracted; if dpToPx(24) returns 72px, a 1080px-wide parent gives (1080 - 72) /
                // 3 = 336px.
                val itemWith = (parent.measuredWidth - DimenUtils.dpToPx(24)) / 3
                binding.skinToneView.layoutParams.height = itemWith
                return ColorViewHolder(binding)
            }
        }

    }

    /**
     * String equality decides both identity and contents, so two equal color strings count as the
     * same item.
     */
    class ColorDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }

    }


    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(getItem(position), position, selectedPosition, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder.create(parent)
    }

    /**
     * notifyDataSetChanged rebinds every row, which removes the gold outline from the old
     * selection and draws it on the new one.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnColorClickListener(clickListener: ColorClickListener?) {
        listener = clickListener
    }
}
