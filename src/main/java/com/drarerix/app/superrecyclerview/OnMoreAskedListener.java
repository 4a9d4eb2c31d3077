package com.drarerix.app.superrecyclerview;

/**
 * Called by SuperRecyclerView when the list has scrolled near its end and the next page should be
 * loaded.
 */
public interface OnMoreAskedListener {
    /**
     * @param overallItemsCount      items the layout manager holds
     * @param itemsBeforeMore        the threshold given to setupMoreListener
     * @param maxLastVisiblePosition position of the last visible item
     */
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
