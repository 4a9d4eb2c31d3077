/*
 * Helpers that keep the test thread in step with the app's asynchronous work. openMyTab builds on
 * waitFor, and chatThreadDone is meant to run before a test stops its server.
 */
package com.drarerix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.main.UserInfoFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;

/** Waits up to about 10 s for a condition, running the main looper while background tasks reach the server. */
public final class Waits {
	private Waits() {
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 250 rounds of a 20 ms sleep plus 20 ms of looper time, about 5 s of each. The
		// condition is checked once more at the end, so a timeout fails with an AssertionError.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.call());
	}

	/**
	 * Opens the my tab on a screen of its own and waits until the tab's own reload has replaced the cached user,
	 * so that the reload cannot land after a change the test makes.
	 */
	public static UserInfoFragment openMyTab() throws Exception {
		UserProfile cached = UserService._user();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UserInfoFragment fragment = new UserInfoFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// Compares by reference: any new profile object put in place by the reload ends the wait,
		// even one with equal contents.
		waitFor(() -> UserService._user() != cached && fragment.getView() != null);
		return fragment;
	}

	/**
	 * Waits until the app's chat thread (BackgroundService's) has done what a screen queued on it. A test stops
	 * its server after this, so that no chat login is left under way against a stopped server, where it would
	 * hold that thread for Smack's reply timeout into the next test.
	 */
	public static void chatThreadDone() throws Exception {
		// The field is static, hence get(null). The empty task completes only after the tasks
		// queued before it on that thread, and a wait over 30 s fails the test with a
		// TimeoutException.
		Field executor = BackgroundService.class.getDeclaredField("executor");
		executor.setAccessible(true);
		((ExecutorService) executor.get(null)).submit(() -> { }).get(30, TimeUnit.SECONDS);
	}
}
