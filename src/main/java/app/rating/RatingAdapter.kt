/*
 * Feeds a RecyclerView with one row per rating-distribution map. Rows are created through
 * RatingViewHolder.create, and each is bound with the shared context, click listener, total and
 * current selected rating.
 */
package app.rating

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RatingAdapter(
        private val context: Context,
        private val listener: RatingClickListener,
        val total: Int,
        private var selectedRating: Int
) : RecyclerView.Adapter<RatingViewHolder>() {

    @JvmField
    var ratings: ArrayList<LinkedHashMap<String, *>>? = null

    /**
     * A null list yields zero rows, so nothing is bound until setRatings is called.
     */
    override fun getItemCount(): Int = ratings?.size ?: 0

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        ratings?.let {
            holder.bind(
                context, selectedRating, total,
                it[position], listener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder.create(parent)
    }

    /**
     * There is no notify call here. Rows already on screen keep their old highlight until
     * something rebinds them, such as setRatings.
     */
    fun setSelectedRating(rating: Int) {
        this.selectedRating = rating
    }

    /**
     * The list is stored as given, not copied, and every row is redrawn.
     */
    fun setRatings(ratingDistribution: ArrayList<LinkedHashMap<String, *>>) {
        this.ratings = ratingDistribution
        notifyDataSetChanged()
    }

    interface RatingClickListener {
        fun onRatingClick(rating: Int)
    }

}
