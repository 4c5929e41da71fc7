package com.renlelix.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.renlelix.news.R;
import com.renlelix.views.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the image off the main thread. The view is set only when decoding produced a bitmap
 * and no newer loader has claimed the view since.
 */
class ProfileImageLoader extends AsyncTask<Integer, Void, Boolean> {

	final HeadlineAdapter adapter;

	private String url;
	private RoundedImageView imageView;
	private Bitmap bitmap;

	public ProfileImageLoader(HeadlineAdapter adapter, String url,
			RoundedImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		// The newest loader for a view claims it, so an older one that finishes late leaves it alone.
		imageView.setTag(this);
		// The query is appended as it is, so url must already end in "?" or "&". Height also uses
		// facebook_profile_image_width, which gives a square request.
		this.url = url
				+ "width="
				+ adapter.context.getResources().getInteger(R.integer.facebook_profile_image_width) 
				+ "&height=" + adapter.context.getResources().getInteger(R.integer.facebook_profile_image_width);

	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return downloadBitmap(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showBitmap(result);
	}

	protected Boolean downloadBitmap(Integer... params) {
		try {
			InputStream in = new URL(url).openConnection().getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Always null. showBitmap checks the bitmap field, not this result.
		return null;
	}

	protected void showBitmap(Boolean result) {
		if (bitmap != null && imageView.getTag() == this)
			imageView.setImageBitmap(bitmap);
	}

}
