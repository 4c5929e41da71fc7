/*
 * doInBackground runs saveArticles, which hands each article to parent.saveEvent one at a time and
 * returns null. No onPostExecute is defined, so nothing runs on the main thread afterwards.
 */
package com.renlelix.news;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves each given article through the headlines fragment, off the UI thread and in list order.
 */
public class SaveHeadlinesTask extends AsyncTask {

	final HeadlinesFragment parent;
	List<NewsItem> articles = new ArrayList<NewsItem>();

	/**
	 * The passed list replaces the default empty one.
	 */
	public SaveHeadlinesTask(HeadlinesFragment parent, List articles) {
	this.parent = parent;
		// The caller's list is kept as given, not copied.
		this.articles = articles;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		 return saveArticles();
	}
	  
	  protected Boolean saveArticles(String... args) {
		  
		  for (NewsItem article : this.articles) {
			  parent.saveEvent(article);
		  }
		  
		  return null;
	}

}
