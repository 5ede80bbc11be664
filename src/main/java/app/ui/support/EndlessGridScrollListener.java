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
  
  public EndlessGridScrollListener(GridLayoutManager paramGridLayoutManager) {
    this.layoutManager = paramGridLayoutManager;
    int i = paramGridLayoutManager.getSpanCount();
    this.spanCount = i;
    // With three spans the threshold becomes 300.
    this.visibleThreshold *= i;
  }
  
  public abstract void onLoadMore(int paramInt1, int paramInt2, RecyclerView paramRecyclerView);
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
    if (paramInt2 > 0) {
      Logger.info("real scroll");
      paramInt2 = this.layoutManager.getItemCount();
      // A larger count means new items arrived; it is recorded without starting a load.
      if (paramInt2 > this.previousTotal) {
        Logger.info("loading finished");
        this.previousTotal = paramInt2;
        this.awaitingItems = false;
      } else if (!this.loading && !this.awaitingItems
          && ((GridLayoutManager) this.layoutManager).findLastVisibleItemPosition() + this.visibleThreshold >= paramInt2) {
        Logger.info("loading more");
        // The first request is page 1.
        paramInt1 = this.currentPage + 1;
        this.currentPage = paramInt1;
        this.visibleThreshold = (0 + paramInt2) / this.spanCount;
        // Fires once near the end, then waits until the count grows.
        this.awaitingItems = true;
        onLoadMore(paramInt1, paramInt2, paramRecyclerView);
      } 
    } else {
      Logger.debug("no scroll");
    } 
  }
  
  public void setLoading(boolean paramBoolean) {
    Logger.info("setLoading %b", new Object[] { Boolean.valueOf(paramBoolean) });
    this.loading = paramBoolean;
  }
}
