package com.drarerix.app.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.ReportDialog;
import com.drarerix.server.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's profile against the backend stand-in: a new user (me) views a woman with a photo, an
 * introduction and partner requirements, says hi, follows and unfollows her, reports and unblocks her
 * over the chat connection BaseActivity opens, and pages through random users with photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	private BackendServer server;
	private String peerUid, plainUid;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		peerUid = register("小美", true);
		plainUid = register("小白", false); // no photo: never a random user
		UserService.registration("1", "26");
		UserService.getProfile(UserService._uid()); // keeps the own xmpp password
	}

	@After
	public void tearDown() {
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	/** A woman of 25, acting as herself while she fills in her profile; returns her uid. */
	private static String register(String nickname, boolean complete) {
		String uid = ApiService.registerByMobile("secret", "2", "25").objectForKey("uid").stringValue();
		ApiService.updateProfile(new JsonObjectWrapper("nickname", nickname));
		if (complete) {
			ApiService.updateProfile(new JsonObjectWrapper("introduction", "喜欢旅行和看书，希望遇到有趣的人"));
			ApiService.updateMatchInfo(new JsonObjectWrapper("age_begin", "25", "age_end", "35"));
			ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		}
		return uid;
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.call());
	}

	private H6ProfileActivity open(String uid, String nickname) throws Exception {
		Intent intent = new Intent(MyApp.getAppContext(), H6ProfileActivity.class)
				.putExtra(H6ProfileActivity.UID_KEY, uid).putExtra(H6ProfileActivity.NICK_NAME_KEY, nickname);
		H6ProfileActivity activity = Robolectric.buildActivity(H6ProfileActivity.class, intent).setup().get();
		waitFor(() -> activity.currentUser != null && activity.randomPage == 2);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the menu popup and clicks one of its rows; returns the row's text before the click. */
	private static String popup(H6ProfileActivity activity, int id) {
		shadowOf(activity).clickMenuItem(R.id.id_action_other);
		TextView row = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
		String label = row.getText().toString();
		row.performClick();
		return label;
	}

	@Test
	public void viewsProfile() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		assertEquals(peerUid, text(activity, R.id.uer_id));
		assertEquals("小美", activity.getToolbarLayout().getTitle().getText().toString());
		assertEquals("喜欢旅行和看书，希望遇到有趣的人", text(activity, R.id.tv_monologue));
		assertTrue(text(activity, R.id.he_head_zheou_value).startsWith("年龄25到35岁之间，"));
		assertEquals(2, ((android.widget.GridView) activity.findViewById(R.id.me_gridview)).getAdapter().getCount()); // photo + invite cell
		assertEquals(1, activity.currentUser.photoes.size());
		assertEquals(1, ApiService.getProfile(peerUid).objectForKey("stat").dictionaryValue().objectForKey("viewed_nums").intValue());
	}

	@Test
	public void saysHi() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		activity.findViewById(R.id.ll_commit).performClick();
		assertEquals("已打招呼", text(activity, R.id.tv_sayhi));
		assertTrue(MyApp._perferences().getLong("sayhi" + peerUid, 0) > 0);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(peerUid, result.getStringExtra("uid"));
		assertTrue(result.getBooleanExtra("sayHi", false));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		new AsyncTask<Void, Void, Void>() { // queued behind SayHelloTask on the serial executor
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
	}

	@Test
	public void followsAndUnfollows() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		ArrayList<Integer> events = new ArrayList<>();
		EventDispatcher.getInstance().register(data -> events.add(data.getInt("type")));
		assertEquals("关注", popup(activity, R.id.he_popup_redgril));
		waitFor(() -> events.contains(113));
		assertEquals("1", UserService.getProfile(peerUid).like);
		assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("like"));

		assertEquals("取消关注", popup(activity, R.id.he_popup_redgril));
		waitFor(() -> events.contains(114));
		assertEquals("0", UserService.getProfile(peerUid).like);
		assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("like"));
	}

	@Test
	public void reportsAndUnblocks() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		waitFor(BackgroundService::xmppConntectionState); // opened by BaseActivity.onStart
		assertEquals("举报拉黑Ta", popup(activity, R.id.he_popup_black));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(ReportDialog.class.getName());
		View reasons = dialog.getDialog().findViewById(R.id.report_reasons);
		((android.view.ViewGroup) reasons).getChildAt(3).performClick();
		dialog.getDialog().findViewById(R.id.report_confirm).performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, UserService.getProfile(peerUid).is_black_user);
		assertEquals(peerUid, ApiService.getBlockedList(1).objectAtIndex(0).dictionaryValue().objectForKey("uid").stringValue());

		assertEquals("移除黑名单", popup(activity, R.id.he_popup_black));
		waitFor(() -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, UserService.getProfile(peerUid).is_black_user);
		assertEquals(0, ApiService.getBlockedList(1).count());
	}

	@Test
	public void showsNextRandomUserFromBatchesOfOne() throws Exception {
		H6ProfileActivity activity = open(plainUid, "小白");
		assertEquals(View.GONE, activity.findViewById(R.id.ll_zheou).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_showintrdution).getVisibility());
		activity.findViewById(R.id.tv_random_user).performClick(); // the first batch holds only 小美
		assertEquals(peerUid, text(activity, R.id.uer_id));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zheou).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_showintrdution).getVisibility());
		assertEquals(2, ((android.widget.GridView) activity.findViewById(R.id.me_gridview)).getAdapter().getCount());
		assertEquals(1, activity.currentUser.photoes.size());

		activity.findViewById(R.id.tv_random_user).performClick(); // fetches the next batch and shows its first user
		waitFor(() -> activity.randomPage == 3 && activity.randomIndex == 1);
		assertEquals(peerUid, activity.currentUser.uid);
	}
}
