/*
 * Passes 2 to FullEventActivity.changeTheme and confirms with a "Sepia" toast on the application
 * context.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class SepiaThemeClickListener implements View.OnClickListener{
	final FullEventActivity activity;

	SepiaThemeClickListener(FullEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.changeTheme(2);
		Toast.makeText(FullEventActivity.appContext, "Sepia",
				Toast.LENGTH_LONG).show();
	}
}
