/*
 * Generic SQLite content provider. A subclass passes a table name and column list, and onCreate
 * makes a helper whose database file is named after the table. Query, update and delete run the
 * caller's selection through where and whereArgs, which add an _id condition for item URIs. Writes
 * then call notifyChange, which reaches cursors that query tied to the same URI.
 */
package com.renlelix.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider over one SQLite table. CONTENT_URI addresses the whole table and
 * CONTENT_URI/<_id> one row. Selections and sort orders are passed to SQLite as they are given,
 * so a sort order may carry a LIMIT clause.
 */
abstract class TableProvider extends ContentProvider {

	private final String table;
	private final String columns;
	private SQLiteOpenHelper helper;

	TableProvider(String table, String columns) {
		this.table = table;
		this.columns = columns;
	}

	@Override
	public boolean onCreate() {
		// Each table lives in its own file, for example categories.db, at version 1.
		helper = new SQLiteOpenHelper(getContext(), table + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file is first created; an existing file keeps the
				// columns it was made with.
				db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** For an item URI, limits the selection to the row whose _id is the last path segment. */
	private String where(Uri uri, String selection) {
		// A table path such as categories has one segment, and an item path such as categories/5
		// has two.
		if (uri.getPathSegments().size() < 2)
			return selection;
		String row = "_id = ?";
		// Example: selection "status = ?" on categories/5 gives "(status = ?) AND _id = ?"; the
		// parentheses keep an OR in the selection from widening past the one row.
		return selection == null ? row : "(" + selection + ") AND " + row;
	}

	private String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2)
			return selectionArgs;
		// The row id goes last to match the "_id = ?" that where puts last; {"1"} on categories/5
		// becomes {"1", "5"}.
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		if (n > 0)
			System.arraycopy(selectionArgs, 0, args, 0, n);
		args[n] = uri.getLastPathSegment();
		return args;
	}

	private void notifyChange(Uri uri) {
		Context context = getContext();
		// A null observer means no registered observer is skipped.
		context.getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(table, projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table, null, values);
		// SQLite's insert returns -1 on failure, and in that case no one is notified.
		if (id < 0)
			return null;
		// Built on the URI given, so the table URI with new row 7 yields saved/7.
		Uri row = ContentUris.withAppendedId(uri, id);
		// Observers are told about the URI passed in, not the new row's URI.
		notifyChange(uri);
		return row;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table, values, where(uri, selection),
				whereArgs(uri, selectionArgs));
		// Notifies even when no row changed.
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table, where(uri, selection),
				whereArgs(uri, selectionArgs));
		notifyChange(uri);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Example: table categories on path categories gives
		// vnd.android.cursor.dir/vnd.renlelix.categories.
		String kind = uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
		return kind + "vnd.renlelix." + table;
	}
}
