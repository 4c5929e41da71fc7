package com.renlelix.social;

import android.view.View;

/**
 * Forwards every click to the activity's showLikesDialog.
 */
class ActionClickListener implements View.OnClickListener {

	final FacebookCommentsActivity owner;

	ActionClickListener(FacebookCommentsActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.showLikesDialog();
	}
}
