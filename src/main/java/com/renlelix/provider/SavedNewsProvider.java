/*
 * Saved-article table, kept by TableProvider in a saved.db file apart from the headline cache.
 */
package com.renlelix.provider;

import android.net.Uri;

/**
 * Articles the user saved. Column 11 is the image, read by position; an insert returns the
 * row's URI and CONTENT_URI/<_id> deletes one row.
 */
public class SavedNewsProvider extends TableProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.renlelix.provider.SavedNewsProvider/saved");

	public SavedNewsProvider() {
		// Same columns as the news table, but categoryName sits at 8 and imageName at 11, so a
		// reader written for one table misreads the other.
		super("saved", "_id INTEGER PRIMARY KEY AUTOINCREMENT, eventID INTEGER DEFAULT 0, categoryID INTEGER DEFAULT 0, "
				+ "title TEXT DEFAULT '', date TEXT DEFAULT '', summary TEXT DEFAULT '', dateSaved TEXT DEFAULT '', "
				+ "description TEXT DEFAULT '', categoryName TEXT DEFAULT '', link TEXT DEFAULT '', rssSource TEXT DEFAULT '', "
				+ "imageName TEXT DEFAULT '', status INTEGER DEFAULT 1");
	}
}
