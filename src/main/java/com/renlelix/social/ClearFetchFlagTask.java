/*
 * Clears the saved proceed-to-fetch flag in the activity's shared preferences on a background
 * thread and commits it there.
 */
package com.renlelix.social;

import android.os.AsyncTask;

class ClearFetchFlagTask extends AsyncTask<String, Void, Object>
{
    final SocialSettingsActivity activity;
    protected Object doInBackground(String... aobj)
    {
        return clearFetchFlag(aobj);
    }

    ClearFetchFlagTask(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    protected Boolean clearFetchFlag(String as[])
    {
        // The activity's shared editor is used, so the commit below also writes any other edits
        // still pending on it.
        activity.prefsEditor.putBoolean("PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", false);
        activity.prefsEditor.commit();
        return Boolean.valueOf(false);
    }
}
