/*
 * Calls onLoadMore with a rising page number when scrolling brings the end of the list near. The
 * loading flag blocks further calls until the item count grows past previousTotal, so each growth
 * of the list allows one more request. The position checks rely on the LinearLayoutManager given
 * at construction.
 */
package com.welleno.xiewen.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within a few rows of its end, once per
 * growth of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal = 0;
    private boolean loading = true;
    /**
     * Page 1 counts as already shown, so the first onLoadMore receives 2.
     */
    private int currentPage = 1;
    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Example: with previousTotal 20, a finished load that brings 40 items clears loading and
        // records 40. A load that adds nothing keeps loading set, so no further request follows.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 40 items, 8 on screen, first visible 30: 40 - 8 = 32 and 32 <= 32, so the next
        // page is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + 2) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
