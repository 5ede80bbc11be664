/*
 * Tells a ScrollBottomListener when a downward scroll in a linear list reaches the last item, once
 * for each item count.
 */
package app.ui.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
  private LinearLayoutManager layoutManager = null;
  
  private ScrollBottomListener listener;
  
  /**
   * -1 matches no real count, so the first bottom reached is always reported.
   */
  private int lastNotifiedCount = -1;
  
  public EndlessScrollListener(LinearLayoutManager layoutManager, ScrollBottomListener listener) {
    this.layoutManager = layoutManager;
    this.listener = listener;
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    if (dy > 0) {
      int childCount = recyclerView.getChildCount();
      int itemCount = this.layoutManager.getItemCount();
      // First visible index plus attached children, e.g. 15 + 5 = 20, equals a 20-item count at
      // the bottom.
      int visibleEnd = this.layoutManager.findFirstVisibleItemPosition() + childCount;
      // notify only once for each count at which the end of the list is reached
      if (visibleEnd == itemCount && this.lastNotifiedCount != visibleEnd) {
        this.lastNotifiedCount = visibleEnd;
        this.listener.onBottomReached();
      } 
    } 
  }
  
  public static interface ScrollBottomListener {
    void onBottomReached();
  }
}
