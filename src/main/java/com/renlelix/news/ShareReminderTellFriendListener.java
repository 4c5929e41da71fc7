/*
 * Tell-a-friend button for the MainActivity share reminder; it ignores the dialog and the button
 * id and leaves the sharing to shareApp.
 */
package com.renlelix.news;

import android.content.DialogInterface;

/**
 * "Tell a Friend" button that calls shareApp; dismissal is left to the dialog's default handling.
 */
class ShareReminderTellFriendListener implements DialogInterface.OnClickListener  {
    final MainActivity mainActivity;
    ShareReminderTellFriendListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Runs on the main thread, where dialog click callbacks are delivered.
        mainActivity.shareApp();
    }
}
