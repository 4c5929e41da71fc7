/*
 * Posts the text as a new tweet from the session's Twitter account and updates the compose
 * controls around it. onPreExecute relabels the send button and shows a progress dialog. The
 * worker calls updateStatus and sets success. onPostExecute restores the label, dismisses the
 * dialog, and either hides the compose controls or shows an error toast.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.twitter.TwitterProvider;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class SendTweetTask extends AsyncTask<String, Void, Boolean> {

	final com.renlelix.social.TweetAdapter owner;

	private String text;
	private ProgressDialog dialog;
	private Button sendButton;
	private RelativeLayout layout;
	/**
	 * Set only on the worker thread, after updateStatus returns without throwing, and read in
	 * showResult once doInBackground has finished.
	 */
	private boolean success = false;
	private TextView separatorView;

	public SendTweetTask(TweetAdapter owner, String text, Button sendButton, RelativeLayout layout, TextView separatorView) {
		this.owner = owner;
		this.text = text;
		this.sendButton = sendButton;
		this.layout = layout;
		this.separatorView = separatorView;
		dialog = new ProgressDialog(owner.context);
		dialog.setMessage("Sending...");
	}

	protected void showResult(Boolean result) {
		// The label is reset first, on both outcomes, so after a failed send the button keeps its
		// original text and stays visible.
		sendButton.setText("Send");
		try{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}catch(Exception ex){
		}
		if(success){
			Toast.makeText(owner.context, "Sent successfully", Toast.LENGTH_SHORT).show();
			// On success the separator, the button and the compose layout are all hidden.
			separatorView.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		}else{
			Toast.makeText(owner.context, "An error occurred", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		sendButton.setText("Sending...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendInBackground(params);
	}

	protected Boolean sendInBackground(String... params) {

		try {
			AccessToken token = new AccessToken(owner.app.getSocialSession().getTwitterToken(), owner.app.getSocialSession().getTwitterTokenSecret());
			Twitter twitter = TwitterProvider.getInstance().getFactory().getInstance(token);
			twitter.updateStatus(text);
			success = true;
		}catch (TwitterException e) {
			Log.e("APP ERROR>>>>>>>>>>>>","APP>>>>>>>>>>>>>>>>>>>>>>>>>>"+e);
		}
		return false;
	}

}
