/*
 * Profile-picture loader for the comments screen. The constructor claims the view through its tag
 * and builds the sized URL. doInBackground downloads and decodes into the bitmap field off the
 * main thread, then onPostExecute calls showImage on the main thread, which sets the bitmap only
 * if the tag still names this loader.
 */
package com.renlelix.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.renlelix.news.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a Facebook profile picture in the background and sets it on the view, unless a newer
 * loader has claimed the view since; on failure the view keeps its current image.
 */
class CommentsProfileImageLoader extends AsyncTask<Integer, Void, Boolean> {
	private ImageView imageView;
	private String url;
	/**
	 * Written in the background and read in onPostExecute; AsyncTask makes the write visible to
	 * the main thread.
	 */
	private Bitmap bitmap;

	 final com.renlelix.social.FacebookCommentsActivity owner;

	public CommentsProfileImageLoader(FacebookCommentsActivity owner, String url, ImageView imageView) {
		
		this.owner = owner;
		this.imageView = imageView;
		// The newest loader for a view claims it, so an older one that finishes late leaves it alone.
		imageView.setTag(this);
		// Width is used for both width and height, and the base URL must end in "?" or "&".
		// Example: ".../picture?" with width 100 gives ".../picture?width=100&height=100".
		this.url = new StringBuilder().append(url).append("width=")
				.append(owner.context.getResources().getInteger(R.integer.facebook_profile_image_width))
				.append("&height=")
				.append(owner.context.getResources().getInteger(R.integer.facebook_profile_image_width)).toString();
	}

	/**
	 * The Integer arguments are not read; the URL built in the constructor is all it uses.
	 */
	protected Boolean loadInBackground(Integer... size) {
		try {
			InputStream bitmapStream = new URL(url).openConnection().getInputStream();
			// decodeStream returns null for undecodable data, which leaves bitmap null and the
			// view unchanged.
			bitmap = BitmapFactory.decodeStream(bitmapStream);
			bitmapStream.close();
		} catch (MalformedURLException e) {
			// Errors are only logged; bitmap stays null and showImage leaves the view as it is.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The returned value is not used; showImage checks bitmap instead.
		return null;
	}

	protected void onPreExecute() {
	}
	
	protected void showImage(Boolean result) {
		// Example: a recycled row starts loader A, then loader B; the tag is now B, so when A
		// finishes last it fails this check and B's image stays.
		if(bitmap != null && imageView.getTag() == this){
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showImage(result);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return loadInBackground(params);
	}

}
