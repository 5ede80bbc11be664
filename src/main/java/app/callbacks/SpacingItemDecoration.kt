/*
 * Adds extra bottom space below only the last item of a RecyclerView.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(lastBottomMargin: Int) : RecyclerView.ItemDecoration() {
    private val mLast: Int

    init {
        mLast = lastBottomMargin
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val totalSize = state.itemCount
        val pos = parent.getChildAdapterPosition(view)

        if (pos == RecyclerView.NO_POSITION) return

        // Position 0 never gets the margin, so a one-item list gets none. With 4 items only
        // position 3 does.
        when (pos) {
            0 -> {}
            else -> {
                if ((totalSize > 0) && (pos == totalSize - 1)) {
                    outRect.bottom = mLast
                }
            }
        }
    }
}
