/*
 * Holds the shared steps that bring a test to a loaded social page and act on its list: tapping a
 * drawer entry, linking an account through the settings screen, waiting for a fragment's list to
 * fill, and finding, scrolling to or pulling rows. openFacebook and openTwitter tap the entry, let
 * the settings screen link the account and return to the main screen, then tap the entry again and
 * wait for the page's adapter to fill. Row lookups go through the adapter and the on-screen
 * children.
 */
package com.renlelix.social;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renlelix.news.AppRun;
import com.renlelix.news.DrawerSection;
import com.renlelix.news.MainActivity;
import com.renlelix.news.NewsListFragment;
import com.renlelix.news.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user's way to the social pages: the drawer, the settings screen and the browser's part in a Twitter sign-in. */
final class SocialPages {

	private SocialPages() {
	}

	/** Taps the drawer entry of a source. */
	static void tapDrawer(MainActivity main, int feedId) {
		// Each drawer section is searched for the id, and the group holding it is expanded so the
		// child has a flat list position.
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.left_drawer);
		for (int g = 0; g < MainActivity.sectionGroups.size(); g++) {
			DrawerSection section = MainActivity.sectionGroups.get(g);
			for (int c = 0; c < section.getItems().size(); c++)
				if (section.getItems().get(c).getCategoryId() == feedId) {
					drawer.expandGroup(g);
					int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					// A child view is built for the click, so listeners that read the clicked view
					// get a real row.
					drawer.performItemClick(drawer.getExpandableListAdapter().getChildView(g, c, false, null, drawer), flat, 0);
					return;
				}
		}
		// If no section holds the id, the test fails here and names the missing id.
		throw new AssertionError("no drawer entry " + feedId);
	}

	/** Launches the app, links Facebook from its drawer entry as a user does and returns the loaded Facebook page. */
	static ListView openFacebook() throws Exception {
		MainActivity main = AppRun.launch();
		// The first tap on entry 51 starts the settings screen; that screen is expected to return
		// to the main screen by itself, after which the second tap opens the page.
		tapDrawer(main, 51);
		AppRun.followTo(SocialSettingsActivity.class);
		main = AppRun.followTo(MainActivity.class);
		AppRun.settle();
		tapDrawer(main, 51);
		return loadedPage(main, HeadlineAdapter.class);
	}

	/** Launches the app and links Twitter from its drawer entry; the host plays the browser. Returns the loaded timeline. */
	static ListView openTwitter() throws Exception {
		MainActivity main = AppRun.launch();
		tapDrawer(main, 52);
		AppRun.followTo(SocialSettingsActivity.class);
		Intent[] browser = new Intent[1];
		// The sign-in page's URL is taken from the first activity that settings starts.
		AppRun.waitFor("the sign-in page", () -> (browser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
		// Redirects are not followed, so the Location header holds the callback instead of being
		// fetched.
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		page.disconnect();
		// The settings screen is built with the callback, just as the system would launch it for
		// the browser.
		Robolectric.buildActivity(SocialSettingsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(callback))).setup();
		main = AppRun.followTo(MainActivity.class);
		AppRun.settle();
		tapDrawer(main, 52);
		// A TweetAdapter page is waited for here, where the Facebook path waits for a
		// HeadlineAdapter.
		return loadedPage(main, TweetAdapter.class);
	}

	static ListView loadedPage(MainActivity main, Class<? extends ListAdapter> type) throws Exception {
		ListView[] list = new ListView[1];
		AppRun.waitFor(type.getSimpleName() + " items", () -> {
			// Fragments are polled until one list fragment has an adapter of the given type with
			// at least one item; an empty or still-loading list keeps the wait going.
			for (Fragment f : main.getSupportFragmentManager().getFragments())
				if (f instanceof NewsListFragment && type.isInstance(((NewsListFragment) f).getListAdapter())
						&& ((NewsListFragment) f).getListAdapter().getCount() > 0)
					list[0] = ((NewsListFragment) f).getListView();
			return list[0] != null;
		});
		// Settle after the wait so the rows are laid out before they are read.
		AppRun.settle();
		return list[0];
	}

	/** Scrolls the row at this adapter position into view and returns it. */
	static View row(ListView list, int position) throws Exception {
		// Header views come first in the list, so the adapter position is moved past them before
		// scrolling.
		list.setSelection(position + list.getHeaderViewsCount());
		AppRun.settle();
		// Only visible rows are children, so the first visible position is subtracted; position 3
		// with one header and first visible 2 gives child 2.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The adapter position of the first item whose string form of a field holds the text. */
	static int find(ListView list, java.util.function.Function<Object, String> field, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (String.valueOf(field.apply(adapter.getItem(i))).contains(text))
				return i;
		// -1 tells callers that no item matched.
		return -1;
	}

	/**
	 * Pulls the list down from its top with a finger, as a refresh is started. The finger lands on
	 * the first card, which takes the press until the list takes over the drag.
	 */
	static void pullToRefresh(ListView list) throws Exception {
		// The list is scrolled to the top first, since a refresh pull only starts there.
		list.setSelection(0);
		AppRun.settle();
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The finger lands in the middle of the first child, which is the first card once the list
		// is at the top.
		float y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Steps of 20 px carry the finger one full list height down; a height of 800 gives 40
		// moves.
		for (float from = y; y < from + list.getHeight(); y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) y, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) y, MotionEvent.ACTION_UP, x, y, 0));
	}
}
