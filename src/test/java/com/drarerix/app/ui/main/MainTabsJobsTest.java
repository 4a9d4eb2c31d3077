/*
 * Runs MainActivity's YuanFen, search, nearby and my tabs under Robolectric against a
 * BackendServer that setUp fills with three registered women and then one man, who is the app's
 * signed-in user. Each test calls open(), switches to a tab through tab(), and waits for the tab's
 * adapter or views to be filled from the server. Only then does it click views and check
 * preferences, toasts, dialogs or the server's data. tearDown uses the controller field without a
 * null check, so every test must call open() before it ends.
 */
package com.drarerix.app.ui.main;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.drarerix.app.R;
import com.drarerix.app.adapter.DualItemViewHolder;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.app.util.PreferenceCache;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The YuanFen, search and nearby tabs of a new man against the backend stand-in with three women
 * (an odd count, so the last YuanFen row holds one user).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {
	/**
	 * Set to null by searchWithFilterReloadsPageZero once it has stopped the server itself, so
	 * that tearDown does not stop it a second time.
	 */
	private BackendServer server;
	private ActivityController<MainActivity> controller;
	/**
	 * Both lists are filled in registration order, so index i of women and index i of
	 * chatPasswords belong to the same woman; nearbyListAndGreetAll depends on this to log in as
	 * one of them.
	 */
	private final List<String> women = new ArrayList<>(), chatPasswords = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		// Ages are 22, 25 and 28, and latitudes are 31.20, 31.21 and 31.22 at one longitude.
		// Distance from the man's point (31.2, 121.4) therefore grows with the index, and only
		// index 1, aged 25, falls inside the 24–26 range used by the search test.
		for (int i = 0; i < 3; i++) {
			JsonObjectWrapper woman = ApiService.registerByMobile("secret", "2", String.valueOf(22 + 3 * i));
			women.add(woman.objectForKey("uid").stringValue());
			chatPasswords.add(woman.objectForKey("xmpp_password").stringValue());
			ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美" + i));
			ApiService.updateLocation(31.2 + 0.01 * i, 121.4);
			// Only the first woman answers the question, so answering it in
			// questionCardSlidesInForMenAndItsAnswerSaysHello greets women.get(0).
			if (i == 0)
				UserService.commitquetion(null, "3"); // 第一次约会你想去哪里？ 看电影 / 吃饭 / 逛公园
		}
		// The man registers last, so he stays the signed-in user while the activity runs.
		UserService.registration("1", "30");
		UserService.getProfile(UserService._uid());
		// The app's own position is the first woman's point, which puts her at distance 0, then
		// 0.01° and 0.02° for the other two.
		AppSettings.latitude = 31.2;
		AppSettings.longitude = 121.4;
	}

	@After
	public void tearDown() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		controller.pause().stop().destroy(); // cancels YuanFen's question timer
		// The fix is set through a static setter in locationFixReachesServerAndShowsCity, so it is
		// cleared here to keep it out of later tests.
		AMapLocationClient.setFix(null);
		XmppConnectionManager.closeConnection();
		if (server != null)
			server.stop();
	}

	private MainActivity open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/**
	 * Selects the tab, lets the main looper run so the fragment transaction commits, then returns
	 * the first attached fragment of the given type. It throws AssertionError if no such fragment
	 * is attached.
	 */
	private static <T extends Fragment> T tab(MainActivity activity, int index, Class<T> type) throws Exception {
		activity.selectTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void yuanFenPairsAndLikeSaysHelloOnce() throws Exception {
		MainActivity activity = open();
		YuanFenFragment fragment = tab(activity, 0, YuanFenFragment.class);
		// The adapter holds one user per entry but shows two per row, so three users give 2 rows.
		waitFor(() -> fragment.adapter.getAll().size() == 3);
		assertEquals(2, fragment.adapter.getItemCount());

		RecyclerView list = fragment.getRecyclerView().getRecyclerView();
		// Builds and binds row 1 by hand, since Robolectric may not lay out the list. That row
		// holds user 2 on the left and has no right-hand user.
		DualItemViewHolder last = (DualItemViewHolder) fragment.adapter.onCreateViewHolder(list, 0);
		fragment.adapter.onBindViewHolder(last, 1);
		UserProfile third = fragment.adapter.getItem(2);
		assertEquals(third.nickname, ((TextView) last.itemView.findViewById(R.id.yf_left_name)).getText().toString());
		// The empty right slot is hidden as INVISIBLE, not GONE, so the lone left card keeps its
		// place.
		assertEquals(View.INVISIBLE, ((View) last.itemView.findViewById(R.id.yf_right_bitmap).getParent().getParent()).getVisibility());

		// The first like sets the sayhi flag at once; the preference timestamp is written only
		// after the request finishes, hence the wait.
		last.itemView.findViewById(R.id.yf_left_like).performClick();
		assertTrue(third.sayhi);
		waitFor(() -> MyApp._perferences().getLong("sayhi" + third.uid, 0) > 0);
		// A second like on someone already greeted sends nothing and only shows a toast, which
		// needs a looper pass before it can be read.
		last.itemView.findViewById(R.id.yf_left_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经向对方打过招呼哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void questionCardSlidesInForMenAndItsAnswerSaysHello() throws Exception {
		MainActivity activity = open();
		YuanFenFragment fragment = tab(activity, 0, YuanFenFragment.class);
		// The first tick comes only after about five seconds, so waitFor alone could time out
		// before the card exists.
		Thread.sleep(5000); // the question timer's first tick
		waitFor(() -> fragment.getView().findViewById(R.id.alert_title) != null);
		View title = fragment.getView().findViewById(R.id.alert_title);
		// The card is the title's grandparent; its visibility is what slides in and out.
		View card = (View) title.getParent().getParent();
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("第一次约会你想去哪里？", ((TextView) title).getText().toString());
		TextView middle = (TextView) card.findViewById(R.id.alert_middle);
		assertEquals("吃饭", middle.getText().toString());

		// Answering hides the card at once and greets the first woman, the one who answered this
		// question in setUp.
		middle.performClick();
		assertEquals(View.GONE, card.getVisibility());
		waitFor(() -> MyApp._perferences().getLong("sayhi" + women.get(0), 0) > 0);
		// Runs a tick directly rather than waiting another five seconds.
		new YuanFenTimerTask(fragment).run(); // the timer's next tick: the card comes back with the next question
		waitFor(() -> card.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchWithFilterReloadsPageZero() throws Exception {
		MainActivity activity = open();
		SearchFragment fragment = tab(activity, 1, SearchFragment.class);
		waitFor(() -> fragment.searchAdapter.getAll().size() == 3);

		// With the age range 24–26 only women.get(1), aged 25, matches. page is set to 3 so that a
		// result holding only her shows the reload began again at page 0 instead of appending.
		UserService._user().mate_minage = "24";
		UserService._user().mate_maxage = "26";
		fragment.page = 3;
		// Request code 10086 is the one the fragment takes as a return from the filter screen; the
		// progress dialog shows at once.
		fragment.onActivityResult(10086, Activity.RESULT_OK, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> fragment.searchAdapter.getAll().size() == 1);
		assertEquals(women.get(1), ((UserProfile) fragment.searchAdapter.getAll().get(0)).uid);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// a failing reload dismisses "搜索中..." too
		server.stop();
		// With the server stopped the request fails, and the dialog must still be dismissed.
		fragment.onActivityResult(10086, Activity.RESULT_OK, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		server = null;
	}

	@Test
	public void nearbyListAndGreetAll() throws Exception {
		MainActivity activity = open();
		NearByFragment fragment = tab(activity, 3, NearByFragment.class);
		// The greet button may be built after the list fills, so both are waited for before it is
		// clicked.
		waitFor(() -> fragment.nearbyAdapter.getAll().size() == 3 && fragment.sayHiButton != null);
		for (int i = 0; i < 3; i++) // nearest first
			assertEquals(women.get(i), ((UserProfile) fragment.nearbyAdapter.getAll().get(i)).uid);

		int greeted = 0; // the first not greeted yet (the app's preferences outlive a test, the server does not)
		while (((UserProfile) fragment.nearbyAdapter.getAll().get(greeted)).sayhi)
			greeted++;
		// One click greets all three women at once, yet last_say_hi_total counts it as 1.
		fragment.sayHiButton.performClick();
		assertEquals(1, MyApp._perferences().getInt("last_say_hi_total", 0));
		for (String uid : women)
			assertTrue(MyApp._perferences().getLong("sayhi" + uid, 0) > 0);
		waitFor(() -> "已向附近的人打招呼".equals(ShadowToast.getTextOfLatestToast()));
		// Everyone is already greeted, so a second click shows the toast and leaves the total at
		// 1.
		fragment.sayHiButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已经向对方打过招呼哦", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyApp._perferences().getInt("last_say_hi_total", 0));

		// the women were offline: one gets the greeting when she logs in to the chat
		List<String> received = new CopyOnWriteArrayList<>();
		// A plain Smack client, separate from the app's own connection, logs in as the first woman
		// this run greeted, using her password from setUp.
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), BackendServer.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection her = new XMPPTCPConnection(config);
		her.addPacketListener(packet -> received.add(((Message) packet).getBody()), new PacketTypeFilter(Message.class));
		her.connect();
		her.login(women.get(greeted), chatPasswords.get(greeted));
		waitFor(() -> received.contains(UserService._user().nickname + "向你打了个招呼"));
		her.disconnect();
	}

	@Test
	public void myTabShowsNewVisitorsUntilTheirListIsOpened() throws Exception {
		// Each registration signs in as the new woman, so the man's token is saved first and put
		// back afterwards; later calls then act as him again.
		String me = UserService._uid();
		Object myToken = PreferenceCache.objectForKey("access_token");
		for (int i = 0; i < 2; i++) { // two more women view my profile
			ApiService.registerByMobile("secret", "2", "23");
			ApiService.getProfile(me);
		}
		PreferenceCache.saveObject("access_token", myToken);
		MainActivity activity = open();
		UserInfoFragment fragment = tab(activity, 4, UserInfoFragment.class);
		TextView seeMe = (TextView) fragment.getView().findViewById(R.id.user_see_me2);
		// Two visitors the man has not yet seen show as "+2".
		waitFor(() -> "+2".equals(seeMe.getText().toString()));

		fragment.getView().findViewById(R.id.ll_seeme_people).performClick();
		// The started list screen is built from the intent the click produced, so the list is
		// really loaded before the return.
		Robolectric.buildActivity(LookActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		// Resuming the tab clears the counter to a single space, and the server then reports third
		// == 0 new visitors.
		controller.pause().resume(); // back from the list
		assertEquals(" ", seeMe.getText().toString());
		waitFor(() -> UserService.getAlertHint().third == 0); // the list was loaded: none new now
	}

	@Test
	public void locationFixReachesServerAndShowsCity() throws Exception {
		MainActivity activity = open();
		// The fix is handed over through setFix, and the test then waits for the city-change
		// dialog. By then currentCity is set, and the new latitude 39.9 reaches the server profile
		// afterwards.
		AMapLocation fix = new AMapLocation();
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setCity("北京市");
		AMapLocationClient.setFix(fix);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("北京市", activity.currentCity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("系统检测到您的位置为“北京市”，已为您自动切换",
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		waitFor(() -> Double.parseDouble(UserService.getProfile(UserService._uid()).lat) == 39.9);
	}
}
