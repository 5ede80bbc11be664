package app.ui.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
  private LinearLayoutManager layoutManager = null;
  
  private ScrollBottomListener listener;
  
  /**
   * Starts at -1 so the first match is reported.
   */
  private int lastNotifiedCount = -1;
  
  public EndlessScrollListener(LinearLayoutManager paramLinearLayoutManager, ScrollBottomListener paramScrollBottomListener) {
    this.layoutManager = paramLinearLayoutManager;
    this.listener = paramScrollBottomListener;
  }
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    // Only downward scrolls are checked; upward and horizontal-only scrolls are ignored.
    if (paramInt2 > 0) {
      int i = paramRecyclerView.getChildCount();
      int j = this.layoutManager.getItemCount();
      int k = this.layoutManager.findFirstVisibleItemPosition() + i;
      // notify only once for each count at which the end of the list is reached
      if (k == j && this.lastNotifiedCount != k) {
        // Stored before the callback so a scroll raised inside it cannot report the same count
        // again.
        this.lastNotifiedCount = k;
        this.listener.onBottomReached();
      } 
    } 
  }
  
  public static interface ScrollBottomListener {
    void onBottomReached();
  }
}
