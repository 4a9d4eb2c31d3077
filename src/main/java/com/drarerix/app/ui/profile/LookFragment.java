/*
 * Shows one of several paged user lists, picked by the host intent's mode extra, with tap to open
 * a profile and long press to offer removal from the blacklist. Loading goes through LookLoadTask
 * with type 1 for a first or refreshed load, 2 for the next page and 5 for removal; page, mode,
 * items and selectedUid are kept on the fragment, which is handed to each task. In mode 5 the list
 * loads only once the signed-in user has both a native province and a province; otherwise a dialog
 * offers the completion screen, and onActivityResult checks again on return.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.adapter.LikeAdapter;
import com.drarerix.app.adapter.decoration.ItemSpacingDecoration;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.superrecyclerview.OnMoreAskedListener;
import com.drarerix.app.widget.MessageDialog;

import java.util.ArrayList;

public class LookFragment extends BaseListFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener,
		OnLongClickListener, OnMoreAskedListener {
	/**
	 * Page to fetch: raised before each load-more, reset to 1 on refresh.
	 */
	int page = 1;
	ArrayList<UserProfile> items = new ArrayList<UserProfile>();
	LikeAdapter adapter;
	/**
	 * List mode from the intent, default 1; modes 5 and 6 add the extra steps below, and the
	 * adapter receives it too.
	 */
	int mode = 1;
	protected UserProfile selectedUser;
	/**
	 * Uid of the row last long-pressed, kept for the removal confirmed in the dialog.
	 */
	protected String selectedUid;
	/**
	 * Set only in mode 6, from the wish_id extra; null in other modes.
	 */
	String wishId;
	TextView emptyText;

	protected RelativeLayout container = null;

	@Override
	protected void onViewReady() {
		super.onViewReady();
		// Read with the same extra and default as LookActivity uses for the title.
		mode = getActivity().getIntent().getIntExtra("mode", 1);
		getRecyclerView2().addItemDecoration(new ItemSpacingDecoration(1));
		getRecyclerView2().setRefreshListener(this);
		getRecyclerView2().setupMoreListener(this, 1);
		emptyText = (TextView) this.getRecyclerView2().getEmptyView()
				.findViewById(R.id.base_list_empty_text);
		// The fragment itself is passed as both the click and long-click listener, together with
		// mode.
		adapter = new LikeAdapter(getActivity(), items, this, mode, this);
		if (mode == 6) {
			wishId = getActivity().getIntent().getStringExtra("wish_id");
		}
		if (mode == 5) {
			boolean isMiss = false;
			// A province counts as missing when it is null or the string "0"; either one missing
			// shows the dialog instead of loading. Example: native_province "12" with province "0"
			// still shows the dialog.
			if (UserService._user().native_province == null
					|| UserService._user().native_province.equals("0")) {
				isMiss = true;

			}
			if (UserService._user().province == null
					|| UserService._user().province.equals("0")) {
				isMiss = true;

			}
			if (isMiss) {
				initNation();
			} else {
				new LookLoadTask(this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, 1);
			}

		} else {
			new LookLoadTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}

	}

	public void initNation() {
		MessageDialog dg = new MessageDialog(getActivity());
		dg.setOnCancelListener(new CancelFinishListener(this));// 当取消对话框时候 关闭这个activity
		dg.setMessage("请填写籍贯和居住地后再重试,是否现在完善资料？");
		dg.btnLeft("取消", new FinishClickListener(this));
		dg.btnRight("完善资料", new CompleteInfoClickListener( this));
		// Dialog width is three quarters of the screen, e.g. 810 px on a 1080 px wide screen.
		dg.widthSize(MyApp.screenWidth * 3 / 4);
		dg.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the completion screen's request code is handled; the result code is ignored and the
		// stored user is checked again, so the prompt comes back until both provinces are set.
		if (requestCode == 0x0000036F) {
			boolean isMiss = false;
			if (UserService._user().native_province == null
					|| UserService._user().native_province.equals("0")) {
				isMiss = true;
			}
			if (UserService._user().province == null
					|| UserService._user().province.equals("0")) {
				isMiss = true;
			}
			if (isMiss) {

				initNation();
			} else {
				new LookLoadTask(this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, 1);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_item: {
			// Rows carry their profile under temp_tag1; a row without one is ignored.
			UserProfile item = (UserProfile) v.getTag(R.string.temp_tag1);
			if (item != null) {
				Intent intent = new Intent(getActivity(),
						H6ProfileActivity.class);
				intent.putExtra("uid", item.uid);
				// Passes the avatar_s field here, where LikeFragment passes avatar.
				intent.putExtra("avatar", item.avatar_s);
				intent.putExtra("nick_name", item.nickname);
				startActivity(intent);
			}

			break;
		}
		default:
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.rl_item: {
			UserProfile item = (UserProfile) v.getTag(R.string.temp_tag1);
			if (item != null) {
				selectedUid = item.uid;
				MessageDialog ms = new MessageDialog(getActivity());
				ms.setMessage("将其从黑名单中移除？");
				// Here the left button confirms, the reverse of the province dialog, whose left
				// button cancels.
				ms.btnLeft("确定", new RemoveBlackClickListener(this));
				ms.btnRight("取消", null);
				ms.widthSize(MyApp.screenWidth * 3 / 4);
				ms.show();
			}

			break;
		}
		default:
			break;
		}

		return true;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// Raised before the task starts so the task sees the next page number.
		page++;
		new LookLoadTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 2);
	}

	@Override
	public void onRefresh() {

		// Sends type 1 as the first load does, from page 1.
		page = 1;
		new LookLoadTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

}
