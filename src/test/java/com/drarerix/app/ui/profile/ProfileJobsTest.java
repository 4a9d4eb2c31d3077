/*
 * Opens H6ProfileActivity for other users against a BackendServer that setUp fills with two women
 * and then the man, who becomes the signed-in user. One woman has an introduction, partner ages, a
 * tag and a photo; the other has only a nickname. open() builds the screen and waits for the first
 * random batch. popup clicks rows of the menu popup. started checks the next started activity and
 * reduces its intent to "flags|chat_uid". becomeVip pays an order on the server and stores the
 * reloaded own profile. Tests check texts, visibilities, result intents, EventDispatcher events,
 * server data, the clipboard and the chat record provider.
 */
package com.drarerix.app.ui.profile;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.chat.ChatActivity;
import com.drarerix.app.ui.shop.ShopActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.ReportDialog;
import com.drarerix.server.BackendServer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's profile against the backend stand-in: a new user (me) views a woman with a photo, an
 * introduction and partner requirements, says hi, follows and unfollows her, reports and unblocks her
 * over the chat connection BaseActivity opens, and pages through random users with photos; her WeChat
 * is for VIP viewers (the others are led to the shop until a purchase refreshes the screen), a VIP with
 * her messages writes to her privately, and the fraud tips open in a WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	private BackendServer server;
	/**
	 * peerPassword is kept so that vipWithHerMessagesWritesPrivately can log in to the chat as the
	 * complete woman.
	 */
	private String peerUid, peerPassword, plainUid;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		// The complete woman is registered first. Her uid and chat password come from the
		// registration reply, since later calls act as whoever registered last.
		JsonObjectWrapper peer = register("小美", true);
		peerUid = peer.objectForKey("uid").stringValue();
		peerPassword = peer.objectForKey("xmpp_password").stringValue();
		plainUid = register("小白", false).objectForKey("uid").stringValue(); // no photo: never a random user
		UserService.registration("1", "26");
		UserService.getProfile(UserService._uid()); // keeps the own xmpp password
	}

	@After
	public void tearDown() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	/** A woman of 25, acting as herself while she fills in her profile; returns her registration. */
	private static JsonObjectWrapper register(String nickname, boolean complete) {
		// The complete profile adds an introduction and contact id, partner ages 25–35, tag 1 and
		// one photo. Only it has a photo, and the random-user test relies on that.
		JsonObjectWrapper registered = ApiService.registerByMobile("secret", "2", "25");
		ApiService.updateProfile(new JsonObjectWrapper("nickname", nickname));
		if (complete) {
			ApiService.updateProfile(new JsonObjectWrapper("introduction", "喜欢旅行和看书，希望遇到有趣的人", "weixin", "xiaomei88"));
			ApiService.updateMatchInfo(new JsonObjectWrapper("age_begin", "25", "age_end", "35"));
			ApiService.getData("my/updatetagandintro", new JsonObjectWrapper("tag_ids", "1"));
			ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		}
		return registered;
	}

	/** A month of VIP for me: an order the payment platform's notice marks paid, then the own profile reloaded. */
	private void becomeVip() {
		// completeOrder must return true for the order. setUser then replaces the cached user,
		// because screens read VIP state from it and not from the server.
		String order = ApiService.getOrderNumber("alipay", 1, 0, 1).objectForKey("order_number").stringValue();
		assertTrue(server.completeOrder(order));
		UserService.setUser(UserService.getProfile(UserService._uid()));
	}

	private static String started(Activity from, Class<?> expected) {
		// Fails unless the next started activity is of the expected class. With
		// FLAG_ACTIVITY_NO_HISTORY and no chat_uid extra, the result is that flag's number
		// followed by "|null".
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent.getFlags() + "|" + intent.getStringExtra("chat_uid");
	}

	private H6ProfileActivity open(String uid, String nickname) throws Exception {
		Intent intent = new Intent(MyApp.getAppContext(), H6ProfileActivity.class)
				.putExtra(H6ProfileActivity.UID_KEY, uid).putExtra(H6ProfileActivity.NICK_NAME_KEY, nickname);
		H6ProfileActivity activity = Robolectric.buildActivity(H6ProfileActivity.class, intent).setup().get();
		// The screen is ready once her profile is loaded and randomPage has moved to 2 with the
		// first random batch; the next-batch test expects 3 after one more fetch.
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
		// The label is read before the click because clicking toggles it, from follow to unfollow
		// and from report to unblock.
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
		// The server counts this single open as one view.
		assertEquals(1, ApiService.getProfile(peerUid).objectForKey("stat").dictionaryValue().objectForKey("viewed_nums").intValue());

		H6ProfileActivity service = open("520", "客服小妹"); // the service account: always online, no say-hi bar
		assertEquals("当前在线", text(service, R.id.he_head_status));
		assertEquals("该用户已通过身份认证", text(service, R.id.notice_fraud));
		assertEquals(View.INVISIBLE, service.findViewById(R.id.rl_bottom).getVisibility());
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
		// get blocks for up to ten seconds until this empty task has run. The say-hi request is
		// then finished before tearDown stops the server.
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
		// Events are recorded by type: 113 after a follow and 114 after an unfollow. The result
		// intent's like extra goes from "1" to "2".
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
		// Without partner requirements, introduction or tags, the three sections are GONE. After
		// switching to the complete woman they become VISIBLE.
		assertEquals(View.GONE, activity.findViewById(R.id.ll_zheou).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_showintrdution).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_usertags).getVisibility());
		activity.findViewById(R.id.tv_random_user).performClick(); // the first batch holds only 小美
		assertEquals(peerUid, text(activity, R.id.uer_id));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zheou).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_showintrdution).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_usertags).getVisibility());
		assertEquals(2, ((android.widget.GridView) activity.findViewById(R.id.me_gridview)).getAdapter().getCount());
		assertEquals(1, activity.currentUser.photoes.size());

		activity.findViewById(R.id.tv_random_user).performClick(); // fetches the next batch and shows its first user
		// randomPage 3 shows a second batch was fetched, and randomIndex 1 shows its first user
		// was taken.
		waitFor(() -> activity.randomPage == 3 && activity.randomIndex == 1);
		assertEquals(peerUid, activity.currentUser.uid);
	}

	@Test
	public void contactDetailsForVipOnlyAndRefreshedAfterPurchase() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		// A non-VIP sees the contact id masked as its first letter and six stars, and no online
		// status.
		assertEquals("x******", text(activity, R.id.he_head_weixin_value));
		assertEquals(View.GONE, activity.findViewById(R.id.he_head_status).getVisibility());
		activity.findViewById(R.id.see_onlines_status).performClick(); // the online-state teaser
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY + "|null", started(activity, ShopActivity.class));
		assertEquals("点击查看", text(activity, R.id.he_head_contact_value_bnt));
		activity.findViewById(R.id.he_head_contact_value_bnt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick(); // 开通会员
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY + "|null", started(activity, ShopActivity.class));

		becomeVip(); // then the shop tells of the reloaded own profile
		// Event 2342 tells the open screen that the own profile changed. The screen reloads and
		// now unmasks the contact id and shows the online status.
		Bundle paid = new Bundle();
		paid.putInt("type", 2342);
		EventDispatcher.getInstance().notifyEvent(paid);
		waitFor(() -> "点击复制".equals(text(activity, R.id.he_head_contact_value_bnt)));
		assertEquals("xiaomei88", text(activity, R.id.he_head_weixin_value));
		assertEquals("当前在线", text(activity, R.id.he_head_status));
		// The copy button puts the full id on the clipboard; the toast shows after a looper pass.
		activity.findViewById(R.id.he_head_contact_value_bnt).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("xiaomei88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vipWithHerMessagesWritesPrivately() throws Exception {
		// My chat connection must be up so her message reaches the app. The wait ends once a chat
		// record from her xmpp id is stored.
		BackgroundService.xmppReconnect();
		waitFor(BackgroundService::xmppConntectionState);
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), BackendServer.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection peer = new XMPPTCPConnection(config);
		peer.connect();
		peer.login(peerUid, peerPassword);
		ChatManager.getInstanceFor(peer).createChat(AppUtils.getXmppUid(UserService._uid()), null).sendMessage("你好");
		waitFor(() -> {
			Cursor c = MyApp.getAppContext().getContentResolver().query(ChatRecordUris.uri, null, "fromuser = ?",
					new String[]{AppUtils.getXmppUid(peerUid)}, null);
			boolean found = c.getCount() > 0;
			c.close();
			return found;
		});
		peer.disconnect();
		assertEquals("打招呼", text(open(peerUid, "小美"), R.id.tv_sayhi)); // her messages count for VIP viewers only

		becomeVip();
		H6ProfileActivity activity = open(peerUid, "小美");
		assertEquals("发私信", text(activity, R.id.tv_sayhi));
		activity.findViewById(R.id.ll_commit).performClick();
		// A VIP with her messages is sent straight to ChatActivity with FLAG_ACTIVITY_CLEAR_TOP
		// and her uid as chat_uid, and the profile closes.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP + "|" + peerUid, started(activity, ChatActivity.class));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fraudTipsOpenInWebView() throws Exception {
		H6ProfileActivity activity = open(peerUid, "小美");
		activity.findViewById(R.id.notice_fraud).performClick(); // she is not ID-verified
		Intent tips = shadowOf(activity).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, tips).setup().get();
		assertEquals("心悦安全提示", web.getToolbarLayout().getTitle().getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://www.dating.example/index/tips", shadowOf(view).getLastLoadedUrl()); // not to be had here
		// Two history entries let the first back press go back inside the WebView. The second back
		// press finishes the screen with RESULT_OK.
		shadowOf(view).pushEntryToHistory("http://www.dating.example/index/tips");
		shadowOf(view).pushEntryToHistory("http://www.dating.example/index/tips#more"); // as if a link was followed
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		web.dispatchKeyEvent(back);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertTrue(!web.isFinishing());
		web.dispatchKeyEvent(back);
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
	}
}
