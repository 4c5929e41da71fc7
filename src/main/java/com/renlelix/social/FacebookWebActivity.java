/*
 * Full-screen web view for a link, with an Up arrow in the action bar.
 */
package com.renlelix.social;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows the web page of a link in a Facebook post. The "siteUrl" extra is the page to load;
 * Up and Back close the screen.
 */
public class FacebookWebActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code, so there is no layout file; the web view fills the content area.
		WebView webView = new WebView(this);
		setContentView(webView);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("siteUrl"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow enabled in onCreate arrives as android.R.id.home; finishing here matches
		// Back.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
