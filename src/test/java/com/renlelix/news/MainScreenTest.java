/*
 * Robolectric tests of the main screen, reached as from the launcher. They cover the drawer,
 * source pages in the ViewPager, the home and section lists, recently read and saved lists,
 * large-screen split views, the options menu dialogs, the headline layout preference, minimized
 * preloading and push id registration. The tests seed data through the NewsProvider content URI
 * (keep) or RecentEventsFragment.markRead (read). They drive the UI through performItemClick on
 * drawer and list rows and synthetic MotionEvent drags, then poll with AppRun.waitFor. Helpers
 * read MainActivity's static sectionGroups and its pager, fragments and drawerList fields, and
 * check the started-activity queue and the app's shared preferences.
 */
package com.renlelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renlelix.provider.NewsProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main screen from the launcher: drawer, source, home and section pages, recently read, saved, menu, push. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@Test
	public void drawerOpensSourcePagesSwipesOnAndShowsHomeAndSaved() throws Exception {
		MainActivity main = AppRun.launch();
		// The second source of the news group; its page position is where the pager must land.
		Category nbc = MainActivity.sectionGroups.get(Category.NEWS_ORDER).getItems().get(1);
		tapSource(main, Category.NEWS_ORDER, 1);
		// Choosing a source shows the pager and hides the holder used for home, recently read and
		// saved.
		assertEquals(View.VISIBLE, main.pager.getVisibility());
		assertEquals(View.GONE, main.latestFragmentHolder.getVisibility());
		assertEquals(nbc.getPagePosition(), main.pager.getCurrentItem());
		assertEquals(nbc.getCategoryName(), main.getActionBar().getTitle());
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.adapter.getCount() > 0);
		// Every item on the page must belong to the tapped source.
		for (NewsItem item : page.adapter.getItems())
			assertEquals(nbc.getCategoryId(), item.getCategoryId());

		// One swipe moves exactly one page, and the title then follows the new page's feed through
		// NewsUtils.sectionDisplayTitle.
		swipeToNextPage(main.pager);
		assertEquals(nbc.getPagePosition() + 1, main.pager.getCurrentItem());
		assertEquals(NewsUtils.sectionDisplayTitle(page(main).feed), main.getActionBar().getTitle());

		// A group row with no sources switches back to the fragment holder and replaces the shown
		// fragment.
		tapGroup(main, Category.SECTION_HOME);
		assertEquals(View.VISIBLE, main.latestFragmentHolder.getVisibility());
		assertTrue(shown(main) instanceof HomeEventListFragment);
		assertEquals(Category.HOME_LABEL, main.getActionBar().getTitle());

		tapGroup(main, Category.SAVED_GROUP_TYPE);
		assertTrue(shown(main) instanceof SavedArticlesFragment);
		assertEquals(Category.SAVED_LABEL, main.getActionBar().getTitle());
	}

	@Test
	public void sourcePageShowsCachedItemsThenFreshOnesStoresThemAndOpensAnArticle() throws Exception {
		MainActivity main = AppRun.launch();
		Category source = MainActivity.sectionGroups.get(Category.BUSINESS_ORDER).getItems().get(0);
		// The cached row's link is outside the test server, so it can be told apart from fresh
		// items, whose links start with the server URL.
		ContentValues cached = new ContentValues();
		cached.put("eventID", 1);
		cached.put("categoryID", source.getCategoryId());
		cached.put("title", "Kept from an earlier visit");
		cached.put("date", "2024-01-02 08:00:00");
		cached.put("link", "http://cache.example/1");
		main.getContentResolver().insert(NewsProvider.CONTENT_URI, cached);

		tapSource(main, Category.BUSINESS_ORDER, 0);
		HeadlinesFragment page = page(main);
		// More than one item means at least one fresh item has joined the single cached one.
		AppRun.waitFor("fresh items", () -> page.adapter.getCount() > 1);
		AppRun.settle();
		AppRun.screenshot(main, "target/source-page.png");
		// The cached item ends up last, so with 6 items fresh is 5 and the cached item sits at
		// index 5.
		int fresh = page.adapter.getCount() - 1;
		// Fresh items go on top of the cached ones shown first.
		assertEquals("Kept from an earlier visit", page.adapter.getItems().get(fresh).getTitle());
		for (NewsItem item : page.adapter.getItems().subList(0, fresh))
			assertTrue(item.getLink(), item.getLink().startsWith(NewsApi.getServerUrl()));
		// The provider must then hold fresh + 1 rows for this source, the cached one plus each
		// fresh one: 6 in the example above.
		AppRun.waitFor("the fresh items stored", () -> rows(main, "categoryID=" + source.getCategoryId()) == fresh + 1);

		tapRow(page.getListView(), 1);
		AppRun.followTo(FullEventActivity.class);
		// assertSame shows the article screen's static fields get the page's own item and list,
		// not copies.
		assertSame(page.adapter.getItems().get(1), FullEventActivity.currentNewsItem);
		assertSame(page.adapter.getItems(), FullEventActivity.newsItems);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenATappedHeadlineOpensBesideTheList() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 1);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.adapter.getCount() > 1);
		TextView title = (TextView) page.getView().findViewById(R.id.event_title);
		// In the split layout, the detail pane shows the first item as soon as the list loads.
		assertEquals("the first one is shown at once", page.adapter.getItems().get(0).getTitle(), title.getText().toString());

		tapRow(page.getListView(), 1);
		assertEquals(page.adapter.getItems().get(1).getTitle(), title.getText().toString());
		// Tapping a row only updates the pane; the empty started-activity queue shows no screen
		// was launched.
		assertNull("no article screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The read-more link is the route to the full article screen in this layout.
		page.getView().findViewById(R.id.readmore_link).performClick();
		AppRun.followTo(FullEventActivity.class);
		assertSame(page.adapter.getItems().get(1), FullEventActivity.currentNewsItem);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenAHeadlineWithAPictureShowsItAndItsButtonAfterOneWithout() throws Exception {
		MainActivity main = AppRun.launch();
		Category source = MainActivity.sectionGroups.get(Category.BUSINESS_ORDER).getItems().get(0);
		// The kept row has no picture column set and an empty video value, so the pane must hide
		// the picture for it.
		keep(main, source.getCategoryId(), "Kept without a picture", "");
		tapSource(main, Category.BUSINESS_ORDER, 0);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("fresh items", () -> page.adapter.getCount() > 1);
		View picture = page.getView().findViewById(R.id.full_event_image);
		View fullScreen = page.getView().findViewById(R.id.full_screen);

		// Tapping the picture-less item first, then a fresh one, checks that the hidden picture
		// and its full-screen button are shown again.
		tapRow(page.getListView(), titled(page.adapter.getItems(), "Kept without a picture"));
		assertEquals(View.GONE, picture.getVisibility());
		tapRow(page.getListView(), 0);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenASectionItemWithAPictureShowsItAndItsButtonAfterOneWithout() throws Exception {
		MainActivity main = AppRun.launch();
		Category source = MainActivity.sectionGroups.get(Category.NEWS_ORDER).getItems().get(0);
		keep(main, source.getCategoryId(), "Kept without a picture", "");
		HomeEventListFragment home = (HomeEventListFragment) shown(main);
		AppRun.waitFor("the News row on top", () -> home.getListView().getChildCount() > 0
				&& ((TextView) home.getListView().getChildAt(0).findViewById(R.id.section_name)).getText().toString().equals("News"));
		home.getListView().getChildAt(0).findViewById(R.id.layout_more_stories).performClick();
		SectionHeadlinesActivity section = AppRun.followTo(SectionHeadlinesActivity.class);
		SectionEventListFragment list = (SectionEventListFragment) section.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		AppRun.waitFor("the server's items above the kept one", () -> list.adapter.getCount() > 1
				&& titled(list.adapter.getItems(), "Kept without a picture") > 0);
		View picture = list.getView().findViewById(R.id.full_event_image);
		View fullScreen = list.getView().findViewById(R.id.full_screen);

		// Same hide-then-show sequence as on the source page, here in the section list's own
		// detail pane.
		tapRow(list.getListView(), titled(list.adapter.getItems(), "Kept without a picture"));
		assertEquals(View.GONE, picture.getVisibility());
		tapRow(list.getListView(), 0);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenARecentlyReadItemWithAPictureShowsItAndItsButtonAfterOnesWithout() throws Exception {
		MainActivity main = AppRun.launch();
		// The returned item is kept so its title can be looked up after the list reorders them.
		NewsItem withPicture = read(main, "Read with a picture", NewsApi.getServerUrl() + "news/img/a93226.png", "");
		read(main, "Read without a picture", "", "");
		read(main, "Read video without a picture", "", "Q2v1dE0pX7s");
		tapGroup(main, Category.RECENT_GROUP_TYPE);
		RecentEventsFragment recent = (RecentEventsFragment) shown(main);
		// Exactly three items are expected, one per call to read above.
		AppRun.waitFor("the list", () -> recent.getListAdapter().getCount() == 3);
		List<NewsItem> items = recent.adapter.getItems();
		View picture = recent.getView().findViewById(R.id.full_event_image);
		View fullScreen = recent.getView().findViewById(R.id.full_screen);

		tapRow(recent.getListView(), titled(items, "Read without a picture"));
		assertEquals(View.GONE, picture.getVisibility());
		tapRow(recent.getListView(), titled(items, withPicture.getTitle()));
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());

		// A video without a picture leaves a coloured stand-in that a picture covers again.
		tapRow(recent.getListView(), titled(items, "Read video without a picture"));
		// A video entry without a picture hides the full-screen button.
		assertEquals(View.GONE, fullScreen.getVisibility());
		tapRow(recent.getListView(), titled(items, withPicture.getTitle()));
		assertNull(picture.getBackground());
	}

	@Test
	public void homeSlotOpensItsArticleAndMoreStoriesOpensItsSection() throws Exception {
		MainActivity main = AppRun.launch();
		HomeEventListFragment home = (HomeEventListFragment) shown(main);
		// Sections load one by one, so the test waits until News is the top row before reading its
		// slots.
		AppRun.waitFor("the News row on top", () -> home.getListView().getChildCount() > 0
				&& ((TextView) home.getListView().getChildAt(0).findViewById(R.id.section_name)).getText().toString().equals("News"));
		AppRun.screenshot(main, "target/home-page.png");
		View row = home.getListView().getChildAt(0);
		String headline = ((TextView) row.findViewById(R.id.headline_title_1)).getText().toString();

		// The slot opens an article screen whose list holds only that one headline.
		row.findViewById(R.id.layout_item_1).performClick();
		FullEventActivity article = AppRun.followTo(FullEventActivity.class);
		assertEquals(headline, FullEventActivity.currentNewsItem.getTitle());
		assertEquals(1, FullEventActivity.newsItems.size());
		// The article screen is finished before the second tap.
		article.finish();

		row.findViewById(R.id.layout_more_stories).performClick();
		SectionHeadlinesActivity section = AppRun.followTo(SectionHeadlinesActivity.class);
		// "More stories" opens the section screen with the section's id in the static field and
		// its name as the title.
		assertEquals(Category.SECTION_NEWS, SectionHeadlinesActivity.sectionId);
		assertEquals("News", section.getActionBar().getTitle());
	}

	@Test
	public void homePullThatBringsNothingNewLeavesEachSectionAndMyFeedAsTheyWere() throws Exception {
		MainActivity main = AppRun.launch();
		SettingsSteps.tapDrawer(main, Category.MY_FEED_TITLE, Category.ADD_SITES_HINT);
		ActivityController<FeedSettingsActivity> feeds = SettingsSteps.open(FeedSettingsActivity.class);
		shadowOf(feeds.get()).clickMenuItem(R.id.action_search);
		// The search intent is handed to the running feed screen, which lists matching sites;
		// tapping the add image puts that site into My Feed.
		feeds.newIntent(SettingsSteps.search(FeedSettingsActivity.class, "gardenjournal"));
		SettingsSteps.waitForRow(SettingsSteps.list(feeds.get(), android.R.id.list), "Garden Journal - Recipes")
				.findViewById(R.id.feed_add_image).performClick();
		feeds.get().onBackPressed(); // results -> the feed list
		feeds.get().onBackPressed(); // -> the main screen, rebuilt
		// Leaving the feed settings rebuilds the main screen, so the old reference is replaced.
		main = AppRun.followTo(MainActivity.class);
		tapGroup(main, Category.SECTION_HOME);
		HomeEventListFragment home = (HomeEventListFragment) shown(main);
		// Both feed keys must be present and no loader running before the snapshot, or the
		// comparison would catch a load still in progress.
		AppRun.waitFor("the My Feed and server's sections", () -> home.sectionsMap.indexOfKey(Category.FEED_ID_59) >= 0
				&& home.sectionsMap.indexOfKey(Category.FEED_ID_65) >= 0 && !home.getLoaderManager().hasRunningLoaders());
		Map<Integer, List<NewsItem>> before = sections(home);

		pull(home.getListView());
		AppRun.waitFor("the reload", () -> !home.getLoaderManager().hasRunningLoaders());
		// A pull that brings nothing new must leave each section's items equal to the copies taken
		// before.
		assertEquals(before, sections(home));
	}

	@Test
	public void sectionPageListsItsSourcesItemsAndItsLayoutDialogRestartsIt() throws Exception {
		MainActivity main = AppRun.launch();
		HomeEventListFragment home = (HomeEventListFragment) shown(main);
		// Lifestyle's sources load one by one.
		AppRun.waitFor("the Lifestyle row", () -> home.sectionsMap.indexOfKey(Category.FEED_ID_65) >= 0);
		// The Lifestyle row's list position is its index in sectionsMap; row scrolls it into view
		// before its child view is taken.
		View row = row(home.getListView(), home.sectionsMap.indexOfKey(Category.FEED_ID_65));
		row.findViewById(R.id.layout_more_stories).performClick();
		SectionHeadlinesActivity section = AppRun.followTo(SectionHeadlinesActivity.class);
		SectionEventListFragment list = (SectionEventListFragment) section.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		Set<Integer> sources = new HashSet<Integer>();
		// The section list must show items from every source of this group and from no other
		// source, as the set equality below requires.
		for (Category source : MainActivity.sectionGroups.get(Category.SOCIETY_ORDER).getCategories())
			sources.add(source.getCategoryId());
		AppRun.waitFor("each source's items", () -> {
			Set<Integer> shown = new HashSet<Integer>();
			for (NewsItem item : list.adapter.getItems())
				shown.add(item.getCategoryId());
			return shown.equals(sources);
		});

		tapRow(list.getListView(), 1);
		AppRun.followTo(FullEventActivity.class);
		assertSame(list.adapter.getItems().get(1), FullEventActivity.currentNewsItem);
		// Opened from a section screen, the article's back goes to that section rather than to the
		// main screen.
		assertFalse("up goes back to the section", FullEventActivity.returnToMainOnBack);

		shadowOf(section).clickMenuItem(R.id.action_change_headline_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout2_holder).performClick();
		// Choosing layout 2 saves 2 in the preferences, sets the static layout, and restarts the
		// section screen by finishing it and starting it again.
		assertEquals(2, prefs(main).getInt("PS_LAST_HEADLINE_LAYOUT", 0));
		assertEquals(R.layout.headline_layout_2, MainActivity.headlineLayout);
		assertTrue(section.isFinishing());
		assertEquals(SectionHeadlinesActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void pullOnASourcePageBringsInWhatTheServerHasAndTheListLacks() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 0);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.adapter.getCount() > 1);
		// The newest item is removed straight from the adapter's list and the list is told to
		// redraw, so a pull has something missing to bring back.
		NewsItem newest = page.adapter.getItems().remove(0);
		page.adapter.notifyDataSetChanged();
		AppRun.settle();

		pull(page.getListView());
		// The progress view shows as soon as the finger lifts, before the reload ends.
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.refreshing_progress).getVisibility());
		AppRun.waitFor("the reload", () -> page.adapter.getItems().contains(newest));
		// The restored item goes back to the top, where it was before removal.
		assertEquals(newest, page.adapter.getItems().get(0));
		assertEquals(View.GONE, page.getView().findViewById(R.id.refreshing_progress).getVisibility());
	}

	@Test
	public void recentlyReadListsTheArticleReadAndStaysAfterReadingFromIt() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 0);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.adapter.getCount() > 1);
		tapRow(page.getListView(), 1);
		// The article screen is finished at once; its static currentNewsItem still names the item
		// that was read.
		AppRun.followTo(FullEventActivity.class).finish();
		String read = FullEventActivity.currentNewsItem.getTitle();

		tapGroup(main, Category.RECENT_GROUP_TYPE);
		RecentEventsFragment recent = (RecentEventsFragment) shown(main);
		AppRun.waitFor("the list", () -> recent.getListAdapter().getCount() > 0);
		// Only the one article read so far is listed.
		assertEquals(1, recent.getListAdapter().getCount());
		assertEquals(read, ((NewsItem) recent.getListAdapter().getItem(0)).getTitle());
		assertEquals(Category.RECENTLY_READ_TITLE, main.getActionBar().getTitle());

		// The system pauses the main screen while the article is read and resumes it after.
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		tapRow(recent.getListView(), 0);
		system.callActivityOnPause(main);
		AppRun.followTo(FullEventActivity.class).finish();
		assertEquals(read, FullEventActivity.currentNewsItem.getTitle());
		// After the pause, the article and the resume, the screen must keep showing the same
		// recently-read fragment, not the pager or a new fragment.
		system.callActivityOnResume(main);
		assertEquals(View.VISIBLE, main.latestFragmentHolder.getVisibility());
		assertEquals(View.GONE, main.pager.getVisibility());
		assertSame(recent, shown(main));
	}

	@Test
	public void savedListShowsTheArticleSavedAndOpensIt() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.SPORTS_ORDER, 0);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.adapter.getCount() > 0);
		tapRow(page.getListView(), 0);
		FullEventActivity article = AppRun.followTo(FullEventActivity.class);
		// Saving happens from the article screen's own menu.
		shadowOf(article).clickMenuItem(R.id.menu_item_save);
		article.finish();
		String saved = FullEventActivity.currentNewsItem.getTitle();

		tapGroup(main, Category.SAVED_GROUP_TYPE);
		SavedArticlesFragment list = (SavedArticlesFragment) shown(main);
		AppRun.waitFor("the list", () -> list.getListAdapter().getCount() > 0);
		assertEquals(1, list.getListAdapter().getCount());
		tapRow(list.getListView(), 0);
		// Saved items open in FavoriteFullEventActivity, whose static article is the one saved.
		AppRun.followTo(FavoriteFullEventActivity.class);
		assertEquals(saved, FavoriteFullEventActivity.article.getTitle());
	}

	@Test
	public void optionsMenuSetsLoadingAndLayoutAndSendsFeedback() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 0);

		shadowOf(main).clickMenuItem(R.id.action_loading_options);
		Dialog loading = ShadowDialog.getLatestDialog();
		loading.findViewById(R.id.option2_layout).performClick();
		// Picking a loading option closes the dialog, sets the static flag and stores it in the
		// preferences.
		assertFalse(loading.isShowing());
		assertTrue(MainActivity.minimizePreloading);
		assertTrue(prefs(main).getBoolean("PS_MINIMIZE_PRELOADING", false));

		shadowOf(main).clickMenuItem(R.id.action_feedback);
		Dialog feedback = ShadowDialog.getLatestDialog();
		((EditText) feedback.findViewById(R.id.send_feedback_user_comments)).setText("Great reader");
		feedback.findViewById(R.id.send_feedback_rate).performClick();
		// Rating opens the app's store page by its package name.
		assertEquals("market://details?id=com.renlelix.news", nextStarted().getDataString());
		feedback.findViewById(R.id.send_feedback_email).performClick();
		// The email intent comes wrapped in a chooser; EXTRA_INTENT holds the message, typed
		// message/rfc822 and carrying the typed comment.
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Great reader", email.getStringExtra(Intent.EXTRA_TEXT));
		feedback.findViewById(R.id.send_feedback_twitter).performClick();
		Intent tweet = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT), tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("Great reader"));

		shadowOf(main).clickMenuItem(R.id.action_change_headline_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout3_holder).performClick();
		assertEquals(3, prefs(main).getInt("PS_LAST_HEADLINE_LAYOUT", 0));
		assertEquals(R.layout.headline_layout_3, MainActivity.headlineLayout);
		// A new headline layout restarts the main screen: it finishes and a fresh MainActivity is
		// started.
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void layoutChosenInTheMenuIsKeptAcrossARestart() throws Exception {
		MainActivity main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 0);
		shadowOf(main).clickMenuItem(R.id.action_change_headline_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout2_holder).performClick();

		// A new process starts with the class defaults.
		MainActivity.headlineLayout = R.layout.headline_layout;
		// Drains the intents queued so far, including the restart from the layout choice, so only
		// later starts are seen after the relaunch.
		forgetStarted();
		main = AppRun.launch();
		tapSource(main, Category.NEWS_ORDER, 0);
		HeadlinesFragment page = page(main);
		AppRun.waitFor("the source's items", () -> page.getListView().getChildCount() > 0);
		View row = page.getListView().getChildAt(0);
		// Layout 2: the picture across the row, above the title.
		int[] picture = new int[2], title = new int[2];
		row.findViewById(R.id.headline_thumbnail).getLocationInWindow(picture);
		row.findViewById(R.id.headline_title).getLocationInWindow(title);
		// In layout 2 the thumbnail spans more than half the row and ends at or above the title's
		// top.
		assertTrue(row.findViewById(R.id.headline_thumbnail).getWidth() > row.getWidth() / 2);
		assertTrue(picture[1] + row.findViewById(R.id.headline_thumbnail).getHeight() <= title[1]);
	}

	@Test
	public void withMinimizedPreloadingAPageLoadsFromTheServerOnlyOnceShown() throws Exception {
		MainActivity main = AppRun.launch();
		shadowOf(main).clickMenuItem(R.id.action_loading_options);
		ShadowDialog.getLatestDialog().findViewById(R.id.option2_layout).performClick();

		tapSource(main, Category.SPORTS_ORDER, 0);
		int next = main.pager.getCurrentItem() + 1;
		// The neighbour page is taken from the fragment list before it is ever shown.
		HeadlinesFragment neighbour = (HeadlinesFragment) main.fragments.get(next);
		// The current page's adapter may not exist yet, hence the null check inside the wait.
		AppRun.waitFor("the shown page's items", () -> page(main).adapter != null && page(main).adapter.getCount() > 0);
		AppRun.settle();
		// With minimized preloading the next page has loaded nothing, even after everything has
		// settled.
		assertEquals("the page beside it waits", 0, neighbour.adapter.getCount());

		swipeToNextPage(main.pager);
		assertEquals(next, main.pager.getCurrentItem());
		AppRun.waitFor("the page's items once shown", () -> neighbour.adapter.getCount() > 0);
	}

	@Test
	public void launchRegistersThePushIdAndALaterLaunchRegistersTheSameOne() throws Exception {
		MainActivity main = AppRun.launch();
		SharedPreferences prefs = prefs(main);
		// The server's confirmation is written to the preferences once registration has been
		// answered.
		AppRun.waitFor("the server's answer", () -> prefs.contains("PS_SERVER_GCM_REGID"));
		String id = main.getSharedPreferences("MainActivity", 0).getString("Sample_News_Drft_regd_id", "");
		assertTrue(id.startsWith("standin-"));
		// The id confirmed by the server must be the one stored locally under the MainActivity
		// preferences.
		assertEquals(id, prefs.getString("PS_SERVER_GCM_REGID", null));

		// With the server's confirmation removed, the next launch must register again with the
		// same id instead of a new one.
		prefs.edit().remove("PS_SERVER_GCM_REGID").commit();
		forgetStarted();
		AppRun.launch();
		AppRun.waitFor("the server's answer again", () -> prefs.contains("PS_SERVER_GCM_REGID"));
		assertEquals(id, prefs.getString("PS_SERVER_GCM_REGID", null));
		assertEquals(id, main.getSharedPreferences("MainActivity", 0).getString("Sample_News_Drft_regd_id", ""));
	}

	/** Stores an item of a source, without a picture, as if an earlier visit had left it. */
	static void keep(MainActivity main, int categoryId, String title, String video) {
		// eventID is always 1, and the link comes from the title's hash code, so different titles
		// give different links.
		ContentValues kept = new ContentValues();
		kept.put("eventID", 1);
		kept.put("categoryID", categoryId);
		kept.put("title", title);
		kept.put("description", "<p>" + title + ".</p>");
		kept.put("date", "2024-01-02 08:00:00");
		kept.put("link", "http://cache.example/" + title.hashCode());
		// The video argument goes into the rssSource column; an empty string means no video.
		kept.put("rssSource", video);
		main.getContentResolver().insert(NewsProvider.CONTENT_URI, kept);
	}

	/** Marks an article as read, as an earlier visit's article screen did. */
	static NewsItem read(MainActivity main, String title, String picture, String video) {
		// The item is built in memory and marked read through the same call the article screen
		// uses.
		NewsItem item = new NewsItem();
		item.setTitle(title);
		item.setDescription("<p>" + title + ".</p>");
		item.setDate("2024-01-02 08:00:00");
		item.setLink("http://read.example/" + title.hashCode());
		item.setImageUrl(picture);
		item.setRssSource(video);
		RecentEventsFragment.markRead(main, item);
		return item;
	}

	/** The position of the item with this title. */
	static int titled(List<NewsItem> items, String title) {
		// Linear scan for the first exact title match; -1 when none matches.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getTitle().equals(title))
				return i;
		return -1;
	}

	/** Each home section's items, by the section's key. */
	static Map<Integer, List<NewsItem>> sections(HomeEventListFragment home) {
		// LinkedHashMap keeps sectionsMap's key order, and each list is copied so later changes to
		// the fragment's lists do not alter the snapshot.
		Map<Integer, List<NewsItem>> sections = new LinkedHashMap<Integer, List<NewsItem>>();
		for (int i = 0; i < home.sectionsMap.size(); i++)
			sections.put(home.sectionsMap.keyAt(i), new ArrayList<NewsItem>(home.sectionsMap.valueAt(i)));
		return sections;
	}

	/** Taps the drawer group of this type. */
	static void tapGroup(MainActivity main, int type) throws Exception {
		// Groups are found by type, not by a fixed index, and tapped by their packed group
		// position.
		for (int g = 0; g < MainActivity.sectionGroups.size(); g++)
			if (MainActivity.sectionGroups.get(g).getType() == type) {
				tapDrawerRow(main, ExpandableListView.getPackedPositionForGroup(g));
				return;
			}
		throw new AssertionError("no drawer group " + type);
	}

	/** Opens a drawer group if needed and taps one of its sources. */
	static void tapSource(MainActivity main, int group, int child) throws Exception {
		// The group argument is a group index; the group is tapped only when collapsed, because
		// tapping an expanded group collapses it and hides its children.
		if (!main.drawerList.isGroupExpanded(group))
			tapDrawerRow(main, ExpandableListView.getPackedPositionForGroup(group));
		tapDrawerRow(main, ExpandableListView.getPackedPositionForChild(group, child));
	}

	private static void tapDrawerRow(MainActivity main, long packed) throws Exception {
		ExpandableListView drawer = main.drawerList;
		// The packed position becomes a flat list position, the index performItemClick and
		// getItemIdAtPosition expect.
		int flat = drawer.getFlatListPosition(packed);
		drawer.performItemClick(row(drawer, flat), flat, drawer.getItemIdAtPosition(flat));
		AppRun.settle();
	}

	/** Scrolls a list row into view and returns it. */
	static View row(ListView list, int position) throws Exception {
		// setSelection scrolls the row into view; after layout, its child index is position minus
		// the first visible position: position 12 with row 10 first gives child 2.
		list.setSelection(position);
		AppRun.settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tapRow(ListView list, int position) throws Exception {
		// The row is scrolled into view first, so performItemClick gets the real row view along
		// with its adapter id.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	static HeadlinesFragment page(MainActivity main) {
		// The shown source page is the entry in main.fragments at the pager's current index.
		return (HeadlinesFragment) main.fragments.get(main.pager.getCurrentItem());
	}

	static Fragment shown(MainActivity main) {
		// The fragment shown in the holder used for home, recently read and saved.
		return main.getSupportFragmentManager().findFragmentById(R.id.latest_fragment_holder);
	}

	static SharedPreferences prefs(MainActivity main) {
		return main.getSharedPreferences("KenyaSNewsPrefs", 0);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void forgetStarted() {
		// getNextStartedActivity removes the intent it returns, so the loop empties the queue.
		while (nextStarted() != null)
			;
	}

	static int rows(MainActivity main, String where) {
		// try-with-resources closes the cursor after counting.
		try (Cursor cursor = main.getContentResolver().query(NewsProvider.CONTENT_URI, null, where, null, null)) {
			return cursor.getCount();
		}
	}

	/** A finger dragged from right to left across the pager. */
	static void swipeToNextPage(ViewPager pager) throws Exception {
		// A one-element array lets the listener write a flag the waiting lambda reads; it turns
		// true when scrolling returns to idle.
		boolean[] settled = new boolean[1];
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
			}
		});
		long t = SystemClock.uptimeMillis();
		// The drag runs from 90% to 10% of the width at half height: with width 480, from 432 to
		// 48 in ten moves of 38.4 pixels, 10 ms apart.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f, to = pager.getWidth() * 0.1f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		// The lift comes 10 ms after the last move, at the end point, so the pager settles on the
		// next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
		// The page slides into place while the screen is drawn, frame by frame.
		View window = pager.getRootView();
		Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		AppRun.waitFor("the page to settle", () -> {
			window.draw(screen);
			return settled[0];
		});
		// After the page settles, settle lets the newly shown page finish its pending work.
		AppRun.settle();
	}

	/** A finger pressed near the list's top and pulled down most of its height. */
	static void pull(ListView list) {
		// The moves run from y 30 to the list's height in 20-pixel steps, and the lift is at the
		// full height, giving a pull of nearly the whole list.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= list.getHeight(); y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + list.getHeight() + 20, MotionEvent.ACTION_UP, x, list.getHeight(), 0));
	}
}
