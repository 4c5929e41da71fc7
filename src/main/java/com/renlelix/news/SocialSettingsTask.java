/*
 * Shows a loading dialog, sets the PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH preference to false in the
 * background, then dismisses the dialog and opens SocialSettingsActivity. AsyncTask fixes the
 * order of these steps: onPreExecute shows the dialog, doInBackground commits the preference and
 * onPostExecute launches the activity.
 */
package com.renlelix.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.renlelix.social.SocialSettingsActivity;

class SocialSettingsTask extends AsyncTask<String, String, Boolean> {

    public SocialSettingsTask(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setMessage("Loading...");
    }
    private ProgressDialog progressDialog;
    final MainActivity mainActivity;

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        mainActivity. prefsEditor.putBoolean("PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", false);
        mainActivity. prefsEditor.commit();

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A failure while dismissing is ignored, so the activity still opens.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        Intent intent = new Intent(mainActivity, SocialSettingsActivity.class);
        // The static fields are set before startActivity, so the new activity finds fetching off
        // and the first tab selected.
        SocialSettingsActivity.proceedToFetch = false;
        SocialSettingsActivity.selectedTab = 0;
        mainActivity.startActivity(intent);
    }
}
