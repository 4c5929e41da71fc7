/*
 * Dialog choice for headline layout 2. It saves 2, passes it to NewsUtils and restarts the
 * activity, but only when headline_layout_2 is not already current.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class LayoutTwoClickListener implements View.OnClickListener {

	final SectionHeadlinesActivity activity;
	private final AlertDialog dialog;

	LayoutTwoClickListener(SectionHeadlinesActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Dismissed first, so the dialog closes even when the layout is unchanged.
		dialog.dismiss();

		if( MainActivity.headlineLayout != R.layout.headline_layout_2) {
			activity.saveHeadlineLayout(2);
			NewsUtils.setHeadlineLayout(2);
			activity.restartActivity();
		}
	}
}
