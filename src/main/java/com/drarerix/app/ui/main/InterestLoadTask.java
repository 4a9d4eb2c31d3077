/*
 * Loads a row of recommended profiles of the opposite gender into UserInfoFragment. onPreExecute
 * picks the target gender from the user, and doInBackground fetches the list. onPostExecute
 * inflates one avatar-and-greeting item per profile, updates the next-refresh text and saves the
 * time flag. Params are {timeFlag, forceRefresh}, where any nonzero second value forces a refresh.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.roundimage.RoundedImageView;

import java.util.Calendar;
import java.util.List;

public class InterestLoadTask extends AsyncTask<Long, Void, Boolean> {
	final UserInfoFragment fragment;
	private List persons;
	private Long timeFlag;
	private int targetGender = 1;
	private boolean forceRefresh = false;

	public InterestLoadTask(UserInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private void updateNextRefreshText(){
		Calendar calendar = Calendar.getInstance();
		// Shows the current time plus one hour, with minutes padded to two digits. At 09:07 it
		// shows 10:07 today; at 23:05 the hour becomes 24, so it shows 00:05 tomorrow instead.
		int hour = calendar.get(Calendar.HOUR_OF_DAY)+1;
		int minute = calendar.get(Calendar.MINUTE);
		if (hour == 24) {
			if (String.valueOf(minute).length() == 1) {
				fragment.nextInterestTimeText.setText("下次更新时间:明日00:0" + minute);
			}else {
				fragment.nextInterestTimeText.setText("下次更新时间:明日00:" + minute);
			}
			return;
		}
		if (String.valueOf(minute).length() == 1) {
			fragment.nextInterestTimeText.setText("下次更新时间:今日" + hour + ":0" + minute);
		}else {
			fragment.nextInterestTimeText.setText("下次更新时间:今日" + hour + ":" + minute);
		}

	}

	protected Boolean loadInterestPersons(Long[] params) {
		Boolean result;
		try {
			this.timeFlag = params[0];
			forceRefresh = params[1] == 0L ? false : true;
			persons = UserService.getInterestPerson(targetGender,forceRefresh);
			result = persons.size() > 0 ? true : false;
		} catch (Exception e) {

			// Any failure reports false so nothing is redrawn, including a null list or fewer than
			// two params.
			return false;
		}
		return result;
	}

	protected void showInterestPersons(Boolean result) {
		super.onPostExecute(result);
		// Skips drawing when the fragment is hidden, and in that case time_flag is not saved
		// either.
		if(result && fragment.isVisible()){
			fragment.recommendLayout.removeAllViews();
			for(int i= 0;i < persons.size();i++){
                UserProfile person = (UserProfile)persons.get(i);
				View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.insterest_item, null);
				RoundedImageView image = (RoundedImageView)view.findViewById(R.id.interesting_img);
                ImageRequestBuilder.instance.setDisplay(image).setLoading(R.mipmap.default_rect_gril).setUrl(person.avatar).load();

				TextView sayHiText = (TextView)view.findViewById(R.id.interesting_hi);
				sayHiText.setOnClickListener(fragment);
				sayHiText.setTag(person);
				sayHiText.setEnabled(!person.sayhi);
				sayHiText.setText(person.sayhi?"已打招呼":"打招呼");
				// Each avatar is a square one fifth of the screen wide, with one eighth of that as
				// each side margin: on a 1080 px screen, 216 px with 27 px per side.
				int itemWidth = MyApp.screenWidth/5;
				image.setOnClickListener(fragment);
				image.setTag(person);
				image.getLayoutParams().width =itemWidth ;
				image.getLayoutParams().height =itemWidth;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				);
				params.setMargins(itemWidth/8, 0, itemWidth/8, 0);
				view.setLayoutParams(params);
				fragment.recommendLayout.addView(view, i);
			}

			updateNextRefreshText();
			MyApp._perferences().edit()
					.putLong("time_flag",timeFlag).apply();
		}

	}

	@Override
	protected Boolean doInBackground(Long... params) {
		return loadInterestPersons(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showInterestPersons(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Gender "1" targets 2 and any other value targets 1. This is set here on the UI thread
		// before doInBackground reads it.
		targetGender = UserService._user().gender.equals("1")?2:1;
	}
}
