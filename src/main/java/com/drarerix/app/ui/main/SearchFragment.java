/*
 * Shows search results as a list under a header that summarises the user's age and height
 * preferences. Loading runs through SearchLoadTask: action 1 for the first load and for
 * reloadSearch, action 3 after a greeting tap. The fragment also patches the sayhi flag of listed
 * profiles when the profile screen reports a greeting.
 */
package com.drarerix.app.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.adapter.ProfileAdapter;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索
 */
public class SearchFragment extends BaseListFragment implements View.OnClickListener {
	int page = 0;
	private final int requestCode = 10086;
	ProfileAdapter searchAdapter;
	UserProfile selectedUser;
	private TextView ageText;
	private TextView heightText;

	/**
	 * A bound of 0 counts as unset. For example, min age 20 and max 0 give 年龄:20岁以上, and min 20
	 * with max 30 give 年龄:20~30岁. Height follows the same four cases in cm.
	 */
	private void updateAgeHeightText() {

		// Without a user object, both lines show the no-limit text.
		if(UserService._user()==null){
			ageText.setText("年龄:不限");
			heightText.setText("身高:不限");
			return;
		}
		int minage = AppUtils.parseInt(UserService._user().mate_minage);
		int maxage = AppUtils.parseInt(UserService._user().mate_maxage);
		ageText.setText("年龄:");
		if (maxage == 0 && minage == 0)
			ageText.append("不限");
		else if (maxage == 0 && minage != 0)
			ageText.append(minage + "岁以上");
		else if (maxage != 0 && minage == 0)
			ageText.append(maxage + "岁以下");
		else
			ageText.append(minage + "~" + maxage + "岁");

		int minheight = AppUtils.parseInt(UserService._user().mate_minheight);
		int maxheight = AppUtils.parseInt(UserService._user().mate_maxheight);
		heightText.setText("身高:");
		if (maxheight == 0 && minheight == 0)
			heightText.append("不限");
		else if (maxheight == 0 && minheight != 0)
			heightText.append(minheight + "cm以上");
		else if (maxheight != 0 && minheight == 0)
			heightText.append(maxheight + "cm以下");
		else
			heightText.append(minheight + "~" + maxheight + "cm");
	}

	final void reloadSearch() {
		// Results start again from the first page.
		page = 0;
		final SearchLoadTask loadTask = new SearchLoadTask(this);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		setHasOptionsMenu(true);

		getRecyclerView2().setPadding(0, DensityUtil.dip2px(34), 0, 0);
		searchAdapter = new ProfileAdapter(this, 2);
		getRecyclerView2().setRefreshListener(new SearchRefreshListener(this));
		getRecyclerView2().setupMoreListener(new SearchLoadMoreListener(this),
				1);

		final SearchLoadTask loadTask = new SearchLoadTask(this);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_item, null);
		ageText = (TextView) view.findViewById(R.id.search_layout_age);
		heightText = (TextView) view.findViewById(R.id.search_layout_height);

		view.setOnClickListener(this);
		updateAgeHeightText();
		getTipContent().addView(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == MainActivity.RESULT_OK
				&& requestCode == this.requestCode) {
			updateAgeHeightText();
			((MainActivity) getActivity()).activityHelper.show("搜索中...");
			reloadSearch();
		}
		// 1000 is the profile screen. When it reports a greeting, only the first listed profile
		// with that uid is marked, and then the whole list is redrawn.
		if (requestCode == 1000
				&& resultCode == MainActivity.RESULT_OK) {
			if (data != null) {
				String uid = data.getStringExtra("uid");
				boolean sayHi = data.getBooleanExtra(
						"sayHi", false);
				if (!TextUtils.isEmpty(uid) && sayHi) {
					for (UserProfile up : (List<UserProfile>) searchAdapter.getAll()) {
						if (up.uid.equals(uid)) {
							up.sayhi = true;
							break;
						}
					}
					searchAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_layout:
		case R.id.common_portrait:
			selectedUser = (UserProfile) v.getTag();
			intent = new Intent(getActivity(), H6ProfileActivity.class);
			intent.putExtra(H6ProfileActivity.EXTRA_UID, selectedUser.uid);
			intent.putExtra(H6ProfileActivity.EXTRA_NICKNAME,
					selectedUser.nickname);
			startActivityForResult(intent, 1000);
			break;
		case R.id.common_btn:
			// The greeting button carries the profile under temp_tag1 and its adapter position
			// under temp_tag2. The row is marked greeted and redrawn before the action-3 task
			// starts, and the tap time is stored under sayhi plus the uid.
			selectedUser = (UserProfile) v.getTag(R.string.temp_tag1);
			int pos = (Integer) v.getTag(R.string.temp_tag2);
			((UserProfile) searchAdapter.getAll().get(pos)).sayhi = true;
			searchAdapter.updatePosition(pos);
			MyApp._perferences().edit()
					.putLong("sayhi" + selectedUser.uid, System.currentTimeMillis()).apply();
			final SearchLoadTask sayHelloTask = new SearchLoadTask(this);
			sayHelloTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
			break;
		case R.id.search_top_layout:
			intent = new Intent(getActivity(), ConditionActivity.class);
			// The condition screen uses the 10086 request code so onActivityResult can tell its
			// result apart.
			startActivityForResult(intent, requestCode);
			break;
		default:
			break;
		}
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SearchFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is paired by class name between onResume and onPause.
        MobclickAgent.onPageStart(SearchFragment.class.getSimpleName());
    }
}
