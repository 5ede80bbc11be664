/*
 * Watches downward scrolling of a LinearLayoutManager list and tells an OnScrollEndListener when
 * the last item comes into view or the first visible item is within ten of the end.
 */
package app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll callback for list views
 */
class EndlessScrollListener(private val layoutManager: LinearLayoutManager, private val scrolledEndListener:OnScrollEndListener):RecyclerView.OnScrollListener() {

    /**
     * Item count at which onScrolledToEnd last fired; -1 means never, so the first time the end is
     * reached is always reported.
     */
    private var lastTriggerIndex = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy > 0) {//going down
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()


            // With first visible 40 and 10 children this is 50, which in a 50-item list counts as
            // the end; first visible 41 with 8 children gives 49, so that case falls to the
            // near-end check.
            val visibleIndex = firstVisibleItem + visibleItemCount

            if (visibleIndex == totalItemCount) {
                if (lastTriggerIndex != visibleIndex) {//if not already triggered for this exact list size, report
                    lastTriggerIndex = visibleIndex
                    scrolledEndListener.onScrolledToEnd()
                }
            } else if (totalItemCount - 10 <= firstVisibleItem && firstVisibleItem < totalItemCount) {
                scrolledEndListener.onNearEnd()
            }
        }
    }

    interface OnScrollEndListener {
        fun onScrolledToEnd()
        fun onNearEnd()
    }
}
