/*
 * Holds one category row for the feed-settings list. resolveIcon runs in the constructor and
 * returns rss_icon for every id, so these items never take CategoryAdapter's image-URL branch.
 */
package com.renlelix.news;

/**
 * One row of the category list. The feedUrl argument is stored as the url.
 */
class CategoryItem {

	private int id, position, parentId, iconResId;

	private String title, url;
	final CategoryFeedsFragment fragment;

	public CategoryItem(CategoryFeedsFragment fragment,int id, int position,	String title, String feedUrl, int parentId) {		
		this.fragment=fragment;
		this.id = id;
		this.position = position;
		this.title = title;
		this.parentId = parentId;
		this.iconResId=resolveIcon(id);
		this.url=feedUrl;
	}

	/**
	 * The id is not used; the result is always rss_icon.
	 */
	private int resolveIcon(int id) {
		return R.drawable.rss_icon;
	}

	public int getId() {
		return id;
	}
		
	
	public int getIconResId() {
		return iconResId;
	}
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
