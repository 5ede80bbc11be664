/*
 * Shows article filters where a tap makes one filter active and clears the rest, or clears the
 * tapped one if it was already active. The bound holder's callback runs the lambda built in
 * onBindViewHolder. That lambda changes the shared filters list, redraws every row and hands the
 * listener a copy of the list.
 */
package app.beauty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.productlist.FilterViewHolder
import valnoren.ValnoRenArticleFilter

class FilterAdapter: RecyclerView.Adapter<FilterViewHolder>() {

    private var listener: FilterListener? = null
    /**
     * Replaced as a whole by setFilters, while taps and deselectAll change the active flags of its
     * items in place.
     */
    private var filters = arrayListOf<ValnoRenArticleFilter>()

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FilterViewHolder {
        return FilterViewHolder.create(parent)
    }

    /**
     * With active flags [true, false, false], deselectOthers(2) leaves [false, false, false], and
     * the caller then flips index 2.
     */
    private fun deselectOthers(except: Int) {
        val size = filters?.size ?: 0
        for (index in 0 until size) {
            if (index != except) {
                filters[index].active = false
            }
        }
    }

    fun deselectAll() {
        val size = filters?.size ?: 0
        for (index in 0 until size) {
            filters[index].active = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter: ValnoRenArticleFilter = filters[position]
        holder.bind(filter, {
            deselectOthers(position)
            // Flipping after deselectOthers gives single selection, so tapping the filter that is
            // already active leaves none active.
            filters[position].active = !filters[position].active
            notifyDataSetChanged()
            listener?.let {
                // The listener gets a new ArrayList of the same filter objects, so their active
                // flags are shared with the adapter.
                it.onFilterToggled(position, ArrayList(filters))
            }
        })
    }

    fun setFilters(filters: ArrayList<ValnoRenArticleFilter>?) {
        if (filters != null) {
            // Keeps the caller's list object itself, and a null argument keeps the current list.
            this.filters = filters
            notifyDataSetChanged()
        }
    }

    fun getListener(): FilterListener? {
        return listener
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    interface FilterListener {
        fun onFilterToggled(position: Int, filters: ArrayList<ValnoRenArticleFilter>)
    }
}
