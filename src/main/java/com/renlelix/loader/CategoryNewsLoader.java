/*
 * Background loader that reads up to 40 stored news rows for one category from NewsProvider and
 * turns them into NewsItems. While reading it tracks the highest and lowest column-1 value. After
 * the last row it writes the highest back into the category as its published and last-update time,
 * and deletes that category's rows below the lowest. The same cache-and-redeliver lifecycle as the
 * other loaders keeps the last list in items.
 */
package com.renlelix.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.renlelix.news.Category;
import com.renlelix.news.NewsItem;
import com.renlelix.provider.NewsProvider;

import java.util.ArrayList;
import java.util.List;

public class CategoryNewsLoader  extends AsyncTaskLoader<List<NewsItem>> 
{
	private Category category;
    private List<NewsItem> items;

    public CategoryNewsLoader(Context context,Category category) 
    {
        super(context);
        this.category=category;
    }
    
    public List<NewsItem> getItems()
    {
    	return queryItems();
    }

    @Override
    public List<NewsItem> loadInBackground() 
    {
        return getItems();
    }
    
    private List<NewsItem> queryItems()
	{
		List<NewsItem> mData = new ArrayList<NewsItem>();
		Cursor cursor = null;
		try{
			 String where = "status=1 and categoryID=" + category.getCategoryId(); 
			 // Sorts by the first result column, highest first, and caps the read at 40 rows.
			 String order = "1 DESC LIMIT 40";
 
			cursor = getContext().getContentResolver().query(NewsProvider.CONTENT_URI,null, where, null, order);

			// An empty result skips both the time update and the cleanup and returns an empty
			// list.
			if (cursor.moveToFirst())
			{
				// Starting from the stored published time means latestTime can only rise; for
				// example stored 490 with rows 500, 480, 470 gives 500.
				long latestTime = category.getPublishedTime(); //Latest post time
				
				// Seeded from the first row's column 1 so the minimum starts from a real row
				// value; in the example above lowestTime ends at 470.
				long lowestTime = Long.parseLong(cursor.getString(1).trim()); //Lowest time in this fetch
				do{
					int rowIndex = cursor.getColumnIndexOrThrow("_id");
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

					// For the Twitter feed the id comes from the title text instead, and a
					// non-numeric title throws and ends the read.
					if(category.getCategoryId() == Category.TWITTER_FEED_ID) id = Long.parseLong(title);  

					NewsItem item = new NewsItem(id, cat, src, title, summary,date, dateSaved, link,  
							description, summary, img);

					item.setRssSource(src);
					item.setImageUrl(img);
					item.setTitle(title);
					
					mData.add(item);

					if(id > latestTime) latestTime = id; //using id as long as its a timestamp
				    if(id < lowestTime) lowestTime = id;

				    // The update and cleanup run only after the last row; an exception earlier
				    // skips them but keeps the rows already added.
				    if(!cursor.moveToNext()) {
				    	
				    	category.setPublishedTime(latestTime);
				    	category.setLastUpdate(latestTime);
				    	// With lowest 470 this deletes the category's rows whose eventID is below
				    	// 470; the boolean result is not checked here.
				    	deleteBefore(lowestTime); //clean old db entries
				    	break;
				    }
				    
				    

				}while(true);
				
			}
			
		}
		catch(Exception e)
		{}
		finally
		{
			// The cursor is released on every path, including after an exception.
			if (cursor != null) cursor.close();
		}
		return mData;
	}
    
    /**
     * Returns false instead of throwing when the delete fails.
     */
    private boolean deleteBefore(long timestamp)
    {
        try{
        	
            String where = "eventID<" + timestamp + " and categoryID="+category.getCategoryId();
            
			getContext().getContentResolver().delete(NewsProvider.CONTENT_URI, where, null);
			
			return true;
        	
        }catch(Exception e)
        {
        	return false;
        }
    }
    
    @Override
    public void deliverResult(List<NewsItem> data) 
    {
        setResult(data);
    }
    
    public void setResult(List<NewsItem> data) 
    {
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
