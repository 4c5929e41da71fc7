/*
 * Drives SettingsActivity, the per-section source screen opened from a group's Customize row. The
 * tests tick or untick sources, then check the provider rows and SettingsActivity.returnToLoading,
 * and check that back or home passes through LoadingActivity before reaching the main screen
 * again. shownPage finds the ListView inside the fragment of the pager's current page. nextStarted
 * peeks at the last started screen without taking it, so followTo can still pick it up.
 */
package com.renlelix.news;

import static com.renlelix.news.SettingsSteps.count;
import static com.renlelix.news.SettingsSteps.drawerRows;
import static com.renlelix.news.SettingsSteps.groups;
import static com.renlelix.news.SettingsSteps.open;
import static com.renlelix.news.SettingsSteps.tapDrawer;
import static com.renlelix.news.SettingsSteps.text;
import static com.renlelix.news.SettingsSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renlelix.provider.CategoriesProvider;
import com.renlelix.provider.NewsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A section's sources chosen in SettingsActivity, and the change on the main screen after return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SourceSettingsTest {

	/** The source list of the page the settings screen shows. */
	private static ListView shownPage(SettingsActivity settings) {
		ViewPager pager = (ViewPager) settings.findViewById(R.id.settings_pager);
		// settings.pages is indexed by the pager's current item, and each page's list is found
		// inside that fragment's view.
		return (ListView) settings.pages.get(pager.getCurrentItem()).getView().findViewById(R.id.list_category);
	}

	private static String nextStarted() {
		// peek, not get: the intent stays queued for followTo.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void untickedSourceIsGoneFromDrawerWithItsStoredNews() throws Exception {
		MainActivity main = AppRun.launch();
		// Tapping the source on the main screen fetches its headlines, and the test waits until
		// they are stored so the untick has news to delete.
		tapDrawer(main, Category.NEWS_TITLE, "The Epoch Times");
		AppRun.waitFor("Epoch Times headlines stored", () -> count(NewsProvider.CONTENT_URI, "categoryID=1008") > 0);

		tapDrawer(main, Category.NEWS_TITLE, "Customize");
		SettingsActivity settings = AppRun.followTo(SettingsActivity.class);
		// Unticking the source starts the background work that the wait below checks.
		waitForRow(shownPage(settings), "The Epoch Times").findViewById(R.id.checkbox_category).performClick();
		// the task stores the status, then deletes the source's news, then marks the way back through the loading screen
		AppRun.waitFor("status saved and news removed", () -> count(CategoriesProvider.CONTENT_URI, "categoryID=1008 and status=0") == 1
				&& count(NewsProvider.CONTENT_URI, "categoryID=1008") == 0 && SettingsActivity.returnToLoading);
		assertEquals("Content provider removed", ShadowToast.getTextOfLatestToast());

		// With returnToLoading set, back starts LoadingActivity rather than going straight to the
		// main screen.
		settings.onBackPressed();
		assertEquals(LoadingActivity.class.getName(), nextStarted());
		MainActivity back = AppRun.followTo(MainActivity.class);
		assertFalse(drawerRows(back, Category.NEWS_TITLE).contains("The Epoch Times"));
		// Other sources of the same section stay.
		assertTrue(drawerRows(back, Category.NEWS_TITLE).contains("NBC"));
	}

	@Test
	public void homeFromEitherSettingsScreenRebuildsTheDrawer() throws Exception {
		MainActivity main = AppRun.launch();
		// Daily Nation starts unticked, so it is absent from the drawer.
		assertFalse(drawerRows(main, Category.NEWS_TITLE).contains("Daily Nation"));

		tapDrawer(main, Category.NEWS_TITLE, "Customize");
		SettingsActivity settings = AppRun.followTo(SettingsActivity.class);
		waitForRow(shownPage(settings), "Daily Nation").findViewById(R.id.checkbox_category).performClick();
		// status=1 marks a source as on.
		AppRun.waitFor("status saved", () -> count(CategoriesProvider.CONTENT_URI, "categoryID=101 and status=1") == 1
				&& SettingsActivity.returnToLoading);
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertEquals(LoadingActivity.class.getName(), nextStarted());
		main = AppRun.followTo(MainActivity.class);
		assertTrue(drawerRows(main, Category.NEWS_TITLE).contains("Daily Nation"));

		shadowOf(main).clickMenuItem(R.id.action_customize_categories);
		SectionSettingsActivity sections = AppRun.followTo(SectionSettingsActivity.class);
		// Unticks the Sports section on the section settings screen.
		waitForRow((ListView) sections.findViewById(R.id.list_sections), "Sports").findViewById(R.id.checkbox_category).performClick();
		AppRun.settle();
		// Home from the section screen also goes through LoadingActivity.
		shadowOf(sections).clickMenuItem(android.R.id.home);
		assertEquals(LoadingActivity.class.getName(), nextStarted());
		main = AppRun.followTo(MainActivity.class);
		assertFalse(groups(main).contains(Category.SPORTS_TITLE));
		// The source ticked earlier is still there after the second rebuild.
		assertTrue(drawerRows(main, Category.NEWS_TITLE).contains("Daily Nation"));
	}

	/** Section ids start at 1 and pages at 0; Lifestyle is section 5 and its own page, not My Feed's. */
	@Test
	public void customizeOfASectionOpensThatSectionsPage() throws Exception {
		MainActivity main = AppRun.launch();
		tapDrawer(main, Category.LIFESTYLE_TITLE, "Customize");
		SettingsActivity settings = AppRun.followTo(SettingsActivity.class);
		ListView page = shownPage(settings);
		waitForRow(page, "Freshome");
		// The page's parent holds its header text, which must begin with Lifestyle's title for the
		// page to be Lifestyle's own.
		String text = AppRun.screenText((android.view.View) page.getParent());
		assertTrue(text, text.startsWith(Category.LIFESTYLE_TITLE));
	}

	/** Turned, the settings screen shows the section's page and its sources again. */
	@Test
	public void turnedSettingsScreenShowsItsSectionsSourcesAgain() throws Exception {
		MainActivity main = AppRun.launch();
		tapDrawer(main, Category.LIFESTYLE_TITLE, "Customize");
		ActivityController<SettingsActivity> controller = open(SettingsActivity.class);
		waitForRow(shownPage(controller.get()), "Freshome");
		controller.recreate(); // turned: the system builds the screen again from its saved state
		SettingsActivity turned = controller.get();
		// Also waits until the most recent dialog is no longer showing, so the page check is not
		// made while that dialog is still up.
		AppRun.waitFor("the section's sources", () -> text(turned).contains("Freshome") && !ShadowDialog.getLatestDialog().isShowing());
		// By the rule above, page index is section id minus 1, so Lifestyle, section 5, is page 4.
		assertEquals(4, ((ViewPager) turned.findViewById(R.id.settings_pager)).getCurrentItem());
	}
}
