package com.meldafen.scienceToday.view.list;

import android.widget.AbsListView;

/**
 * Asks for more items once the end of a list that does not show all of its rows at once comes into
 * view, and not again until the list has grown.
 */
public abstract class ScrollListener implements AbsListView.OnScrollListener {
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first onScroll with items counts as page 1 arriving.
     */
    private boolean loading = true;

    public abstract void loadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 items arriving makes currentPage 1, and growing to 40 makes it 2.
        if (this.loading && totalItemCount > this.previousTotalItemCount) {
            this.loading = false;
            this.previousTotalItemCount = totalItemCount;
            this.currentPage++;
        }

        if (!this.loading && visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.loading = true;
            // Example: with the first 20 items shown, reaching row 20 calls loadMore(1, 20).
            this.loadMore(this.currentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
