/*
 * Dialog choice for headline layout 3. It saves 3, passes it to NewsUtils and restarts the
 * activity, but only when headline_layout_3 is not already current.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;

class LayoutThreeClickListener implements View.OnClickListener {

	final SectionHeadlinesActivity activity;
	private final AlertDialog dialog;

	LayoutThreeClickListener(SectionHeadlinesActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Dismissed first, so the dialog closes even when the layout is unchanged.
		dialog.dismiss();

		if( MainActivity.headlineLayout != R.layout.headline_layout_3) {
			activity.saveHeadlineLayout(3);
			NewsUtils.setHeadlineLayout(3);
			activity.restartActivity();
		}
	}
}
