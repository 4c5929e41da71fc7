/*
 * Describes one category or feed entry shown by the news app, and gathers the shared integer ids,
 * section numbers, display titles, order positions and layout codes that other code compares
 * against. Instances are plain mutable holders: one of two constructors fills them, and setters
 * adjust them afterwards. Only categoryId takes part in equals and hashCode, so an entry's
 * identity follows its id alone. The SECTION_* numbers are the keys that NewsUtils maps to the
 * *_ORDER values and branches on when picking LAYOUT_* codes.
 */
package com.renlelix.news;

public class Category {
	/**
	 * Section numbers run from 1 to 8. NewsUtils.mapSectionToOrder turns each into a *_ORDER
	 * position, and NewsUtils.resolveColumnStyle branches on them.
	 */
	public static int SECTION_NEWS = 1;
	public static int SECTION_BUSINESS = 2;
	public static int SECTION_SPORTS = 3;
	public static int SECTION_TECHNOLOGY = 4;
	public static int SECTION_SOCIETY = 5;
	public static int SECTION_LIFESTYLE = 6;
	public static int SECTION_OPINION = 7;
	public static int SECTION_HOME = 8;
	/**
	 * Group type codes sit in the 100s, apart from the section numbers 1 to 8.
	 */
	public static int RECENT_GROUP_TYPE = 101;
	public static int SAVED_GROUP_TYPE = 102;
	public static int CUSTOMIZE_GROUP_TYPE = 103;
	public static String HOME_TITLE = "HOME";
	public static String NEWS_TITLE = "NEWS";
	public static String BUSINESS_TITLE = "BUSINESS";
	public static String SPORTS_TITLE = "SPORTS";
	public static String TECHNOLOGY_TITLE = "TECHNOLOGY";
	public static String LIFESTYLE_TITLE = "LIFESTYLE";
	public static String MY_FEED_TITLE = "MY FEED";
	public static String SOCIAL_FEEDS_TITLE = "SOCIAL FEEDS";
	public static String CUSTOMIZE_TITLE = "CUSTOMIZE CATEGORIES";
	public static String SAVED_TITLE = "SAVED";
	public static String RECENT_TITLE = "RECENT";
	public static int VIEW_MODE_LIST = 1;
	public static int VIEW_MODE_GRID = 2;
	public static int FACEBOOK_FEED_ID = 51;
	public static int TWITTER_FEED_ID = 52;
	public static int GOOGLE_PLUS_FEED_ID = 53;
	public static int TWITTER_SEARCH_FEED_ID = 72;
	public static int RECENT_FEED_ID = 81;
	public static int FEED_ID_59 = 59;
	public static int FEED_ID_61 = 61;
	public static int FEED_ID_62 = 62;
	public static int FEED_ID_63 = 63;
	public static int FEED_ID_64 = 64;
	public static int FEED_ID_65 = 65;
	public static int HOME_FEED_ID = 91;
	/**
	 * Customize ids start at 100001, well above MIN_CATEGORY_ID (10001). The page ids below start
	 * at 1000001, so these three ranges do not overlap.
	 */
	public static int NEWS_CUSTOMIZE_ID = 100001;
	public static int BUSINESS_CUSTOMIZE_ID = 100002;
	public static int SPORTS_CUSTOMIZE_ID = 100003;
	public static int TECHNOLOGY_CUSTOMIZE_ID = 100004;
	public static int LIFESTYLE_CUSTOMIZE_ID = 100005;
	public static int MY_FEED_CUSTOMIZE_ID = 100006;
	public static int MY_FEED_ADD_ID = 100007;
	public static int SOCIAL_CUSTOMIZE_ID = 100008;
	/**
	 * NewsUtils.findMaxCategoryId starts its search from this value, so it returns at least 10001
	 * even for a section with no rows.
	 */
	public static int MIN_CATEGORY_ID = 10001;
	public static String MY_FEED_NAME = "My Feed";
	public static int DEFAULT_SECTION_ID = 10001;
	public static String ADD_SITES_HINT = "Add news sites, blogs";
	public static int HOME_PAGE_ID = 1000001;
	public static int SAVED_PAGE_ID = 1000002;
	public static int NO_SECTION = 0;
	public static int DEFAULT_FLAG = 1;
	public static String APP_NAME = "NewsDrift";
	public static String TWITTER_NAME = "Twitter";
	public static String FACEBOOK_NAME = "Facebook";
	public static String GOOGLE_PLUS_NAME = "Google+";
	
	/* Section title for recently read view. */
	public static String RECENTLY_READ_TITLE = "Recently Read";
	
	/**
	 * These are the tab order positions returned by NewsUtils.mapSectionToOrder. HOME_ORDER 0 is
	 * also what an unknown section number maps to.
	 */
	public static int HOME_ORDER = 0;
	public static int LIFESTYLE_ORDER = 1;
	public static int NEWS_ORDER = 2;
	public static int BUSINESS_ORDER = 3;
	public static int SPORTS_ORDER = 4;
	public static int TECHNOLOGY_ORDER = 5;
	public static int SOCIETY_ORDER = 6;
	public static int OPINION_ORDER = 7;
	public static String HOME_LABEL = "Home";
	public static String SOCIAL_FEEDS_LABEL = "Social Feeds";
	public static String MY_FEED_LABEL = "My Feed";
	public static String NEWS_LABEL = "News";
	public static String BUSINESS_LABEL = "Business";
	public static String SPORTS_LABEL = "Sports";
	public static String TECHNOLOGY_LABEL = "Technology";
	public static String LIFESTYLE_LABEL = "Lifestyle";
	public static String SAVED_LABEL = "Saved";
	
	/**
	 * Column layout codes that NewsUtils.resolveColumnStyle chooses per list position.
	 */
	public static int LAYOUT_DEFAULT = 1;
	public static int LAYOUT_WIDE = 2;
	public static int LAYOUT_COMPACT = 3;
	private static int counter = 0;
	private int categoryId;
	private String categoryName;
	private String feedUrl;
	private int sectionId;
	private long publishedTime;
	private int type;
	private int categoryOrder;
	private int pagePosition;
	private int iconRes;
	private int layoutStyle;
	private int status;
	private String description;
	/**
	 * Defaults for fields that neither constructor sets: subtitle and searchQuery start empty,
	 * lastUpdate starts at 1 and lastRead at 0. Description stays null until setDescription is
	 * called.
	 */
	private String subtitle = "";
	private long lastUpdate = 1;
	private long lastRead = 0;
	private boolean selected = false;
	public boolean visible = true;
	private String searchQuery = "";
	private boolean enabled;
	
	/**
	 * Builds an entry with no feed address: feedUrl is set to the empty string. PublishedTime,
	 * status and enabled start at 0, 0 and false.
	 */
	public Category(int categoryId, int sectionId, String categoryName,  int type, int categoryOrder, int pagePosition, int iconRes, int layoutStyle){
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.sectionId = sectionId;
		this.publishedTime = 0;
		this.type = type;
		this.categoryOrder = categoryOrder;
		this.pagePosition = pagePosition;
		this.iconRes = iconRes;
		this.layoutStyle = layoutStyle;
		this.status = 0;
		this.feedUrl = "";
		this.enabled = false;
	}
	
	/**
	 * Same as the other constructor, but stores the given feedUrl as passed.
	 * NewsUtils.categoryExists matches stored rows on this value.
	 */
	public Category(int categoryId, int sectionId, String categoryName,  int type, int categoryOrder, int pagePosition, int iconRes, int layoutStyle, String feedUrl){
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.sectionId = sectionId;
		this.publishedTime = 0;
		this.type = type;
		this.categoryOrder = categoryOrder;
		this.pagePosition = pagePosition;
		this.iconRes = iconRes;
		this.layoutStyle = layoutStyle;
		this.status = 0;
		this.feedUrl = feedUrl;
		this.enabled = false;
	}
	
	public void setPublishedTime(long publishedTime){
		this.publishedTime = publishedTime;
	}
	
	public int getCategoryId(){
		return this.categoryId;
	}
	
	public String getCategoryName(){
		return this.categoryName;
	}
	
	public String getFeedUrl(){
		return this.feedUrl;
	}
	
	public int getSectionId(){
		return this.sectionId;
	}
	
	public long getPublishedTime(){
		return this.publishedTime;
	}
	
	public int getType(){
		return this.type;
	}
	
	public int getCategoryOrder(){
		return this.categoryOrder;
	}
	
	public int getPagePosition(){
		return this.pagePosition;
	}
	
	public int getIconRes(){
		return this.iconRes;
	}
	
	public int getLayoutStyle(){
		return this.layoutStyle;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	public int getStatus(){
		return this.status;
	}	
	
	public void setPagePosition(int pagePosition){
		this.pagePosition = pagePosition;
	}	
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean isEnabled(){
		return this.enabled;
	}
	
	/**
	 * Changing the id changes the results of equals and hashCode. An instance already held in a
	 * hash-based collection should be removed before this call and added back after it.
	 */
	public void setCategoryId(int categoryId){
		this.categoryId = categoryId;
	}
	
	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}
	
	public void setLastUpdate(long lastUpdate){
		this.lastUpdate = lastUpdate;
	}
	
	public void setLastRead(long lastRead){
		this.lastRead = lastRead;
	}
	
	public long getLastUpdate(){
		return this.lastUpdate;
	}
	
	public long getLastRead(){
		return this.lastRead;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}
	
	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public boolean isSelected(){
		return this.selected;
	}
	
	public boolean isVisible(){
		return this.visible;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * Hashes only categoryId, matching equals. With prime 31 and seed 1 the result is 31 +
	 * categoryId, so id 101 gives 132.
	 */
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result + categoryId;
		return result;
	}
	
	/**
	 * Two entries are equal when they are the same class and share categoryId; names, URLs and
	 * every other field are ignored. Because getClass is compared, a subclass instance never
	 * equals a plain Category.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
	        return true;
	    if (obj == null)
	        return false;
	    if (getClass() != obj.getClass())
	        return false;
	    Category other = (Category) obj;
	    if (categoryId != other.categoryId)
	        return false;
	    return true;
	}
	
	public void setSearchQuery(String searchQuery){
		this.searchQuery = searchQuery;
	}
	
	public String getSearchQuery(){
		return this.searchQuery;
	}
}
