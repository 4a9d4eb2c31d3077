/*
 * Shows a paged, pull-to-refresh list of followed users and opens a profile when a row is tapped.
 * The fragment owns the page counter and the items list; LikeListTask reads page in the background
 * and fills items on completion, with type 1 replacing the list and type 2 appending a page.
 * Load-more and refresh both go through that task, so page must be set before each execution.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.drarerix.app.R;
import com.drarerix.app.adapter.LikePersonAdapter;
import com.drarerix.app.adapter.decoration.ItemSpacingDecoration;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.superrecyclerview.OnMoreAskedListener;

import java.util.ArrayList;

public class LikeFragment extends BaseListFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener,
		OnMoreAskedListener {
	/**
	 * Page sent to the server: starts at 1, raised before each load-more, reset to 1 on refresh.
	 */
	int page = 1;
	/**
	 * Shared with the adapter, so LikeListTask changes this list in place and then notifies the
	 * adapter.
	 */
	ArrayList<UserProfile> items = new ArrayList<UserProfile>();
	LikePersonAdapter adapter;
	protected RelativeLayout container = null;

	@Override
	protected void onViewReady() {
		super.onViewReady();
		getRecyclerView2().addItemDecoration(new ItemSpacingDecoration(1));
		getRecyclerView2().setRefreshListener(this);
		getRecyclerView2().setupMoreListener(this, 1);
		// The adapter is built here but only attached to the list by LikeListTask's type 1 result.
		adapter = new LikePersonAdapter(getActivity(), items, this);
		new LikeListTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_item: {
			// Reads the profile stored on the tapped row under the temp_tag4 key.
			UserProfile item = (UserProfile) v.getTag(R.string.temp_tag4);
			Intent intent = new Intent(getActivity(), H6ProfileActivity.class);
			intent.putExtra("nick_name", item.nickname);
			intent.putExtra("avatar", item.avatar);
			intent.putExtra("uid", item.uid);
			startActivity(intent);

			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// Raised before the task starts because the task reads fragment.page in the background;
		// after page 1 has loaded, this call fetches page 2.
		page++;
		new LikeListTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 2);
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Reinstalls the load-more listener, which LikeListTask removes once a page comes back
		// empty.
		getRecyclerView2().setupMoreListener(this, 1);
		new LikeListTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}
}
