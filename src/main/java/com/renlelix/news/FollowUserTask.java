/*
 * Follows a Twitter account on a background thread with the signed-in user's stored token and
 * secret, showing a progress dialog while it runs and a toast when it ends. The account name comes
 * from the search activity's static search query, not from the task parameters. The background
 * step records success in a field that the UI-thread completion then reads to pick the message.
 */
package com.renlelix.news;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

class FollowUserTask extends AsyncTask<String, Integer, Boolean> {
	final TwitterSearchActivity activity;
	/**
	 * Set only on the background thread, after createFriendship returns without an exception;
	 * showResult reads it on the UI thread to choose the toast.
	 */
	private boolean success = false;
	private ProgressDialog progressDialog;


	public FollowUserTask(TwitterSearchActivity activity){
		this.activity = activity;
	    this.progressDialog = new ProgressDialog(activity);
	    this.progressDialog.setMessage("Following...");
	}
	
    protected void showResult(Boolean result){
        // Any exception from dismissing the dialog is swallowed, so the toast below still appears.
        try{
            if (this.progressDialog.isShowing())
                this.progressDialog.dismiss();
        } catch (Exception e){}
        
        if (success) {
        	Toast.makeText(activity, "Followed " + TwitterSearchActivity.searchQuery, Toast.LENGTH_SHORT).show();
        } else {
        	Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }
    
    protected void onPreExecute(){
        this.progressDialog.show();
    }
    
    protected void onPostExecute(Boolean result){
        this.showResult(result);
    }
    
	protected Boolean doInBackground(String... params) {
		try {
	    	  // The token and secret come from the application's social session and are wrapped
	    	  // into the access token that authorises the follow request.
	    	  AccessToken acc = new AccessToken(activity.app.getSocialSession().getTwitterToken(), activity.app.getSocialSession().getTwitterTokenSecret());          
	    	  TwitterFactory f = com.renlelix.twitter.TwitterProvider.getInstance().getFactory();
	    	  Twitter twitter = f.getInstance(acc);
	          // the screen name starts with '@', which is stripped
	          twitter.createFriendship(TwitterSearchActivity.searchQuery.substring(1));
	          success = true;
		} catch (TwitterException e) {
            // A Twitter failure is only logged and leaves success false, so the error toast is
            // shown.
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);

		}
		return false;
	}
	
}
