/*
 * Reads saved settings on a background thread, copies them into static fields of MainActivity and
 * NewsUtils and into the app's social session, and then starts MainActivity. doInBackground also
 * sets up first-launch data once. A missing first-open marker leads to loading the default
 * categories and writing the marker, while later launches only show the stored categories.
 * onPostExecute runs after doInBackground on the UI thread. It turns the first-launch outcome into
 * MainActivity.showFirstTimeDialog and hands over the one-shot flags, and only then starts
 * MainActivity, so MainActivity finds these fields already set.
 */
package com.renlelix.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.renlelix.twitter.AppConstants;

/**
 * Async task performed to load user settings
 */
class LoadPrefsTask extends AsyncTask<String, String, Boolean> {
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
     */
    private boolean isFirstLaunch = false;
    final LoadingActivity loadingActivity;

    public LoadPrefsTask(LoadingActivity loadingActivity) {
        this.loadingActivity=loadingActivity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The "" default stands for a missing key, which the check further down treats as a first
        // launch.
        loadingActivity. firstOpenMarker = loadingActivity.readPrefs.getString("PS_FIRST_TIME_OPEN_V24", "");
        // 1.0 means no scaling. The value is written back below, so the key exists after the first
        // run.
        float textMultiplier = loadingActivity. readPrefs.getFloat("TEXT_SIZE_MULTIPLIER", 1.0f);
        // Without saved values the app opens on the home page and the home group.
        MainActivity.currentCategory=loadingActivity. readPrefs.getInt("PS_LAST_VIEWED_CAT", Category.HOME_PAGE_ID);
        MainActivity.currentParent=loadingActivity. readPrefs.getInt("PS_LAST_VIEWED_PARENT", Category.HOME_ORDER);
        // Stays empty until ServerRegisterTask stores an id under this same key after a successful
        // server registration.
        MainActivity.cachedRegId=loadingActivity. readPrefs.getString("PS_SERVER_GCM_REGID", "");
        MainActivity.minimizePreloading =loadingActivity.  readPrefs.getBoolean("PS_MINIMIZE_PRELOADING", false);

        MainActivity.showNewsSection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_NEWS", true);
        MainActivity.showBusinessSection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_BUSINESS", true);
        MainActivity.showSportsSection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_SPORTS", true);
        MainActivity.showTechnologySection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_TECHNOLOGY", true);
        MainActivity.showLifestyleSection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_LIFESTYLE", true);
        MainActivity.showSocialSection =loadingActivity. readPrefs.getBoolean("PS_SECTION_SHOW_SOCIAL", true);
        MainActivity.readingTheme =loadingActivity. readPrefs.getInt("PS_READING_THEME", 1);

        // The stored 1 to 4 matches the numbers the headline layout listeners save and pass to
        // NewsUtils.setHeadlineLayout.
        NewsUtils.setHeadlineLayout(loadingActivity.readPrefs.getInt("PS_LAST_HEADLINE_LAYOUT", 1));

        // Empty strings and false defaults leave the social session with no stored account.
        loadingActivity.app.getSocialSession().setTwitterToken(loadingActivity.readPrefs.getString(AppConstants.TWITTER_PREF_TOKEN, ""));
        loadingActivity.app.getSocialSession().setTwitterTokenSecret(loadingActivity.readPrefs.getString(AppConstants.TWITTER_PREF_SECRET, ""));
        loadingActivity.app.getSocialSession().setTwitterLoggedIn( loadingActivity.readPrefs.getBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, false));

        loadingActivity.app.getSocialSession().setFacebookId( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_FACEBOOK_ID", ""));
        loadingActivity.app.getSocialSession().setFacebookName( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_FACEBOOK_NAME", ""));
        loadingActivity.app.getSocialSession().setFacebookImage( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_FACEBOOK_IMAGE", ""));
        loadingActivity.app.getSocialSession().setTwitterId( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_TWITTER_ID", ""));
        loadingActivity.app.getSocialSession().setTwitterName( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_TWITTER_NAME", ""));
        loadingActivity.app.getSocialSession().setTwitterImage( loadingActivity.readPrefs.getString("NEWSDRIFT_SOCIAL_TWITTER_IMAGE", ""));

        loadingActivity.app.getSocialSession().setFacebookShowStatus( loadingActivity.readPrefs.getBoolean("NEWSDRIFT_SOCIAL_FACEBOOK_SHOW_STATUS", false));
        loadingActivity.app.getSocialSession().setTwitterShowStatus( loadingActivity.readPrefs.getBoolean(AppConstants.TWITTER_PREF_LOGGED_IN, false));
        loadingActivity.app.getSocialSession().setGooglePlusShowStatus( loadingActivity.readPrefs.getBoolean("NEWSDRIFT_SOCIAL_GOOGLEPLUS_SHOW_STATUS", false));
        try {
            loadingActivity.prefsEditor =loadingActivity. prefs.edit();
            loadingActivity.app.setTextScale(textMultiplier);
            loadingActivity.prefsEditor.putFloat("TEXT_SIZE_MULTIPLIER", textMultiplier);

            // The marker goes into the same commit as the category setup. If the setup throws, the
            // commit is skipped and the next launch takes this first-launch path again.
            if (loadingActivity. firstOpenMarker.equals("")) {
                isFirstLaunch = true;
                loadingActivity.loadDefaultCategories();
                loadingActivity.insertNewCategories();
                loadingActivity.prefsEditor.putString("PS_FIRST_TIME_OPEN_V24",
                        "PS_PAST_FIRST");
            } else {
                loadingActivity.showCategories();
            }
            // Every editor write in this try block, including the text multiplier, is saved only
            // here.
            loadingActivity.prefsEditor.commit();
        } catch (Exception e) {
            Log.e("ERRROR>>>>>>>>>>>>>>>>>>>>>>>>>>>>.", "ERROR      >>>>>>" + e);
        }
        // onPostExecute does not read this result; isFirstLaunch carries the outcome instead.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (isFirstLaunch) {
            MainActivity.showFirstTimeDialog = true;
        } else {
            MainActivity.showFirstTimeDialog = false;
        }

        // One-shot flags are handed to MainActivity and then cleared, so they affect only this
        // launch. lastPosition is copied without being reset.
        MainActivity.drawerOpenOnResume = LoadingActivity.drawerOpenOnResume;
        LoadingActivity.drawerOpenOnResume = false;
        MainActivity.lastPosition = LoadingActivity.lastPosition;
        MainActivity.facebookShareRequested = LoadingActivity.facebookShareRequested;
        LoadingActivity.facebookShareRequested = false;
        MainActivity.twitterShareRequested = LoadingActivity.twitterShareRequested;
        LoadingActivity.twitterShareRequested = false;
        Intent intent = new Intent(loadingActivity, MainActivity.class);
        loadingActivity.startActivity(intent);
    }
}
