/*
 * Toggles a tweet's favorite state on Twitter in the background, then mirrors the change in the
 * row. The constructor reads the tweet's current state to label a progress dialog, and
 * onPreExecute shows it. doInBackground then calls createFavorite or destroyFavorite through
 * twitter4j on a worker thread, and onPostExecute hands off to handleResult on the UI thread. The
 * outcome travels through the succeeded field rather than the returned Boolean. The tweet is
 * flipped locally only after the call, so the dialog label and the API choice both read the state
 * from before the toggle.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.twitter.TwitterProvider;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class FavoriteTask extends AsyncTask<String, Void, Boolean> {
    final TweetAdapter adapter;

    private NewsItem tweet;
    private ImageView favoriteIcon;
    private ProgressDialog progressDialog;
    /**
     * Starts true and is overwritten by doInBackground before handleResult reads it; it is false
     * only when the Twitter call threw a TwitterException.
     */
    private boolean succeeded = true;
    private TextView favoritesCount;

    public FavoriteTask(final TweetAdapter adapter, final NewsItem tweet, final ImageView favoriteIcon, final TextView favoritesCount) {
        this.adapter = adapter;
        this.tweet = tweet;
        this.favoriteIcon = favoriteIcon;
        this.favoritesCount = favoritesCount;
        this.progressDialog = new ProgressDialog(adapter.context);

        // The label comes from the state before the toggle, and doInBackground reads that same
        // state to choose which API call to make.
        if(tweet.isFavorited()) {
            this.progressDialog.setMessage("Unfavoriting...");
        } else {
            this.progressDialog.setMessage("Favoriting...");
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        try {
            // A fresh client is built on each run from the session's stored token and secret.
            AccessToken accessToken = new AccessToken(adapter.app.getSocialSession().getTwitterToken(), adapter.app.getSocialSession().getTwitterTokenSecret());
            Twitter twitter = TwitterProvider.getInstance().getFactory().getInstance(accessToken);
            if(tweet.isFavorited()) {
                twitter.destroyFavorite(tweet.getId());
            } else {
                twitter.createFavorite(tweet.getId());
            }
            succeeded = true;
        } catch (TwitterException e) {
            succeeded = false;
            Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
        }
        // handleResult does not look at this value; it reads succeeded instead.
        return false;
    }

    protected void handleResult(Boolean result) {

        // Any exception from dismissing is swallowed, so the row update below still runs.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The state is flipped only on success; on failure the tweet, the icon and the count label
        // keep their old values.
        if (succeeded) {
            if(tweet.isFavorited()) {
                tweet.setFavorited(false);
                tweet.setFavoriteCount(tweet.getFavoriteCount() - 1);
                Toast.makeText(adapter.context, "Unfavorited", Toast.LENGTH_SHORT).show();
                this.favoriteIcon.setImageResource(R.drawable.favorite);
            } else {
                tweet.setFavorited(true);
                tweet.setFavoriteCount(tweet.getFavoriteCount() + 1);
                this.favoriteIcon.setImageResource(R.drawable.favorited);
            }
            // The label follows the adjusted count. For example, a favorited tweet with 2
            // favorites that is unfavorited drops to 1 and shows "1 Favorite", while a count of 0
            // hides the view.
            if (tweet.getFavoriteCount() > 1) {
                favoritesCount.setVisibility(View.VISIBLE);
                favoritesCount.setText(tweet.getFavoriteCount() + " Favorites");
            } else if(tweet.getFavoriteCount() == 1){
                favoritesCount.setVisibility(View.VISIBLE);
                favoritesCount.setText(tweet.getFavoriteCount() + " Favorite");
            } else {
                favoritesCount.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(adapter.context, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.handleResult(result);
    }
}
