/*
 * Clickable span for links in tweet text. A click opens the link text in an external viewer, or
 * stores it in the search screen's static searchQuery and starts that screen, using the adapter's
 * context.
 */
package com.renlelix.social;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.renlelix.news.TwitterSearchActivity;

class TweetLinkSpan extends ClickableSpan {

	private String linkText;
	private int linkType;
	 final TweetAdapter owner;

	public TweetLinkSpan(TweetAdapter owner, String linkText, int linkType){
		this.owner = owner;
		this.linkText = linkText;
		this.linkType = linkType;
	}

	@Override
	public void onClick(View widget) {
		// type 3 is a web link, anything else is searched on Twitter
		if(linkType==3){
			try{
				// If no app can handle the URI, startActivity throws and the error toast is shown
				// instead.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkText));
				owner.context.startActivity(intent);
			}catch(Exception ex){
				Toast.makeText(owner.context, "Sorry an error occurred while opening link", Toast.LENGTH_LONG).show();
			}
		}
		else{
			TwitterSearchActivity.searchQuery = linkText;
			Intent intent = new Intent(owner.context, TwitterSearchActivity.class);
			owner.context.startActivity(intent);
		}
	}

}
