/*
 * Shows an article's image in a SmartImageView. In the background it tries to load a scaled bitmap
 * from the local file named after the article id. Back on the main thread it shows that bitmap, or
 * if there is none, downloads imageUrl through the shared loader with a large progress spinner.
 * The bitmap field carries the outcome between the two threads.
 */
package com.renlelix.news;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

class LoadArticleImageTask extends AsyncTask<Integer, Void, Boolean> {
	
	private String imageUrl;
	
	private String cacheKey;
	
	private Bitmap bitmap;
	private SmartImageView imageView;
	final FullEventActivity activity;
	
	public LoadArticleImageTask(FullEventActivity activity, long articleId,
			String imageUrl, SmartImageView imageView) {
		this.activity=activity;
		this.imageUrl = imageUrl;		
		this.imageView=imageView;
		
		// The file name NewsUtils derives from the article id, used to find a locally stored copy.
		this.cacheKey=NewsUtils.imageFileName(articleId);
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showImage(result);
	}
	
	protected Boolean loadBitmap(Integer... smallimages) {		
		
		// Scaled to the slider width and height; a null result makes showImage download from
		// imageUrl instead.
		bitmap=NewsUtils.loadScaledImage(cacheKey,FullEventActivity.sliderImageWidth,
		FullEventActivity.sliderImageHeight);		
		
		return null;
	}
	

	protected void showImage(Boolean succedded) {
		
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			} else {
				//load from url with a progress indicator
				ProgressBar progressBar=new ProgressBar(FullEventActivity.appContext,null,android.R.attr.progressBarStyleLarge);
				
				// The loader is a static of FullEventActivity, so every task uses the same one.
				FullEventActivity.imageLoader.into(imageView).withProgress(progressBar)
						.loadImage(imageUrl, true,true,FullEventActivity.sliderImageWidth,Constants.GONE, null, Constants.FADE_IN);
			}			
	}
}
