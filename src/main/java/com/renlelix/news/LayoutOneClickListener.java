/*
 * Dialog choice for headline layout 1. It saves 1, passes it to NewsUtils and restarts the
 * activity, but only when headline_layout is not already current.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class LayoutOneClickListener implements View.OnClickListener {

	final SectionHeadlinesActivity activity;
	private final AlertDialog dialog;

	LayoutOneClickListener(SectionHeadlinesActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Dismissed first, so the dialog closes even when the layout is unchanged.
		dialog.dismiss();

		if( MainActivity.headlineLayout != R.layout.headline_layout ) {
			activity.saveHeadlineLayout(1);
			NewsUtils.setHeadlineLayout(1);
			activity.restartActivity();
		}
	}
}
