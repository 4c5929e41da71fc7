/*
 * Drives the running app the way a user would: AppRun launches MainActivity, openArticle picks
 * source 1001 in the drawer and taps a headline, and each test then works inside the resulting
 * FullEventActivity. The helpers rely on the statics FullEventActivity exposes (newsItems,
 * newsPager, currentPosition), so page(), icon() and the swipes work only after an article screen
 * is open. Started activities, dialogs and toasts are read back from Robolectric shadows; no other
 * app actually runs. Work that finishes in the background, such as image files, read history and
 * provider rows, is polled with AppRun.waitFor rather than asserted at once. ArticleRulesTest
 * reuses these static helpers.
 */
package com.renlelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelix.news.video.YoutubePlayerViewActivity;
import com.renlelix.provider.SavedNewsProvider;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Reading an article, started by a headline tap in the running app, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleReadingTest {

	// Source 1001 of the seed lists these two, newest first; the second has a video and a second image.
	static final int SOURCE = 1001;
	static final String FIRST = "Five apps for planning a weekend trip";
	static final String VIDEO = "Why short videos keep getting shorter";

	@Test
	public void readsSwipesToTheNextArticleAndCountsItAsRead() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, FIRST);
		assertEquals("Mashable", full.getActionBar().getTitle().toString());
		// The page text begins with the title, then the date on its own line; the body check
		// together with the absent "<p>" shows the article HTML is rendered rather than shown as
		// markup.
		String text = AppRun.screenText(page());
		assertTrue(text, text.startsWith(FIRST + "\n2024-05-09 13:05:00\n"));
		assertTrue(text, text.contains("Most of them are free and work without a connection."));
		assertFalse(text, text.contains("<p>"));

		// On opening, the action bar shows the source name. After a page change it shows the
		// current article's title, and currentPosition follows the pager.
		swipeLeft(FullEventActivity.newsPager);
		AppRun.settle();
		assertEquals(1, FullEventActivity.currentPosition);
		assertEquals(VIDEO, full.getActionBar().getTitle().toString());
		assertTrue(AppRun.screenText(page()).startsWith(VIDEO));

		// Both titles must appear under the recent group, so a swipe counts the new page as read
		// just as opening the first one did. The list fills in later, hence the polling.
		View recent = openDrawerGroup(main, Category.RECENT_GROUP_TYPE).getView();
		AppRun.waitFor("both listed as recently read", () -> AppRun.screenText(recent).contains(FIRST) && AppRun.screenText(recent).contains(VIDEO));
	}

	@Test
	public void themeAndFontSizeAreKeptAcrossRestart() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, FIRST);
		shadowOf(full).clickMenuItem(R.id.menu_item_font_change);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// One increase step is 10% on the 22 base size: 22 × 1.1 = 24.2.
		dialog.findViewById(R.id.font_increase_holder).performClick();
		AppRun.settle();
		assertEquals(22 * 1.1f, title(page()).getTextSize(), 0.01f);
		// Picking a theme restarts the article screen, so followTo picks up the new instance and
		// the old one stays around until it is paused.
		dialog.findViewById(R.id.theme3_holder).performClick();
		FullEventActivity dark = AppRun.followTo(FullEventActivity.class);
		AppRun.settle();
		assertEquals(dark.getResources().getColor(R.color.background_dark), background(dark));
		// Pausing both instances is what stores the theme and the text size; without it the
		// relaunch would fall back to the defaults.
		leave(dark);
		leave(full);

		// A new process starts with the statics' defaults; the start-up reads the kept settings.
		MainActivity.readingTheme = 1;
		((MyApplication) full.getApplication()).setTextScale(1f);
		main = AppRun.launch();
		FullEventActivity again = openArticle(main, FIRST);
		assertEquals(again.getResources().getColor(R.color.background_dark), background(again));
		assertEquals(22 * 1.1f, title(page()).getTextSize(), 0.01f);
	}

	@Test
	public void savedArticleIsListedThenRemovedFromItsPage() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, VIDEO);
		// The menu is captured once so that the later icon checks read the same save item as the
		// page changes.
		Menu menu = AppRun.actionBarMenu(full);
		shadowOf(full).clickMenuItem(R.id.menu_item_save);
		assertEquals("News article saved successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("ic_saved", icon(menu));
		View page = page();
		assertTrue(page.findViewById(R.id.favorite_layout).isShown());
		// The saved row's id names the image file, which is written in the background.
		File image = storedImage(FullEventActivity.newsItems.get(1).getSavedId());
		AppRun.waitFor("stored image", () -> image.length() > 0);

		// The save icon follows the current page: position 0 was never saved, position 1 was.
		FullEventActivity.newsPager.setCurrentItem(0);
		assertEquals("ic_save", icon(menu));
		FullEventActivity.newsPager.setCurrentItem(1);
		assertEquals("ic_saved", icon(menu));
		assertTrue(AppRun.screenText(openDrawerGroup(main, Category.SAVED_GROUP_TYPE).getView()).contains(VIDEO));

		// Delete asks for confirmation first; only the positive button removes the row, the image
		// file and the saved layout.
		page.findViewById(R.id.favorite_button_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals("News article has been removed from saved items", ShadowToast.getTextOfLatestToast());
		assertEquals("ic_save", icon(menu));
		assertFalse(page.findViewById(R.id.favorite_layout).isShown());
		AppRun.waitFor("image deleted", () -> !image.exists());
		assertEquals(0, savedCount(full));
	}

	@Test
	public void savedArticleScreenShowsTheStoredArticleAndRemovesIt() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, VIDEO);
		shadowOf(full).clickMenuItem(R.id.menu_item_save);
		File image = storedImage(FullEventActivity.newsItems.get(1).getSavedId());
		AppRun.waitFor("stored image", () -> image.length() > 0);
		leave(full);

		// Opening the saved group puts SavedArticlesFragment in the fragment holder. Its first row
		// is the only saved article.
		SavedArticlesFragment saved = (SavedArticlesFragment) openDrawerGroup(main, Category.SAVED_GROUP_TYPE);
		ListView list = saved.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		FavoriteFullEventActivity favorite = AppRun.followTo(FavoriteFullEventActivity.class);
		// The stored picture loads from disk after the screen opens, so its drawable is polled.
		AppRun.waitFor("the stored picture", () -> ((ImageView) favorite.findViewById(R.id.full_event_image)).getDrawable() != null);
		String text = AppRun.screenText(favorite.getWindow().getDecorView());
		assertTrue(text, text.contains(VIDEO) && text.contains("Platforms reward clips") && text.contains("Added to saved articles on\n"));

		favorite.findViewById(R.id.favorite_button_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals("News article has been removed from saved articles", ShadowToast.getTextOfLatestToast());
		// Removing the article from its own saved screen also finishes that screen, and the
		// provider is left empty.
		assertTrue(favorite.isFinishing());
		assertEquals(0, savedCount(favorite));
		AppRun.waitFor("image deleted", () -> !image.exists());
	}

	@Test
	public void shareItemAndButtonsBuildTheIntentsOrSayTheAppIsMissing() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, FIRST);
		// The shared text is built as title, " - ", link, then " via @examplefeed"; the action bar
		// provider and the page's share button must produce the same text.
		String text = FIRST + " - " + FullEventActivity.newsItems.get(0).getLink() + " via @examplefeed";
		AppRun.actionBarMenu(full).findItem(R.id.menu_item_share).getActionProvider().onPerformDefaultAction();
		assertEquals(text, sharedText(nextStarted()));
		View page = page();
		page.findViewById(R.id.share_all).performClick();
		assertEquals(text, sharedText(nextStarted()));

		// With no app installed that takes these shares, each button shows "<name> App not found"
		// and starts nothing, so the started-activity queue stays empty.
		int[] buttons = { R.id.facebook_share, R.id.twitter_share, R.id.googleplus_share, R.id.email_share };
		String[] apps = { "Facebook", "Twitter", "Google+", "Email" };
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(apps[i] + " App not found", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(null, nextStarted());

		// One activity takes text/plain and another message/rfc822; after this the social button
		// targets the first directly, and the email button targets the second with the title as
		// subject.
		install("text/plain", "com.facebook.katana", "com.facebook.katana.ShareActivity");
		install("message/rfc822", "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		page.findViewById(R.id.facebook_share).performClick();
		Intent facebook = nextStarted();
		assertEquals("com.facebook.katana.ShareActivity", facebook.getComponent().getClassName());
		assertEquals(text, facebook.getStringExtra(Intent.EXTRA_TEXT));
		page.findViewById(R.id.email_share).performClick();
		Intent email = nextStarted();
		assertEquals("com.google.android.gm.ComposeActivityGmail", email.getComponent().getClassName());
		assertEquals("message/rfc822", email.getType());
		assertEquals(FIRST, email.getStringExtra(Intent.EXTRA_SUBJECT));

		// Share chosen from the action bar's menu offers the activities that take the article's intent.
		Menu bar = AppRun.actionBarMenu(full);
		// The submenu lists only the activity that takes the article's text/plain intent, so the
		// message/rfc822 handler is left out and the count is 1.
		bar.performIdentifierAction(R.id.menu_item_share, 0);
		SubMenu targets = bar.findItem(R.id.menu_item_share).getSubMenu();
		assertEquals(1, targets.size());
		assertEquals("com.facebook.katana.ShareActivity", targets.getItem(0).getTitle().toString());
		targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);
		Intent chosen = nextStarted();
		assertEquals(Intent.ACTION_SEND, chosen.getAction());
		assertEquals("com.facebook.katana.ShareActivity", chosen.getComponent().getClassName());
		assertEquals(FIRST, chosen.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, chosen.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imagesScreenPagesTheLeadAndInlineImages() throws Exception {
		MainActivity main = AppRun.launch();
		FullEventActivity full = openArticle(main, VIDEO);
		// Tapping the lead image opens the images screen. The counter "1/2" counts the lead image
		// plus the one inline image.
		page().findViewById(R.id.full_event_image).performClick();
		ArticleImagesActivity images = AppRun.follow();
		AppRun.settle();
		TextView counter = images.findViewById(R.id.description);
		assertEquals("1/2", counter.getText().toString());
		View image = images.findViewById(R.id.image);
		// A tap on the image hides the action bar and the counter; a second tap shows both again.
		image.performClick();
		AppRun.settle();
		assertFalse(images.getActionBar().isShowing());
		assertEquals(View.GONE, counter.getVisibility());
		image.performClick();
		AppRun.settle();
		assertTrue(images.getActionBar().isShowing());
		assertEquals(View.VISIBLE, counter.getVisibility());

		android.support.v4.view.ViewPager pager = images.findViewById(R.id.images_pager);
		// After the swipe, the share button offers the second image, whose URL is checked by its
		// ending.
		swipeLeft(pager);
		AppRun.settle();
		assertEquals(1, pager.getCurrentItem());
		images.findViewById(R.id.images_share).performClick();
		assertTrue(sharedText(nextStarted()).endsWith("news/img/2980b9.png"));
		images.findViewById(R.id.images_close).performClick();
		assertTrue(images.isFinishing());
	}

	@Test
	public void videoOpensItsUrlAndFinishes() throws Exception {
		MainActivity main = AppRun.launch();
		openArticle(main, FIRST);
		// FIRST has no video, so its play button is hidden. The swipe moves to VIDEO, which has
		// one.
		assertFalse(page().findViewById(R.id.play_video).isShown());
		swipeLeft(FullEventActivity.newsPager);
		AppRun.settle();
		page().findViewById(R.id.play_video).performClick();
		// The player screen finishes at once and hands the video URL on as an ACTION_VIEW intent.
		Activity player = AppRun.follow();
		assertTrue(player instanceof YoutubePlayerViewActivity);
		assertTrue(player.isFinishing());
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=Q2v1dE0pX7s", view.getDataString());
	}

	// ---- the user's steps and what they see

	/** Opens the source's page from the drawer and taps the headline with this title. */
	static FullEventActivity openArticle(MainActivity main, String title) throws Exception {
		// Scans every drawer group for the child whose category id is SOURCE and expands that
		// group so the child has a row view.
		ExpandableListView drawer = main.drawerList;
		for (int g = 0; g < MainActivity.sectionGroups.size(); g++) {
			List<Category> sources = MainActivity.sectionGroups.get(g).getItems();
			for (int c = 0; c < sources.size(); c++) {
				if (sources.get(c).getCategoryId() != SOURCE)
					continue;
				drawer.expandGroup(g);
				AppRun.settle();
				// The packed child position becomes a flat list position. Subtracting the first
				// visible position gives the child view index, e.g. flat 5 with first visible 2
				// gives getChildAt(3).
				int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
				drawer.performItemClick(drawer.getChildAt(flat - drawer.getFirstVisiblePosition()), flat, 0);
				AppRun.settle();
				ListView list = ((HeadlinesFragment) main.fragments.get(main.pager.getCurrentItem())).getListView();
				// More than one row means the headlines have loaded, not only a header or
				// placeholder.
				AppRun.waitFor("headlines", () -> list.getChildCount() > 1);
				for (int row = 0; row < list.getChildCount(); row++) {
					if (AppRun.screenText(list.getChildAt(row)).contains(title)) {
						list.performItemClick(list.getChildAt(row), row, 0);
						FullEventActivity full = AppRun.followTo(FullEventActivity.class);
						AppRun.settle();
						// A first-visit hint dialog may cover the new screen; it is dismissed so
						// later dialog lookups find the test's own dialogs.
						Dialog hint = ShadowDialog.getLatestDialog();
						if (hint != null && hint.isShowing())
							hint.dismiss();
						return full;
					}
				}
			}
		}
		// Reached only when no child of any group matches SOURCE or no loaded row contains the
		// title.
		throw new AssertionError("no headline " + title);
	}

	/**
	 * Clicks the header of every group whose type matches; the view argument is null because only
	 * the flat position is used. The last match wins, and the fragment now in
	 * latest_fragment_holder is returned.
	 */
	static android.support.v4.app.Fragment openDrawerGroup(MainActivity main, int type) throws Exception {
		for (int g = 0; g < MainActivity.sectionGroups.size(); g++)
			if (MainActivity.sectionGroups.get(g).getType() == type)
				main.drawerList.performItemClick(null,
						main.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
		AppRun.settle();
		return main.getSupportFragmentManager().findFragmentById(R.id.latest_fragment_holder);
	}

	static String icon(Menu menu) {
		// The shadow records which drawable resource the icon was made from, and the entry name is
		// compared so assertions read like "ic_saved".
		int res = shadowOf(menu.findItem(R.id.menu_item_save).getIcon()).getCreatedFromResId();
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
	}

	/** The article page on screen, found by the tag the page gives itself. */
	static View page() {
		NewsItem item = FullEventActivity.newsItems.get(FullEventActivity.newsPager.getCurrentItem());
		// Each pager page is tagged "<categoryId>_<link>", e.g. "1001_" followed by the link. This
		// finds the page of the current item among the pages the pager keeps alive.
		return FullEventActivity.newsPager.findViewWithTag(item.getCategoryId() + "_" + item.getLink());
	}

	static TextView title(View page) {
		return page.findViewById(R.id.event_title);
	}

	static int background(Activity activity) {
		// The cast assumes each reading theme sets a plain colour as the layout background.
		return ((ColorDrawable) activity.findViewById(R.id.full_event_layout).getBackground()).getColor();
	}

	static void swipeLeft(View view) {
		// The finger goes down at 80% of the width, then moves left in five steps of 13% every 10
		// ms to 0.8 − 5 × 0.13 = 0.15, and lifts at 15% after 60 ms. That is a 65%-wide leftward
		// fling the pager turns into one page forward.
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth(), y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.13f), y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.15f, y, 0));
	}

	/** The user leaves the screen: the system pauses it. */
	static void leave(Activity activity) {
		// Only onPause is called. The activity is not stopped or destroyed, so its views remain
		// usable for later assertions.
		new Instrumentation().callActivityOnPause(activity);
	}

	static Intent nextStarted() {
		// Each call takes the next started activity from the shadow's queue and returns null once
		// the queue is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String sharedText(Intent chooser) {
		// The shares are started as choosers, so the article text sits in the wrapped
		// EXTRA_INTENT.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Installs an app whose activity takes ACTION_SEND of this type. */
	static void install(String type, String pkg, String activityName) throws Exception {
		ComponentName component = new ComponentName(pkg, activityName);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, type);
		// CATEGORY_DEFAULT is needed because implicit intents passed to startActivity only resolve
		// to filters that declare it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(component, filter);
	}

	static File storedImage(long savedId) {
		// Matches the app's image folder on external storage; the file name comes from
		// NewsUtils.imageFileName for the saved row id.
		return new File(Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/", NewsUtils.imageFileName(savedId));
	}

	static int savedCount(Activity activity) {
		// Counts every row of the saved provider. Try-with-resources closes the cursor even when
		// the count fails.
		try (android.database.Cursor c = activity.getContentResolver().query(SavedNewsProvider.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}
}
