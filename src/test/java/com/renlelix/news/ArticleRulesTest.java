/*
 * Checks the rules behind the article screens without going through the drawer and headline list.
 * open() puts two generated NewsItems into FullEventActivity's statics and builds the screen
 * directly, and freshStart resets the text scale and reading theme to what a new start reads. The
 * tests cover theme-to-colour mapping, text size steps and when they are stored, saved-article
 * pages, the first-visit hint and how the images screen collects URLs. They reuse
 * ArticleReadingTest's static helpers to find the page, icons, backgrounds and saved rows.
 */
package com.renlelix.news;

import static com.renlelix.news.ArticleReadingTest.background;
import static com.renlelix.news.ArticleReadingTest.icon;
import static com.renlelix.news.ArticleReadingTest.leave;
import static com.renlelix.news.ArticleReadingTest.nextStarted;
import static com.renlelix.news.ArticleReadingTest.page;
import static com.renlelix.news.ArticleReadingTest.savedCount;
import static com.renlelix.news.ArticleReadingTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules the article screens rest on, on screens opened with a list of two articles as a list tap opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleRulesTest {

	@Before
	public void freshStart() {
		// What the start-up reads from empty settings.
		((MyApplication) RuntimeEnvironment.getApplication()).setTextScale(1f);
		MainActivity.readingTheme = 1;
	}

	static NewsItem item(int n) {
		// The date is built as "2024-05-0" + n, so it is well formed only for n from 1 to 9. Each
		// n also gives a distinct link, so the two pages get distinct tags.
		NewsItem item = new NewsItem(n, 1001, "", "Article " + n, "Summary " + n, "2024-05-0" + n + " 10:00:00", "",
				"http://localhost:1/article/" + n, "<p>Text " + n + "</p>", "", "");
		item.setCategoryName("Mashable");
		return item;
	}

	static FullEventActivity open() throws Exception {
		// The article screen reads these statics when it is built, so they must be set before
		// setup(). Position 0 makes item 1 the page shown.
		FullEventActivity.newsItems = new ArrayList<NewsItem>(Arrays.asList(item(1), item(2)));
		FullEventActivity.currentNewsItem = FullEventActivity.newsItems.get(0);
		FullEventActivity.currentPosition = 0;
		FullEventActivity full = Robolectric.buildActivity(FullEventActivity.class).setup().get();
		AppRun.settle();
		return full;
	}

	static Dialog fontDialog(FullEventActivity full) {
		shadowOf(full).clickMenuItem(R.id.menu_item_font_change);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void readingThemesMapToTheirBackgroundTextColourAndDot() throws Exception {
		FullEventActivity full = open();
		int[] holders = { R.id.theme1_holder, R.id.theme2_holder, R.id.theme3_holder };
		int[] dots = { R.id.theme1_dot, R.id.theme2_dot, R.id.theme3_dot };
		int[] backgrounds = { R.color.background, R.color.background_sepia, R.color.background_dark };
		int[] titles = { R.color.text, R.color.text, R.color.text_color_dark_theme };
		// Theme 1 (holder index 0) is already active after freshStart, so the loop runs from index
		// 2 down so that every pick changes the theme and restarts the screen. The preference
		// stores the index plus one, and only the chosen theme's dot is visible.
		for (int theme = 2; theme >= 0; theme--) {
			fontDialog(full).findViewById(holders[theme]).performClick();
			full = AppRun.followTo(FullEventActivity.class);
			AppRun.settle();
			assertEquals(full.getResources().getColor(backgrounds[theme]), background(full));
			assertEquals(full.getResources().getColor(titles[theme]), title(page()).getCurrentTextColor());
			assertEquals(theme + 1, full.getSharedPreferences("KenyaSNewsPrefs", 0).getInt("PS_READING_THEME", 0));
			Dialog dialog = fontDialog(full);
			for (int dot = 0; dot < 3; dot++)
				assertEquals(dot == theme ? View.VISIBLE : View.GONE, dialog.findViewById(dots[dot]).getVisibility());
			dialog.dismiss();
		}
	}

	@Test
	public void textSizeStepsScaleTheLayoutSizeOnceAndAreStoredOnLeaving() throws Exception {
		FullEventActivity full = open();
		Dialog dialog = fontDialog(full);
		dialog.findViewById(R.id.font_increase_holder).performClick();
		dialog.findViewById(R.id.font_increase_holder).performClick();
		AppRun.settle();
		// Two increases give 22 × 1.2 = 26.4, and one decrease returns to 22 × 1.1 = 24.2.
		assertEquals(22 * 1.2f, title(page()).getTextSize(), 0.01f);
		dialog.findViewById(R.id.font_decrease_holder).performClick();
		AppRun.settle();
		assertEquals(22 * 1.1f, title(page()).getTextSize(), 0.01f);
		leave(full);
		// The multiplier reaches the preferences only once the screen is paused, which is why
		// leave() comes before this read.
		assertEquals(1.1f, full.getSharedPreferences("KenyaSNewsPrefs", 0).getFloat("TEXT_SIZE_MULTIPLIER", 0), 0.001f);

		// The saved article screen rebuilds itself on each step.
		FavoriteFullEventActivity.article = item(1);
		FavoriteFullEventActivity favorite = Robolectric.buildActivity(FavoriteFullEventActivity.class).setup().get();
		shadowOf(favorite).clickMenuItem(R.id.menu_item_font_change);
		ShadowDialog.getLatestDialog().findViewById(R.id.font_increase_holder).performClick();
		AppRun.settle();
		// The saved-article screen replaces itself on a size step, and its static context points
		// at the new instance. The scale carries on from the kept 1.1, so one step gives 22 × 1.2.
		FavoriteFullEventActivity rebuilt = (FavoriteFullEventActivity) FavoriteFullEventActivity.context;
		assertNotSame(favorite, rebuilt);
		assertEquals(22 * 1.2f, ((TextView) rebuilt.findViewById(R.id.event_title)).getTextSize(), 0.01f);
	}

	/** A saved article without a link: its "Go to original article" line opens nothing when tapped. */
	@Test
	public void originalArticleLineOfASavedArticleWithoutALinkOpensNothing() throws Exception {
		FavoriteFullEventActivity.article = item(1);
		FavoriteFullEventActivity.article.setLink("");
		FavoriteFullEventActivity favorite = Robolectric.buildActivity(FavoriteFullEventActivity.class).setup().get();
		AppRun.settle();
		TextView link = favorite.findViewById(R.id.event_link);
		assertEquals("Go to original article", link.getText().toString());
		// The touch lands 4 px into the text, halfway down the first line, so it hits the link
		// span itself; with an empty link nothing is started.
		float x = link.getTotalPaddingLeft() + 4, y = link.getTotalPaddingTop() + link.getLayout().getLineBottom(0) / 2f;
		long t = SystemClock.uptimeMillis();
		link.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		link.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRun.settle();
		assertEquals(null, nextStarted());
	}

	@Test
	public void pageOpenedSavedShowsTheSaveDateAndRemovesOnlyOnConfirm() throws Exception {
		FullEventActivity full = open();
		shadowOf(full).clickMenuItem(R.id.menu_item_save);
		leave(full);

		// A fresh instance shows the page as saved, which shows the saved state is read back from
		// the provider rather than held by the old screen. The date line uses the device's medium
		// date format for today.
		full = open();
		Menu menu = AppRun.actionBarMenu(full);
		assertEquals("ic_saved", icon(menu));
		View page = page();
		String today = DateFormat.getMediumDateFormat(full).format(new Date());
		assertEquals("Added to saved articles on\n" + today, ((TextView) page.findViewById(R.id.full_favorite_date)).getText().toString());

		page.findViewById(R.id.favorite_button_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRun.settle();
		assertEquals(1, savedCount(full));
		page.findViewById(R.id.favorite_button_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals(0, savedCount(full));
		assertEquals("ic_save", icon(menu));
		assertFalse(page.findViewById(R.id.favorite_layout).isShown());
	}

	@Test
	public void firstVisitHintShowsOnlyOnTheFirstList() throws Exception {
		open();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		assertTrue(hint.findViewById(R.id.first_time_summary) != null);
		hint.dismiss();
		// Dismissing the hint stores the first-visit flag as false in the background, so the test
		// polls until it changes.
		AppRun.waitFor("first visit stored", () -> !RuntimeEnvironment.getApplication().getSharedPreferences("KenyaSNewsPrefs", 0)
				.getBoolean("PS_FIRST_TIME_OPEN_FULL_EVENT_ACTIVITY", true));
		open();
		// The second open creates no new dialog, so the latest dialog is still the first hint.
		assertSame(hint, ShadowDialog.getLatestDialog());
	}

	@Test
	public void imagesScreenTakesTheLeadImageOnceAndClosesWithoutImages() throws Exception {
		ArticleImagesActivity.imageUrl = "http://localhost:1/a.png";
		// The lead image also appears inline, and the inline images are quoted in two styles. Both
		// are read, and the lead URL is listed only once: two URLs, counter "1/2".
		ArticleImagesActivity.articleHtml = "<p><img src=\"http://localhost:1/a.png\"/></p><p>Text</p><img alt='x' src='http://localhost:1/b.png'>";
		ArticleImagesActivity.articleTitle = "Article 1";
		ArticleImagesActivity images = Robolectric.buildActivity(ArticleImagesActivity.class).setup().get();
		assertEquals(Arrays.asList("http://localhost:1/a.png", "http://localhost:1/b.png"), ArticleImagesActivity.imageUrls);
		assertEquals("1/2", ((TextView) images.findViewById(R.id.description)).getText().toString());

		ArticleImagesActivity.imageUrl = "";
		ArticleImagesActivity.articleHtml = "<p>Text</p>";
		// With no lead image and no inline image there is nothing to show, so the screen finishes
		// as soon as it is built.
		assertTrue(Robolectric.buildActivity(ArticleImagesActivity.class).setup().get().isFinishing());
	}
}
