/*
 * Constants only; nothing here is computed at run time.
 */
package com.renlelix.twitter;

/**
 * Twitter settings: the sign-in callback, the preference keys of the login flag, token and
 * secret, and tweet limits.
 */
public class AppConstants {

	/**
	 * Where the sign-in page sends the browser back; SocialSettingsActivity's intent filter
	 * matches its scheme and host.
	 */
	public static final String CALLBACK_URL = "renlelix://twitter";

	/**
	 * Name of the query parameter read from the callback URI to finish the sign-in.
	 */
	public static final String OAUTH_VERIFIER_PARAM = "oauth_verifier";

	public static final String TWITTER_PREF_LOGGED_IN = "PS_TWITTER_LOGGED_IN";

	public static final String TWITTER_PREF_TOKEN = "PS_TWITTER_OAUTH_TOKEN";

	public static final String TWITTER_PREF_SECRET = "PS_TWITTER_OAUTH_SECRET";

	/**
	 * A limit counted in characters.
	 */
	public static final int MAX_TWEET_LENGTH = 140;

	public static final String SCREEN_NAME_PREFIX = "@";
}
