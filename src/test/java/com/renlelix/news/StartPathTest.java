/*
 * Checks start-up against the running news server: a first launch stores the server's catalogue,
 * shows the intro and registers, and a second launch reads the saved categories and their statuses
 * back. A server that refuses connections still leaves the default sources, and NewsApi's calls
 * return empty lists. The fields read the server URL resource, the content resolver and the app's
 * preferences file, and the helpers query or update CategoriesProvider by categoryID or fetch a
 * URL's body.
 */
package com.renlelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.ExpandableListAdapter;

import com.renlelix.provider.CategoriesProvider;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The start path: LoadingActivity's tasks, the saved catalogue, and NewsApi against the news server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

	/**
	 * Category ids by role: one only the server's catalogue has, and two among the defaults.
	 */
	private static final int SERVER_ONLY_SOURCE = 101, DEFAULT_SOURCE = 1008, DEFAULT_SOURCE_2 = 1001;

	private final String serverUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("KenyaSNewsPrefs", 0);

	@Test
	public void firstLaunchLoadsCatalogueHeadlinesAndRegistersWithServer() throws Exception {
		// The server is started before its count of app uses is read as the baseline.
		AppRun.startServer();
		int uses = AppRun.server().news().getAppUses().size();
		MainActivity main = AppRun.launch();

		assertTrue(groupTitles(main).containsAll(Arrays.asList(Category.NEWS_TITLE, Category.BUSINESS_TITLE,
				Category.SPORTS_TITLE, Category.TECHNOLOGY_TITLE, Category.LIFESTYLE_TITLE, Category.SOCIAL_FEEDS_TITLE)));
		assertNotNull("first-time intro", ShadowDialog.getLatestDialog().findViewById(R.id.first_time_title));
		assertTrue("server's catalogue stored", rowExists(SERVER_ONLY_SOURCE));
		// Each category's image address is stored in preferences under a key ending in its id, and
		// points into the server's news/img/ path.
		assertTrue(prefs.getString("PS_CATEGORY_IMAGE_URL_" + SERVER_ONLY_SOURCE, "").startsWith(serverUrl + "news/img/"));
		// The newest title comes straight from the server, as the first object of the items array,
		// so the wait below needs no fixed headline.
		String newest = new JSONArray(get(serverUrl + "news/items?feed=" + DEFAULT_SOURCE)).getJSONObject(0).getString("title");
		AppRun.waitFor("home headline " + newest, () -> AppRun.screenText(main.getWindow().getDecorView()).contains(newest));

		// An empty stored id means not yet registered; once set, the server must know that same
		// id.
		AppRun.waitFor("push id registered", () -> !prefs.getString("PS_SERVER_GCM_REGID", "").equals(""));
		assertTrue(AppRun.server().news().getRegistrations().containsKey(prefs.getString("PS_SERVER_GCM_REGID", "")));
		// Logging the app use happens in the background, so the count is polled until it grows
		// past the baseline.
		AppRun.waitFor("app use logged", () -> AppRun.server().news().getAppUses().size() > uses);
	}

	@Test
	public void secondLaunchStartsFromSavedCategories() throws Exception {
		// The first launch fills the categories table so the statuses below have rows to change.
		AppRun.launch();
		// the source settings screen turns sources on and off with these updates
		setStatus(DEFAULT_SOURCE_2, 0);
		setStatus(SERVER_ONLY_SOURCE, 1);
		// Counts the dialogs shown so far, so the second launch can be checked for a new intro.
		int dialogs = ShadowDialog.getShownDialogs().size();

		MainActivity main = AppRun.launch();
		List<Integer> ids = new ArrayList<Integer>();
		// Only the ticked categories are listed: the one turned off is missing, and the
		// server-only one turned on is present.
		for (Category c : ((MyApplication) main.getApplication()).getCategories())
			ids.add(c.getCategoryId());
		assertTrue(ids.toString(), ids.contains(DEFAULT_SOURCE) && ids.contains(SERVER_ONLY_SOURCE));
		assertFalse(ids.contains(DEFAULT_SOURCE_2));
		assertEquals("PS_PAST_FIRST", prefs.getString("PS_FIRST_TIME_OPEN_V24", ""));
		assertEquals("no first-time intro", dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void serverDownStillStartsWithDefaultSources() throws Exception {
		// Binding port 0 picks a free port, and closing it leaves nothing listening there, so
		// every request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String down = "http://localhost:" + closed.getLocalPort() + "/";
		NewsApi.setServerUrl(down);
		try {
			MainActivity main = AppRun.launch();
			// Settling lets the start tasks fail against the closed port before the checks.
			AppRun.settle();
			assertTrue(((MyApplication) main.getApplication()).getCategories().size() > 0);
			// The catalogue was never fetched, so the server-only source was never stored.
			assertFalse(rowExists(SERVER_ONLY_SOURCE));
			assertEquals("PS_PAST_FIRST", prefs.getString("PS_FIRST_TIME_OPEN_V24", ""));
			assertEquals("not registered", "", prefs.getString("PS_SERVER_GCM_REGID", ""));

			// Each NewsApi call gives an empty list instead of throwing when the server is
			// unreachable.
			assertTrue(NewsApi.fetchNews(myFeed(down + "news/rss/gardenjournal.xml")).isEmpty());
			assertTrue(NewsApi.loadFeed(myFeed(down + "news/rss/gardenjournal.xml")).isEmpty());
			assertTrue(NewsApi.findFeeds("garden").isEmpty());
			// a feed the server answers 404 for
			assertTrue(NewsApi.loadFeed(myFeed(serverUrl + "news/rss/gone.xml")).isEmpty());
		} finally {
			// Restored in finally, so a failed assertion still puts the normal server URL back.
			NewsApi.setServerUrl(serverUrl);
		}
	}

	/**
	 * Only the URL differs between calls; the other arguments are the same fixed values each time.
	 */
	private Category myFeed(String url) {
		return new Category(10001, Category.SECTION_LIFESTYLE, "Feed", Category.VIEW_MODE_LIST, 101, 0, 0, Category.LAYOUT_DEFAULT, url);
	}

	private static List<String> groupTitles(MainActivity main) {
		ExpandableListAdapter drawer = main.drawerList.getExpandableListAdapter();
		List<String> titles = new ArrayList<String>();
		for (int g = 0; g < drawer.getGroupCount(); g++)
			titles.add(((DrawerSection) drawer.getGroup(g)).getTitle());
		return titles;
	}

	private void setStatus(int categoryId, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// The id is spliced into the where text, and every matching row is updated.
		resolver.update(CategoriesProvider.CONTENT_URI, values, "categoryID=" + categoryId, null);
	}

	private boolean rowExists(int categoryId) {
		Cursor c = resolver.query(CategoriesProvider.CONTENT_URI, null, "categoryID=" + categoryId, null, null);
		// moveToFirst is true only when at least one row matched.
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes Scanner return the whole body as one token.
			return s.useDelimiter("\\A").next();
		}
	}

}
