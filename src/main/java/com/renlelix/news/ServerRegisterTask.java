/*
 * Sends a GCM registration id to the given server URL on a background thread. When
 * NewsApi.registerGcm returns 1, it saves the id under PS_SERVER_GCM_REGID through MainActivity's
 * editor, the key that LoadPrefsTask reads into MainActivity.cachedRegId.
 */
package com.renlelix.news;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class ServerRegisterTask extends AsyncTask<String, String, Boolean> {

    public ServerRegisterTask(MainActivity mainActivity,String serverUrl, String regId) {
        this.mainActivity=mainActivity;
        this.serverUrl = serverUrl;
        this.regId = regId;
    }
    final MainActivity mainActivity;
    private String serverUrl;
    private String regId;
    /**
     * Holds the server's status code, or 4 when any exception was caught.
     */
    private int result;

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            result = NewsApi.registerGcm(serverUrl, regId);
            // Any other code leaves the stored id unchanged, so a failed call keeps the earlier
            // value.
            if (result == 1) {
                mainActivity. prefsEditor.putString("PS_SERVER_GCM_REGID", regId);
                mainActivity. prefsEditor.commit();
            }
        } catch (ClientProtocolException e) {
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
            result = 4;
        } catch (IOException e) {
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
            result = 4;
        } catch (JSONException e) {
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
            result = 4;
        } catch (Exception e) {
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
            result = 4;
        }
        // Returns null on every path, and the outcome is kept only in the result field.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }
}
