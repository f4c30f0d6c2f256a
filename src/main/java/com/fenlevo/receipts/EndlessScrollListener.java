package com.fenlevo.receipts;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once per growth of the list, when the last visible item comes within
 * visibleThreshold of the end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;

    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int currentPage = 0;

    private LinearLayoutManager layoutManager;
    private int visibleThreshold;

    public EndlessScrollListener(final LinearLayoutManager layoutManager, final int threshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = threshold;
    }

    public abstract void onLoadMore(final int page, final int totalItemsCount);

    @Override
    public void onScrolled(final RecyclerView view, final int dx, final int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A list that shrinks restarts paging at page 0. An empty one waits for items before
        // loading again.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // loading starts true, so nothing is requested until the first items arrive.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // For example, 20 items with threshold 5: position 15 gives 20 > 20 and no load, while
        // position 16 gives 21 > 20 and requests page 1.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // do nothing here
    }
}
