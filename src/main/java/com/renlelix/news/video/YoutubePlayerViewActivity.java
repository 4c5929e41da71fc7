// Stand-in for the YouTube player screen (no YouTube host here): opens the video's URL with ACTION_VIEW and finishes.
package com.renlelix.news.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class YoutubePlayerViewActivity extends Activity {
	/**
	 * Read in onCreate and never cleared there, so a later start without setting it opens the same
	 * video again.
	 */
	public static VideoItem currentVideo;
	// True when started from a list or headline pane, false from an article page or saved article.
	public static boolean exitRequested;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no video set, the screen only finishes.
		if(currentVideo != null){
			String id = currentVideo.getVideoId();
			// A bare id such as abc is appended after the watch?v= prefix; a value starting with
			// http, which also covers https, is parsed unchanged.
			Uri uri = Uri.parse(id.startsWith("http") ? id : "https://www.youtube.com/watch?v=" + id);
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}catch(ActivityNotFoundException e){
				// Without an app that can view the URI, the user gets a toast instead of a crash.
				Toast.makeText(this, "No video player found", Toast.LENGTH_LONG).show();
			}
		}
		// Runs on every path, so this activity never stays on screen.
		finish();
	}
}
