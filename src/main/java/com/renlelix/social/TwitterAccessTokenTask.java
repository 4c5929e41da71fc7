/*
 * Completes Twitter sign-in on a background thread, using the verifier passed as the first execute
 * argument. The request token comes from TwitterProvider or, failing that, from the activity's
 * loadTwitterRequestToken. The background step and onTwitterAuthDone share the success field. It
 * is cleared on an empty verifier or any exception, and the UI step uses it, not the returned
 * name, to choose between showing the account and showing an error toast. The Facebook state is
 * reloaded afterwards either way.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.renlelix.news.LoadingActivity;
import com.renlelix.news.R;
import com.renlelix.twitter.AppConstants;
import com.renlelix.twitter.TwitterProvider;
import com.androidquery.util.Constants;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Trades the verifier for an access token, stores the account in prefs and the session, then
 * updates the screen.
 */
class TwitterAccessTokenTask extends AsyncTask<String, Void, Object>
{
    final SocialSettingsActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Set true in the constructor and again before the exchange. It is written on the worker
     * thread and read in onPostExecute.
     */
    private boolean success;

    protected Object doInBackground(String... aobj)
    {
        return exchangeVerifier(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        onTwitterAuthDone((String)obj);
    }

    public TwitterAccessTokenTask(SocialSettingsActivity socialsettingsactivity)
    {
        success = true;
        activity = socialsettingsactivity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
    }

    // Trades the OAuth verifier for an access token and stores the account details
    protected String exchangeVerifier(String as[])
    {
        Twitter twitter = TwitterProvider.getInstance().getTwitter();
        RequestToken requesttoken = TwitterProvider.getInstance().getRequestToken();
        // Falls back to the activity's loadTwitterRequestToken when the provider holds no request
        // token.
        if(requesttoken == null)
            requesttoken = activity.loadTwitterRequestToken();
        // A null or empty verifier stops here, before any network call, and leaves accountsChanged
        // unchanged.
        if(as[0] == null || as[0].equals(""))
        {
            success = false;
            return null;
        }
        success = true;
        // accountsChanged is set before the exchange, so it stays true even if the exchange then
        // fails.
        activity.accountsChanged = true;
        try
        {
            // A failed exchange throws TwitterException, which the catch below turns into success
            // = false.
            AccessToken accesstoken = twitter.getOAuthAccessToken(requesttoken, as[0]);
            // If a later call throws before the commit, these puts stay pending in the shared
            // editor. Any later commit on that editor will then write them.
            activity.prefsEditor.putString(AppConstants.TWITTER_PREF_TOKEN, accesstoken.getToken());
            activity.prefsEditor.putString(AppConstants.TWITTER_PREF_SECRET, accesstoken.getTokenSecret());
            activity.prefsEditor.putBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, true);
            // The numeric user id is stored as a decimal string, so 12345 becomes "12345".
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_ID", Long.toString(accesstoken.getUserId()));
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_NAME", twitter.showUser(accesstoken.getUserId()).getName());
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_TWITTER_IMAGE", twitter.showUser(accesstoken.getUserId()).getBiggerProfileImageURL());
            activity.prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_TWITTER_SHOW_STATUS", true);
            // Prefs are committed before the session is touched. If showUser fails at the
            // session steps, the prefs are already saved and the session is only partly updated.
            activity.prefsEditor.commit();
            activity.app.getSocialSession().setTwitterLoggedIn(true);
            activity.app.getSocialSession().setTwitterToken(accesstoken.getToken());
            activity.app.getSocialSession().setTwitterTokenSecret(accesstoken.getTokenSecret());
            activity.app.getSocialSession().setTwitterId(Long.toString(accesstoken.getUserId()));
            activity.app.getSocialSession().setTwitterName(twitter.showUser(accesstoken.getUserId()).getName());
            activity.app.getSocialSession().setTwitterImage(twitter.showUser(accesstoken.getUserId()).getBiggerProfileImageURL());
            // This name goes to onPostExecute, but onTwitterAuthDone reads the name from the
            // session instead.
            return twitter.showUser(accesstoken.getUserId()).getName();
        }
        catch(TwitterException twitterexception)
        {
            success = false;
            Log.e(">>>>>>>", (new StringBuilder(">>>>>>Twitter Exception Here >>>")).append(twitterexception).toString());
        }
        catch(Exception exception)
        {
            // Any other exception fails the sign-in the same way, and null is returned.
            success = false;
            Log.e(">>>>>>>", (new StringBuilder(">>>>>>Twitter Exception Here >>>")).append(exception).toString());
        }
        return null;
    }

    protected void onPreExecute()
    {
        progressDialog.show();
    }

    protected void onTwitterAuthDone(String s)
    {
        try
        {
            // Errors from dismissing the dialog are swallowed, so the result handling still runs.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception exception) { }
        if(success)
        {
            activity.twitterCheckBox.setChecked(true);
            activity.twitterName.setText(activity.app.getSocialSession().getTwitterName());
            // The Twitter keys were already committed in the background; this writes whatever else
            // is pending on the editor.
            activity.commitSettings();
            // Loads the session's image URL into the Twitter view, using the profile_image_height
            // resource and a fade-in.
            activity.imageLoader.into(activity.twitterImage).loadImage(activity.app.getSocialSession().getTwitterImage(), true, true, activity.getResources().getInteger(R.integer.profile_image_height), Constants.GONE, null, Constants.FADE_IN);
            // Unlike the Facebook path, any saved fetch request returns to the main screen,
            // whatever the category.
            if(SocialSettingsActivity.proceedToFetch)
            {
                LoadingActivity.twitterShareRequested = true;
                activity.returnToMainScreen();
            }
        }else
        {
            // On failure the box is unchecked, so it matches the unconnected state.
            activity.twitterCheckBox.setChecked(false);
            Toast.makeText(activity, "Sorry, an error occurred", Toast.LENGTH_LONG).show();
        }
        // Runs on both outcomes, after the Twitter views are updated.
        activity.loadFacebookState();
    }
}
