package recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Span sizes for a sectioned adapter in a grid: rows whose view type is negative (the header and
 * footer types of app.adapters.BaseRecyclerAdapter, -1 and -2) span the whole row, every item row
 * takes one column. With no adapter every position takes one column.
 */
class AdapterSpanSizeLookup(
    private val adapter: RecyclerView.Adapter<*>?,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val a = adapter ?: return 1
        if (position < 0 || position >= a.itemCount) return 1
        return if (a.getItemViewType(position) < 0) layoutManager.spanCount else 1
    }
}
