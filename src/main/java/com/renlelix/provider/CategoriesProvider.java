/*
 * Categories table: TableProvider supplies all queries and writes, and this class only names the
 * table and its columns.
 */
package com.renlelix.provider;

import android.net.Uri;

/**
 * The news sources, one row each, in drawer sections. Readers take columns by position, so the
 * order below is fixed; feedUrl is set only for My Feed sources.
 */
public class CategoriesProvider extends TableProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.renlelix.provider.CategoriesProvider/categories");

	public CategoriesProvider() {
		// Every column but _id has a default, so an insert may leave any of them out; type and
		// status start at 0.
		super("categories", "_id INTEGER PRIMARY KEY AUTOINCREMENT, categoryID INTEGER DEFAULT 0, sectionID INTEGER DEFAULT 0, "
				+ "categoryName TEXT DEFAULT '', type INTEGER DEFAULT 0, categoryOrder INTEGER DEFAULT 0, "
				+ "status INTEGER DEFAULT 0, feedUrl TEXT DEFAULT ''");
	}
}
