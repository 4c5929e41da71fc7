/*
 * Saves the static proceed-to-fetch flag and category id to preferences while a progress dialog is
 * shown. On the UI thread it then dismisses the dialog and opens the Facebook session. Because the
 * save comes first, the values are on disk before login starts, and FacebookUserCallback later
 * reads them back.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SaveSettingsTask extends AsyncTask<String, Void, Object>
{
	final SocialSettingsActivity activity;
    private ProgressDialog progressDialog;

    protected Object doInBackground(String... aobj)
    {
        return saveSettings(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        finishLoading((Boolean)obj);
    }

    public SaveSettingsTask(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
    }

    protected void finishLoading(Boolean result)
    {
        try
        {
            // Errors from dismissing the dialog are ignored, so openFacebookSession is always
            // reached.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
        catch(Exception exception) { }
        activity.openFacebookSession();
    }

    protected Boolean saveSettings(String as[])
    {
        activity.prefsEditor.putBoolean("PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", SocialSettingsActivity.proceedToFetch);
        // If no category was ever chosen, the static default is what gets written.
        activity.prefsEditor.putInt("PS_SOCIAL_SETTINGS_CATEGORY_ID", SocialSettingsActivity.categoryId);
        activity.prefsEditor.commit();
        return Boolean.valueOf(false);
    }

    protected void onPreExecute()
    {
        progressDialog.show();
    }
}
