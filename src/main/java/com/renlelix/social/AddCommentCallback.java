/*
 * Handles the Graph response to posting a comment. It first dismisses the activity's progress
 * dialog. On error it shows a toast and logs the error. On success it builds a FacebookComment
 * from the returned id, the session's Facebook user and the posted text, appends it to the shared
 * post's comments, refreshes the list, clears the input and hides the keyboard.
 */
package com.renlelix.social;

import android.app.Activity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renlelix.news.FacebookComment;
import com.renlelix.news.NewsUtils;
import com.renlelix.news.R;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONObject;

class AddCommentCallback implements Request.Callback {

	/**
	 * The comment body as it was sent; only the id is read from the response, so the local copy
	 * supplies the text.
	 */
	private final String text;
	final FacebookCommentsActivity owner;

	AddCommentCallback(FacebookCommentsActivity owner, String text){
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public void onCompleted(Response response) {
			try{
			if (owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
		}catch(Exception ex){
		}
		FacebookRequestError error = response.getError();
		if(error != null){
			Toast.makeText(owner, "Sorry an error has occurred", Toast.LENGTH_LONG).show();
			Log.i("TAG","ERROR >>>>>"+error);
		}else{
			try{
				JSONObject value = response.getGraphObject().getInnerJSONObject();
				// A response without an id key makes getString throw, and the catch then skips
				// every step below, so no comment is added.
				String id = value.getString("id");
				// The picture URL (the Graph server named by the server_url setting) ends in "?" so size
				// parameters can be appended; the time is the device's current time in UTC.
				FacebookComment comment = new FacebookComment(id, owner.app.getSocialSession().getFacebookId(), owner.app.getSocialSession().getFacebookName(), owner.getString(R.string.server_url)+"graph/"+owner.app.getSocialSession().getFacebookId()+"/picture?", text, NewsUtils.currentUtcTimestamp());
				FacebookCommentsActivity.post.getComments().add(comment);
				owner.commentsAdapter.notifyDataSetChanged();
				owner.commentInput.setText("");
				InputMethodManager imm = (InputMethodManager)owner.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(owner.commentInput.getWindowToken(), 0);
				// Scrolls to the last row, where the new comment was appended; with three rows it
				// selects index 2.
				owner.commentsList.setSelection(owner.commentsList.getAdapter().getCount()-1);
			}
			catch(Exception ex){
			}
		}
	}

}
