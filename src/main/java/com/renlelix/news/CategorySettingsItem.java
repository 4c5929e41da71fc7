/*
 * Holds one category's settings for CategorySettingsAdapter. The ID and name are fixed, status is
 * the only field that can change, and the bundled icon is looked up once from a hard-coded ID
 * table. The adapter shows the icon when it is non-zero and otherwise loads an address from the
 * fragment. The checkbox reads getStatus and, through its listener, calls setStatus.
 */
package com.renlelix.news;

/**
 * One category row: ID, order, name and status (1 on, 0 off). Its bundled icon is resolved once,
 * at construction.
 */
class CategorySettingsItem
{
	final CategorySettingsFragment fragment;
	
	private String name;
	private int categoryId;
	private int categoryOrder;
	private int status;
	/**
	 * Set only by the constructor; 0 signals that no drawable is bundled.
	 */
	private int imageResource;
	
  public CategorySettingsItem(CategorySettingsFragment fragment, int categoryId, int categoryOrder,String name, int status)
  {
	  this.fragment = fragment;
	  
	  this.categoryId = categoryId;
	  this.categoryOrder = categoryOrder;
	  this.name = name;
	  this.status = status;	  
	  
	  // The ID never changes on this object, so the icon resolved here stays fixed.
	  imageResource = getImageResourceFor(categoryId);
  }
  
  // 0 means there is no bundled icon and the image is loaded from its stored URL
  private int getImageResourceFor(int categoryId)
  {
	  // Every branch reassigns this value, so this initial value is never returned. To give an ID
	  // its own icon, add a branch before the final else; an ID listed twice takes the first
	  // match. Example: 102 gives content_2, 3002 gives rss_icon, and an unlisted ID such as 9999
	  // gives 0.
	  int imageResource = R.drawable.rss_icon;
	  
	  // This first group maps IDs such as 101 and 505 to the generic rss_icon, which is still
	  // non-zero, so these rows never load an address.
	  if (categoryId == 101 || categoryId == 204 || categoryId == 301 || categoryId == 402 || categoryId == 205 ||
			  categoryId == 206 || categoryId == 501 || categoryId == 502 || categoryId == 503 || categoryId == 505)
		  {
		  	imageResource = R.drawable.rss_icon;
		  }
	  
	  else if (categoryId == 102 || categoryId == 202 || categoryId == 302 || categoryId == 504)
		{
			// content_2 is shared across sections: 102, 202, 302 and 504 all show it.
			imageResource = R.drawable.content_2;
		}
	  
	  else if (categoryId == 103 || categoryId == 203 || categoryId == 303)
		{
			// Likewise content_3 for the third local source of news, business and sports (103,
			// 203, 303).
			imageResource = R.drawable.content_3;
		}
	  
	  else if (categoryId == 401)
		  imageResource = R.drawable.content_5;
	  
	  else if (categoryId == 1003 || categoryId == 2005 || categoryId == 5005 ||
			  categoryId == 4003 || categoryId == 5006)
		  imageResource = R.drawable.worldcrunch;
	  
	  else if (categoryId == 1002)
		  imageResource = R.drawable.vice;
	  
	  else if (categoryId == 1001 || categoryId == 2006 || categoryId == 5004 || categoryId == 4001)
		  imageResource = R.drawable.mashable;
	  
	  else if (categoryId == 2002)
		  imageResource = R.drawable.fast_company;
	  
	  else if (categoryId == 2001)
		  imageResource = R.drawable.forbes;
	  
	  else if (categoryId == 3001)
		  imageResource = R.drawable.sbnation;
	  
	  else if (categoryId == 3002)
		  imageResource = R.drawable.rss_icon;
	  
	  else if (categoryId == 3003)
		  imageResource = R.drawable.sportsnet;
	  
	  else if (categoryId == 5002)
		  imageResource = R.drawable.saveur;
	  
	  else if (categoryId == 5003 || categoryId == 4004)
		  imageResource = R.drawable.cnet;
	  
	  else if (categoryId == 4002)
		  imageResource = R.drawable.tc;
	  
	  else if (categoryId == 4005)
		  imageResource = R.drawable.verge;
	  
	  else if (categoryId == 4007)
		  imageResource = R.drawable.techradar;
	  
	  else if (categoryId == 4006)
		  imageResource = R.drawable.gizmodo;
	  
	  else if (categoryId == 4008)
		  imageResource = R.drawable.gizmorati;
	  
	  else if (categoryId == 2004)
		  imageResource = R.drawable.business_insider;
	  
	  else if (categoryId == 4009)
		  imageResource = R.drawable.techweez;
	  
	  else if (categoryId == 1004)
		  imageResource = R.drawable.nbc;
	  
	  else if (categoryId == 1005)
		  imageResource = R.drawable.theblaze;
	  
	  else if (categoryId == 2007)
		  imageResource = R.drawable.qz;
	  
	  else if (categoryId == 4011)
		  imageResource = R.drawable.next_web;
	  
	  else if (categoryId == 4013)
		  imageResource = R.drawable.arstechnica;
	  
	  else if (categoryId == 4012)
		  imageResource = R.drawable.gizmag;
	  
	  else if (categoryId == 4010)
		  imageResource = R.drawable.smashing_mag;
	  
	  else if (categoryId == 5007)
		  imageResource = R.drawable.auto_blog;
	  
	  else if (categoryId == 2008)
		  imageResource = R.drawable.daily_finance;
	  
	  else if (categoryId == 2009)
		  imageResource = R.drawable.today;
	  
	  else if (categoryId == 3004)
		  imageResource = R.drawable.sportsgrid;
	  
	  else if (categoryId == 3005)
		  imageResource = R.drawable.deadspin;
	  
	  else if (categoryId == 3006)
		  imageResource = R.drawable.nesn;
	  
	  else if (categoryId == 3007)
		  imageResource = R.drawable.rantsports;
	  
	  else if (categoryId == 5008)
		  imageResource = R.drawable.freshome;
	  
	  else if (categoryId == 5009)
		  imageResource = R.drawable.skift;
	  
	  else if (categoryId == 1006)
		  imageResource = R.drawable.new_yorker;
	  
	  else if (categoryId == 1007)
		  imageResource = R.drawable.atlantic_wire;
	  
	  else if (categoryId == 1008)
		  imageResource = R.drawable.epoch;
	  
	  else
		  imageResource = 0;
	  
	  // The result is either a drawable ID from the table or 0. BUSINESS_ID_1 (201) is not listed,
	  // so it gets 0 and its icon comes from the stored address.
	  return imageResource;
  }
  
  /**
   * Changes only the in-memory value. SaveCategoryStatusTask writes it to the provider.
   */
  public void setStatus(int status)
  {
	  this.status = status;
  }
 
  /**
   * Key for both the fragment's image-address lookup and the icon table.
   */
  public int getCategoryId()
  {
    return categoryId;
  }
  
  /**
   * Returns whatever was last set, with no check; the adapter shows any value other than 1 as
   * unchecked.
   */
  public int getStatus()
  {
    return status;
  }

  public int getImageResource()
  {
    return imageResource;
  }
  
  public String getName()
  {
    return name;
  }
}
