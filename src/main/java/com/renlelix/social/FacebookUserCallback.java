/*
 * Handles the result of the Facebook user request. When a user comes back, it stores the id,
 * username and name in the app's social session and shows them on screen. It then saves the id,
 * name and show-status to preferences and commits them. Next it reloads the fetch flag and
 * category saved before login and uses them to choose the next step. A null user changes nothing.
 */
package com.renlelix.social;

import com.renlelix.news.Category;
import com.renlelix.news.LoadingActivity;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

class FacebookUserCallback
    implements Request.GraphUserCallback
{
    final SocialSettingsActivity activity;

    FacebookUserCallback(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    public void onCompleted(GraphUser graphuser, Response response)
    {
        if(graphuser != null)
        {
            activity.accountsChanged = true;
            // These values are read back from what SaveSettingsTask or TwitterRequestTokenTask
            // stored. If a key is absent, the flag defaults to false and the category to 0.
            SocialSettingsActivity.proceedToFetch = activity.prefs.getBoolean("PS_SOCIAL_SETTINGS_PROCEED_TO_FETCH", false);
            SocialSettingsActivity.categoryId = activity.prefs.getInt("PS_SOCIAL_SETTINGS_CATEGORY_ID", 0);
            activity.app.getSocialSession().setFacebookId(graphuser.getId());
            activity.app.getSocialSession().setFacebookShowStatus(true);
            activity.app.getSocialSession().setFacebookUsername(graphuser.getUsername());
            activity.app.getSocialSession().setFacebookName(graphuser.getName());
            activity.facebookCheckBox.setChecked(true);
            activity.facebookName.setText(activity.app.getSocialSession().getFacebookName());
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_ID", graphuser.getId());
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_NAME", graphuser.getName());
            activity.prefsEditor.putBoolean("NEWSDRIFT_SOCIAL_FACEBOOK_SHOW_STATUS", true);
            activity.commitSettings();
            try
            {
                // Any exception from checking or dismissing the progress dialog is swallowed, so
                // the branch below still runs.
                if(activity.profileProgress.isShowing())
                    activity.profileProgress.dismiss();
            }
            catch(Exception exception) { }
            // Three outcomes: fetching for FACEBOOK_FEED_ID returns to the main screen; fetching for any
            // other feed does nothing more; not fetching downloads the profile picture.
            if(SocialSettingsActivity.proceedToFetch && SocialSettingsActivity.categoryId == Category.FACEBOOK_FEED_ID)
            {
                // LoadingActivity's static share flag is set before the activity leaves for the
                // main screen.
                LoadingActivity.facebookShareRequested = true;
                activity.returnToMainScreen();
            } else
            if(!SocialSettingsActivity.proceedToFetch)
                (new FacebookPictureTask(activity, graphuser.getId())).execute(new Integer[0]);
        }
    }
}
