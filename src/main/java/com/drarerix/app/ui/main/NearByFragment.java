/*
 * Lists nearby users in a list backed by ProfileAdapter, with refresh and load-more, and adds a
 * greet-all button under it. Loading and greeting both go through NearByLoadTask: type 1 fetches
 * the list, and type 3 sends greetings to the uids given with setSayIdData before the task starts.
 * A greeting sets the user's sayhi flag in the adapter right away and stores the time under
 * "sayhi" plus the uid in the preferences. A greeting reported back from the profile screen only
 * sets the flag.
 */
package com.drarerix.app.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.adapter.ProfileAdapter;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.widget.MessageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 附近
 */
public class NearByFragment extends BaseListFragment implements View.OnClickListener {
	/** Page passed to userSearch; NearByRefreshListener resets it, NearByLoadMoreListener advances it. */
	int page = 0;
	/** True while a load-more runs, so scrolling does not bring the greeting button back. */
	boolean loadingMore = false;
	/** Greets everyone on the list at once; created after the first successful load. */
	View sayHiButton;
	/**
	 * Built in onViewReady; onClick and onActivityResult rely on it already existing.
	 */
	ProfileAdapter nearbyAdapter;
	/**
	 * The user from the last tapped row or greet button.
	 */
	UserProfile selectedUser;

	/**
	 * Adds the greet-all button under the list. It shows while fewer than three greet-alls were
	 * sent ("last_say_hi_total"); NearByScrollListener hides it while the list moves.
	 */
	void addSayHiButton() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_sayhi_layout, null);
		sayHiButton = view.findViewById(R.id.nearby_sayhi_btn);
		sayHiButton.setOnClickListener(this);
		// With a stored total of 3 or more the button starts hidden; below 3 it shows.
		if (MyApp._perferences().getInt("last_say_hi_total", 0) >= 3) {
			sayHiButton.setVisibility(View.GONE);
		}
		getBottomContent().addView(view);
		// The scroll listener uses the button, so it is attached once the button exists.
		getRecyclerView().getRecyclerView().addOnScrollListener(new NearByScrollListener(this));
	}

	/**
	 * Sends one greeting (type 3) to every listed user not greeted yet, joined as "uid1,uid2".
	 */
	private void sayHiToAll() {
		StringBuilder uids = new StringBuilder();
		// Only users whose sayhi is false are collected. If A was already greeted and B and C were
		// not, the string becomes "B,C", and only B and C get the flag and a timestamp.
		for (UserProfile user : (List<UserProfile>) nearbyAdapter.getAll()) {
			if (!user.sayhi) {
				if (uids.length() > 0) {
					uids.append(",");
				}
				uids.append(user.uid);
				user.sayhi = true;
				MyApp._perferences().edit()
						.putLong("sayhi" + user.uid, System.currentTimeMillis()).apply();
			}
		}
		// When everyone was already greeted, nothing is sent and the greet-all total is not
		// raised.
		if (uids.length() == 0) {
			MessageUtils.makeText("已经向对方打过招呼哦");
		} else {
			nearbyAdapter.notifyDataSetChanged();
			// The total rises by one for each greet-all that sent something, whatever the number
			// of users. Once it reaches 3, the button starts hidden the next time it is created.
			int total = MyApp._perferences().getInt("last_say_hi_total", 0);
			MyApp._perferences().edit().putInt("last_say_hi_total", total + 1).apply();
			final NearByLoadTask sayHelloTask = new NearByLoadTask(this);
			sayHelloTask.setSayIdData(uids.toString());
			sayHelloTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
			MessageUtils.makeText("已向附近的人打招呼");
		}
		// Posted in both branches, so it runs on the UI thread after this click has been handled.
		sayHiButton.post(new NearByHideTipTask(this));
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		// mode 1 shows the distance in each row
		nearbyAdapter = new ProfileAdapter(this, 1);
		// Pull-to-refresh and load-more are attached before the first load starts.
		getRecyclerView().setRefreshListener(new NearByRefreshListener(this));
		getRecyclerView().setupMoreListener(new NearByLoadMoreListener(this), 1);

		final NearByLoadTask loadTask = new NearByLoadTask(this);
		// Type 1 requests the list. The adapter and listeners above are already in place when the
		// results come back.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the profile screen opened from a row. A reported greeting marks that user.
		if (requestCode == 1000 && resultCode == MainActivity.RESULT_OK && data != null) {
			String uid = data.getStringExtra("uid");
			boolean sayHi = data.getBooleanExtra("sayHi", false);
			if (!TextUtils.isEmpty(uid) && sayHi) {
				// Stops at the first row with that uid. If no row matches, the list is still
				// refreshed, which changes nothing.
				for (UserProfile up : (List<UserProfile>) nearbyAdapter.getAll()) {
					if (up.uid.equals(uid)) {
						up.sayhi = true;
						break;
					}
				}
				nearbyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_layout:
		case R.id.common_portrait:
			// Both the row and its portrait carry the UserProfile as their plain tag. Request code
			// 1000 is what lets onActivityResult pick up a greeting made on the profile screen.
			selectedUser = (UserProfile) v.getTag();
			intent = new Intent(getActivity(), H6ProfileActivity.class);
			intent.putExtra(H6ProfileActivity.EXTRA_UID, selectedUser.uid);
			intent.putExtra(H6ProfileActivity.EXTRA_NICKNAME, selectedUser.nickname);
			startActivityForResult(intent, 1000);
			break;
		case R.id.common_btn:
			// Same tags as in SearchFragment: the user in temp_tag1, the position in temp_tag2.
			selectedUser = (UserProfile) v.getTag(R.string.temp_tag1);
			int pos = (Integer) v.getTag(R.string.temp_tag2);
			((UserProfile) nearbyAdapter.getAll().get(pos)).sayhi = true;
			nearbyAdapter.updatePosition(pos);
			MyApp._perferences().edit()
					.putLong("sayhi" + selectedUser.uid, System.currentTimeMillis()).apply();
			final NearByLoadTask sayHelloTask = new NearByLoadTask(this);
			// A single uid with no comma, which is the same form sayHiToAll builds when only one
			// user is collected.
			sayHelloTask.setSayIdData(selectedUser.uid);
			sayHelloTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
			break;
		case R.id.nearby_sayhi_btn:
			sayHiToAll();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(NearByFragment.class.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NearByFragment.class.getSimpleName());
	}
}
