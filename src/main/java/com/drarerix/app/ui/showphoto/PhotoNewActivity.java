/*
 * Pages through photos given as a JSON array in the "json" extra, rebuilding the list both in
 * onCreate and in onNewIntent. The start page is the one whose id matches the "id" extra,
 * overridden by the "position" extra when present. In invite mode the activity also watches scroll
 * states. When a scroll ends idle on the last page with no settling phase, it offers to invite the
 * user from the user_id extra to upload.
 */
package com.drarerix.app.ui.showphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.drarerix.app.R;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoNewActivity extends FragmentActivity implements OnPageChangeListener {
	private int currentIndex = 0;
	boolean inviteMode = false;
	boolean settling = false;
	public static String INVITE_EXTRA = "is_invite";
	public static String USER_ID_EXTRA = "user_id";

	@Override
	public void onPageScrollStateChanged(int state) {

		// settling records whether the current scroll reached SETTLING after its drag. The dialog
		// is shown on IDLE only when it did not, for example after a drag on the last page that
		// moves nowhere.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && settling == false && inviteMode == true) {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setLeftColor("#F953AA");
				dialog.setRightColor("#ffffff");
				dialog.setMessage(" 已经是最后一张了,邀请TA上传吧!");
				dialog.btnLeft("\t\t取消 \t\t  ", null);
				dialog.btnRight("\t\t邀请上传\t\t", new InviteClickListener(this));
				dialog.show();
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			settling = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			settling = true;
			break;
		}

	}

	String userId;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	ArrayList<PicInfo> photos = new ArrayList<PicInfo>();
	private PagerAdapter adapter;
	private ViewPager pager;
	private boolean loaded = false;
	int newIntents = 0;
	private int startPosition = -1;

	/**
	 * Any JSON error is swallowed, keeping the photos read before it. status is read only outside
	 * invite mode.
	 */
	private void loadPhotos() {
		currentIndex = 0;
		photos.clear();
		Intent intent = this.getIntent();
		String json = intent.getStringExtra("json");
		String photoId = intent.getStringExtra("id");

		startPosition = intent.getIntExtra("position", -1);
		inviteMode = intent.getBooleanExtra(INVITE_EXTRA, false);
		if (inviteMode == true) {
			userId = intent.getStringExtra(USER_ID_EXTRA);
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject photoJson = array.getJSONObject(i);
				String thisId = photoJson.getString("id");
				if (photoId != null && photoId.equals(thisId)) {
					currentIndex = i;
				}
				PicInfo pi = new PicInfo();
				pi.id = thisId;
				pi.pic = photoJson.getString("pic");
				pi.pic_s = photoJson.getString("pic_s");
				if (inviteMode == false)
					pi.status = photoJson.getString("status");
				photos.add(pi);

			}

		} catch (Exception e) {
		}
		// The listener is removed first, so repeated loads through onNewIntent never register it
		// twice.
		pager.removeOnPageChangeListener(this);
		if (inviteMode == true) {
			pager.addOnPageChangeListener(this);

		}
		// Setting the adapter again makes the pager drop its current pages and read the refreshed
		// list.
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);
		if (startPosition != -1) {
			pager.setCurrentItem(startPosition);
		}
	}

	/**
	 * The adapter and the pager must exist before loadPhotos, which uses both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		adapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
		setContentView(R.layout.activtiy_photo);
		pager = (ViewPager) findViewById(R.id.photo_id);
		loadPhotos();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		setIntent(intent);
		newIntents++;
		loadPhotos();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		com.a.b.j.onPause(this, "YOUR_ANALYTICS_APP_KEY");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		com.a.b.j.onResume(this, "YOUR_ANALYTICS_APP_KEY");
	}
}
