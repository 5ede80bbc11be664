/*
 * Adapts the grid paging base class to a no-argument LoadMoreCallback, logging page and count
 * before dropping them.
 */
package app.ui.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public class GridLoadMoreListener extends EndlessGridScrollListener {
  private final LoadMoreCallback loadMoreListener;
  
  public GridLoadMoreListener(GridLayoutManager layoutManager, LoadMoreCallback loadMoreCallback) {
    super(layoutManager);
    this.loadMoreListener = loadMoreCallback;
  }
  
  @Override
  public void onLoadMore(int page, int totalItemCount, RecyclerView recyclerView) {
    Logger.info("onLoadMore - page %d - total item count %d", new Object[] { Integer.valueOf(page), Integer.valueOf(totalItemCount) });
    LoadMoreCallback loadMoreCallback = this.loadMoreListener;
    // With a null callback the request is only logged, yet the base class still waits for the
    // count to grow.
    if (loadMoreCallback != null)
      loadMoreCallback.onLoadMore(); 
  }
  
  public static interface LoadMoreCallback {
    void onLoadMore();
  }
}
