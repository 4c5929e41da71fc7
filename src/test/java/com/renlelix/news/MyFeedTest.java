/*
 * Drives My Feed through the screens: searchFeeds opens the feed settings screen from the drawer
 * and hands it a search, then each test works on the result rows, the preview screen or the saved
 * feed list. Each test checks toasts, the drawer rows and row counts in the content providers.
 * AppRun launches the app and polls until background work lands, and SettingsSteps does the taps
 * and lookups. Order matters: open() takes the next started activity off the queue, so each tap
 * that starts a screen must be matched by exactly one open or followTo before the next.
 */
package com.renlelix.news;

import static com.renlelix.news.SettingsSteps.count;
import static com.renlelix.news.SettingsSteps.drawerRows;
import static com.renlelix.news.SettingsSteps.list;
import static com.renlelix.news.SettingsSteps.open;
import static com.renlelix.news.SettingsSteps.search;
import static com.renlelix.news.SettingsSteps.tapDrawer;
import static com.renlelix.news.SettingsSteps.tapRow;
import static com.renlelix.news.SettingsSteps.text;
import static com.renlelix.news.SettingsSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renlelix.provider.CategoriesProvider;
import com.renlelix.provider.NewsProvider;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My Feed, feeds found by site on the server, previewed, added and removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFeedTest {

	/** Opens My Feed's settings from the drawer and searches the given text, as the search box hands it on. */
	private static ActivityController<FeedSettingsActivity> searchFeeds(MainActivity main, String query) throws Exception {
		// The hint row only exists while My Feed has no feeds; tapDrawer throws an AssertionError
		// if the row is missing, so this only works on a freshly launched app.
		tapDrawer(main, Category.MY_FEED_TITLE, Category.ADD_SITES_HINT);
		ActivityController<FeedSettingsActivity> feeds = open(FeedSettingsActivity.class);
		// The search action is clicked as a user would before typing; the query itself arrives
		// through newIntent, as the system delivers it to an activity already on top.
		shadowOf(feeds.get()).clickMenuItem(R.id.action_search);
		feeds.newIntent(search(FeedSettingsActivity.class, query));
		return feeds;
	}

	@Test
	public void foundFeedIsPreviewedAddedShownAndRemovedWithItsItems() throws Exception {
		MainActivity main = AppRun.launch();
		// A fresh start shows nothing under My Feed but the hint row.
		assertEquals(Collections.singletonList(Category.ADD_SITES_HINT), drawerRows(main, Category.MY_FEED_TITLE));
		FeedSettingsActivity feeds = searchFeeds(main, "gardenjournal").get();
		// Tapping a result row starts the preview screen, which the next open() picks up.
		tapRow(list(feeds, android.R.id.list), "Garden Journal - Recipes");

		PreviewFeedActivity preview = open(PreviewFeedActivity.class).get();
		// The preview's items load in the background, so the screen text is polled rather than
		// checked once.
		AppRun.waitFor("preview items", () -> text(preview).contains("Courgette fritters"));
		shadowOf(preview).clickMenuItem(R.id.action_add);
		assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());
		// Adding the same feed a second time is refused with its own toast, and no second row is
		// written.
		shadowOf(preview).clickMenuItem(R.id.action_add);
		assertEquals("Category already exists in your sources", ShadowToast.getTextOfLatestToast());
		// The first added feed takes category id 10002, and the preview's two items are stored
		// under that id.
		AppRun.waitFor("items stored", () -> count(NewsProvider.CONTENT_URI, "categoryID=10002") == 2);
		// Home closes the preview and leaves the feed settings screen on top.
		shadowOf(preview).clickMenuItem(android.R.id.home);

		feeds.onBackPressed(); // results -> the feed list
		feeds.onBackPressed(); // -> the main screen, rebuilt
		// followTo picks up the main screen started by the second back.
		main = AppRun.followTo(MainActivity.class);
		// The added feed now sits above the "Add / Customize" row, which takes the hint row's
		// place.
		assertEquals(Arrays.asList("Garden Journal - Recipes", "Add / Customize"), drawerRows(main, Category.MY_FEED_TITLE));
		tapDrawer(main, Category.MY_FEED_TITLE, "Garden Journal - Recipes");
		// The lambda below needs an effectively final copy, since main is reassigned later.
		final MainActivity shown = main;
		// the page shows the stored items first; the server's answer, whose storing it queues, marks the feed loaded
		AppRun.waitFor("the feed's items on the main screen", () -> text(shown).contains("Herb butter")
				&& ((MyApplication) shown.getApplication()).getCategories().stream().anyMatch(c -> c.getCategoryId() == 10002 && c.isEnabled()));

		tapDrawer(main, Category.MY_FEED_TITLE, "Add / Customize");
		feeds = open(FeedSettingsActivity.class).get();
		// The remove image asks for confirmation first, so nothing is deleted until the dialog's
		// positive button is pressed.
		waitForRow(list(feeds, R.id.list_feeds), "Garden Journal - Recipes").findViewById(R.id.remove_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The delete runs in the background; both the feed's category row and its stored items
		// must be gone before the drawer is checked.
		AppRun.waitFor("feed deleted", () -> count(CategoriesProvider.CONTENT_URI, "sectionID=6") == 0);
		AppRun.waitFor("its items deleted", () -> count(NewsProvider.CONTENT_URI, "categoryID=10002") == 0);
		feeds.onBackPressed();
		main = AppRun.followTo(MainActivity.class);
		// With no feeds left, My Feed falls back to the hint row alone.
		assertEquals(Collections.singletonList(Category.ADD_SITES_HINT), drawerRows(main, Category.MY_FEED_TITLE));
	}

	/**
	 * The add buttons of result rows: a web address, with or without www, is searched by its site
	 * name, each added feed takes the next id, a saved one is refused; a site without feeds (typed
	 * with no dot after www) gives "No Results"; back from results shows the feed list.
	 */
	@Test
	public void resultRowsAddEachFeedOnceUnderItsOwnId() throws Exception {
		// A full address with scheme, www and path; the results header shows only the site name.
		ActivityController<FeedSettingsActivity> controller = searchFeeds(AppRun.launch(), "http://www.gardenjournal.com/blog");
		FeedSettingsActivity feeds = controller.get();
		ListView results = list(feeds, android.R.id.list);
		waitForRow(results, "Garden Journal - Recipes");
		assertTrue(text(feeds), text(feeds).contains("Search Results - gardenjournal"));

		// row() matches by substring and returns the first match, so "Garden Journal" finds the
		// plain feed only because its row sits above the Recipes row.
		waitForRow(results, "Garden Journal").findViewById(R.id.feed_add_image).performClick();
		assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());
		// The second feed added takes the next id, 10003, as the counts below check.
		waitForRow(results, "Garden Journal - Recipes").findViewById(R.id.feed_add_image).performClick();
		// Adding the first feed again is refused, so the count stays at one row per id.
		waitForRow(results, "Garden Journal").findViewById(R.id.feed_add_image).performClick();
		assertEquals("Category already exists in your sources", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(CategoriesProvider.CONTENT_URI, "categoryID=10002 and status=1 and categoryName='Garden Journal'"));
		assertEquals(1, count(CategoriesProvider.CONTENT_URI, "categoryID=10003 and status=1 and categoryName='Garden Journal - Recipes'"));
		// Exactly the two added rows exist, with no duplicate from the refused add.
		assertEquals(2, count(CategoriesProvider.CONTENT_URI, "sectionID=6"));

		controller.newIntent(search(FeedSettingsActivity.class, "www.nosuchsite"));
		// The wait ends when the screen shows Category.MY_FEED_NAME; only then is the "No Results"
		// check meaningful.
		AppRun.waitFor("search finished", () -> text(feeds).contains(Category.MY_FEED_NAME));
		assertTrue(text(feeds), text(feeds).contains("No Results"));
		// Searching the same site again, with https and without www, leaves results on screen, so
		// the back press below leaves a results page.
		controller.newIntent(search(FeedSettingsActivity.class, "https://gardenjournal.com"));
		AppRun.waitFor("the site's feeds", () -> text(feeds).contains("Search Results - gardenjournal"));

		feeds.onBackPressed();
		ListView list = list(feeds, R.id.list_feeds);
		waitForRow(list, "Garden Journal - Recipes");
		// The feed list holds exactly the two saved feeds.
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Taps a row of the list with a finger, as the list itself takes a tap. */
	private static void touch(ListView list, View row) {
		// x is the list's horizontal middle and y the row's vertical centre; row.getTop() is
		// relative to the list, so the point lands inside that row.
		float x = list.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down, then up 50 ms later at the same point. The events go through dispatchTouchEvent,
		// so the list's own touch handling decides what was tapped, unlike performItemClick, which
		// fires for any position it is given.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The results' header row only names the search; a tap on a result row opens that feed's preview. */
	@Test
	public void resultsHeaderOpensNothingAndAResultOpensItsPreview() throws Exception {
		FeedSettingsActivity feeds = searchFeeds(AppRun.launch(), "gardenjournal").get();
		ListView results = list(feeds, android.R.id.list);
		View result = waitForRow(results, "Garden Journal - Recipes");
		touch(results, waitForRow(results, "Search Results - gardenjournal"));
		// The click is posted, so the looper must run before checking that nothing was started.
		AppRun.settle();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		touch(results, result);
		// The preview start is posted too, so it is polled for.
		AppRun.waitFor("the preview", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// open() consumes the started intent and builds the preview screen.
		open(PreviewFeedActivity.class);
		// EventListFragment.previewFeed is static and holds the feed whose row was tapped.
		assertEquals("Garden Journal - Recipes", EventListFragment.previewFeed.getName());
	}

	/** Results shown when the device is turned are still the page that back leaves for the feed list. */
	@Test
	public void backFromResultsAfterTurningShowsTheFeedList() throws Exception {
		ActivityController<FeedSettingsActivity> controller = searchFeeds(AppRun.launch(), "gardenjournal");
		waitForRow(list(controller.get(), android.R.id.list), "Garden Journal - Recipes");
		controller.recreate(); // turned: the system builds the screen again from its saved state
		FeedSettingsActivity turned = controller.get();
		// The rebuilt screen shows the results again without a new search intent.
		waitForRow(list(turned, android.R.id.list), "Garden Journal - Recipes");

		turned.onBackPressed();
		// list() waits until the feed list is on screen, so back stayed inside this activity.
		list(turned, R.id.list_feeds);
		// Back started no other screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
