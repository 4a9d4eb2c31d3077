/*
 * A frame layout wraps a RecyclerView with pull to refresh, an empty view and two progress
 * indicators. It also pages in more items as the user scrolls. MoreScrollListener calls checkMore
 * after scrolls and layouts, and checkMore asks the OnMoreAskedListener for a page, sets
 * loadingMore and shows the more-progress. When the adapter's data changes, EmptyDataObserver
 * calls onDataChanged, which clears loadingMore and shows or hides the empty view. The caller must
 * hide the more-progress itself through hideMoreProgress.
 */
package com.drarerix.app.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.app.R;

/**
 * RecyclerView inside a SwipeRefreshLayout, with an empty view, a first-load progress and a
 * load-more progress (layout super_recycler_view). Pull to refresh is off until a refresh
 * listener is set.
 */
public class SuperRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private View progressView;
    private View moreProgressView;

    private OnMoreAskedListener moreListener;
    /**
     * onMoreAsked fires once at most this many items are left after the last visible one,
     * counting it.
     */
    private int itemsLeftToLoadMore = 10;
    /**
     * True from onMoreAsked until the adapter's data changes or setLoadingMore(false), so one
     * page is asked for at a time.
     */
    private boolean loadingMore;

    /**
     * One observer instance is moved from adapter to adapter, so it must be unregistered from the
     * old one first.
     */
    private final EmptyDataObserver dataObserver = new EmptyDataObserver(this);

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.super_recycler_view, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.super_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.super_list);
        emptyView = findViewById(R.id.super_empty);
        progressView = findViewById(R.id.super_progress);
        moreProgressView = findViewById(R.id.super_more_progress);
        // Pull to refresh stays disabled until setRefreshListener enables it.
        refreshLayout.setEnabled(false);
        recyclerView.addOnScrollListener(new MoreScrollListener(this));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * Attaching an adapter ends the first-load progress and any refresh. Setting the same adapter
     * again is allowed.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering first means registering the same adapter again does not add the observer
        // twice, which RecyclerView rejects with an exception.
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        hideProgress();
        // This is called directly because setting an adapter does not notify its observers.
        onDataChanged();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColor(int color1, int color2, int color3, int color4) {
        refreshLayout.setColorSchemeColors(color1, color2, color3, color4);
    }

    /**
     * @param max how many items may be left after the last visible one when the next page is
     *            asked for; 1 means the last item has come into view
     */
    public void setupMoreListener(OnMoreAskedListener listener, int max) {
        moreListener = listener;
        // This value is compared to total − lastVisible in checkMore. With max 10 and 20 items,
        // position 10 triggers the request and position 9 does not.
        itemsLeftToLoadMore = max;
    }

    public void removeMoreListener() {
        moreListener = null;
    }

    /**
     * Setting false lets the next scroll ask for a page again, for example after a failed load
     * that changed no data.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Hides the first-load progress and stops the pull-to-refresh spinner.
     */
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    public void hideMoreProgress() {
        // Nothing else hides this view, so callers must call this when a page has arrived or
        // failed.
        moreProgressView.setVisibility(View.GONE);
    }

    /**
     * Called by EmptyDataObserver. New data ends the pending page; the empty view shows only while
     * an attached adapter holds no items.
     */
    void onDataChanged() {
        // This runs on every forwarded change, so any insert or removal re-arms paging.
        loadingMore = false;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null adapter hides the empty view rather than showing it.
        if (adapter != null && adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by MoreScrollListener after every scroll and every layout that changes the visible
     * range.
     */
    void checkMore() {
        if (moreListener == null || loadingMore) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check. Other managers
        // never trigger paging.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int total = manager.getItemCount();
        // This is −1 when nothing is visible, which the check below excludes.
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // e.g. 20 items, max 1: asked once position 19 is visible
        if (total > 0 && lastVisible >= 0 && total - lastVisible <= itemsLeftToLoadMore) {
            // The flag is set before the callback, so scrolls triggered during onMoreAsked do not
            // ask again.
            loadingMore = true;
            moreProgressView.setVisibility(View.VISIBLE);
            moreListener.onMoreAsked(total, itemsLeftToLoadMore, lastVisible);
        }
    }
}
