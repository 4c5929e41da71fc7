/*
 * Lists the feed categories of one section. newInstance stores the section id and name as
 * arguments, onCreate reads them back, onCreateView inflates the list and progress bar, and
 * onActivityCreated loads prefs, font, image width and the application before starting
 * LoadFeedsTask with this fragment. loadFeeds turns the section's CategoriesProvider rows, ordered
 * by categoryOrder, into CategoryItems. removeFeed, getCategoryImageUrl and saveLastViewed use
 * getActivity() or prefs, so they need onActivityCreated to have run first.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renlelix.provider.CategoriesProvider;
import com.actionbarsherlock.app.SherlockFragment;
import com.lantemex.ImageLoader;

import java.util.ArrayList;

public class CategoryFeedsFragment extends SherlockFragment {
	ListView feedList;
	MyApplication app;
	CategoryAdapter adapter;
	ProgressBar progressBar;
	/**
	 * Section whose categories loadFeeds queries; read from the SECTIONID argument in onCreate.
	 */
	private int sectionId;
	private String sectionName = "";
	private SharedPreferences prefs;
	ArrayList<CategoryItem> feeds = new ArrayList<CategoryItem>();
	ImageLoader imageLoader;
	private ArrayList<NewsItem> events = new ArrayList<NewsItem>();
	/**
	 * Starts at 64 and is replaced in onActivityCreated by the down_sample_category_image_width
	 * resource.
	 */
	int imageWidth = 64;

	/**
	 * Static, so all instances share one font; each onActivityCreated loads it again from assets.
	 */
	static Typeface titleFont;

	/**
	 * The section id and name travel in the arguments Bundle, which the system keeps when it
	 * recreates the fragment, so onCreate can always read them back.
	 */
	public static CategoryFeedsFragment newInstance(int sectionId,
			String title) {
		CategoryFeedsFragment f = new CategoryFeedsFragment();

		Bundle args = new Bundle();
		args.putInt("SECTIONID", sectionId);
		args.putString("SECTIONNAME", title);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sectionId = getArguments().getInt("SECTIONID");
		sectionName = getArguments().getString("SECTIONNAME");
	

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.feeds_fragment, container, false);

		feedList = (ListView) rootView.findViewById(R.id.list_feeds);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		return rootView;

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getCategoryImageUrl reads this field, so it throws if called before onActivityCreated.
		prefs = getActivity().getSharedPreferences("KenyaSNewsPrefs",
				Context.MODE_PRIVATE);

		imageLoader = new ImageLoader(getActivity());

		titleFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Regular.ttf");
		imageWidth = getResources().getInteger(
				R.integer.down_sample_category_image_width);

		app = (MyApplication) getActivity().getApplication();

		LoadFeedsTask task = new LoadFeedsTask(this);

		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
		// the thread pool lets this load run beside other tasks; older versions already run
		// execute() in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	public ArrayList<CategoryItem> loadFeeds() {
		ArrayList<CategoryItem> feedItems = new ArrayList<CategoryItem>();
		Cursor feedsCursor = null;

		try {
			// The int id is concatenated straight into the selection, e.g. sectionId 3 gives
			// "sectionID=3".
			String where = "sectionID=" + sectionId;

			feedsCursor = getActivity().getContentResolver().query(
					CategoriesProvider.CONTENT_URI, null, where, null,
					"categoryOrder asc");

			// An empty result makes moveToFirst return false, so an empty list is returned.
			if (feedsCursor.moveToFirst()) {
				do {
					// Get section data
					feedsCursor.getLong(feedsCursor
							.getColumnIndexOrThrow("_id"));

					// Columns are read by fixed index: 1 category id, 2 position, 3 title, 6
					// parent id, 7 feed URL. Each value is trimmed and the numeric ones are
					// parsed, so a non-numeric value throws and stops the loop at that row.
					int catId = Integer.parseInt(feedsCursor.getString(
							1).trim());
					int position = Integer.parseInt(feedsCursor
							.getString(2).trim());

					int parentId = Integer.parseInt(feedsCursor
							.getString(6).trim());
					String title = feedsCursor
							.getString(3).trim();
					String feedUrl = feedsCursor.getString(7)
							.trim();

					feedItems.add(new CategoryItem(this,catId, position, title, feedUrl,
							parentId));
				} while (feedsCursor.moveToNext());
			}

		} catch (Exception ex) {
			// the feeds read so far are returned if the query fails
		
		} finally {
			// Runs on every path, including after an exception, so the cursor never stays open.
			if (feedsCursor != null)
				feedsCursor.close();
		}

		return feedItems;
	}
	

	/**
	 * Deletes rows in the Category.SECTION_LIFESTYLE section whose feedUrl equals the item's URL,
	 * passed as a bound argument. Returns true whenever delete does not throw, even when val is 0
	 * rows.
	 */
	boolean removeFeed(CategoryItem item) {
		boolean result = false;
		try {
			ContentResolver cr = getActivity().getContentResolver();
			String where = "sectionID="
					+ Category.SECTION_LIFESTYLE + " and "
					+ "feedUrl= ?";
			String[] whereArgs = { item.getUrl() };
			int val = cr.delete(CategoriesProvider.CONTENT_URI, where, whereArgs);

			Log.e("APP ERROR>>>>",
					">>>>>>>>>>>>>>>" + " success" + val);

			// if code reaches here, then everything worked fine
			result = true;
		} catch (Exception ex) {
			Log.e("APP ERROR>>>>",
					">>>>>>>>>>>>>>>" + ex);
		}

		return result;
	}

	/**
	 * Key is the prefix plus the id, e.g. category 12 gives "PS_CATEGORY_IMAGE_URL_12"; an unknown
	 * category yields "".
	 */
	String getCategoryImageUrl(int categoryId) {
		return prefs.getString("PS_CATEGORY_IMAGE_URL_" + categoryId, "");
	}

	/**
	 * Unlike LoadFeedsTask, this task uses plain execute(), so from Honeycomb on it waits its turn
	 * on the serial executor.
	 */
	final void saveLastViewed(int parentId, int categoryId, String title) {
		SaveLastViewedTask task = new SaveLastViewedTask(this,parentId,categoryId,title);

		task.execute(new Integer[0]);
	}
}
