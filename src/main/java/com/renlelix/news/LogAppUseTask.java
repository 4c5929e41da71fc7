/*
 * Sends the app-use log to the server once, on a background thread, for LoadingActivity; the
 * before and after steps do nothing.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class LogAppUseTask extends AsyncTask<String, String, Boolean> {

    LogAppUseTask(LoadingActivity loadingActivity) {
        this.loadingActivity=loadingActivity;
    }

    /**
     * Kept, but none of the task's methods read it.
     */
    final LoadingActivity loadingActivity;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs on the background thread; the return value is not used by onPostExecute.
        NewsApi.logAppUse();
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }
}
