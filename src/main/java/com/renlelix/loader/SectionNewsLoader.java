/*
 * Background loader that gathers news for every active category in the given category's section.
 * It first reads the section's category ids from CategoriesProvider in categoryOrder. Then, for
 * each id, it reads that category's ten newest rows by date from NewsProvider and keeps only items
 * whose description is non-empty. The list follows category order, and the last list is cached and
 * redelivered like the other loaders.
 */
package com.renlelix.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.renlelix.news.Category;
import com.renlelix.news.NewsItem;
import com.renlelix.provider.CategoriesProvider;
import com.renlelix.provider.NewsProvider;

import java.util.ArrayList;
import java.util.List;

public class SectionNewsLoader  extends AsyncTaskLoader<List<NewsItem>> 
{
	private Category category;
    private List<NewsItem> items;
    
    public SectionNewsLoader(Context context,Category category) 
    {
        super(context);
        this.category=category;
    }
   
    public List<NewsItem> loadItems()
    {
    	return queryBySection();
    }

    @Override
    public List<NewsItem> loadInBackground() 
    {
        return loadItems();
    }
    
    private List<NewsItem> queryBySection()
	{
		List<NewsItem> mData = new ArrayList<NewsItem>();
	    // Each category is queried separately, so a section of three categories yields at most 30
	    // items before the description filter.
	    for ( Integer catId : getCategoryIds() ) 
        {
            List<NewsItem> items = queryCategory(catId);
            for (NewsItem newsItem : items) 
            {
                // Rows with a null or empty description are left out; description is trimmed text
                // from column 7, so one made only of whitespace becomes empty and is dropped.
                if(newsItem!=null&&newsItem.getDescription()!=null && !newsItem.getDescription().equals(""))
                    mData.add(newsItem);
            }

        }
		return mData;
	}
	
	private ArrayList<Integer> getCategoryIds()
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = null;

        try{
            // Only categories with status 1 in this section are used.
            String where = "status=1 and sectionID="+category.getSectionId(); 

            // Sorting by categoryOrder sets the order in which categories appear in the result.
            cursor = getContext().getContentResolver().query(CategoriesProvider.CONTENT_URI, null, where, null, "categoryOrder asc");

               if (cursor.moveToFirst())
                {
                        do{
                                int rowIndex = cursor.getColumnIndexOrThrow("_id");
                                @SuppressWarnings("unused")
								long rowId = cursor.getLong(rowIndex); 

                                // Column 1 of the categories table holds the category id as text;
                                // a row that fails to parse ends the read, keeping the ids read
                                // before it.
                                int id = Integer.parseInt(cursor.getString(1).trim()); 

                                ids.add(id);

                        }while(cursor.moveToNext());
                }
        }
        catch(Exception e)
        {}
        finally
        {
        	if (cursor != null) cursor.close();
        }

        // An empty list here, whether from no rows or an early failure, makes queryBySection
        // return an empty list.
        return ids;
    }
	
    private ArrayList<NewsItem> queryCategory(int catId)
    {
        ArrayList<NewsItem> newsList = new ArrayList<NewsItem>(); 
        Cursor cursor = null;
        try{
            // Filters by category only, with no status test, unlike the category-id query.
            String where = "categoryID="+catId; 
            cursor = getContext().getContentResolver().query(NewsProvider.CONTENT_URI, null, where, null, "date desc limit " + 10);

               if (cursor.moveToFirst())
                {
                        do{
                                int rowIndex = cursor.getColumnIndexOrThrow("_id");
                                @SuppressWarnings("unused")
								long rowId = cursor.getLong(rowIndex); 

                                long id = Long.parseLong(cursor.getString(1).trim()); 
                                // The item's category is taken from the requested id, not from
                                // column 2.
                                int cat = catId; 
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
        {}
        finally
        {
        	// Closed on every path so each per-category cursor is released before the next query.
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
            // An empty cached list is not null, so it is redelivered without a new fetch.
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
            // Dropping items means the next start runs a fresh load.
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
        // The canceled list is passed to releaseItems, whose body is empty.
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
