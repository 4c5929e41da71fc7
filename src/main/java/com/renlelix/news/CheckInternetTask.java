package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Checks the connection at start-up; when there is one, the app-use ping goes out through
 * WarmUpTask.
 */
class CheckInternetTask extends AsyncTask<Void, Void, Boolean> {

    CheckInternetTask(LoadingActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    final LoadingActivity mainActivity;

    @Override
    protected Boolean doInBackground(Void... params) {
        return NewsUtils.isNetworkAvailable(mainActivity);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        if (connected) {
            new WarmUpTask(mainActivity).execute();
        }
    }
}
