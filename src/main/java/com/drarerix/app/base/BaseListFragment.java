/*
 * Inflates base_list_fragment and, in onActivityCreated, binds the SuperRecyclerView, a vertical
 * LinearLayoutManager and the tip and bottom containers, then calls onViewReady. Subclasses fill
 * the list from onViewReady, because the getters return null until onActivityCreated has run.
 */
package com.drarerix.app.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.drarerix.app.R;
import com.drarerix.app.superrecyclerview.SuperRecyclerView;

public class BaseListFragment extends BaseFragment {

    private LinearLayoutManager layoutManager;
    private SuperRecyclerView recyclerView;
    private LinearLayout tipContent;
    private LinearLayout bottomContent;

    public SuperRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SuperRecyclerView getRecyclerView2() {
        return recyclerView;
    }

    protected LinearLayout getTipContent() {
        return tipContent;
    }

    protected LinearLayout getBottomContent() {
        return bottomContent;
    }

    protected LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    protected void onViewReady() {
        // called at the end of onActivityCreated, once the views are bound.

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up in contentView, so any overriding layout must contain recyle_list_id,
        // tip_content and bottom_content; a missing list id throws NullPointerException on the
        // next line.
        recyclerView = (SuperRecyclerView) contentView.findViewById(R.id.recyle_list_id);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip relayout of itself when only adapter contents
        // change.
        recyclerView.getRecyclerView().setHasFixedSize(true);
        // The same theme color fills all four refresh-indicator color slots.
        int color = getResources().getColor(R.color.action_title);
        recyclerView.setRefreshingColor(color,color,color,color);
        tipContent = (LinearLayout) contentView.findViewById(R.id.tip_content);
        bottomContent = (LinearLayout) contentView.findViewById(R.id.bottom_content);
        onViewReady();

    }

    @Override
    protected int setViewLayout() {
        return R.layout.base_list_fragment;
    }
}
