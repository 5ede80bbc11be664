/*
 * Adds extra bottom space below the first and the last item of a RecyclerView, each with its own
 * margin.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeItemDecoration(firstBottomMargin: Int, lastBottomMargin: Int) : RecyclerView.ItemDecoration() {
    private val mLast: Int
    private val mFirst: Int

    init {
        mFirst = firstBottomMargin
        mLast = lastBottomMargin
    }

    /**
     * With 5 items, position 0 gets mFirst and position 4 gets mLast. With one item only mFirst
     * applies, because the first check wins.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val totalSize = state.itemCount
        val pos = parent.getChildAdapterPosition(view)

        if (pos == RecyclerView.NO_POSITION) return

        if (pos == 0) {
            outRect.bottom = mFirst
        } else {
            if ((totalSize > 0) && (pos == totalSize - 1)) {
                outRect.bottom = mLast
            }
        }
    }
}
