/*
 * Robolectric tests for AbsListViewTopChecker and ScrollViewTopChecker: each builds a real view,
 * lays it out at 300 by 200 pixels, moves it, and checks isAtTop after each move.
 */
package app.scroll.edge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where a pull may start: the checkers' view of "at the top" for lists and scroll views. */
@RunWith(RobolectricTestRunner.class)
public class TopCheckerTest {

	/**
	 * Exact 300 by 200 pixels, so the same rows fit on every run.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 200);
	}

	@Test
	public void listIsAtTopOnlyWhileItsFirstRowIsWhole() {
		AbsListViewTopChecker checker = new AbsListViewTopChecker();
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		assertTrue("an empty list", checker.isAtTop(list));

		String[] rows = new String[40];
		java.util.Arrays.fill(rows, "row");
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
		// With an adapter but no layout, the list has no child views, and that counts as not at
		// the top.
		assertFalse("rows not laid out yet", checker.isAtTop(list));
		layout(list);
		assertTrue(checker.isAtTop(list));
		// Moves the content up 5 pixels, so the first row's top edge sits above the list's top.
		list.scrollListBy(5);
		layout(list);
		assertFalse("first row partly scrolled off", checker.isAtTop(list));
		// Jumps so that row 10 leads; the layout after it builds the new rows.
		list.setSelection(10);
		layout(list);
		assertFalse("scrolled past the first row", checker.isAtTop(list));
	}

	@Test
	public void scrollViewIsAtTopOnlyUnscrolled() {
		ScrollViewTopChecker checker = new ScrollViewTopChecker();
		ScrollView scroll = new ScrollView(RuntimeEnvironment.getApplication());
		LinearLayout tall = new LinearLayout(RuntimeEnvironment.getApplication());
		// Taller than the 200-pixel viewport, so the scroll view can move.
		tall.setMinimumHeight(1000);
		scroll.addView(tall);
		layout(scroll);
		assertTrue(checker.isAtTop(scroll));
		// One pixel is enough, and scrollTo changes the offset at once without a layout.
		scroll.scrollTo(0, 1);
		assertFalse(checker.isAtTop(scroll));
	}
}
