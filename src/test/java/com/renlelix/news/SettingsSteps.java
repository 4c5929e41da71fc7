/*
 * Shared steps the settings, My Feed and search tests import statically. Drawer lookups read
 * MainActivity.drawerList's adapter by group and child index. Row finders scan only the list's
 * attached child views. open, search and count wrap Robolectric's started-activity queue, search
 * intents and content-provider queries. Waits go through AppRun.waitFor and return once their
 * condition holds.
 */
package com.renlelix.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What a user does in the drawer, in lists and with started screens, for the settings, My Feed and search tests. */
final class SettingsSteps {

	static final Uri SUGGESTIONS = Uri.parse("content://com.example.newsreader.RenlelixSuggestionProvider/suggestions");

	/**
	 * Only static helpers; no instances.
	 */
	private SettingsSteps() {
	}

	/** The group titles the drawer shows. */
	static List<String> groups(MainActivity main) {
		List<String> titles = new ArrayList<String>();
		// Every group object is cast to DrawerSection, so another group type fails here with a
		// ClassCastException.
		ExpandableListAdapter drawer = main.drawerList.getExpandableListAdapter();
		for (int g = 0; g < drawer.getGroupCount(); g++)
			titles.add(((DrawerSection) drawer.getGroup(g)).getTitle());
		return titles;
	}

	/** The rows the drawer shows under a group. */
	static List<String> drawerRows(MainActivity main, String group) {
		List<String> names = new ArrayList<String>();
		ExpandableListAdapter drawer = main.drawerList.getExpandableListAdapter();
		// The group is found by the first title that matches, so titles are expected to be unique.
		int g = groups(main).indexOf(group);
		for (int c = 0; c < drawer.getChildrenCount(g); c++)
			names.add(((Category) drawer.getChild(g, c)).getCategoryName());
		return names;
	}

	/** Taps a row of the drawer, its group opened. */
	static void tapDrawer(MainActivity main, String group, String row) {
		int g = groups(main).indexOf(group);
		int c = drawerRows(main, group).indexOf(row);
		// indexOf gives -1 for a missing group or row, and the error names both.
		if (g < 0 || c < 0)
			throw new AssertionError("no drawer row " + group + " / " + row);
		// Children of a collapsed group have no flat position, so the group is expanded before its
		// position is computed.
		main.drawerList.expandGroup(g);
		// The flat position counts group headers and the children of expanded groups. For example,
		// with group 0 expanded and holding 3 children, child 0 of group 1 is at flat position 5:
		// header 0, children 1 to 3, header 4.
		main.drawerList.performItemClick(null,
				main.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
	}

	/** The shown row of a list that holds the text, or null. */
	static View row(ListView list, String text) {
		// Only rows currently laid out are searched, by substring, and the first match wins; a row
		// scrolled out of view is not found.
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppRun.screenText(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	/** The list of the given id once the screen shows it (fragments come in after a pass of the main looper). */
	static ListView list(Activity activity, int id) throws InterruptedException {
		// Fragments add their views after a looper pass, so the view is waited for; a view with
		// this id that is not a ListView fails the cast.
		AppRun.waitFor("list", () -> activity.findViewById(id) != null);
		return (ListView) activity.findViewById(id);
	}

	static View waitForRow(ListView list, String text) throws InterruptedException {
		// Looks the row up again after the wait, since the wait only returns whether it was there.
		AppRun.waitFor("row " + text, () -> row(list, text) != null);
		return row(list, text);
	}

	static void tapRow(ListView list, String text) throws InterruptedException {
		View row = waitForRow(list, text);
		// getPositionForView gives the adapter position, which differs from the child index once
		// the list is scrolled; performItemClick then calls the item click listener directly.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The next activity the app started, created and resumed, with its controller (for new intents). */
	static <T extends Activity> ActivityController<T> open(Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so the next call sees the
		// following start.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, next).setup();
	}

	/** The search the system delivers to a searchable activity for the text typed in the search box. */
	static Intent search(Class<? extends Activity> to, String query) {
		// setClass targets the activity directly, and the query travels under SearchManager.QUERY,
		// as the system sends it.
		return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), to)
				.putExtra(android.app.SearchManager.QUERY, query);
	}

	static int count(Uri table, String where) {
		// The where text goes to the provider as given, with all columns and no arguments.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, where, null, null);
		int n = cursor.getCount();
		// The cursor is closed before returning, so only the count leaves.
		cursor.close();
		return n;
	}

	static String text(Activity activity) {
		// The decor view covers the whole window, so the text includes the action bar and any
		// dialogs attached to it.
		return AppRun.screenText(activity.getWindow().getDecorView());
	}
}
