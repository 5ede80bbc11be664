/*
 * Lists a rating distribution, one map per row. Each row is bound by RatingViewHolder with the
 * shared total and click listener. The list stays empty until items is set.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RatingAdapter(private var mContext: Context,
                    private val mListener: RatingClickListener,
                    private val total: Int) : RecyclerView.Adapter<RatingViewHolder>() {

    @JvmField
    var items: ArrayList<LinkedHashMap<String, *>>? = null


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        // The total fixed at construction is the denominator for each row's progress percentage.
        items?.let { holder.bind(mContext, getTotal(), it[position], mListener) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder.create(parent)
    }

    fun getTotal(): Int {
        return total
    }

    fun setItems(ratingDistribution: ArrayList<LinkedHashMap<String, *>>) {
        // Replaces the list outright and redraws all rows.
        items = ratingDistribution
        notifyDataSetChanged()
    }

    interface RatingClickListener {
        fun onRatingClick(star: Int)
    }
}
