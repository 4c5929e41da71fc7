/*
 * Robolectric tests that launch the app with AppRun and drive its screens with menu clicks,
 * synthetic touch gestures and lifecycle calls. They cover pictures fetched from the test server,
 * the action bar's title, up button and menu, pull to refresh on home and section lists, and
 * trimming of AQuery's file cache when the main screen is destroyed. Loads, image fetches and
 * animations finish asynchronously, so each check polls with AppRun.waitFor or waits on
 * AppRun.settle. The static helpers find fragments and views, fetch the action bar's menu, fake a
 * downward drag, redraw the window while waiting, and total a folder's file sizes.
 */
package com.renlelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.androidquery.util.AQUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The library layer on the screens that use it: pictures, action bar, menus, pull to refresh, push, image cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryLayerTest {

	@Test
	public void homeRowShowsTheServersPicture() throws Exception {
		// fragment throws an AssertionError when no HomeEventListFragment is attached, so the test
		// fails at this step rather than with a null later.
		HomeEventListFragment home = fragment(AppRun.launch(), HomeEventListFragment.class);
		// Rows exist only after the section loader has delivered, so everything below waits for at
		// least one child.
		AppRun.waitFor("the home sections", () -> home.getListView().getChildCount() > 0);
		View row = home.getListView().getChildAt(0);
		// Each home adapter item is one section row's list of headlines, so get(0) is the row's
		// first headline.
		@SuppressWarnings("unchecked")
		NewsItem first = ((List<NewsItem>) home.getListAdapter().getItem(0)).get(0);
		// The row's first shown slot holds its first headline.
		ImageView image = row.findViewById(row.findViewById(R.id.headline_image_3).isShown() ? R.id.headline_image_3 : R.id.headline_image_1);
		// The image loader fills the view asynchronously; the wait lasts until the view holds a
		// bitmap drawable, not whatever it held before.
		AppRun.waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
		String url = first.getImageUrl();
		assertTrue(url, url.startsWith(NewsApi.getServerUrl()));
		// The six hex digits just before the four-character extension give the expected opaque
		// colour: a name ending in "ff8800.png" gives 0xFF000000 | 0xff8800 = 0xFFFF8800, and the
		// centre pixel must match it.
		assertEquals(0xFF000000 | Integer.parseInt(url.substring(url.length() - 10, url.length() - 4), 16),
				picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
	}

	@Test
	public void mainScreenBarAndMenuReachTheApp() throws Exception {
		MainActivity main = AppRun.launch();
		ActionBar bar = main.getActionBar();
		assertEquals("Home", bar.getTitle());
		// The home screen shows an up indicator even though it is the top screen; the home button
		// toggles the drawer further down.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Menu menu = menu(main);
		assertTrue(menu.findItem(R.id.action_share_app).isVisible());
		assertFalse("no layout choice on the home page", menu.findItem(R.id.action_change_headline_layout).isVisible());

		// clickMenuItem returns true only when the item was handled, and sharing must start a
		// chooser that wraps an ACTION_SEND intent.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_share_app));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		shadowOf(main).clickMenuItem(android.R.id.home);
		// isDrawerOpen becomes true only after the slide-in has finished.
		waitDrawn(main, "the drawer to open", () -> main.drawerLayout.isDrawerOpen(main.drawerList));
		shadowOf(main).clickMenuItem(android.R.id.home);
		// isDrawerVisible stays true until the drawer has slid fully out, so this waits for the
		// whole closing slide, not just its start.
		waitDrawn(main, "the drawer to close", () -> !main.drawerLayout.isDrawerVisible(main.drawerList));
	}

	@Test
	public void pullAtTopReloadsPullOnScrolledListDoesNothing() throws Exception {
		MainActivity main = AppRun.launch();
		HomeEventListFragment home = fragment(main, HomeEventListFragment.class);
		AppRun.waitFor("the home sections", () -> home.getListView().getChildCount() > 0);
		ListView list = home.getListView();
		View progress = home.getView().findViewById(R.id.refreshing_progress);
		ActionBar bar = main.getActionBar();
		// The loader object is kept so its identity shows whether a pull restarted the section
		// load.
		Object loader = home.getLoaderManager().getLoader(home.sectionLoaderId);

		// Scrolling 150 pixels puts the first row's top above the list's top, so the drag below is
		// an ordinary scroll, not a pull to refresh.
		list.scrollListBy(150);
		AppRun.settle();
		assertTrue(list.getChildAt(0).getTop() < 0);
		// With distance 300 the finger moves from y 10 to 310, yet the bar must never switch to
		// its custom pull view.
		pull(list, 300, () -> assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM));
		AppRun.settle();
		assertEquals(View.GONE, progress.getVisibility());
		// The same loader instance means no reload was started.
		assertSame(loader, home.getLoaderManager().getLoader(home.sectionLoaderId));

		// Back at the top, a drag of the full list height counts as a pull.
		list.setSelection(0);
		AppRun.settle();
		Menu menu = menu(main);
		// While the finger is still down, the bar shows the pull label in its custom view and
		// search is hidden; both must come back after the lift.
		pull(list, list.getHeight(), () -> {
			assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
			assertEquals(main.getString(R.string.pull_to_refresh_pull_label), AppRun.screenText(bar.getCustomView()).trim());
			assertFalse(menu.findItem(R.id.action_search).isVisible());
		});
		assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
		assertTrue(menu.findItem(R.id.action_search).isVisible());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// A reload replaces the loader, so a different instance is returned for the same id.
		assertNotSame("the sections load again", loader, home.getLoaderManager().getLoader(home.sectionLoaderId));
		// The reload must end, hiding the progress, before the list is checked for rows.
		AppRun.waitFor("the reload", () -> progress.getVisibility() == View.GONE);
		assertTrue(list.getCount() > 0);
	}

	@Test
	public void sectionScreenBarFollowsPullAndUpGoesHome() throws Exception {
		HomeEventListFragment home = fragment(AppRun.launch(), HomeEventListFragment.class);
		AppRun.waitFor("the home sections", () -> home.getListView().getChildCount() > 0);
		// The first row's "more stories" area opens that section's own screen.
		home.getListView().getChildAt(0).findViewById(R.id.layout_more_stories).performClick();
		SectionHeadlinesActivity section = AppRun.followTo(SectionHeadlinesActivity.class);
		AppRun.settle();
		ActionBar bar = section.getActionBar();
		assertEquals(SectionHeadlinesActivity.sectionTitle, bar.getTitle());
		SectionEventListFragment headlines = fragment(section, SectionEventListFragment.class);
		View progress = headlines.getView().findViewById(R.id.refreshing_progress);
		Menu menu = menu(section);

		pull(headlines.getListView(), headlines.getListView().getHeight(), () -> {
			assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
			assertFalse(menu.findItem(R.id.action_search).isVisible());
		});
		// After the lift the bar drops its custom view and again shows the up indicator.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertTrue(menu.findItem(R.id.action_search).isVisible());
		AppRun.waitFor("the reload", () -> progress.getVisibility() == View.GONE);

		// Up starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP rather than just finishing the
		// section screen.
		assertTrue(shadowOf(section).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(section).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void leavingTheMainScreenTrimsTheImageCache() throws Exception {
		MainActivity main = AppRun.launch();
		// The loader's file cache (AQuery keeps its folder for the whole process).
		File cache = AQUtility.getCacheDir(main);
		// mkdirs makes sure the folder exists before the files are written into it.
		cache.mkdirs();
		byte[] megabyte = new byte[1 << 20];
		long trigger = main.getResources().getInteger(R.integer.aquery_clear_cache_trigger_size);
		File newest = null;
		// The loop writes 1 MiB files until their total is past the trigger size: with a trigger
		// of 3 MiB, i runs 0 to 3, so four files (4 MiB) are written.
		for (int i = 0; i * megabyte.length <= trigger; i++) {
			newest = new File(cache, "picture" + i);
			Files.write(newest.toPath(), megabyte);
			// The files are dated a day back, each one second later than the one before, so the
			// last one written is the newest and the final assertion expects it to survive the
			// trim.
			newest.setLastModified(System.currentTimeMillis() - 86400000L + i * 1000L);
		}
		main.finish();
		// finish sets isFinishing before onDestroy is called, so the activity is destroyed as when
		// it is left, not recreated.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		long target = main.getResources().getInteger(R.integer.aquery_clear_cache_target_size);
		// The trim may finish after onDestroy returns, so the folder's total is polled until it is
		// at or below the target size.
		AppRun.waitFor("the trim", () -> size(cache) <= target);
		assertTrue("the newest pictures stay", newest.exists());
	}

	/**
	 * Returns the first attached fragment of the class from the support manager, or fails with the
	 * class's simple name.
	 */
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The options menu the framework built for the action bar. */
	static Menu menu(FragmentActivity activity) {
		// The framework's ActionMenuView sits somewhere inside the decor view; find searches it
		// and the assertion fails with a message instead of a NullPointerException.
		ActionMenuView view = find(activity.getWindow().getDecorView(), ActionMenuView.class);
		assertTrue("an options menu in the action bar", view != null);
		return view.getMenu();
	}

	/**
	 * Depth-first, pre-order search that returns the view itself if it matches, else the first
	 * match among its descendants, else null.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** A finger pressed near the list's top, moved down by the distance and lifted; whilePulled runs before the lift. */
	static void pull(ListView list, int distance, Runnable whilePulled) {
		// All events share the down time t, and each later event's time is larger, so the list
		// sees one continuous gesture.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		// Moves go in 20-pixel steps from y 20 to at most 10 + distance: with distance 300 that is
		// 20, 40, …, 300, then the lift at 310.
		for (int y = 20; y <= 10 + distance; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		// Runs while the finger is still down, so the caller can check the pulled state before the
		// lift ends the gesture.
		whilePulled.run();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 20, MotionEvent.ACTION_UP, x, 10 + distance, 0));
	}

	/** Waits while the window is drawn, as the screen does each frame (the drawer slides in while it is drawn). */
	static void waitDrawn(FragmentActivity activity, String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
		View root = activity.getWindow().getDecorView();
		// The canvas matches the decor view's size, so the window must already be laid out; a zero
		// width or height makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Every poll draws the window once, as a frame would, so animations that advance while
		// drawing can progress between checks.
		AppRun.waitFor(what, () -> {
			root.draw(canvas);
			return condition.getAsBoolean();
		});
	}

	/**
	 * Adds up the byte lengths of the folder's direct entries only.
	 */
	static long size(File dir) {
		long total = 0;
		for (File f : dir.listFiles())
			total += f.length();
		return total;
	}
}
