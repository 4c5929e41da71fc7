package com.renlelix.news;

import android.os.AsyncTask;

/**
 * Runs on the serial executor and then starts LoadPrefsTask, which picks the country's default
 * sources on the first launch and goes on to MainActivity.
 */
class CheckCountryTask extends AsyncTask<Void, Void, Void> {

    CheckCountryTask(LoadingActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    final LoadingActivity mainActivity;

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new LoadPrefsTask(mainActivity).execute();
    }
}
