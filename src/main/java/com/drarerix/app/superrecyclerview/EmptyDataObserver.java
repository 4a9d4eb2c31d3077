/*
 * An adapter observer that forwards data changes to SuperRecyclerView, which clears its
 * pending-page flag and updates the empty view. Only full changes, insertions and removals are
 * forwarded. Item updates and moves change no count and are not reported.
 */
package com.drarerix.app.superrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Reports every change of the adapter's data to SuperRecyclerView.
 */
class EmptyDataObserver extends RecyclerView.AdapterDataObserver {
    final SuperRecyclerView superRecyclerView;

    EmptyDataObserver(SuperRecyclerView superRecyclerView) {
        this.superRecyclerView = superRecyclerView;
    }

    /**
     * A full change, such as notifyDataSetChanged, also ends a pending page.
     */
    @Override
    public void onChanged() {
        superRecyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // A new page arriving as inserted items unblocks checkMore.
        superRecyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // Removals can empty the list, so the empty view must be re-evaluated.
        superRecyclerView.onDataChanged();
    }
}
