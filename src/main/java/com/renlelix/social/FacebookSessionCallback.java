package com.renlelix.social;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

class FacebookSessionCallback
    implements com.facebook.Session.StatusCallback
{
    final SocialSettingsActivity activity;

    FacebookSessionCallback(SocialSettingsActivity socialsettingsactivity)
    {
        activity = socialsettingsactivity;
    }

    /**
     * Ignores the passed session and state and rereads the active session; nothing happens until
     * it is open.
     */
    public void call(Session session, SessionState sessionstate, Exception exception)
    {
        session = Session.getActiveSession();
        if(session.isOpened())
        {
            List list = session.getPermissions();
            // Ask for publish permissions first if the session lacks any of them, once: a declined
            // request goes on to the profile instead of asking again
            if(!activity.containsAll(SocialSettingsActivity.publishPermissions, list) && !activity.pendingPublishReauthorization)
            {
                // Marks a reauthorization in progress; the profile is fetched on the next call,
                // whether or not the publish permission was granted.
                activity.pendingPublishReauthorization = true;
                Session.NewPermissionsRequest newpermissionsrequest = new Session.NewPermissionsRequest(activity, SocialSettingsActivity.publishPermissions);
                session.requestNewPublishPermissions(newpermissionsrequest);
            } else
            {
                activity.fetchFacebookProfile();
                return;
            }
        }
    }
}
