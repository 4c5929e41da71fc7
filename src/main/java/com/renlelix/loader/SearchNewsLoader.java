/*
 * Background loader that searches stored news through NewsProvider for a text query and turns
 * matching rows into NewsItems. A non-empty query is matched with LIKE against title, summary,
 * description, source and date among rows with status 1. An empty query applies no filter at all.
 * Results come highest first by the first column, capped at 50, and the last list is cached and
 * redelivered like the other loaders.
 */
package com.renlelix.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.renlelix.news.NewsItem;
import com.renlelix.provider.NewsProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsLoader extends AsyncTaskLoader<List<NewsItem>> {
	
	private String query;
	private List<NewsItem> items;
    
    public SearchNewsLoader(Context context,String query) 
    {
        super(context);
        this.query=query;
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
		Cursor cursor = null;
		// Any failure, including a null query or non-numeric text in columns 1 or 2, is swallowed
		// and returns the rows built so far.
		try{
            // Quotes are doubled so the search text stays inside the SQL string literals
            String term = query.replace("'", "''");
            // For example the query o'brien becomes the pattern %o''brien% in each of the five
            // LIKE clauses; an empty query gives a null selection, which matches every row
            // regardless of status.
            String where = (!query.equals("")) ? "status=1 and (title like '%"+term+"%' or summary like '%"+term+"%' or description like '%"+term+"%' or rssSource like '%"+term+"%' or date like '%"+term+"%')" : null; 
            String order = "1 DESC LIMIT 50";
                
			cursor = getContext().getContentResolver().query(NewsProvider.CONTENT_URI,null, where, null, order);

			// No match leaves the list empty.
			if (cursor.moveToFirst())
			{
				do{
					int rowIndex = cursor.getColumnIndexOrThrow("_id");
					long rowId = cursor.getLong(rowIndex); 

					// Columns 1 and 2 must hold numeric text; each is trimmed before parsing.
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

					// summary is passed in both the summary and the repeated-summary positions.
					NewsItem item = new NewsItem(id, cat, src, title, summary,date, dateSaved, link,  
							description, summary, img);
					
					mData.add(item);


				}while(cursor.moveToNext());
			}
		}
		catch(Exception e)
		{}
		finally
		{
			if (cursor != null) cursor.close();
		}
		return mData;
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
            // With no cached list a fetch starts even if the content did not change.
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
            // Clearing items after a reset makes the next start fetch again.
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
