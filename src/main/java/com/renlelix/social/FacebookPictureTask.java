/*
 * Downloads the user's large Facebook profile picture from the app's server in the background. On
 * the UI thread it shows the picture, saves it to a file, and records that file path in the social
 * session and preferences before committing settings. The bitmap reaches onPostExecute through the
 * picture field, not through the return value.
 */
package com.renlelix.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.renlelix.news.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class FacebookPictureTask extends AsyncTask
{
	final SocialSettingsActivity activity;
    private Bitmap picture;
    private String userId;

    protected Object doInBackground(Object... aobj)
    {
        // The raw AsyncTask receives the Integer[] given to execute, so the cast holds. The
        // array's contents are never read.
        return downloadPicture((Integer[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        onPictureLoaded((Boolean)obj);
    }

    public FacebookPictureTask(SocialSettingsActivity socialsettingsactivity, String userId)
    {
        activity = socialsettingsactivity;
        this.userId = userId;
    }

    protected Boolean downloadPicture(Integer ainteger[])
    {
        try
        {
        // The URL is the server_url resource followed by graph/<id>/picture?type=large. For userId
        // 42 it ends in graph/42/picture?type=large.
        InputStream in = (new URL((new StringBuilder(activity.getString(R.string.server_url))).append("graph/").append(userId).append("/picture?type=large").toString())).openConnection().getInputStream();
        // decodeStream gives null when the bytes cannot be decoded. That leaves picture null, and
        // onPictureLoaded then skips the display step.
        picture = BitmapFactory.decodeStream(in);
        in.close();
  
     	}

        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
            return null;
        }
        catch(IOException ioexception)
        {
            // An I/O failure is only logged. picture stays null, so the UI step just commits
            // settings.
            ioexception.printStackTrace();
        }
		return null;
    }

    protected void onPictureLoaded(Boolean result)
    {
        // Runs on the UI thread; the settings are committed even when no picture arrived.
        if(picture != null)
        {
            activity.facebookImage.setImageBitmap(picture);
            String imagePath = activity.saveBitmapToFile(picture);
            activity.app.getSocialSession().setFacebookImage(imagePath);
            activity.prefsEditor.putString("NEWSDRIFT_SOCIAL_FACEBOOK_IMAGE", imagePath);
        }
        activity.commitSettings();
    }

    protected void onPreExecute()
    {
    }
}
