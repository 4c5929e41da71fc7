/*
 * Toggles the current user's retweet of a tweet and updates that row's counter and icon. The
 * constructor picks the progress message from the tweet's retweeted flag. The worker either
 * retweets or finds and deletes the user's own retweet, recording the outcome in success.
 * onPostExecute then flips the flag and adjusts the count only when success is true. This class
 * changes the flag only in showResult, after the worker finishes, so the worker and the UI agree
 * on which action was taken.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.news.NewsItem;
import com.renlelix.news.R;
import com.renlelix.twitter.TwitterProvider;

import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class RetweetTask extends AsyncTask<String, Void, Boolean>{

	 final TweetAdapter owner;
	private ProgressDialog dialog;
	private NewsItem tweet;
	private TextView countView;
	private ImageView retweetIcon;
	/**
	 * Outcome of the network call; it is set on the worker thread and read in showResult, which
	 * runs only after doInBackground has returned.
	 */
	private boolean success = false;

	public RetweetTask(TweetAdapter owner, NewsItem tweet, ImageView retweetIcon, TextView countView){
		this.owner = owner;
		this.tweet= tweet;
		dialog = new ProgressDialog(owner.context);
		this.countView = countView;
		this.retweetIcon = retweetIcon;
		if(tweet.isRetweeted()){
			dialog.setMessage("Deleting retweet...");
		}else{
			dialog.setMessage("Retweeting...");
		}
	}

	protected void showResult(Boolean result) {
		try{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}catch(Exception ex){}
		// The outcome comes from the success field, not from the result argument.
		if(success){
			if(tweet.isRetweeted()){
				tweet.setRetweeted(false);
				// Undo path: a count of 3 becomes 2, and the icon below goes back to the plain
				// retweet drawable.
				tweet.setRetweetCount(tweet.getRetweetCount()-1);
				Toast.makeText(owner.context, "Retweet deleted", Toast.LENGTH_SHORT).show();
			}else{
				tweet.setRetweeted(true);
				tweet.setRetweetCount(tweet.getRetweetCount()+1);
			}
		}
		else{
			Toast.makeText(owner.context, "An error occurred", Toast.LENGTH_LONG).show();
		}

		// Label rules: a count of 5 shows "5 Retweets", 1 shows "1 Retweet", and 0 or below hides
		// the view.
		if(tweet.getRetweetCount()>1){
			countView.setVisibility(View.VISIBLE);
			countView.setText(new StringBuilder().append(tweet.getRetweetCount()).append(" Retweets").toString());
		}else{
			if(tweet.getRetweetCount()==1){
				countView.setVisibility(View.VISIBLE);
				countView.setText(new StringBuilder().append(tweet.getRetweetCount()).append(" Retweet").toString());
			}else{
				countView.setVisibility(View.GONE);
			}
		}

		if(tweet.isRetweeted()){
			retweetIcon.setImageResource(R.drawable.retweeted);
		}else{
			retweetIcon.setImageResource(R.drawable.retweet);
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
		return retweetInBackground(params);
	}

	protected Boolean retweetInBackground(String... params) {

		try {
			AccessToken token = new AccessToken(owner.app.getSocialSession().getTwitterToken(), owner.app.getSocialSession().getTwitterTokenSecret());
			Twitter twitter = TwitterProvider.getInstance().getFactory().getInstance(token);
			if(tweet.isRetweeted()){
				// success stays false if no retweet by this user is found in the returned list;
				// nothing is deleted and the error toast is shown.
				success = false;
				// find the current user's retweet and delete it
				List<twitter4j.Status> retweets =  twitter.getRetweets(tweet.getId());
				for (twitter4j.Status status : retweets) {
					// The retweeter's numeric id is compared as a string with getTwitterId(), and
					// only the first match is destroyed.
					if(Long.toString(status.getUser().getId()).equals(owner.app.getSocialSession().getTwitterId())){
						twitter.destroyStatus(status.getId());
						success = true;
						break;
					}
				}
			}else{
				twitter.retweetStatus(tweet.getId());
				success = true;
			}

		} catch (TwitterException e) {
			Log.e("APP ERROR>>>>>>>>>>>>", "APP ERROR>>>>>>>>>>>>>>>>>>>>>>>>>>"+e);
		}

		return false;
	}



}
