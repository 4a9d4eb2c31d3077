/*
 * A scroll listener that forwards every onScrolled call to SuperRecyclerView.checkMore. The view
 * can then ask for the next page whenever the visible range nears the end.
 */
package com.drarerix.app.superrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Lets SuperRecyclerView check for the list's end. RecyclerView also calls onScrolled with 0, 0
 * after a layout that changes the visible range, so a short first page asks for the next one too.
 */
class MoreScrollListener extends RecyclerView.OnScrollListener {
    final SuperRecyclerView superRecyclerView;

    MoreScrollListener(SuperRecyclerView superRecyclerView) {
        this.superRecyclerView = superRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // checkMore does its own filtering, so dx and dy are not used.
        superRecyclerView.checkMore();
    }
}
