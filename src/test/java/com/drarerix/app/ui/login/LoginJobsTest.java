/*
 * Robolectric tests that drive the login, start-up, password-recovery and session-loss flows
 * through the app's real screens against a local BackendServer that is new for each test. waitFor
 * pumps the main looper until a condition holds, and next builds whatever screen an activity
 * started. registered creates an account on the server and then wipes the app's local session, so
 * the test has to sign in through the screens. Each test starts from that empty local state, and
 * teardown waits for the chat thread before it stops the server.
 */
package com.drarerix.app.ui.login;

import static com.drarerix.app.Waits.chatThreadDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.app.ui.recomment.RecommendActivity;
import com.drarerix.app.ui.setting.BindPhoneActivity;
import com.drarerix.app.ui.setting.UserPasswordsettingFragment;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, password recovery and forced logout against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Created fresh in up for every test, so server-side accounts never carry over between tests;
	 * tests also read SMS codes from it.
	 */
	private BackendServer server;

	@Before public void up() throws Exception { server = new BackendServer(); server.start(0, 0); server.applySettings(); }
	/**
	 * The chat thread is let finish first so that no chat login is still talking to the server
	 * when it stops.
	 */
	@After public void down() throws Exception { chatThreadDone(); server.stop(); }

	/** Runs the main looper (and so the tasks' results) until the condition holds, at most 20 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 100 ms of looper time give at most 20 s of app time, while only about 4 s
		// of real sleep is spent between rounds.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) return;
			// The real sleep gives the background tasks time to reach the server before the looper
			// runs their results.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for the next screen the activity starts and builds it. */
	private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		// Peeking leaves the intent queued, so the get below takes exactly the intent that ended
		// the wait.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the new screen starts its own loads just as on a
		// device.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A user of this gender registered (with this phone number bound, if any) who is not signed in here: {uid, password}. */
	private String[] registered(String gender, String mobile) {
		// Registering signs the app in; the uid and the password the app stored are captured
		// before the wipe below removes them.
		UserService.registration(gender, "26");
		String[] account = {UserService._uid(), MyApp._perferences().getString("password", null)};
		if (mobile != null) {
			// The first call sends no code and the second passes the code the server holds for
			// that number, so the phone gets bound without a real SMS.
			UserService.bindmobile(mobile, "0", "");
			UserService.bindmobile(mobile, "1", server.smsCode(mobile));
		}
		// With preferences, token, user and uid all cleared, the app acts as if nobody ever signed
		// in, while the account still exists on the server.
		MyApp._perferences().edit().clear().commit();
		UserService.accessToken = null;
		UserService.setUser(null);
		UserService.remove_uid();
		return account;
	}

	private static LoginActivity typeLogin(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_phone)).setText(account);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		// The click only starts the login, which ends later, so callers wait with next or waitFor.
		login.findViewById(R.id.login_submit).performClick();
		return login;
	}

	@Test public void startWithoutSessionOpensLogin() throws Exception {
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// With no stored session, the splash must open the login screen and close itself.
		next(splash, LoginActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test public void startWithSessionLoadsProfileThenRecommend() throws Exception {
		String[] account = registered("1", null);
		UserService.login(account[0], account[1]);
		MyApp._perferences().edit().putLong("login_time", 0).commit(); // last signed in on another day
		UserService.setUser(null); // a new start: only the session is stored
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Because setUser(null) cleared the user, the uid asserted below can only come from the
		// profile the splash loaded before it opened Recommend.
		next(splash, RecommendActivity.class);
		assertEquals(account[0], UserService._user().uid);
	}

	@Test public void loginOpensMainStoresTokenAndConnectsChat() throws Exception {
		String[] account = registered("1", null);
		LoginActivity login = typeLogin(account[0], account[1]);
		next(login, MainActivity.class); // built: its onStart logs in to the chat server
		assertTrue(login.isFinishing());
		// The token in memory must match the stored one, so a later start can reuse the session.
		assertEquals(UserService.accessToken, MyApp._perferences().getString("access_token", null));
		assertEquals(account[0], UserService._user().uid);
		// The chat connection counts only once it is up and its user name begins with this uid
		// followed by "@".
		waitFor(() -> BackgroundService.xmppConntectionState()
				&& XmppConnectionManager.getConnection().getUser().startsWith(account[0] + "@"));
	}

	@Test public void wrongPasswordStaysWithServerMessage() throws Exception {
		String[] account = registered("1", null);
		LoginActivity login = typeLogin(account[0], account[1] + "x");
		// The server's message for a bad password is shown as a toast.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// No screen was started and the login screen stays open.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	/** 找回密码 page of the login screen; the phone is typed and the code asked for. */
	private static LoginActivity askCode(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The recovery page is shown only after the looper runs, so the phone field is looked up
		// after idle.
		login.findViewById(R.id.login_forget).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) login.findViewById(R.id.phone_number)).setText(mobile);
		login.findViewById(R.id.check_code_btn).performClick();
		return login;
	}

	@Test public void recoveryBySmsCodeReachesChangePassword() throws Exception {
		registered("1", "13800000001");
		LoginActivity login = askCode("13800000001");
		// This toast confirms that the code was requested; the code the server made is then typed
		// in.
		waitFor(() -> "验证码已经发送到你的手机上".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) login.findViewById(R.id.input_auth)).setText(server.smsCode("13800000001"));
		login.findViewById(R.id.login_btn).performClick();
		// Recovery signs the user in and opens Main, and Main then opens BindPhoneActivity, so the
		// two nested next calls follow that chain.
		BindPhoneActivity reset = next(next(login, MainActivity.class), BindPhoneActivity.class);
		Fragment page = reset.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(page instanceof UserPasswordsettingFragment);
		assertEquals("1", page.getArguments().getString("HINT_PWD"));
	}

	@Test public void recoveryForUnknownPhoneShowsErrorWithoutCountdown() throws Exception {
		LoginActivity login = askCode("13800000002");
		waitFor(() -> "没有此用户".equals(ShadowToast.getTextOfLatestToast()));
		// The button stays clickable for an unknown phone, which shows that no countdown was
		// started.
		assertTrue(login.findViewById(R.id.check_code_btn).isClickable());
	}

	/** Waits until the loads the screens started (their AsyncTasks and the chat thread's) are done and shown. */
	private static void loadsDone() throws Exception {
		// The cast relies on the default AsyncTask executor being a ThreadPoolExecutor, which
		// gives the counts used below.
		ThreadPoolExecutor loads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> {
			// The completed count is read before idling, so loads started while results are shown
			// make the counts differ and keep the wait going. For example: 3 of 3 tasks are done,
			// idling starts one more, getTaskCount is now 4 and 3 ≠ 4, so the wait goes on.
			long done = loads.getCompletedTaskCount();
			shadowOf(Looper.getMainLooper()).idle(); // shows the results, which may start more loads
			return done == loads.getTaskCount();
		});
		// The chat thread is not part of the pool, so it is waited for on its own.
		chatThreadDone();
	}

	@Test public void tokenErrorSendsEveryScreenToLogin() throws Exception {
		String[] account = registered("2", null); // a woman: no question timer calls the server
		Activity main = next(typeLogin(account[0], account[1]), MainActivity.class);
		loadsDone(); // every tab has loaded with the valid session
		String token = MyApp._perferences().getString("access_token", null);
		// Signing in directly through the API gets a new token from the server, which makes the
		// token this phone holds stale.
		ApiService.login(account[0], account[1]); // the same account signs in on another phone
		MyApp._perferences().edit().putString("access_token", token).commit(); // this phone still holds its own
		main.findViewById(R.id.ll_seeme_people).performClick(); // 看过我的 loads its list
		// Both the open Main screen and the newly opened one must send the user to login and
		// close.
		Activity look = next(main, LookActivity.class);
		next(main, LoginActivity.class);
		next(look, LoginActivity.class);
		assertTrue(main.isFinishing() && look.isFinishing());
		// Losing the session also removes the stored token, so the next start does not reuse it.
		assertNull(MyApp._perferences().getString("access_token", null));
		waitFor(() -> "您的账号已经在其他设备登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
