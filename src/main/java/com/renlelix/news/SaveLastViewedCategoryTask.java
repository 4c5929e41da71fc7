/*
 * Remembers the last viewed category: the Integer passed to execute is written under
 * PS_LAST_VIEWED_CAT through MainActivity's shared preferences editor, and both callbacks ignore
 * the result.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class SaveLastViewedCategoryTask extends AsyncTask<Integer, String, Boolean> {

    SaveLastViewedCategoryTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    final MainActivity mainActivity;

    @Override
    protected Boolean doInBackground(Integer... params) {
        try {
            // A missing or null params[0] throws, is swallowed, and leaves nothing saved.
            int categoryId = params[0];

            // The editor belongs to the activity, so commit also writes any other edits pending on
            // it.
            mainActivity.prefsEditor.putInt("PS_LAST_VIEWED_CAT", categoryId);
            // commit writes synchronously, which is why it runs in doInBackground.
            mainActivity.prefsEditor.commit();
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }
}
