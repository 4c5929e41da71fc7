/*
 * Passes 1 to FullEventActivity.changeTheme and confirms with a "Light" toast on the application
 * context.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class LightThemeClickListener implements View.OnClickListener{

	final FullEventActivity activity;

	LightThemeClickListener(FullEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.changeTheme(1);
		Toast.makeText(FullEventActivity.appContext, "Light",
				Toast.LENGTH_LONG).show();
	}
}
