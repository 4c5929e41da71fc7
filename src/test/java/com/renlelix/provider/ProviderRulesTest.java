/*
 * Checks that rows written through the content resolver come back as the app's readers expect,
 * with no provider object held by the test. Cached headlines go into the news provider and are
 * read back by the category loader, which applies its own order and size limit. Saved articles go
 * into the saved-news provider, are found by a selection query, are read by fixed column positions
 * and are removed through an item URI built from the id the insert returned.
 */
package com.renlelix.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renlelix.loader.CategoryNewsLoader;
import com.renlelix.news.Category;
import com.renlelix.news.NewsItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the app's writers and readers put on the providers, through the content resolver. */
@RunWith(RobolectricTestRunner.class)
public class ProviderRulesTest {

	/**
	 * Every call in both tests goes through this resolver, so the providers are reached only by
	 * their content URIs, as the app's own code reaches them.
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** Written as the headline pages cache them (no status); read back by the source page's loader. */
	@Test
	public void cachedHeadlinesAreReadByPositionNewestFirstUpToTheSortLimit() {
		// Forty-one rows is one more than the forty the loader is expected to return, so the limit
		// has to drop exactly one row.
		for (int i = 1; i <= 41; i++) {
			ContentValues values = new ContentValues();
			// The event id is 1000 + i, so the newest row is 1041; the loader's getId is expected
			// to hand back this value.
			values.put("eventID", 1000 + i);
			values.put("categoryID", 1008);
			values.put("title", "Title " + i);
			values.put("summary", "Summary " + i);
			// The minute is 10 + i, always two digits from 11 to 51, so the text sorts in the same
			// order as the time; row 41 gets minute 51.
			values.put("date", "2024-05-13 13:" + (10 + i) + ":00");
			values.put("description", "<p>Body " + i + "</p>");
			values.put("link", "http://news/" + i);
			values.put("rssSource", "src" + i);
			values.put("imageName", "http://img/" + i + ".png");
			values.put("categoryName", "The Epoch Times");
			values.put("dateSaved", "2024-05-13 13:" + (10 + i) + ":00");
			resolver.insert(NewsProvider.CONTENT_URI, values);
		}
		// The category id here matches the categoryID written on every row above, so the loader is
		// pointed at exactly those rows.
		Category source = new Category(1008, Category.SECTION_NEWS, "The Epoch Times", Category.VIEW_MODE_LIST, 104, 0, 0,
				Category.LAYOUT_WIDE);

		// loadInBackground is called directly, so it runs to completion on the test thread before
		// any assertion.
		List<NewsItem> items = new CategoryNewsLoader(RuntimeEnvironment.getApplication(), source).loadInBackground();

		// Forty, not forty-one: the loader caps how many rows it returns.
		assertEquals(40, items.size());
		NewsItem newest = items.get(0);
		assertEquals(1041, newest.getId());
		assertEquals(1008, newest.getCategoryId());
		// Joining the seven fields with " | " lets one assertion show every mismatched field at
		// once; each must come back exactly as written for i = 41, with imageName read back as the
		// image URL.
		assertEquals("Title 41 | Summary 41 | 2024-05-13 13:51:00 | <p>Body 41</p> | http://news/41 | src41 | http://img/41.png",
				newest.getTitle() + " | " + newest.getSummary() + " | " + newest.getDate() + " | " + newest.getDescription() + " | "
						+ newest.getLink() + " | " + newest.getRssSource() + " | " + newest.getImageUrl());
	}

	/** Saved as the article screen saves one; found by its query, image in column 11, removed by its item URI. */
	@Test
	public void savedArticleInsertGivesItsUriAndItsUriDeletesOnlyIt() {
		// parseId reads the row id from the end of the URI that insert returns, so it can be
		// compared with the _id column read later.
		long kept = ContentUris.parseId(resolver.insert(SavedNewsProvider.CONTENT_URI, saved("Kept")));
		long saved = ContentUris.parseId(resolver.insert(SavedNewsProvider.CONTENT_URI, saved("Saved")));

		// saved() writes no status, so this query can only find the row if the saved-news provider
		// stores status 1 itself.
		Cursor cursor = resolver.query(SavedNewsProvider.CONTENT_URI, null, "status=1 and categoryID=1008 and title = ?",
				new String[] { "Saved" }, null);
		cursor.moveToFirst();
		assertEquals(saved, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		// The image is read by position, not by name, so column 11 has to hold imageName.
		assertEquals("http://img/Saved.png", cursor.getString(11));
		cursor.close();

		// The item URI is the collection URI with the row id appended as one more path segment.
		Uri item = SavedNewsProvider.CONTENT_URI.buildUpon().appendPath(String.valueOf(saved)).build();
		// A delete count of 1 shows that the item URI matched a single row and ignored the other
		// saved one.
		assertEquals(1, resolver.delete(item, null, null));
		cursor = resolver.query(SavedNewsProvider.CONTENT_URI, null, null, null, null);
		cursor.moveToFirst();
		assertEquals(1, cursor.getCount());
		// Column 0 of an unfiltered query is expected to be the row id, and only the first row
		// inserted is left.
		assertEquals(kept, cursor.getLong(0));
		cursor.close();
	}

	/**
	 * Writes the fields an article screen saves, with no status and no eventID; the title also
	 * builds a link and an image URL that are unique to each call.
	 */
	private static ContentValues saved(String title) {
		ContentValues values = new ContentValues();
		values.put("categoryID", 1008);
		values.put("title", title);
		values.put("summary", "Summary");
		values.put("date", "2024-05-13 13:13:00");
		values.put("description", "<p>Body</p>");
		values.put("link", "http://news/" + title);
		values.put("rssSource", "");
		values.put("imageName", "http://img/" + title + ".png");
		values.put("categoryName", "The Epoch Times");
		values.put("dateSaved", "May 13, 2024");
		return values;
	}
}
