package com.renlelix.news;

/**
 * One row of the category list. The summary argument is stored as the url.
 */
class CategoryItem {

	private int id, use, sortOrder, iconResId;

	private String title, url;
	final CategoryFeedsFragment fragment;

	public CategoryItem(CategoryFeedsFragment fragment,int id, int use,	String title, String summary, int sortOrder) {		
		this.fragment=fragment;
		this.id = id;
		this.use = use;
		this.title = title;
		this.sortOrder = sortOrder;
		this.iconResId=resolveIcon(id);
		this.url=summary;
	}

	/**
	 * Ignores the id and always returns the RSS icon, so getIconResId is never 0 for items built
	 * here.
	 */
	private int resolveIcon(int id) {
		int resourceId = R.drawable.rss_icon;		
		return resourceId;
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
