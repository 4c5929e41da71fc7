/*
 * Test helpers that drive the app under Robolectric. launch starts the StandInServer and the
 * LoadingActivity, then follows the intents it fires until MainActivity is up. The main looper is
 * paused, so waitFor and settle advance it by hand while sleeping in real time for background
 * threads. screenText, screenshot and actionBarMenu read the resulting windows.
 */
package com.renlelix.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The host's part: the stand-in server, the launcher activity, and each activity the app starts after it. */
public final class AppRun {

	/**
	 * Static, so one server serves every test in the JVM.
	 */
	private static StandInServer server;

	private AppRun() {
	}

	/** Starts the stand-in server once per JVM, on the port of the app's server_url setting. */
	public static void startServer() throws Exception {
		if (server == null) {
			// getPort returns -1 when server_url names no port.
			Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
			try {
				// On BindException this field stays null, so server() returns null in that
				// sandbox.
				server = StandInServer.start(url.getPort());
			} catch (java.net.BindException alreadyUp) {
				// another sandbox of this JVM started it
			}
		}
	}

	/** The running stand-in server, whose news role's logs a test can read. */
	public static StandInServer server() {
		return server;
	}

	/** Runs the main looper (and the clock) until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Advances the paused looper's clock by 100 ms and runs whatever falls due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			// The condition is checked before the deadline, so one that becomes true in the last
			// round still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			// Real time, letting background threads progress between looper rounds.
			Thread.sleep(20);
		}
	}

	/** Lets pending background work finish and the main looper run it out. */
	public static void settle() throws InterruptedException {
		// 15 rounds give 1.5 s of looper time and at least 450 ms of real time.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	/** The next activity the app started, created and resumed as the system would; null when none is waiting. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow() throws Exception {
		// Removes the intent from the queue, so each started activity is followed once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null)
			return null;
		// The class comes from the intent's component, so only explicit intents can be followed.
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		// setup runs create, start, post-create and resume, and makes the window visible.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Waits for the app to start an activity of the given class (following the ones before it) and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T followTo(Class<T> type) throws Exception {
		// An array so the lambda can update the last activity.
		final Activity[] last = new Activity[1];
		waitFor(type.getSimpleName(), () -> {
			try {
				Activity a = follow();
				if (a != null)
					last[0] = a;
				// Activities of other classes are created on the way, but only a matching one ends
				// the wait.
				return last[0] != null && type.isInstance(last[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) last[0];
	}

	/** Launches the app from its launcher activity and returns the main screen once it is up. */
	public static MainActivity launch() throws Exception {
		startServer();
		// Loads the native graphics library and its JNI class table on the main thread, before any
		// background thread decodes an image (from a background thread the table fails to load).
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		// Robolectric does not create the activities this one starts; followTo creates them one by
		// one.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		MainActivity main = followTo(MainActivity.class);
		// Gives MainActivity's own background loads time to finish before the test reads the
		// screen.
		settle();
		return main;
	}

	/** The visible text of a view tree, one line per text view. */
	public static String screenText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Hidden views and their whole subtrees add nothing.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Writes a PNG of the activity's window. */
	public static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window must be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The options menu that the framework built into the action bar. */
	public static android.view.Menu actionBarMenu(Activity activity) {
		java.util.ArrayDeque<View> views = new java.util.ArrayDeque<View>();
		views.add(activity.getWindow().getDecorView());
		// Breadth-first, so the ActionMenuView nearest the root is returned.
		while (!views.isEmpty()) {
			View view = views.poll();
			if (view instanceof android.widget.ActionMenuView)
				return ((android.widget.ActionMenuView) view).getMenu();
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					views.add(((ViewGroup) view).getChildAt(i));
		}
		// Reached when the window holds no ActionMenuView, such as before the menu is built.
		throw new AssertionError("no options menu");
	}
}
