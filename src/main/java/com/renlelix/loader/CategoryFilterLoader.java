/*
 * Background loader that fetches a news list for one Category through NewsApi, choosing the call
 * from the category's section and id, with Facebook or Twitter credentials supplied by the
 * matching constructor. The last result is kept in items: onStartLoading redelivers it at once and
 * starts a fetch only when the content changed or nothing is cached, and setResult swaps in each
 * new list, delivering it only while the loader is started.
 */
package com.renlelix.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.renlelix.news.Category;
import com.renlelix.news.NewsApi;
import com.renlelix.news.NewsItem;

import java.util.List;

public class CategoryFilterLoader extends AsyncTaskLoader<List<NewsItem>> {
	
	private Category category;
    private List<NewsItem> items;
    private String accessToken,facebookUserId;
    private String twitterToken,twitterTokenSecret;
    private long sinceId,maxId;

    public CategoryFilterLoader(Context context,Category category) 
    {
        super(context);
        this.category=category;
    }
    
    public CategoryFilterLoader(Context context,Category category,String accessToken,String facebookUserId) 
    {
        super(context);
        this.category=category;
        this.accessToken=accessToken;
        this.facebookUserId=facebookUserId;
    }
    
    /**
     * Twitter-only constructor; the Facebook fields stay null, and sinceId and maxId go to the
     * timeline fetch as given.
     */
    public CategoryFilterLoader(Context context,Category category,String twitterToken,String twitterTokenSecret, long sinceID, long maxID) 
    {
        super(context);
        this.category=category;
        this.twitterToken=twitterToken;
        this.twitterTokenSecret=twitterTokenSecret;
        this.sinceId=sinceID;
        this.maxId=maxID;
    }
    
    public List<NewsItem> loadItems() 
    {
    	// The section test runs first, so a lifestyle category uses loadFeed whatever its category
    	// id.
    	if(category.getSectionId()==Category.SECTION_LIFESTYLE)
    		return NewsApi.loadFeed(category);
    	// accessToken and facebookUserId are null unless the four-argument constructor was used.
    	if(category.getCategoryId()==Category.FACEBOOK_FEED_ID)
    		return NewsApi.fetchFacebookFeed(category,accessToken,facebookUserId);
    	else if((category.getCategoryId()==Category.TWITTER_FEED_ID)||(category.getCategoryId()==Category.TWITTER_SEARCH_FEED_ID))
    		return NewsApi.fetchTwitterTimeline(category,twitterToken,twitterTokenSecret,sinceId,maxId);
    	else
    		return NewsApi.fetchNews(category);
    }

    @Override
    public List<NewsItem> loadInBackground() 
    {
        return loadItems();
    }
    
    
    @Override
    public void deliverResult(List<NewsItem> data) 
    {
        setResult(data);
    }

    public void setResult(List<NewsItem> data) 
    {
    	// A list that arrives after reset is released and not stored; a null one falls through and
    	// clears items.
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
            // Delivery happens only while started; a stopped loader still keeps the new list so
            // onStartLoading can redeliver it.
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
        	// Cached data reaches the caller at once, before any new fetch completes.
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

    /**
     * Its body is empty, so every release call in this class changes nothing.
     */
    private void releaseItems(List<NewsItem> data) 
    {
    }

}
