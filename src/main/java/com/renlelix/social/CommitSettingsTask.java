/*
 * Commits the activity's pending preference edits on a background thread. The pre-execute and
 * post-execute hooks are empty, so nothing on screen changes.
 */
package com.renlelix.social;

import android.os.AsyncTask;

class CommitSettingsTask extends AsyncTask<Integer, Void, Object>
{
	final SocialSettingsActivity activity;

    protected Object doInBackground(Integer... aobj)
    {
        return commitPrefs(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        onCommitResult((Boolean)obj);
    }

    public CommitSettingsTask(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    protected Boolean commitPrefs(Integer ainteger[])
    {
        // commit() blocks until the write is done, and here it runs on the worker thread.
        activity.prefsEditor.commit();
        return null;
    }

    protected void onCommitResult(Boolean result)
    {
    }

    protected void onPreExecute()
    {
    }
}
