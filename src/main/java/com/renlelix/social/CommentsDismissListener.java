package com.renlelix.social;

import android.content.DialogInterface;

/**
 * Dismisses the activity's errorDialog field, not the DialogInterface passed to onClick.
 */
class CommentsDismissListener implements DialogInterface.OnClickListener {

	final FacebookCommentsActivity activity;

	CommentsDismissListener(FacebookCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		activity.errorDialog.dismiss();
	}

}
