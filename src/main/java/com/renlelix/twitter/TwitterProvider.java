/*
 * Process-wide Twitter access point. getInstance hands out one lazily made object, and getFactory
 * builds the twitter4j factory once from the server URL. getTwitter reuses or makes a client from
 * that factory, while createRequestToken replaces the client and stores the token that
 * getRequestToken later returns. All instance methods lock the same object.
 */
package com.renlelix.twitter;

import android.util.Log;

import com.renlelix.news.NewsApi;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Holds the app's twitter4j factory, pointed at the Twitter server named by the server_url
 * setting, and the client and request token of a sign-in in progress.
 */
public class TwitterProvider {

	/**
	 * Sent with every OAuth request made by clients of this factory.
	 */
	private static final String CONSUMER_KEY = "renlelix-news";
	private static final String CONSUMER_SECRET = "renlelix-news-secret";

	private static TwitterProvider instance;

	private TwitterFactory factory;
	private Twitter twitter;
	private RequestToken requestToken;

	public static synchronized TwitterProvider getInstance() {
		if (instance == null)
			instance = new TwitterProvider();
		return instance;
	}

	public synchronized TwitterFactory getFactory() {
		// Built once: the server URL is read only on the first call, so later changes to it are
		// not seen.
		if (factory == null) {
			// If getServerUrl returns S, the REST base is S + "twitter/1.1/" and the token
			// endpoint is S + "twitter/oauth/request_token".
			String base = NewsApi.getServerUrl() + "twitter/";
			// RequestToken.getAuthenticationURL reads twitter4j's global configuration, which takes
			// these from the system properties when twitter4j is first used.
			System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
			System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
			ConfigurationBuilder cb = new ConfigurationBuilder()
					.setOAuthConsumerKey(CONSUMER_KEY)
					.setOAuthConsumerSecret(CONSUMER_SECRET)
					.setRestBaseURL(base + "1.1/")
					.setOAuthRequestTokenURL(base + "oauth/request_token")
					.setOAuthAccessTokenURL(base + "oauth/access_token")
					.setOAuthAuthorizationURL(base + "oauth/authorize")
					.setOAuthAuthenticationURL(base + "oauth/authenticate");
			factory = new TwitterFactory(cb.build());
		}
		return factory;
	}

	/**
	 * The client of the sign-in in progress, or a new one when there is none.
	 */
	public synchronized Twitter getTwitter() {
		if (twitter == null)
			twitter = getFactory().getInstance();
		return twitter;
	}

	/**
	 * Starts a sign-in on a fresh client (sign-out shuts the old one down) and keeps its request
	 * token. Returns null when the server cannot be reached.
	 */
	public synchronized RequestToken createRequestToken() {
		// Replaces any earlier client, so getTwitter afterwards returns this one.
		twitter = getFactory().getInstance();
		try {
			requestToken = twitter.getOAuthRequestToken(AppConstants.CALLBACK_URL);
		} catch (TwitterException e) {
			Log.e("TwitterProvider", "request token: " + e);
			// Clears the old token, so getRequestToken also returns null after a failed attempt.
			requestToken = null;
		}
		return requestToken;
	}

	public synchronized RequestToken getRequestToken() {
		return requestToken;
	}
}
