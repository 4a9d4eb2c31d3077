/*
 * A plain RecyclerView holder that only passes its row view to the base class and adds no state of
 * its own.
 */
package com.drarerix.app.superrecyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder for rows of a SuperRecyclerView adapter.
 */
public class SwipeViewHolder extends RecyclerView.ViewHolder {

    public SwipeViewHolder(View itemView) {
        super(itemView);
    }
}
