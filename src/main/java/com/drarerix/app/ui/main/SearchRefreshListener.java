/*
 * Forwards a swipe-to-refresh gesture on the search list to SearchFragment.reloadSearch and does
 * nothing else.
 */
package com.drarerix.app.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchFragment fragment;
    SearchRefreshListener(SearchFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onRefresh() {
        fragment.reloadSearch();
    }
}
