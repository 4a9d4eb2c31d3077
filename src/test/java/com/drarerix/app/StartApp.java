/*
 * Walks the app from its launcher entry as a run, not a check. Each round builds the activity
 * named by the last explicit intent, runs it until it starts another or ten seconds of looper time
 * pass, then saves its screenshot and texts. The walk ends after five screens.
 */
package com.drarerix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drarerix.server.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the backend stand-in on 127.0.0.1, launches the manifest's
 * launcher activity with Robolectric as the host, follows the screens the app starts itself, and
 * saves a picture of each to target/screens/, printing the texts on it. Run with `mvn -q test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		BackendServer server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		// Null when the manifest has no launcher activity, and then the loop below never runs.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		new File("target/screens").mkdirs();
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (int i = 0; i < 100 && intent == null; i++) { // up to 10 s of the app's own time
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// Real time as well as looper time, since network calls run on real threads that
				// idleFor does not advance.
				Thread.sleep(20); // lets background tasks reach the server
				intent = shadowOf(activity).getNextStartedActivity();
				// An intent without a component names no class to build, so it is dropped and
				// polling continues.
				if (intent != null && intent.getComponent() == null) intent = null;
			}
			// Saved after the wait, so the picture shows the screen as it was when it started the
			// next one or when the ten seconds ran out.
			save(activity, screen);
		}
		server.stop();
	}

	private static void save(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so a view not yet laid out still gets a 1 x
		// 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String name = "target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(name + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view's whole subtree is skipped, so texts that sit only under a gone or
		// invisible group never appear. The output looks like " [first] [second]".
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
