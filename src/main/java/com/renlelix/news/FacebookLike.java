/*
 * Value type whose identity is its id: equals and hashCode both use only id, so list lookups and
 * removals find a like whatever its name, avatar or screen name. A null id makes equals and
 * hashCode throw NullPointerException. screenName starts empty and is the only field that can
 * change after construction.
 */
package com.renlelix.news;

/**
 * A user who liked a Facebook post, or who retweeted or favorited a tweet (then the id is the
 * status id and the screen name is set).
 */
public class FacebookLike {

	private String id;
	private String userName;
	private String avatarUrl;
	private String screenName = "";

	public FacebookLike(String id, String userName, String avatarUrl) {
		this.id = id;
		this.userName = userName;
		this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Equal by id, so a like built again from the session matches the one in the post's list.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof FacebookLike && id.equals(((FacebookLike) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
