/*
 * Builds a list of image addresses from static inputs, shows one pager page per address, and
 * offers close and share buttons. imageUrls is public and static and is rebuilt on every onCreate,
 * so the inputs must be set before the activity starts. onDestroy clears the static action bar so
 * it does not outlive the activity.
 */
package com.renlelix.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pages through an article's images: the lead image, then each <img> of the article HTML. The
 * caller sets imageUrl, articleHtml and articleTitle (the title) before starting it.
 */
public class ArticleImagesActivity extends SherlockFragmentActivity {
	public static String imageUrl;
	public static String articleHtml;
	public static String articleTitle;
	public static ArrayList<String> imageUrls = new ArrayList<String>();
	public static ActionBar actionBar;

	/**
	 * Captures the quoted src value of each img tag, ignoring case; an unquoted src does not
	 * match. Example: <IMG class=x src='a.jpg'> yields a.jpg.
	 */
	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

	private ViewPager imagesPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageUrls = new ArrayList<String>();
		if(imageUrl != null && !imageUrl.equals("")){
			imageUrls.add(imageUrl);
		}
		if(articleHtml != null){
			Matcher matcher = IMG_SRC.matcher(articleHtml);
			while(matcher.find()){
				// Skips addresses already listed, including the lead image, so an article whose
				// HTML repeats the lead image gets only one page for it.
				if(!imageUrls.contains(matcher.group(1))){
					imageUrls.add(matcher.group(1));
				}
			}
		}
		// With nothing to show, the activity finishes before setContentView, so no pager or
		// listeners are set up.
		if(imageUrls.isEmpty()){
			finish();
			return;
		}

		setContentView(R.layout.article_images);

		actionBar = getSupportActionBar();
		actionBar.setTitle(articleTitle == null ? "" : Html.fromHtml(articleTitle).toString());

		imagesPager = (ViewPager) findViewById(R.id.images_pager);
		imagesPager.setAdapter(new ArticleImagesPagerAdapter(getSupportFragmentManager(), imageUrls.size()));

		findViewById(R.id.images_close).setOnClickListener(new ArticleImagesCloseListener(this));
		findViewById(R.id.images_share).setOnClickListener(new ShareImageClickListener(this));
	}

	//Share the image on screen
	void shareImage(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, articleTitle);
		// The pager position indexes imageUrls directly; this holds because the adapter's page
		// count is imageUrls.size().
		sendIntent.putExtra(Intent.EXTRA_TEXT, imageUrls.get(imagesPager.getCurrentItem()));
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	public void onDestroy() {
		actionBar = null;
		super.onDestroy();
	}
}
