/*
 * Dialog button handler that asks the activity to delete the comment captured at construction; it
 * ignores the dialog and the button that was pressed.
 */
package com.renlelix.social;

import android.content.DialogInterface;

import com.renlelix.news.FacebookComment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final FacebookComment comment;
	final FacebookCommentsActivity owner;

	DeleteConfirmListener(FacebookCommentsActivity owner, FacebookComment comment) {
		this.owner = owner;
		this.comment = comment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.deleteComment(comment);
	}

}
