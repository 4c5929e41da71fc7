/*
 * Starts Twitter sign-in. In the background it asks TwitterProvider for a new request token, then
 * saves the token, its secret, and the static fetch flag and category id to preferences. On the UI
 * thread it opens the token's authentication URL with a VIEW intent. Saving first keeps these
 * values on disk for the steps that run after the user comes back from the page.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.renlelix.twitter.TwitterProvider;

import twitter4j.auth.RequestToken;

class TwitterRequestTokenTask extends AsyncTask<String, Void, Object>
{
	final SocialSettingsActivity activity;
    private ProgressDialog progressDialog;
    protected Object doInBackground(String... aobj)
    {
        return fetchRequestToken(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        openAuthPage((RequestToken)obj);
    }

    public TwitterRequestTokenTask(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
    }

    protected void openAuthPage(RequestToken requesttoken)
    {
        try
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception exception) { }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(requesttoken.getAuthenticationURL()));
        // NO_HISTORY keeps the opened page out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    protected RequestToken fetchRequestToken(String as[])
    {
        RequestToken requesttoken = TwitterProvider.getInstance().createRequestToken();
        activity.prefsEditor.putString("PS_TWITTER_REQUEST_TOKEN", requesttoken.getToken());
        activity.prefsEditor.putString("PS_TWITTER_REQUEST_TOKEN_SECRET", requesttoken.getTokenSecret());
        activity.prefsEditor.putBoolean("PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", SocialSettingsActivity.proceedToFetch);
        activity.prefsEditor.putInt("PS_SOCIAL_SETTINGS_CATEGORY_ID", SocialSettingsActivity.categoryId);
        // commit writes synchronously, so the token and secret are on disk before onPostExecute
        // opens the page.
        activity.prefsEditor.commit();
        return requesttoken;
    }

    protected void onPreExecute()
    {
        progressDialog.show();
    }
}
