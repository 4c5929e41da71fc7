/*
 * Passes 3 to FullEventActivity.changeTheme and confirms with a "Dark" toast on the application
 * context.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class DarkThemeClickListener implements View.OnClickListener{

	final FullEventActivity activity;

	DarkThemeClickListener(FullEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.changeTheme(3);
		Toast.makeText(FullEventActivity.appContext, "Dark",
				Toast.LENGTH_LONG).show();
	}
}
