/*
 * Mutable bean with two groups of fields: a post's content and author with an access token and
 * secret, and the linked Facebook, Twitter and Google+ accounts. Values pass through getters and
 * setters unchanged, except that setTitle, setAuthor and setAvatarUrl trim. Nothing checks that
 * the fields agree with one another.
 */
package com.renlelix.social;

/**
 * Plain data holder for the app's social session, as MyApplication.getSocialSession() hands it
 * out; only some setters trim their input.
 */
public class SocialSession {


	/**
	 * id, screenName, createdAt, source and the two access fields start null; the other strings
	 * start empty.
	 */
	private String id;
	private String userId = "";
	private String title = "";
	private String body = "";
	private String author = "";
	private String screenName;
	private String imageUrl = "";
	private String avatarUrl = "";
	private String createdAt;
	private String source;
	/**
	 * The four flags start false.
	 */
	private boolean favorited;
	private boolean verified;
	private boolean truncated;
	private boolean retweeted;
	/**
	 * Kept apart from twitterToken and twitterTokenSecret below; setting one pair leaves the other
	 * unchanged.
	 */
	private String accessToken;
	private String accessSecret;

	public String getTitle() {
		// Never null: it starts empty and setTitle throws on null.
		return title;
	}

	public String getId() {
		// Null until setId is called.
		return id;
	}

	public String getBody() {
		return body;
	}

	public String getAuthor() {
		// Never null, for the same reason as the title.
		return author;
	}

	public String getScreenName() {
		// Null until setScreenName is called, unlike the strings that start empty.
		return screenName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAvatarUrl() {
		// Never null: it starts empty and setAvatarUrl throws on null.
		return avatarUrl;
	}

	public String getCreatedAt() {
		// Null until set; no date parsing happens here, so the format is whatever the caller
		// stored.
		return createdAt;
	}

	public String getSource() {
		return source;
	}


	public boolean isVerified() {
		return verified;
	}


	/**
	 * Trims the title, so passing null throws NullPointerException.
	 */
	public void setTitle(String title) {
		// Example: "  Top story " is stored as "Top story".
		this.title = title.trim();
	}

	/**
	 * The id is stored as given, with no parsing or trimming.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setBody(String body) {
		// Stored as given, so setBody(null) makes getBody return null even though the field starts
		// empty.
		this.body = body;
	}

	/**
	 * Trimmed like the title, so a null author throws.
	 */
	public void setAuthor(String author) {
		this.author = author.trim();
	}

	public void setScreenName(String screenName) {
		// Stored untrimmed; null is accepted.
		this.screenName = screenName;
	}

	/**
	 * Stored untrimmed, unlike the avatar URL below.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Trimmed, so a null avatar URL throws.
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl.trim();
	}

	public void setCreatedAt(String dat) {
		// Kept as the raw string passed in.
		this.createdAt = dat;
	}

	public void setSource(String source) {
		// Stored as given, null accepted.
		this.source = source;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVerified(boolean verified) {
		// Starts false until set.
		this.verified = verified;
	}

	public void setRetweeted(boolean retweet) {
		this.retweeted = retweet;
	}

	public void setFavorited(boolean favorite) {
		this.favorited = favorite;
	}

	public void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	public boolean isTruncated() {
		return truncated;
	}


	public void setAccessToken(String accessToken) {
		// No trimming or checking of the token.
		this.accessToken = accessToken;
	}

	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	public String getAccessSecret() {
		return accessSecret;
	}


	public String getAccessToken() {
		return accessToken;
	}

	/*
	 * The linked social accounts, as MyApplication.getSocialSession() hands them out. Strings start
	 * empty because callers test them with equals("").
	 */
	private String facebookId = "";
	private String facebookName = "";
	private String facebookUsername = "";
	private String facebookImage = "";
	/**
	 * The three show-status flags start false until set.
	 */
	private boolean facebookShowStatus;
	private String twitterId = "";
	private String twitterName = "";
	private String twitterImage = "";
	/**
	 * Independent of twitterToken: the login flag and the token are set by separate calls and may
	 * disagree.
	 */
	private boolean twitterLoggedIn;
	private boolean twitterShowStatus;
	/**
	 * Token and secret are set separately and start empty.
	 */
	private String twitterToken = "";
	private String twitterTokenSecret = "";
	private String googlePlusId = "";
	private String googlePlusName = "";
	private String googlePlusImage = "";
	private boolean googlePlusShowStatus;

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		// Stored as given; passing null replaces the empty start value with null.
		this.facebookId = facebookId;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	public void setFacebookUsername(String facebookUsername) {
		this.facebookUsername = facebookUsername;
	}

	public String getFacebookImage() {
		return facebookImage;
	}

	public void setFacebookImage(String facebookImage) {
		this.facebookImage = facebookImage;
	}

	public boolean isFacebookShowStatus() {
		return facebookShowStatus;
	}

	public void setFacebookShowStatus(boolean facebookShowStatus) {
		this.facebookShowStatus = facebookShowStatus;
	}

	public String getTwitterId() {
		return twitterId;
	}

	public void setTwitterId(String twitterId) {
		this.twitterId = twitterId;
	}

	public String getTwitterName() {
		return twitterName;
	}

	public void setTwitterName(String twitterName) {
		this.twitterName = twitterName;
	}

	public String getTwitterImage() {
		return twitterImage;
	}

	public void setTwitterImage(String twitterImage) {
		this.twitterImage = twitterImage;
	}

	public boolean isTwitterLoggedIn() {
		return twitterLoggedIn;
	}

	public void setTwitterLoggedIn(boolean twitterLoggedIn) {
		this.twitterLoggedIn = twitterLoggedIn;
	}

	public boolean isTwitterShowStatus() {
		return twitterShowStatus;
	}

	public void setTwitterShowStatus(boolean twitterShowStatus) {
		this.twitterShowStatus = twitterShowStatus;
	}

	public String getTwitterToken() {
		return twitterToken;
	}

	public void setTwitterToken(String twitterToken) {
		this.twitterToken = twitterToken;
	}

	public String getTwitterTokenSecret() {
		return twitterTokenSecret;
	}

	public void setTwitterTokenSecret(String twitterTokenSecret) {
		this.twitterTokenSecret = twitterTokenSecret;
	}

	public String getGooglePlusId() {
		return googlePlusId;
	}

	public void setGooglePlusId(String googlePlusId) {
		// Stored as given, including null.
		this.googlePlusId = googlePlusId;
	}

	public String getGooglePlusName() {
		return googlePlusName;
	}

	public void setGooglePlusName(String googlePlusName) {
		this.googlePlusName = googlePlusName;
	}

	public String getGooglePlusImage() {
		return googlePlusImage;
	}

	public void setGooglePlusImage(String googlePlusImage) {
		this.googlePlusImage = googlePlusImage;
	}

	public void setGooglePlusShowStatus(boolean googlePlusShowStatus) {
		this.googlePlusShowStatus = googlePlusShowStatus;
	}
}
