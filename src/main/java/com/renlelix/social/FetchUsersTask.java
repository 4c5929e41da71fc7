/*
 * Loads a list of Twitter users for a tweet and shows them in the adapter's likes dialog.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground queries Twitter with the
 * session's access token and fills users. onPostExecute dismisses the dialog and shows either the
 * list or, if it is empty, a toast. users is written only on the worker thread and read only after
 * it finishes, because AsyncTask runs these steps in that order.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.renlelix.news.FacebookLike;
import com.renlelix.news.NewsItem;
import com.renlelix.twitter.TwitterProvider;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class FetchUsersTask extends AsyncTask<String, Void, Boolean> {

	final com.renlelix.social.TweetAdapter owner;
	private NewsItem tweet;
	private int listType;

	private ProgressDialog dialog;
	private List<FacebookLike> users = new ArrayList<FacebookLike>();

	public FetchUsersTask(TweetAdapter owner, NewsItem tweet, int listType) {
		this.owner = owner;
		this.tweet = tweet;
		this.listType = listType;
		dialog = new ProgressDialog(owner.context);
		dialog.setMessage("Loading...");
	}

	protected void showResult(Boolean result) {
		try{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}catch(Exception ex){
		}
		if(users.size()>0){
			owner.showLikesDialog(users, listType);
		}else{
			Toast.makeText(owner.context, "Unable to retrieve list", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return fetchInBackground(params);
	}

	protected Boolean fetchInBackground(String... params) {

		try {
			AccessToken token = new AccessToken(owner.app.getSocialSession().getTwitterToken(), owner.app.getSocialSession().getTwitterTokenSecret());
			Twitter twitter = TwitterProvider.getInstance().getFactory().getInstance(token);
			List<twitter4j.Status> statuses;
			// type 2 lists the retweets of the tweet, otherwise the favorites
			if(listType == 2){
				statuses = twitter.getRetweets(tweet.getId());
			}else{
				// Called with no arguments, twitter4j returns the favorites of the account the
				// token belongs to.
				statuses = twitter.getFavorites();
			}
			for (twitter4j.Status status : statuses) {
				// Each status becomes a FacebookLike built from the status id as a string and the
				// author's display name and profile image URL; the screen name is set afterward.
				FacebookLike user = new FacebookLike(Long.toString(status.getId()), status.getUser().getName(), status.getUser().getProfileImageURL());
				user.setScreenName(status.getUser().getScreenName());
				users.add(user);
			}
		}catch (TwitterException e) {
			Log.e("APP ERROR>>>>>>>>>>>>","APP>>>>>>>>>>>>>>>>>>>>>>>>>>"+e);
		}
		return false;
	}

}
