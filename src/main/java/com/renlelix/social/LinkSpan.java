/*
 * Makes a stretch of headline text clickable. Type 3 treats the text as a URI and opens it with
 * ACTION_VIEW, showing a toast if that throws. Any other type opens TwitterSearchActivity to
 * search for the text.
 */
package com.renlelix.social;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.renlelix.news.TwitterSearchActivity;

class LinkSpan extends ClickableSpan {

	private String text;
	private int type;
	final HeadlineAdapter adapter;

	public LinkSpan(HeadlineAdapter adapter, String text, int type) {
		this.adapter = adapter;
		this.text = text;
		this.type = type;
	}

	@Override
	public void onClick(View widget) {
		if (type == 3) {
			try {
				Intent i = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(text));
				adapter.context.startActivity(i);
			} catch (Exception e1) {
				Toast.makeText(adapter.context, "Sorry an error occurred while opening link",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// The query is passed through the static field, not an intent extra, so it must be set
			// before the activity starts.
			TwitterSearchActivity.searchQuery = text;
			Intent intentTw = new Intent(adapter.context, TwitterSearchActivity.class);
			adapter.context.startActivity(intentTw);
		}
	}

}
