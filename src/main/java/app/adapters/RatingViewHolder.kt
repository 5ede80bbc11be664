package app.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RatingAdapter.RatingClickListener
import app.pdp.binding.ReviewRatingBinding

/**
 * Binds one row of the rating distribution; each map may carry "rating-value" and "count". A
 * missing count leaves that part of the row unchanged; a missing rating value clears the row's tag.
 */
class RatingViewHolder(private val binding: ReviewRatingBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun bind(mContext: Context, total: Int, ratingDistribution: LinkedHashMap<String, *>, mListener: RatingClickListener) {
        if (ratingDistribution.containsKey("rating-value")) {
            val rating = ratingDistribution.getValue("rating-value") as Int
            // the rating value is kept on the row so the click handler can report it
            itemView.tag = rating
            binding.textRatingIndex.setText(String.format("%d", rating))
        } else {
            itemView.tag = null
        }
        if (ratingDistribution.containsKey("count")) {
            val count = ratingDistribution.getValue("count") as Int
            binding.textRatingValue.setText(String.format("%d", count))
            binding.textRatingValue.setPaintFlags(binding.textRatingValue.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            // Share of all ratings, truncated toward zero: 37 of 120 gives 30.83, shown as 30.
            binding.progressRating.setProgress((count.toDouble() / total * 100).toInt())
        }
        // The star is read from the tag at click time, so a recycled row reports the value from
        // its latest bind.
        itemView.setOnClickListener { v: View -> dispatchClick(mListener, v) }
    }

    private fun dispatchClick(mListener: RatingClickListener, v: View) {
        val star: Int = v.getTag() as? Int ?: return
        mListener.onRatingClick(star)
    }

    companion object {
        public fun create(parent: ViewGroup): RatingViewHolder {
            return RatingViewHolder(
                ReviewRatingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            )
        }
    }
}
