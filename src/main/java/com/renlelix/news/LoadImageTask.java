/*
 * On a background thread, reads the image file named by NewsUtils.imageFileName from the article
 * id, scaled to FavoriteFullEventActivity's slider width and height. Back on the UI thread it
 * shows that bitmap, or, when none was read, gives the remote URL to the activity's static
 * imageLoader together with a large progress spinner. It relies on FavoriteFullEventActivity's
 * static context, imageLoader and size fields being set before it runs.
 */
package com.renlelix.news;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

/**
 * Shows the locally stored image of an article, or downloads it from its URL
 * when no local copy exists.
 */
class LoadImageTask extends AsyncTask<Integer, Integer, Boolean> {
	private String imageKey;
	private String imageUrl;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the write visible to
	 * the UI thread.
	 */
	private Bitmap bitmap;
	final FavoriteFullEventActivity activity;

	private SmartImageView imageView;

	public LoadImageTask(FavoriteFullEventActivity favoriteActivity,
			long articleId, String url, SmartImageView view) {
		activity = favoriteActivity;
		imageUrl = url;
		imageView = view;
		imageKey = NewsUtils.imageFileName(articleId);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		bitmap = NewsUtils.loadScaledImage(imageKey,
				FavoriteFullEventActivity.newsSliderImageWidth,
				FavoriteFullEventActivity.newsSliderImageHeight);
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ProgressBar bar = new ProgressBar(FavoriteFullEventActivity.context,
					null, android.R.attr.progressBarStyleLarge);

			FavoriteFullEventActivity.imageLoader.id(imageView).progress(bar)
					.image(imageUrl, true, true,
							FavoriteFullEventActivity.newsSliderImageWidth,
							Constants.GONE, null, Constants.FADE_IN);
		}
	}
}
