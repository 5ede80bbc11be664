/*
 * Fills one rating row from a map. "rating-value" becomes both the row label and the item view's
 * tag. "count" becomes an underlined number and a bar showing count as a percentage of total. The
 * tag then decides the bar colour, red when it equals the selected rating and gray otherwise, and
 * a tap hands the tag back to the RatingClickListener.
 */
package app.rating

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReviewRatingBinding
import app.rating.RatingAdapter.RatingClickListener
import com.valnodor.digital.R

class RatingViewHolder(
    private val binding: ReviewRatingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        context: Context,
        selectedRating: Int,
        total: Int,
        rating: LinkedHashMap<String, *>,
        listener: RatingClickListener
    ) {
        when {
            rating.containsKey("rating-value") -> {
                // The value must be an Int, or this cast throws.
                val ratingValue = rating.getValue("rating-value") as Int
                // The tag drives both the highlight check and the click dispatch. A row without
                // "rating-value" gets a null tag, so it never matches an Int selection and reports
                // no clicks.
                itemView.tag = ratingValue
                binding.textRatingIndex.text = String.format("%d", ratingValue)
            }
            else -> itemView.tag = null
        }

        when {
            // Without "count", the text, underline and bar keep whatever an earlier bind of this
            // recycled view set.
            rating.containsKey("count") -> {
                val count = rating.getValue("count") as Int
                binding.textRatingValue.text = String.format("%d", count)
                binding.textRatingValue.paintFlags =
                    binding.textRatingValue.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // For example, count 30 and total 120 give 0.25 * 100 = 25. A total of 0 makes the
                // division Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
                binding.progressRatingValue.progress = ((count / total.toDouble()) * 100).toInt()
            }
        }

        // The tag (Any?) is compared by equals with the boxed selectedRating, so only an Int of
        // the same value matches.
        when (itemView.tag) {
            selectedRating ->
                binding.progressRatingValue.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.red_500)
                )
            else ->
                binding.progressRatingValue.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.gray_999999)
                )
        }

        // The listener is replaced on every bind. The tag is read only when the click happens, so
        // it reflects the latest bind.
        itemView.setOnClickListener {
            dispatchClick(listener, it)
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup): RatingViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding = ReviewRatingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RatingViewHolder(binding)
        }
    }

    /**
     * The safe cast drops clicks on rows whose tag is null.
     */
    private fun dispatchClick(listener: RatingClickListener, view: View) {
        (view.tag as? Int)?.let { listener.onRatingClick(it) }
    }
}
