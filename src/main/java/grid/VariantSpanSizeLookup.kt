package grid

import androidx.recyclerview.widget.GridLayoutManager
import app.gifts.VariantAdapter

/**
 * The gifts grid: the header spans the whole row, each gift takes one column.
 */
class VariantSpanSizeLookup(
    private val adapter: VariantAdapter,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (adapter.isHeader(position)) layoutManager.spanCount else 1
}
