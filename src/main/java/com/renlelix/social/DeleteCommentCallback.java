/*
 * Handles the Graph response to deleting a comment. It dismisses the activity's progress dialog,
 * then shows an error toast and logs on failure, or removes the comment from the shared post's
 * list and refreshes the adapter on success.
 */
package com.renlelix.social;

import android.util.Log;
import android.widget.Toast;

import com.renlelix.news.FacebookComment;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class DeleteCommentCallback implements Request.Callback {

	private final FacebookComment comment;
	final FacebookCommentsActivity owner;

	DeleteCommentCallback(FacebookCommentsActivity owner, FacebookComment comment){
		this.owner = owner;
		this.comment = comment;
	}

	public void onCompleted(Response response) {
		try{
			if (owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			response.getGraphObject().getInnerJSONObject();
		}catch(Exception ex){
		}
		FacebookRequestError error = response.getError();
		if(error != null){
			Toast.makeText(owner, "Sorry an error has occurred", Toast.LENGTH_LONG).show();
			Log.i("TAG", "ERROR>>>>>>"+error);
		}else{
			// remove matches with equals, so the comment passed in, or an equal one, is dropped;
			// nothing changes if it is absent.
			FacebookCommentsActivity.post.getComments().remove(comment);
			owner.commentsAdapter.notifyDataSetChanged();
		}
	}

}
