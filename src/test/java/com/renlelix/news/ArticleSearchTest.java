/*
 * Tests search over articles already stored by the app. launchWithStoredNews reads one source so
 * its two headlines land in NewsProvider, and search() taps the search item, then builds
 * SearchResultsActivity from the intent the system would send to the default searchable activity.
 * Queries are kept in the suggestions table, which count() checks and the action-bar clear item
 * empties. The tests cover matches in titles and summaries, the no-results dialog, a new search
 * delivered to an open results screen, suggestion lookup by prefix, and clearing history with both
 * dialog answers.
 */
package com.renlelix.news;

import static com.renlelix.news.SettingsSteps.SUGGESTIONS;
import static com.renlelix.news.SettingsSteps.count;
import static com.renlelix.news.SettingsSteps.tapDrawer;
import static com.renlelix.news.SettingsSteps.tapRow;
import static com.renlelix.news.SettingsSteps.text;
import static com.renlelix.news.SettingsSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.renlelix.provider.NewsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Search over stored articles, its recent queries, and clearing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleSearchTest {

	/** Launches the app and reads The Epoch Times, so its headlines (the seed's two) are stored, one by one. */
	private static MainActivity launchWithStoredNews() throws Exception {
		MainActivity main = AppRun.launch();
		tapDrawer(main, Category.NEWS_TITLE, "The Epoch Times");
		// Headlines are written one by one as they load, so the test waits until both rows for
		// category 1008 exist before searching.
		AppRun.waitFor("headlines stored", () -> count(NewsProvider.CONTENT_URI, "categoryID=1008") == 2);
		return main;
	}

	/** The search menu item, then the search the system hands to the app's default searchable activity. */
	private static ActivityController<SearchResultsActivity> search(MainActivity main, String query) throws Exception {
		shadowOf(main).clickMenuItem(R.id.action_search);
		// The manifest meta-data gives the default searchable activity as a name relative to the
		// package; prefixing the package name must give SearchResultsActivity.
		String searchable = main.getPackageManager().getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("android.app.default_searchable");
		assertEquals(SearchResultsActivity.class.getName(), main.getPackageName() + searchable);
		return Robolectric.buildActivity(SearchResultsActivity.class, SettingsSteps.search(SearchResultsActivity.class, query)).setup();
	}

	@Test
	public void wordOfAStoredTitleListsThatArticleAndKeepsTheQuery() throws Exception {
		MainActivity main = launchWithStoredNews();
		SearchResultsActivity results = search(main, "bridge").get();
		tapRow((ListView) results.findViewById(android.R.id.list), "City council approves new river bridge");
		FullEventActivity article = AppRun.followTo(FullEventActivity.class);
		assertTrue(text(article), text(article).contains("Construction of the footbridge"));
		// The query is stored as a suggestion in the background and must appear exactly once.
		AppRun.waitFor("query kept", () -> count(SUGGESTIONS, "query='bridge'") == 1);
	}

	@Test
	public void searchWithNothingFoundShowsTheDialogAndOkClosesIt() throws Exception {
		MainActivity main = launchWithStoredNews();
		SearchResultsActivity results = search(main, "zebra").get();
		// The search runs in the background, so the no-results dialog is polled for. Its OK button
		// finishes the results screen.
		AppRun.waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Results", shadowOf(dialog).getTitle().toString());
		assertEquals("No results found for\n\"zebra\"", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertTrue(results.isFinishing());
	}

	/**
	 * A word found only in a summary also matches; a new search in the open results screen replaces
	 * its results; the search box's suggestions (the searchable's provider and selection) offer the
	 * queries made.
	 */
	@Test
	public void summaryWordsMatchNewSearchReplacesResultsAndQueriesAreSuggested() throws Exception {
		MainActivity main = launchWithStoredNews();
		ActivityController<SearchResultsActivity> controller = search(main, "electoral");
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		// "electoral" occurs only in that article's summary, and exactly one row is listed.
		waitForRow(list, "Regional elections set for October");
		assertEquals(1, list.getAdapter().getCount());

		// The new search reaches the same instance as a new intent, and its results replace the
		// earlier list instead of adding to it.
		controller.newIntent(SettingsSteps.search(SearchResultsActivity.class, "council"));
		final SearchResultsActivity results = controller.get();
		AppRun.waitFor("new results", () -> text(results).contains("City council approves new river bridge"));
		assertFalse(text(results).contains("Regional elections"));

		AppRun.waitFor("queries kept", () -> count(SUGGESTIONS, null) == 2);
		// Asks the suggestion provider the way the search box does, with the typed prefix as the
		// selection argument. Of the two kept queries, only "electoral" starts with "elec".
		Cursor offered = main.getContentResolver().query(
				Uri.parse("content://com.example.newsreader.RenlelixSuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY),
				null, " ?", new String[] { "elec" }, null);
		assertTrue(offered.moveToFirst());
		assertEquals("electoral", offered.getString(offered.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		assertEquals(1, offered.getCount());
		offered.close();
	}

	@Test
	public void clearHistoryEmptiesTheSuggestionsAndCancelKeepsThem() throws Exception {
		MainActivity main = AppRun.launch();
		// No headlines need to be stored; running the search is enough to keep the query.
		search(main, "bridge");
		AppRun.waitFor("query kept", () -> count(SUGGESTIONS, null) == 1);

		shadowOf(main).clickMenuItem(R.id.action_clear);
		// Cancel keeps the single kept query; only the positive answer empties the table and shows
		// the confirmation toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRun.settle();
		assertEquals(1, count(SUGGESTIONS, null));

		shadowOf(main).clickMenuItem(R.id.action_clear);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals("Search history has been cleared", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(SUGGESTIONS, null));
	}
}
