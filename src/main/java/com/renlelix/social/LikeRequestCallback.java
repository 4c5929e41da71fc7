/*
 * Completes a like or unlike request for one headline. It closes the progress dialog, then shows a
 * toast and stops when the response carries an error. Otherwise it flips the headline's liked
 * flag, adds or removes the current user's FacebookLike in its list and restyles the count view to
 * the new state.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.news.FacebookLike;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class LikeRequestCallback implements Request.Callback {

	final HeadlineAdapter adapter;
	private final ProgressDialog progressDialog;
	private final NewsItem headline;
	private final TextView countView;

	LikeRequestCallback(HeadlineAdapter adapter, ProgressDialog progressDialog, NewsItem headline,
			TextView countView) {
		this.adapter = adapter;
		this.progressDialog = progressDialog;
		this.headline = headline;
		this.countView = countView;
	}

	@Override
	public void onCompleted(Response response) {

		// Exceptions here are swallowed, so a failed dismiss or a response without a graph object
		// still reaches the error check.
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			response.getGraphObject().getInnerJSONObject();
		}
		catch (Exception e) {
		}

		FacebookRequestError error = response.getError();
		if (error != null) {
			Toast.makeText(adapter.context, "Sorry an error has occurred", Toast.LENGTH_LONG).show();
			Log.i("TAG", "ERROR>>>>> " + error);
			return;
		}

		// The like is built from the session's Facebook id and name and a picture URL of
		// server_url + "graph/" + id + "/picture?"; contains and remove match it by equals.
		FacebookLike like = new FacebookLike(adapter.application.getSocialSession().getFacebookId(),
				adapter.application.getSocialSession().getFacebookName(), adapter.context.getString(R.string.server_url) + "graph/"
						+ adapter.application.getSocialSession().getFacebookId() + "/picture?");

		// The flag still holds the state before the request, so a liked headline is now being
		// unliked.
		if (headline.isLiked()) {
			if (headline.getLikes().contains(like))
				headline.getLikes().remove(like);
			// An empty list shows blank text instead of 0; 3 likes less this one shows 2.
			if (headline.getLikes().size() > 0)
				countView.setText(Integer.toString(headline.getLikes().size()));
			else
				countView.setText("");
			headline.setLiked(false);
			countView.setBackgroundResource(R.drawable.card_bg_2);
			countView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,
					0, 0, 0);
			countView.setTextColor(adapter.context.getResources().getColor(R.color.text_80));
		}
		else {
			headline.setLiked(true);
			headline.getLikes().add(like);
			countView.setText(Integer.toString(headline.getLikes().size()));
			countView.setBackgroundResource(R.drawable.card_bg_2_selected);
			countView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked,
					0, 0, 0);
			countView.setTextColor(adapter.context.getResources().getColor(android.R.color.white));
		}
	}

}
