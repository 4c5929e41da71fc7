/*
 * Background task that gets a GCM registration id for the device, keeps it on MainActivity, saves
 * it, reports it to the server and returns a status message.
 */
package com.renlelix.news;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<Object, Object, String> {
    final MainActivity mainActivity;

    GcmRegisterTask(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    protected String doInBackground(Object... objs) {

        String msg = "";
        try {
            // The client is created once and kept on MainActivity, so later runs reuse it.
            if (mainActivity.gcmClient == null)
                mainActivity.gcmClient = GoogleCloudMessaging.getInstance(mainActivity);
            mainActivity.regId = mainActivity.gcmClient.register("YOUR_GCM_SENDER_ID");
            msg = "Device registered, registration id=" + mainActivity.regId;
            // Saving and the server registration run only after a successful register. An IOException
            // skips both and returns "".
            mainActivity.storeRegistration(mainActivity, mainActivity.regId);
            mainActivity.registerDevice(mainActivity.regId);
        } catch (IOException ex) {
            Log.e(">>>>>>>> ", ">>>>>>Error :" + ex.getMessage());
        }

        // Only IOException is caught. The message is empty on failure and holds the id on success.
        return msg;
    }

}
