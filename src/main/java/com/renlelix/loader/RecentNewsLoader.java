/*
 * Background loader that builds a mixed list of recent news from section groups held in
 * MainActivity's static state. For each group it joins the group's category ids and asks
 * NewsProvider for that group's three newest rows by date. Groups are appended in a fixed order:
 * lifestyle always, then news, business, sports and technology when their show flags are set, then
 * the society group when showLifestyleSection is set. Each group is read in its own try block, so
 * a failure drops only that group. The cache-and-redeliver lifecycle keeps the last list in items.
 */
package com.renlelix.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.renlelix.news.Category;
import com.renlelix.news.MainActivity;
import com.renlelix.news.NewsItem;
import com.renlelix.provider.NewsProvider;

import java.util.ArrayList;
import java.util.List;

public class RecentNewsLoader  extends AsyncTaskLoader<List<NewsItem>> 
{
	private Category category;
    private List<NewsItem> items;
    
    public RecentNewsLoader(Context context,Category category) 
    {
        super(context);
        this.category=category;
    }
   
    public List<NewsItem> loadItems()
    {
    	return queryItems();
    }

    @Override
    public List<NewsItem> loadInBackground() 
    {
        return loadItems();
    }
    
    private List<NewsItem> queryItems()
	{
    	List<NewsItem> mData = new ArrayList<NewsItem>();
		try {
				// No show flag gates this group, so it is read on every load.
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.LIFESTYLE_ORDER).getCategories());
				ArrayList<NewsItem> section = queryByCategories(categoryIDs); 
				mData.addAll(section);
		} catch (Exception e) {}
		try{
			// The flags and sectionGroups are static fields read from the loader's worker thread
			// at load time.
			if(MainActivity.showNewsSection)
			{
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.NEWS_ORDER).getCategories());
                	ArrayList<NewsItem>    section = queryByCategories(categoryIDs); 
                	mData.addAll(section);
			}
		}catch(Exception e){}
		
	
		try{
			if(MainActivity.showBusinessSection)
			{
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.BUSINESS_ORDER).getCategories());
                ArrayList<NewsItem> section = queryByCategories(categoryIDs); 
                mData.addAll(section);
			}
		}catch(Exception e){}
		
		try{
			if(MainActivity.showSportsSection)
			{
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.SPORTS_ORDER).getCategories());
			    ArrayList<NewsItem> section = queryByCategories(categoryIDs); 
			    mData.addAll(section);
			}
		}catch(Exception e){}	
		try{
			if(MainActivity.showTechnologySection)
			{
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.TECHNOLOGY_ORDER).getCategories());
			    ArrayList<NewsItem> section = queryByCategories(categoryIDs); 
			    mData.addAll(section);
			}
		}catch(Exception e){}
		
		try{
			// The SOCIETY_ORDER group is gated by showLifestyleSection.
			if(MainActivity.showLifestyleSection)
			{
				String categoryIDs = joinCategoryIds(MainActivity.sectionGroups.get(Category.SOCIETY_ORDER).getCategories());
                ArrayList<NewsItem> section = queryByCategories(categoryIDs); 
                mData.addAll(section);

			}
		}catch(Exception e){}
		
		// With three rows per group and six groups the list holds at most 18 items.
		return mData;
	}
	
	/**
	 * Starts the list with 0 so an empty group still yields a valid in clause; for example ids 3
	 * and 7 give 0,3,7 and no categories give just 0.
	 */
	private String joinCategoryIds(List<Category> categories )
	{
	    String ids="0";
        for (Category category : categories) 
        {
            ids+=","+category.getCategoryId();
        }
        return ids;
	}
	
    private ArrayList<NewsItem> queryByCategories(String ids)
    {
        ArrayList<NewsItem> newsList = new ArrayList<NewsItem>(); 
        Cursor cursor = null;
        try{
            String where = "categoryID in ("+ids+")"; 
            
            // The limit applies to the whole group, not to each category: three rows across all
            // its categories, newest date first.
            cursor = getContext().getContentResolver().query(NewsProvider.CONTENT_URI, null, where, null, "date desc limit " + 3);

               if (cursor.moveToFirst())
                {
                        do{
                                int rowIndex = cursor.getColumnIndexOrThrow("_id");
                                @SuppressWarnings("unused")
								long rowId = cursor.getLong(rowIndex); 

                                long id = Long.parseLong(cursor.getString(1).trim()); 
                                int cat = Integer.parseInt(cursor.getString(2).trim()); 
                                String src = cursor.getString(10).trim(); 
                                String title = cursor.getString(3).trim(); 
                                String date = cursor.getString(4).trim();
                                String dateSaved = cursor.getString(6).trim();
                                String summary = cursor.getString(5).trim(); 
                                String link = cursor.getString(9).trim(); 
                                String description = cursor.getString(7).trim(); 
                                String img = cursor.getString(8).trim(); 
                                
                             
                                
                                // Column 5 feeds both summary and summaryAgain.
                                String summaryAgain = cursor.getString(5).trim(); 

                                
                                newsList.add(new NewsItem(id, cat, src, title, summary,date, dateSaved,
                                		link, description, summaryAgain, img));

                        }while(cursor.moveToNext());
                }
        }
        catch(Exception e)
        {
        	// A failed query or parse is logged, and the rows read before it are still returned.
        	Log.e("ERROR", "ERROR>>>>>>>>>>>>>>>>>>>>>>" + e);
        }
        finally
        {
        	if (cursor != null) cursor.close();
        }

        return newsList;
    }

    @Override
    public void deliverResult(List<NewsItem> data) 
    {
        setResult(data);
    }
    
    public void setResult(List<NewsItem> data) 
    {
    	// A list arriving after reset is dropped; releaseItems has an empty body, so dropping does
    	// nothing more.
    	if (isReset() && data != null) 
    	{
            /* An async query came in while the loader is stopped */
            releaseItems(data);
            return;
        }

        List<NewsItem> oldItems = items;
        items = data;

        if (isStarted()) 
        {
            super.deliverResult(data);
        }

        if (oldItems != null && oldItems != data) 
        {
            releaseItems(oldItems);
        }
    }

    @Override
    protected void onStartLoading() 
    {
        if (items != null) 
        {
        	setResult(items);
        }

        if (takeContentChanged()) 
        {
            /* The data has changed since the last load. Force an async fetch. */
            forceLoad();
        } else if (items == null) 
        {
            // Only a missing list triggers this fetch; an empty list is not null, so it is
            // redelivered without refetching until content changes.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() 
    {
        cancelLoad();
    }

    @Override
    protected void onReset() 
    {
        /* Ensure the loader is stopped. */
        onStopLoading();

        if (items != null) 
        {
            releaseItems(items);
            items = null;
        }
    }

    @Override
    public void onCanceled(List<NewsItem> data) 
    {
        cancelResult(data);
    }

    public void cancelResult(List<NewsItem> data) 
    {
        super.onCanceled(data);
        releaseItems(data);
    }

    @Override
    public void forceLoad() 
    {
        super.forceLoad();
    }

    private void releaseItems(List<NewsItem> data) 
    {
    }
}
