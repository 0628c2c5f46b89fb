/*
 * Requests the next page when a list laid out by a LinearLayoutManager is scrolled to its end. The
 * subclass supplies the loading call and reports whether a load is running, whether the last page
 * is reached, and the size threshold.
 */
package com.lanralix.parentapp.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearPaginationScrollListener extends  RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public LinearPaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


        if (!isLoading() && !isLastPage()) {
            // With 10 items, first visible position 6 and 4 visible, 6+4 >= 10 triggers a load.
            // The >= 0 check rules out the -1 returned when nothing is visible.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= getTotalPageCount()) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
