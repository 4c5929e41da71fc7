/*
 * Opens the section settings screen from the main menu, ticks or unticks section rows, and checks
 * the stored preference and the drawer groups of the main screen rebuilt after back. box() waits
 * for a named row and returns its checkbox, so clicks act on rows the list has actually laid out.
 */
package com.renlelix.news;

import static com.renlelix.news.SettingsSteps.groups;
import static com.renlelix.news.SettingsSteps.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sections shown or hidden in SectionSettingsActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionSettingsTest {

	private static CheckBox box(SectionSettingsActivity sections, String row) throws InterruptedException {
		return (CheckBox) waitForRow((ListView) sections.findViewById(R.id.list_sections), row).findViewById(R.id.checkbox_category);
	}

	@Test
	public void hiddenSectionIsGoneFromDrawerAfterBack() throws Exception {
		MainActivity main = AppRun.launch();
		assertTrue(groups(main).contains(Category.BUSINESS_TITLE));
		shadowOf(main).clickMenuItem(R.id.action_customize_categories);
		SectionSettingsActivity sections = AppRun.followTo(SectionSettingsActivity.class);
		// The click unticks Business; the preference defaults to true, so a missing key counts as
		// shown and the wait holds only once false is stored.
		box(sections, "Business").performClick();
		AppRun.waitFor("Business hidden stored", () -> !sections.getSharedPreferences("KenyaSNewsPrefs", 0).getBoolean("PS_SECTION_SHOW_BUSINESS", true));
		assertEquals("Category disabled", ShadowToast.getTextOfLatestToast());

		// Back rebuilds the main screen, whose drawer then reads the stored choices.
		sections.onBackPressed();
		main = AppRun.followTo(MainActivity.class);
		assertFalse(groups(main).contains(Category.BUSINESS_TITLE));
		// Only the hidden section leaves the drawer; the others stay.
		assertTrue(groups(main).containsAll(Arrays.asList(Category.MY_FEED_TITLE, Category.NEWS_TITLE, Category.SPORTS_TITLE)));
	}

	/** The Lifestyle row (section id 6) and the Social Feeds row are stored under the keys that the drawer and this screen read back. */
	@Test
	public void lifestyleAndSocialRowsHideTheirOwnSectionsAndReadBackUnticked() throws Exception {
		MainActivity main = AppRun.launch();
		shadowOf(main).clickMenuItem(R.id.action_customize_categories);
		SectionSettingsActivity sections = AppRun.followTo(SectionSettingsActivity.class);
		box(sections, "Lifestyle").performClick();
		// Settling between clicks lets each click's posted work finish before the next row is
		// touched.
		AppRun.settle();
		box(sections, "Social Feeds").performClick();
		AppRun.settle();
		sections.onBackPressed();
		main = AppRun.followTo(MainActivity.class);
		assertFalse(groups(main).contains(Category.LIFESTYLE_TITLE));
		assertFalse(groups(main).contains(Category.SOCIAL_FEEDS_TITLE));
		assertTrue(groups(main).containsAll(Arrays.asList(Category.MY_FEED_TITLE, Category.TECHNOLOGY_TITLE)));

		shadowOf(main).clickMenuItem(R.id.action_customize_categories);
		// Reopening reads the stored state back: the two unticked rows stay unticked, and the
		// untouched Technology row stays ticked.
		sections = AppRun.followTo(SectionSettingsActivity.class);
		assertFalse(box(sections, "Lifestyle").isChecked());
		assertFalse(box(sections, "Social Feeds").isChecked());
		assertTrue(box(sections, "Technology").isChecked());
	}
}
