/*
 * Click handler that stores the trimmed comment input in the activity's messageText and posts it
 * to the shared post's object id.
 */
package com.renlelix.social;

import android.view.View;

class PostCommentListener implements View.OnClickListener {

	final FacebookCommentsActivity owner;

	PostCommentListener(FacebookCommentsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.messageText = owner.commentInput.getText().toString().trim();
		owner.postComment(FacebookCommentsActivity.post.getObjectId(), owner.messageText);
	}
}
