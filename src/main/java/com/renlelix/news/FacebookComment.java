/*
 * Value object whose six fields are set once in the constructor and only read afterwards.
 * avatarUrl is the only field normalized: null becomes an empty string, so callers can append to
 * it without a null check, while the others are stored as given, nulls included.
 */
package com.renlelix.news;

/**
 * One comment on a Facebook post, as the Graph feed or a new comment gives it.
 */
public class FacebookComment {

	private String id;
	private String userId;
	private String userName;
	private String avatarUrl;
	private String message;
	private String date;

	/**
	 * avatarUrl ends in "?" so size parameters can be appended; date is UTC
	 * "yyyy-MM-dd'T'HH:mm:ss".
	 */
	public FacebookComment(String id, String userId, String userName, String avatarUrl, String message, String date) {
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
		this.message = message;
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}
}
