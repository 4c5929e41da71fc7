/*
 * The connectivity check runs off the main thread, and its result is handled in onPostExecute on
 * the main thread, which starts LogAppUseTask; with no connection nothing further happens.
 */
package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Checks the connection at start-up; when there is one, the app-use ping goes out through
 * LogAppUseTask.
 */
class CheckInternetTask extends AsyncTask<Void, Void, Boolean> {

    CheckInternetTask(LoadingActivity loadingActivity) {
        this.loadingActivity=loadingActivity;
    }

    final LoadingActivity loadingActivity;

    @Override
    protected Boolean doInBackground(Void... params) {
        return NewsUtils.isNetworkAvailable(loadingActivity);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        if (connected) {
            new LogAppUseTask(loadingActivity).execute();
        }
    }
}
