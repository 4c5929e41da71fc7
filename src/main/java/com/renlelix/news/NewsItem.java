/*
 * A plain model shared by the news, Facebook and Twitter lists. String fields are never null:
 * every setter passes through text, which turns null into "", so callers can use equals or isEmpty
 * without checks. Several social accessors are aliases with no storage of their own: userName is
 * summary, screenName is rssSource, text is description, createdAt is date and profileImageUrl is
 * link. Setting either name of a pair overwrites the other.
 */
package com.renlelix.news;

import java.util.ArrayList;
import java.util.List;

/**
 * One headline, article, Facebook post or tweet. The news columns (eventID, categoryID, title,
 * summary, date, dateSaved, description, imageName, link, rssSource, categoryName) map to the
 * fields of the same meaning; rssSource also carries the item's video id.
 */
public class NewsItem {

	/**
	 * The publication time in milliseconds for RSS items, the server id for server items, the
	 * tweet id for tweets and the post time for Facebook posts.
	 */
	private long id;
	private int categoryId;
	private String rssSource = "";
	private String title = "";
	private String summary = "";
	private String date = "";
	private String dateSaved = "";
	private String link = "";
	private String description = "";
	private String imageUrl = "";
	private String categoryName = "";
	private long savedId;

	// Facebook post
	private String objectId = "";
	private String message = "";
	private String userImageUrl = "";
	private boolean liked;
	/**
	 * Created once and handed out by their getters, which have no setter, so callers add to the
	 * lists in place.
	 */
	private List<FacebookComment> comments = new ArrayList<FacebookComment>();
	private List<FacebookLike> likes = new ArrayList<FacebookLike>();

	// Tweet: its text, time, screen name and avatar, and an author's name, are kept in description,
	// date, rssSource, link and summary, the columns the list cache stores and reads back.
	private int favoriteCount;
	private boolean favorited;
	private int retweetCount;
	private boolean retweeted;
	/**
	 * Nothing in this class fills the list; getHashtags hands out the live list.
	 */
	private List<String> hashtags = new ArrayList<String>();

	public NewsItem()
	{
	}

	/**
	 * The loaders' form. They pass the summary column again as the tenth argument, which adds
	 * nothing, so it is not kept.
	 */
	public NewsItem(long id, int categoryId, String rssSource, String title, String summary, String date,
			String dateSaved, String link, String description, String summaryAgain, String imageUrl)
	{
		// id and categoryId are stored directly, and the strings go through the setters so nulls
		// become "". categoryName is not set here and stays "".
		this.id = id;
		this.categoryId = categoryId;
		setRssSource(rssSource);
		setTitle(title);
		setSummary(summary);
		setDate(date);
		setDateSaved(dateSaved);
		setLink(link);
		setDescription(description);
		setImageUrl(imageUrl);
	}

	/**
	 * The null guard that every String setter uses.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getRssSource() {
		return rssSource;
	}

	public void setRssSource(String rssSource) {
		this.rssSource = text(rssSource);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = text(title);
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = text(summary);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = text(date);
	}

	public String getDateSaved() {
		return dateSaved;
	}

	public void setDateSaved(String dateSaved) {
		this.dateSaved = text(dateSaved);
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = text(link);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = text(description);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = text(imageUrl);
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = text(categoryName);
	}

	/** The row id of the item in the saved articles table. */
	public long getSavedId() {
		return savedId;
	}

	public void setSavedId(long savedId) {
		this.savedId = savedId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = text(objectId);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = text(message);
	}

	/**
	 * Returns summary, so a name set with setUserName and a summary set with setSummary are one
	 * value, and the later write wins.
	 */
	public String getUserName() {
		return summary;
	}

	public void setUserName(String userName) {
		setSummary(userName);
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = text(userImageUrl);
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public List<FacebookComment> getComments() {
		return comments;
	}

	public List<FacebookLike> getLikes() {
		return likes;
	}

	/**
	 * Alias of rssSource: a tweet's screen name shares storage with a news item's source or video
	 * id.
	 */
	public String getScreenName() {
		return rssSource;
	}

	public void setScreenName(String screenName) {
		setRssSource(screenName);
	}

	/**
	 * Alias of description.
	 */
	public String getText() {
		return description;
	}

	public void setText(String text) {
		setDescription(text);
	}

	/**
	 * Alias of date.
	 */
	public String getCreatedAt() {
		return date;
	}

	public void setCreatedAt(String createdAt) {
		setDate(createdAt);
	}

	/**
	 * Alias of link, so for a tweet getLink returns the avatar address.
	 */
	public String getProfileImageUrl() {
		return link;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		setLink(profileImageUrl);
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public int getRetweetCount() {
		return retweetCount;
	}

	public void setRetweetCount(int retweetCount) {
		this.retweetCount = retweetCount;
	}

	public boolean isRetweeted() {
		return retweeted;
	}

	public void setRetweeted(boolean retweeted) {
		this.retweeted = retweeted;
	}

	/**
	 * Hidden for a count of 0 or less; counts of 1 or more are shown.
	 */
	public boolean isRetweetCountHidden() {
		return retweetCount < 1;
	}

	public List<String> getHashtags() {
		return hashtags;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof NewsItem))
			return false;
		NewsItem other = (NewsItem) o;
		// Items are equal only when id, link and objectId all match, so two Facebook posts with
		// the same time still differ by objectId.
		return id == other.id && link.equals(other.link) && objectId.equals(other.objectId);
	}

	@Override
	public int hashCode() {
		// objectId is left out here even though equals checks it, which is allowed: equal items
		// still share id and link and so hash alike. The long id is folded to an int by xoring its
		// two halves.
		return (int) (id ^ (id >>> 32)) * 31 + link.hashCode();
	}
}
