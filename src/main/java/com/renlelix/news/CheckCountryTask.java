/*
 * The background step does nothing and returns null, so the task only defers LoadPrefsTask until
 * tasks queued before it on the same executor have finished.
 */
package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Runs on the serial executor and then starts LoadPrefsTask, which picks the country's default
 * sources on the first launch and goes on to MainActivity.
 */
class CheckCountryTask extends AsyncTask<Void, Void, Void> {

    CheckCountryTask(LoadingActivity loadingActivity) {
        this.loadingActivity=loadingActivity;
    }

    final LoadingActivity loadingActivity;

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new LoadPrefsTask(loadingActivity).execute();
    }
}
