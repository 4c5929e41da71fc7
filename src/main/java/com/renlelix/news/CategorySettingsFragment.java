/*
 * Shows the categories of one section as a settings list where each can be turned on or off.
 * newInstance puts the section ID and name into the arguments, onCreate reads them back, and
 * onCreateView shows the name above the list. onActivityCreated sets up the preferences, image
 * loader and shared typeface, then runs LoadCategorySettingsTask with this fragment.
 * loadCategories reads the section's rows from CategoriesProvider, updateStatus writes one
 * category's status back, and getCategoryImageUrl looks up an image URL kept in the preferences.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelix.provider.CategoriesProvider;
import com.actionbarsherlock.app.SherlockFragment;
import com.lantemex.ImageLoader;

import java.util.ArrayList;

public class CategorySettingsFragment extends SherlockFragment{
	/**
	 * Static so CategorySettingsAdapter can read it. It is assigned in onActivityCreated before the load
	 * task starts, so it is set before any row is drawn.
	 */
	static Typeface categoryTypeface;
	private MyApplication app;
	private ArrayList<NewsItem> events = new ArrayList<NewsItem>();
	private SharedPreferences prefs;
	int sectionId = 0;
	private String sectionName="";
	
	ArrayList<CategorySettingsItem> categories = new ArrayList<CategorySettingsItem>();
	TextView categoryNameView;
	ImageLoader imageLoader;
	/**
	 * Default only; onActivityCreated replaces it with the down_sample_category_image_width
	 * resource.
	 */
	int imageWidth = 64;
	CategorySettingsAdapter adapter;
	ListView listView;
	
	/**
	 * The SECTIONID and SECTIONNAME keys must match the ones read in onCreate.
	 */
	public static CategorySettingsFragment newInstance(int sectionId, String sectionName){
		CategorySettingsFragment fragment = new CategorySettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SECTIONID", sectionId);
        bundle.putString("SECTIONNAME", sectionName);
        fragment.setArguments(bundle);
		return fragment;
    }
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Expects arguments set by newInstance; sectionId then feeds the query in
	        // loadCategories.
	        sectionId = getArguments().getInt("SECTIONID");
	        sectionName = getArguments().getString("SECTIONNAME");
	    }
	 
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 ViewGroup view= (ViewGroup) inflater.inflate(R.layout.settings_fragment, container, false);
		 listView = (ListView)view.findViewById(R.id.list_category);
		 categoryNameView = (TextView)view.findViewById(R.id.category_name);
		 // sectionName is already set here because onCreate runs before onCreateView.
		 categoryNameView.setText(sectionName);
		 
		 return view;
	 }
	 
	 @Override
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			super.onActivityCreated(savedInstanceState);
			//loading category images
			//get instance of the preferences
			prefs = getActivity().getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);

			//get instance of the imageloader
			imageLoader = new ImageLoader(getActivity());						
			imageWidth = getResources().getInteger(R.integer.down_sample_category_image_width);
			
			Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Medium.ttf");
			categoryTypeface = typeFace;
			
			app = (MyApplication) getActivity().getApplication();
			LoadCategorySettingsTask task = new LoadCategorySettingsTask(this);
	        // From Honeycomb on, plain execute runs tasks one at a time on a shared thread, so the
	        // thread pool lets this load run beside other tasks; older versions only have execute.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
	        else
	        task.execute(new String[]{});
		}
	    
		/**
		 * Returns the section's categories sorted by categoryOrder ascending. Columns are read by
		 * position (1 category ID, 2 order, 3 name, 6 status); the numeric ones are stored as
		 * text, trimmed and parsed. Any exception, such as a non-numeric value or a null cursor,
		 * stops reading and returns the items built so far, so a failed or empty query gives an
		 * empty or partial list.
		 */
		public ArrayList<CategorySettingsItem> loadCategories()
		{
			ArrayList<CategorySettingsItem> categories = new ArrayList<CategorySettingsItem>();
			Cursor cursor = null;
			
			try
			{
				// For example, section 3 gives the selection sectionID=3.
				String where = "sectionID=" + sectionId;
				
				cursor = getActivity().getContentResolver().query(CategoriesProvider.CONTENT_URI, null, where,null, "categoryOrder asc");
				
				if (cursor.moveToFirst()) 
				{
					do 
					{
						int nameFieldNumber = cursor.getColumnIndexOrThrow("_id");					
						long id = cursor.getLong(nameFieldNumber);
						
						String categoryIdstr = cursor.getString(1).trim();
						int categoryId = Integer.parseInt(categoryIdstr);
						
						String categoryOrderStr = cursor.getString(2).trim();
						int categoryOrder = Integer.parseInt(categoryOrderStr);
						
						String statusStr = cursor.getString(6).trim();
						int status = Integer.parseInt(statusStr);
						
						String name = cursor.getString(3).trim();
						
						// Each item keeps a reference to this fragment.
						CategorySettingsItem newCategory = new CategorySettingsItem(this, categoryId, categoryOrder, name, status);
						
						categories.add(newCategory);
					}
					while (cursor.moveToNext());
				}
				
			}
			catch (Exception e)
			{
				
			}
			finally
			{
				// Runs on success and on failure, so the cursor is released even when parsing
				// throws.
				if (cursor != null) cursor.close();
			}
			
			return categories;
		}
		
		/**
		 * Updates every row with this category ID, whatever its section. Returns true once update
		 * returns without throwing, even if no row matched, and false on any exception, for
		 * instance when getActivity() returns null.
		 */
		boolean updateStatus(int categoryId, int status)
		{
			boolean success=false;
			try 
			{
				String where = "categoryID=" + categoryId;
				
				ContentValues args = new ContentValues();
				args.put("status", status);
				getActivity().getContentResolver().update(CategoriesProvider.CONTENT_URI, args, where, null);
				success=true;
			}
			catch(Exception e)
			{
				
			}
			return success;
		}
		
		/**
		 * The key is the prefix plus the ID, e.g. PS_CATEGORY_IMAGE_URL_7; an empty string comes
		 * back when nothing is stored. prefs is set in onActivityCreated, so this must not be
		 * called before it.
		 */
		final String getCategoryImageUrl(int categoryId)
		{
			return prefs.getString("PS_CATEGORY_IMAGE_URL_" + categoryId, "");
		}
}
