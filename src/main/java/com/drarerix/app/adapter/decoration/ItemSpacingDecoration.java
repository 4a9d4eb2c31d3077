/*
 * Adds a fixed gap above every RecyclerView row and a larger gap below the last row.
 */
package com.drarerix.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int offset;

    public ItemSpacingDecoration(int offset){
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = offset;
        // extra space below the last item
        if(parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1){
            // With offset 10 the last row gets 10 pixels above and 60 below, while other rows keep
            // the bottom of 0 set by the superclass call.
            outRect.bottom = offset + 50;
        }
    }
}
