/*
 * Requests another page when a downward scroll of a grid brings the last visible item within a
 * threshold of the end. Requests fire only while setLoading has set loading to false, and
 * awaitingItems blocks repeats until the item count rises above previousTotal.
 */
package app.ui.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public abstract class EndlessGridScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Starts true, so nothing loads until setLoading(false) is called.
   */
  private boolean loading = true;
  
  RecyclerView.LayoutManager layoutManager = null;
  
  private int currentPage = 0;
  
  private boolean awaitingItems = false;
  
  private int previousTotal = 2;
  
  int spanCount = 1;
  
  private int visibleThreshold = 100;
  
  public EndlessGridScrollListener(GridLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    int spanCount = layoutManager.getSpanCount();
    this.spanCount = spanCount;
    // Scales the starting threshold by the column count, e.g. 100 becomes 200 for a span count of
    // 2.
    this.visibleThreshold *= spanCount;
  }
  
  public abstract void onLoadMore(int page, int totalItemCount, RecyclerView recyclerView);
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dy > 0) {
      Logger.info("real scroll");
      int totalItemCount = this.layoutManager.getItemCount();
      // A rise in count clears the wait and returns without checking the threshold in this same
      // event.
      if (totalItemCount > this.previousTotal) {
        Logger.info("loading finished");
        this.previousTotal = totalItemCount;
        this.awaitingItems = false;
      } else if (!this.loading && !this.awaitingItems
          && ((GridLayoutManager) this.layoutManager).findLastVisibleItemPosition() + this.visibleThreshold >= totalItemCount) {
        Logger.info("loading more");
        int page = this.currentPage + 1;
        this.currentPage = page;
        // After a load the threshold becomes the count divided by span count, e.g. 40 items over 2
        // columns gives 20.
        this.visibleThreshold = (0 + totalItemCount) / this.spanCount;
        // Fires once near the end, then waits until the count grows.
        this.awaitingItems = true;
        onLoadMore(page, totalItemCount, recyclerView);
      } 
    } else {
      Logger.debug("no scroll");
    } 
  }
  
  public void setLoading(boolean loading) {
    Logger.info("setLoading %b", new Object[] { Boolean.valueOf(loading) });
    this.loading = loading;
  }
}
