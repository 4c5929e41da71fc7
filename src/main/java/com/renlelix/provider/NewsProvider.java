/*
 * Headline cache table, served by TableProvider from its own news.db file.
 */
package com.renlelix.provider;

import android.net.Uri;

/**
 * Headlines cached from the news server. Readers take columns by position, so the order below
 * is fixed; status defaults to 1 because the writers never set it and the readers ask for it.
 */
public class NewsProvider extends TableProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.renlelix.provider.NewsProvider/news");

	public NewsProvider() {
		// Positions differ from the saved table: here imageName is column 8 and categoryName is
		// column 11, while the saved table swaps the two.
		super("news", "_id INTEGER PRIMARY KEY AUTOINCREMENT, eventID INTEGER DEFAULT 0, categoryID INTEGER DEFAULT 0, "
				+ "title TEXT DEFAULT '', date TEXT DEFAULT '', summary TEXT DEFAULT '', dateSaved TEXT DEFAULT '', "
				+ "description TEXT DEFAULT '', imageName TEXT DEFAULT '', link TEXT DEFAULT '', rssSource TEXT DEFAULT '', "
				+ "categoryName TEXT DEFAULT '', status INTEGER DEFAULT 1");
	}
}
