/*
 * Shows a loading screen while it builds two things the main screen reads: the navigation drawer's
 * section list in MainActivity.sectionGroups and the flat list of enabled categories held by
 * MyApplication. initialize creates the fixed drawer headers and the "Customize" and share items,
 * then starts the internet-check and country-check tasks. showCategories reads the enabled rows of
 * each visible section from CategoriesProvider. If that yields no categories, it hands over to
 * loadDefaultCategories, which empties the provider, picks a starter set by detected country and
 * writes the built-in catalogue back. Both builders use the items created in initialize, so they
 * can only run after onCreate.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renlelix.provider.CategoriesProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoadingActivity extends Activity {
	
	public static boolean drawerOpenOnResume = false;
	public static int lastPosition = -1;
	public static boolean facebookShareRequested = false;
	public static boolean twitterShareRequested = false;
	

	/**
	 * Both handles open the same private preferences file.
	 */
	SharedPreferences prefs, readPrefs;	
	SharedPreferences.Editor prefsEditor;
	
	
	MyApplication app;
	
	/**
	 * Fixed drawer headers and placeholder items, created once in initialize. The same objects are
	 * reused every time the drawer is rebuilt, so a change made to one of them lasts across
	 * rebuilds.
	 */
	private DrawerSection savedSection, customizeSection;
	
	private DrawerSection homeSection, recentSection;	
	private Category newsCustomizeItem, businessCustomizeItem, sportsCustomizeItem, techCustomizeItem;
	private Category lifestyleCustomizeItem, addCustomizeItem, customizeItem, facebookShareItem, twitterShareItem;
	
	
	String firstOpenMarker = "";
	
	/**
	 * Running position of each loaded category across all sections, not within one section. Both
	 * builders reset it to 0, and loadSection increments it once per stored row.
	 */
	private int categoryIndex = 0;
	
	/**
	 * Starts blank and takes the name of the first category that loadSection reads. showCategories
	 * does not reset it, so it keeps the first name seen during the activity's lifetime.
	 */
	private String firstTitle = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading layout is set before initialize, so it is on screen while the background
		// tasks run.
		setContentView(R.layout.loading);		
		
		initialize();
	}
	
	/**
	 * executeOnExecutor needs API 11. The runtime SDK check below keeps older devices on plain
	 * execute().
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)	
	private void initialize()
	{
		app = (MyApplication) getApplication();
		prefs = getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
		readPrefs = getSharedPreferences("KenyaSNewsPrefs", Context.MODE_PRIVATE);
		
		
		// Section headers that hold no category rows. They carry only a title constant and a
		// group-type constant.
		savedSection = new DrawerSection(Category.SAVED_TITLE, Category.SAVED_GROUP_TYPE);
		recentSection = new DrawerSection(Category.RECENT_TITLE, Category.RECENT_GROUP_TYPE);		
		customizeSection = new DrawerSection(Category.CUSTOMIZE_TITLE, Category.CUSTOMIZE_GROUP_TYPE);
		
		homeSection = new DrawerSection(Category.HOME_TITLE, Category.SECTION_HOME);
		
		// Placeholder entries appended at the end of each section. They are given 0 for every
		// numeric field, and they are never added to the flat category list, so they do not count
		// toward the emptiness test in showCategories.
		newsCustomizeItem = new Category(Category.NEWS_CUSTOMIZE_ID, Category.SECTION_NEWS, "Customize", 0, 0, 0, 0, 0);		
		businessCustomizeItem = new Category(Category.BUSINESS_CUSTOMIZE_ID, Category.SECTION_BUSINESS, "Customize", 0, 0, 0, 0, 0);		
		sportsCustomizeItem = new Category(Category.SPORTS_CUSTOMIZE_ID, Category.SECTION_SPORTS, "Customize", 0, 0, 0, 0, 0);		
		techCustomizeItem = new Category(Category.TECHNOLOGY_CUSTOMIZE_ID, Category.SECTION_TECHNOLOGY, "Customize", 0, 0, 0, 0, 0);
		
		lifestyleCustomizeItem = new Category(Category.LIFESTYLE_CUSTOMIZE_ID, Category.SECTION_SOCIETY, "Customize", 0, 0, 0, 0, 0);
		// The My Feed entry is built with SECTION_LIFESTYLE, and the lifestyle entry above is
		// built with SECTION_SOCIETY. This matches the section ids that showCategories passes to
		// loadSection.
		addCustomizeItem = new Category(Category.MY_FEED_CUSTOMIZE_ID, Category.SECTION_LIFESTYLE, "Add / Customize", 0, 0, 0, 0, 0);
		customizeItem = new Category(Category.SOCIAL_CUSTOMIZE_ID, Category.SECTION_OPINION, "Customize", 0, 0, 0, 0, 0);
		
		// Each feed id is passed both as the category id and in the order slot. categoryIndex is
		// still 0 at this point.
		facebookShareItem = new Category(Category.FACEBOOK_FEED_ID, Category.SECTION_OPINION, 
				Category.FACEBOOK_NAME, Category.VIEW_MODE_LIST, Category.FACEBOOK_FEED_ID, categoryIndex, R.drawable.share_fb, Category.LAYOUT_DEFAULT);
		twitterShareItem = new Category(Category.TWITTER_FEED_ID, Category.SECTION_OPINION, 
				Category.TWITTER_NAME, Category.VIEW_MODE_LIST, Category.TWITTER_FEED_ID, categoryIndex, R.drawable.share_twitter, Category.LAYOUT_DEFAULT);
		
		// Status 1 marks an item as enabled, the same flag that loadSection filters provider rows
		// on.
		facebookShareItem.setStatus(1);
		twitterShareItem.setStatus(1);
		
		CheckInternetTask checkInternet = new CheckInternetTask(this);	 		 
		
		// From API 11 on, plain execute() runs tasks one at a time. The thread-pool executor lets
		// the internet check run alongside the country task instead of queuing behind it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			checkInternet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	    	
		}
		else {
			checkInternet.execute(); 
		}
		
		
		
		// Started with plain execute(), so on newer devices it runs on the serial executor.
		CheckCountryTask checkCountry = new CheckCountryTask(this);
		checkCountry.execute();
	}	
	
	
	
	/**
	 * Builds the drawer from stored categories. The order of calls here is the order of sections
	 * in the drawer: Home first, then My Feed, which is always loaded, then each section whose
	 * MainActivity.show flag is set, then Recent and Saved. Each loadSection call appends both to
	 * the flat list and to MainActivity.sectionGroups.
	 */
	public void showCategories(){
		ArrayList<Category> allCategories = new ArrayList<Category>();
		
		 // A fresh list on each call, so calling this again does not add sections twice.
		 MainActivity.sectionGroups = new ArrayList<DrawerSection>();
	     
	     // Visible sections are numbered consecutively after LIFESTYLE_ORDER. For example, with
	     // news and sports shown but business and technology hidden, NEWS_ORDER becomes
	     // LIFESTYLE_ORDER+1 and SPORTS_ORDER becomes LIFESTYLE_ORDER+2. A hidden section's order
	     // constant keeps whatever value it had before.
	     int sectionCount = Category.LIFESTYLE_ORDER; 
	     
	     categoryIndex = 0;
	     
	     MainActivity.sectionGroups.add(homeSection);	  
	     
	     //MY FEED
	     allCategories = loadSection(allCategories, Category.SECTION_LIFESTYLE, Category.MY_FEED_TITLE);
	     
	     //NEWS FEED
	     if(MainActivity.showNewsSection){
	    	 allCategories = loadSection(allCategories, Category.SECTION_NEWS, Category.NEWS_TITLE); 
	    	 sectionCount++;
	    	 Category.NEWS_ORDER = sectionCount;
	     }
	     
	     
	     //BUSINESS FEED
	     if(MainActivity.showBusinessSection){
	    	 allCategories = loadSection(allCategories, Category.SECTION_BUSINESS, Category.BUSINESS_TITLE); 
	    	 sectionCount++;
	    	 Category.BUSINESS_ORDER = sectionCount;
	     }
	     
	     
	     //SPORTS FEED
	     if(MainActivity.showSportsSection){
	    	 allCategories = loadSection(allCategories, Category.SECTION_SPORTS, Category.SPORTS_TITLE);
	    	 sectionCount++;
	    	 Category.SPORTS_ORDER = sectionCount;
	     }
	     
	     
	     //TECHNOLOGY FEED
	     if(MainActivity.showTechnologySection){
	    	 allCategories = loadSection(allCategories, Category.SECTION_TECHNOLOGY, Category.TECHNOLOGY_TITLE);
	    	 sectionCount++;
	    	 Category.TECHNOLOGY_ORDER = sectionCount;
	     }
	     
	     
	     //LIFESTYLE FEED
	     if(MainActivity.showLifestyleSection){
	    	 allCategories = loadSection(allCategories, Category.SECTION_SOCIETY, Category.LIFESTYLE_TITLE); 
	    	 sectionCount++;
	    	 Category.SOCIETY_ORDER = sectionCount;
	     }
	     
	     
	     //SOCIAL FEEDS
	     if(MainActivity.showSocialSection){
	    	 // The social section comes from fixed items, not provider rows, so it goes through
	    	 // addShareItems instead of loadSection.
	    	 allCategories = addShareItems(allCategories);
	    	 sectionCount++;
	    	 Category.OPINION_ORDER = sectionCount;
	     }
	     
		
		// Recent and Saved always close the drawer, after every content section.
		MainActivity.sectionGroups.add(recentSection);
		MainActivity.sectionGroups.add(savedSection);
	    
		
		
	    // Only real categories and visible share items count here. If the provider held no enabled
	    // rows and neither share item is visible, the list is empty. loadDefaultCategories then
	    // replaces sectionGroups wholesale, discarding the sections just built.
	    if(allCategories.size() > 0){
	    	app.setCategories(allCategories);
	    	
	    }
	    else{
	    	loadDefaultCategories();
	    }
		
	}
	
	
	/**
	 * Reads one section's enabled rows and returns the same list passed in, with those rows
	 * appended. It also builds a DrawerSection holding the same Category objects followed by that
	 * section's Customize item, and appends the section to MainActivity.sectionGroups even when it
	 * has no rows.
	 */
	private ArrayList<Category> loadSection(ArrayList<Category> allCategories, int type, String title){
		Category category;
		int style;
		
		DrawerSection section = new DrawerSection(title, type);
		try{    			
			// Only rows with status 1 are read, sorted by their stored categoryOrder. The order in
			// which rows were inserted therefore does not affect the drawer order.
			String where = "status=1 and sectionID=" + type;
			String order = "categoryOrder asc";
			
			Cursor cur = getContentResolver().query(CategoriesProvider.CONTENT_URI, null, where, null, order);

			// 1-based position within this section, handed to resolveColumnStyle. categoryIndex,
			// by contrast, runs across all sections.
			int i = 0;
			
			if (cur.moveToFirst()) {
				String name, search;
				do {
					i++;				    
					
					style = NewsUtils.resolveColumnStyle(type, i);
					
					
					cur.getLong(cur.getColumnIndexOrThrow("_id"));
					// Columns are read by position: 1 is the category id, 3 the name, 4 the status
					// and 5 the order. A value that does not parse throws into the catch below.
					// Rows already added stay in the lists, the remaining rows are skipped, and
					// the Customize item and the section are still added.
					int categoryID = Integer.parseInt(cur.getString(1).trim());
					name = cur.getString(3).trim();
					
					int status = Integer.parseInt(cur.getString(4).trim());
					int categoryOrder = Integer.parseInt(cur.getString(5).trim());  
					
					
					// The icon resource is chosen from the category id, not read from the row.
					int logoID = NewsUtils.getSourceIconRes(categoryID);
					
					
					// Only My Feed rows carry a search string, read from column 7. A null value is
					// stored as an empty string, so the trim cannot fail.
					if(section.getType() == Category.SECTION_LIFESTYLE){
						search = cur.getString(7);
						if(search == null){
							search = "";
						}
						search = search.trim();
						category = new Category(categoryID, type, name, status, categoryOrder, categoryIndex, logoID, style, search);
					}
					else{
						category = new Category(categoryID, type, name, status, categoryOrder, categoryIndex, logoID, style);
					}						
					
					
					// The same object goes into the flat list and into the section, so a later
					// change through either list shows in both.
					allCategories.add(category);				
					
					
					section.getItems().add(category);
					
					// For example, if My Feed holds two rows they get indexes 0 and 1, and the
					// first News row then gets index 2.
					categoryIndex++;
					
					if(firstTitle.equals("")){
						firstTitle = name;
					}
					
					
				} while (cur.moveToNext());
			}
			cur.close();
				
				
			
		}
		catch(Exception e){}				
		
		
		// The type decides which fixed Customize item closes the section. A type not listed here
		// gets no closing item.
		if(type == Category.SECTION_NEWS){				
			section.getItems().add(newsCustomizeItem);
		}
		else if(type == Category.SECTION_BUSINESS){
			section.getItems().add(businessCustomizeItem);
		}
		else if(type == Category.SECTION_SPORTS){
			section.getItems().add(sportsCustomizeItem);
		}
		else if(type == Category.SECTION_TECHNOLOGY){
			section.getItems().add(techCustomizeItem);
		}
		else if(type == Category.SECTION_SOCIETY){
			section.getItems().add(lifestyleCustomizeItem);
		}
		else if(type == Category.SECTION_LIFESTYLE){
			
			// An empty My Feed turns the shared add item into the add-sites hint. Because the item
			// is a field, it keeps that id and name on later calls as well.
			if(section.getItems().size() == 0){
				addCustomizeItem.setCategoryId(Category.MY_FEED_ADD_ID);
				addCustomizeItem.setCategoryName(Category.ADD_SITES_HINT);
			}
			
			section.getItems().add(addCustomizeItem);
		}
		
	
		
		
		// Sections are appended in call order, which is why the order of calls in showCategories
		// decides the drawer order.
		MainActivity.sectionGroups.add(section);
		
		return allCategories;
		 
	}
	
	
	
	
	/**
	 * Both share items always appear in the social section. The flat list only receives an item
	 * whose show status is set, and the first item additionally needs a non-blank account id.
	 * customizeItem closes the section.
	 */
	private ArrayList<Category> addShareItems(ArrayList<Category> allCategories){
		 DrawerSection section = new DrawerSection(Category.SOCIAL_FEEDS_TITLE, Category.SECTION_OPINION);
	    
    
		 section.getItems().add(facebookShareItem);
      	// Status is set to 1 again here even though initialize already did so.
      	facebookShareItem.setStatus(1);
      		
      	if(app.getSocialSession().isFacebookShowStatus()){
      		if(!app.getSocialSession().getFacebookId().equals("")){
      			allCategories.add(facebookShareItem);
      		}
      	}
      		
      		
      	section.getItems().add(twitterShareItem);
      	twitterShareItem.setStatus(1);
      		
      	if(app.getSocialSession().isTwitterShowStatus()){
      		allCategories.add(twitterShareItem);
      	}	      	
      		
      	section.getItems().add(customizeItem);
      
     MainActivity.sectionGroups.add(section);	
     return allCategories;
	}
	
	
	
	
	/**
	 * Fallback used when no stored categories are available. It builds the built-in catalogue,
	 * clears the provider, publishes a starter set chosen by country, stores the catalogue, and
	 * then rebuilds sectionGroups in the same section order that showCategories uses.
	 */
	final void loadDefaultCategories(){	
        
        // Replaces any sections that showCategories may have added before falling back here.
        MainActivity.sectionGroups = new ArrayList<DrawerSection>();
        ArrayList<Category> allCategories = new ArrayList<Category>();
        
        // Reset before the catalogue is built, so every default item below gets index 0.
        categoryIndex = 0;
        
      //NEWS FEED
      //General News
       	Category dailyNation = 		new Category(101, Category.SECTION_NEWS, "Daily Nation", Category.VIEW_MODE_LIST, 101, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);    	
       	// Constructor slots are: id, section, name, the view-mode constant, the stored order,
       	// index, icon and layout. The fifth value is the one insertCategory writes as
       	// categoryOrder. Here theStar (103) sorts after capitalFM (102) when read back, even
       	// though it is declared first.
       	Category theStar = 			new Category(102, Category.SECTION_NEWS, "The Star", Category.VIEW_MODE_LIST, 103, categoryIndex, R.drawable.content_2, Category.LAYOUT_WIDE);        	
       	Category capitalFM = 		new Category(103, Category.SECTION_NEWS, "Capital FM", Category.VIEW_MODE_LIST, 102, categoryIndex, R.drawable.content_3, Category.LAYOUT_COMPACT);    
       	Category atlanticWire = 	new Category(1007, Category.SECTION_NEWS, "The Atlantic Wire", Category.VIEW_MODE_LIST, 110, categoryIndex, R.drawable.atlantic_wire, Category.LAYOUT_WIDE);    
       	Category nbc = 				new Category(1004, Category.SECTION_NEWS, "NBC", Category.VIEW_MODE_LIST, 105, categoryIndex, R.drawable.nbc, Category.LAYOUT_WIDE);    
       	Category mashable = 		new Category(1001, Category.SECTION_NEWS, "Mashable", Category.VIEW_MODE_LIST, 106, categoryIndex, R.drawable.mashable, Category.LAYOUT_COMPACT);    
       	Category theBlaze = 		new Category(1005, Category.SECTION_NEWS, "TheBlaze", Category.VIEW_MODE_LIST, 107, categoryIndex, R.drawable.theblaze, Category.LAYOUT_WIDE); 
       	Category newYorker = 		new Category(1006, Category.SECTION_NEWS, "The New Yorker", Category.VIEW_MODE_LIST, 108, categoryIndex, R.drawable.new_yorker, Category.LAYOUT_WIDE);  
       	Category worldCrunch = 		new Category(1003, Category.SECTION_NEWS, "Worldcrunch", Category.VIEW_MODE_LIST, 109, categoryIndex, R.drawable.worldcrunch, Category.LAYOUT_DEFAULT);  
       	Category epoch = 			new Category(1008, Category.SECTION_NEWS, "The Epoch Times", Category.VIEW_MODE_LIST, 104, categoryIndex, R.drawable.epoch, Category.LAYOUT_WIDE);  
       	
        
       //Localized Business feeds	
       	Category businessDaily = 	new Category(201, Category.SECTION_BUSINESS, "Business Daily", Category.VIEW_MODE_LIST, 201, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_COMPACT);    	
       	Category businessManRD= 	new Category(202, Category.SECTION_BUSINESS, "The Star", Category.VIEW_MODE_LIST, 202, categoryIndex, R.drawable.content_2, Category.LAYOUT_DEFAULT);         	
       	Category smallCapitalFM= 	new Category(203, Category.SECTION_BUSINESS, "Capital FM", Category.VIEW_MODE_LIST, 203, categoryIndex, R.drawable.content_3, Category.LAYOUT_COMPACT);
       	Category dailyNationRD = 	new Category(204, Category.SECTION_BUSINESS, "Daily Nation", Category.VIEW_MODE_LIST, 204, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);
       	Category smartCompany = 	new Category(205, Category.SECTION_BUSINESS, "Smart Company", Category.VIEW_MODE_LIST, 205, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_COMPACT);
       	Category moneyWeek = 		new Category(206, Category.SECTION_BUSINESS, "Money", Category.VIEW_MODE_LIST, 206, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);
       	
       	
       	//International
       	Category businessInsider = 	new Category(2004, Category.SECTION_BUSINESS, "Business Insider", Category.VIEW_MODE_LIST, 207, categoryIndex, R.drawable.business_insider, Category.LAYOUT_WIDE);  
       	Category dailyFinance = 	new Category(2008, Category.SECTION_BUSINESS, "Daily Finance", Category.VIEW_MODE_LIST, 208, categoryIndex, R.drawable.daily_finance, Category.LAYOUT_DEFAULT);  
       	Category fastCompany = 		new Category(2002, Category.SECTION_BUSINESS, "Fast Company", Category.VIEW_MODE_LIST, 209, categoryIndex, R.drawable.fast_company, Category.LAYOUT_DEFAULT);
     	Category forbesBusiness = 	new Category(2001, Category.SECTION_BUSINESS, "Forbes Business", Category.VIEW_MODE_LIST, 210, categoryIndex, R.drawable.forbes, Category.LAYOUT_COMPACT);
     	Category mashableBusiness = new Category(2006, Category.SECTION_BUSINESS, "Mashable Business", Category.VIEW_MODE_LIST, 211, categoryIndex, R.drawable.mashable, Category.LAYOUT_DEFAULT);
     	Category worldCrunchB =		new Category(2005, Category.SECTION_BUSINESS, "Worldcrunch Business", Category.VIEW_MODE_LIST, 212, categoryIndex, R.drawable.worldcrunch, Category.LAYOUT_DEFAULT);
     	Category askBig = 			new Category(2007, Category.SECTION_BUSINESS, "Quartz", Category.VIEW_MODE_LIST, 213, categoryIndex, R.drawable.qz, Category.LAYOUT_DEFAULT);
     	Category todayDotCom = 		new Category(2009, Category.SECTION_BUSINESS, "Today.com", Category.VIEW_MODE_LIST, 214, categoryIndex, R.drawable.today, Category.LAYOUT_DEFAULT);
     
     	
       	//SPORTS FEED 
       	Category dailyNationSports = 	new Category(301, Category.SECTION_SPORTS, "Daily Nation", Category.VIEW_MODE_LIST, 301, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);    	
       	Category theStarSports= 		new Category(302, Category.SECTION_SPORTS, "The Star", Category.VIEW_MODE_LIST, 302, categoryIndex, R.drawable.content_2, Category.LAYOUT_WIDE);       
       	Category capitalFMSports = 		new Category(303, Category.SECTION_SPORTS, "Capital FM", Category.VIEW_MODE_LIST, 303, categoryIndex, R.drawable.content_3, Category.LAYOUT_COMPACT);    
       	Category sbNation = 			new Category(3001, Category.SECTION_SPORTS, "SB Nation", Category.VIEW_MODE_LIST, 304, categoryIndex, R.drawable.sbnation, Category.LAYOUT_COMPACT);    
       	Category sportNet = 			new Category(3003, Category.SECTION_SPORTS, "Sportsnet", Category.VIEW_MODE_LIST, 305, categoryIndex, R.drawable.sportsnet, Category.LAYOUT_COMPACT);    
       	Category sportsGrid = 			new Category(3004, Category.SECTION_SPORTS, "SportsGrid", Category.VIEW_MODE_LIST, 306, categoryIndex, R.drawable.sportsgrid, Category.LAYOUT_COMPACT);  
       	Category deadspin = 			new Category(3005, Category.SECTION_SPORTS, "Deadspin", Category.VIEW_MODE_LIST, 307, categoryIndex, R.drawable.deadspin, Category.LAYOUT_COMPACT);  
       	Category nesn = 				new Category(3006, Category.SECTION_SPORTS, "NESN", Category.VIEW_MODE_LIST, 308, categoryIndex, R.drawable.nesn, Category.LAYOUT_COMPACT);  
       	Category rantSports = 			new Category(3007, Category.SECTION_SPORTS, "Rant", Category.VIEW_MODE_LIST, 309, categoryIndex, R.drawable.rantsports, Category.LAYOUT_COMPACT);  
       	Category goal = 				new Category(3002, Category.SECTION_SPORTS, "Goal.com", Category.VIEW_MODE_LIST, 310, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_COMPACT);  
       	
       	//TECHNOLOGY FEED
       		//Localized
       	Category ihubTechBlog =		new Category(401, Category.SECTION_TECHNOLOGY, "IHUB Blog", Category.VIEW_MODE_LIST, 401, categoryIndex, R.drawable.content_5, Category.LAYOUT_WIDE);    
       	Category dailyNationTech =	new Category(402, Category.SECTION_TECHNOLOGY, "Daily Nation", Category.VIEW_MODE_LIST, 402, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);    
       	
       		//International
       	Category mashableTech =	new Category(4001, Category.SECTION_TECHNOLOGY, "Mashable", Category.VIEW_MODE_LIST, 403, categoryIndex, R.drawable.mashable, Category.LAYOUT_DEFAULT);    
       	Category techCrunch =   new Category(4002, Category.SECTION_TECHNOLOGY, "TechCrunch", Category.VIEW_MODE_LIST, 404, categoryIndex, R.drawable.tc, Category.LAYOUT_WIDE);        	
       	Category cnet = 		new Category(4004, Category.SECTION_TECHNOLOGY, "CNET", Category.VIEW_MODE_LIST, 405, categoryIndex, R.drawable.cnet, Category.LAYOUT_DEFAULT);    
       	Category theVerge = 	new Category(4005, Category.SECTION_TECHNOLOGY, "The Verge", Category.VIEW_MODE_LIST, 406, categoryIndex, R.drawable.verge, Category.LAYOUT_DEFAULT);    
       	
       	Category techRadar = 	new Category(4007, Category.SECTION_TECHNOLOGY, "TechRadar", Category.VIEW_MODE_LIST, 407, categoryIndex, R.drawable.techradar, Category.LAYOUT_DEFAULT);  
       	Category gizmodo = 		new Category(4006, Category.SECTION_TECHNOLOGY, "Gizmodo", Category.VIEW_MODE_LIST, 408, categoryIndex, R.drawable.gizmodo, Category.LAYOUT_DEFAULT);
       	Category worldCrunchTech =	new Category(4003, Category.SECTION_TECHNOLOGY, "Worldcrunch Technology", Category.VIEW_MODE_LIST, 409, categoryIndex, R.drawable.worldcrunch, Category.LAYOUT_DEFAULT); 
       	Category gizmorati = 	new Category(4008, Category.SECTION_TECHNOLOGY, "Gizmorati", Category.VIEW_MODE_LIST, 410, categoryIndex, R.drawable.gizmorati, Category.LAYOUT_DEFAULT); 
       	Category techweez = 	new Category(4009, Category.SECTION_TECHNOLOGY, "Techweez", Category.VIEW_MODE_LIST, 411, categoryIndex, R.drawable.techweez, Category.LAYOUT_DEFAULT);
       	Category theNextWeb = 	new Category(4011, Category.SECTION_TECHNOLOGY, "The Next Web", Category.VIEW_MODE_LIST, 412, categoryIndex, R.drawable.next_web, Category.LAYOUT_DEFAULT);
       	Category arsTechnica = 	new Category(4013, Category.SECTION_TECHNOLOGY, "Ars Technica", Category.VIEW_MODE_LIST, 413, categoryIndex, R.drawable.arstechnica, Category.LAYOUT_DEFAULT);
       	Category smashingMag = 	new Category(4010, Category.SECTION_TECHNOLOGY, "Smashing Magazine", Category.VIEW_MODE_LIST, 414, categoryIndex, R.drawable.smashing_mag, Category.LAYOUT_DEFAULT);
       	Category gizmag = 			new Category(4012, Category.SECTION_TECHNOLOGY, "Gizmag", Category.VIEW_MODE_LIST, 415, categoryIndex, R.drawable.gizmag, Category.LAYOUT_DEFAULT);
       	
       	//LIFESTYLE FEED
       	//Localized feeds      	       	 
       	Category nationLifestyle = 	new Category(501, Category.SECTION_SOCIETY, "Nation Lifestyle", Category.VIEW_MODE_LIST, 501, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_COMPACT);    	
       	Category nationLiving = 	new Category(502, Category.SECTION_SOCIETY, "Nation Living", Category.VIEW_MODE_LIST, 502, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_WIDE);        	
       	Category nationDN2 = 		new Category(503, Category.SECTION_SOCIETY, "Nation DN2", Category.VIEW_MODE_LIST, 503, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_DEFAULT);    
       	Category starLifestyle = 	new Category(504, Category.SECTION_SOCIETY, "The Star", Category.VIEW_MODE_LIST, 504, categoryIndex, R.drawable.content_2, Category.LAYOUT_COMPACT);   
       	Category nationHealth = 	new Category(505, Category.SECTION_SOCIETY, "Nation Health", Category.VIEW_MODE_LIST, 505, categoryIndex, R.drawable.rss_icon, Category.LAYOUT_WIDE);    
       	
       	//International
       	Category freshome = 			new Category(5008, Category.SECTION_SOCIETY, "Freshome", Category.VIEW_MODE_LIST, 506, categoryIndex, R.drawable.freshome, Category.LAYOUT_WIDE);    	
       	Category saveur = 				new Category(5002, Category.SECTION_SOCIETY, "Saveur", Category.VIEW_MODE_LIST, 507, categoryIndex, R.drawable.saveur, Category.LAYOUT_WIDE);        	
       	Category cnetCarTech = 			new Category(5003, Category.SECTION_SOCIETY, "CNET Car Tech", Category.VIEW_MODE_LIST, 508, categoryIndex, R.drawable.cnet, Category.LAYOUT_WIDE);    
       	Category mashableLifestyle = 	new Category(5004, Category.SECTION_SOCIETY, "Mashable Lifestyle", Category.VIEW_MODE_LIST, 509, categoryIndex, R.drawable.mashable, Category.LAYOUT_WIDE);   
     	Category skift = 		new Category(5009, Category.SECTION_SOCIETY, "Skift", Category.VIEW_MODE_LIST, 510, categoryIndex, R.drawable.skift, Category.LAYOUT_WIDE);  
     	Category autoBlog = 	new Category(5007, Category.SECTION_SOCIETY, "Autoblog", Category.VIEW_MODE_LIST, 511, categoryIndex, R.drawable.auto_blog, Category.LAYOUT_WIDE);    
     	Category worldCrunchSociety =	new Category(5005, Category.SECTION_SOCIETY, "Worldcrunch Society", Category.VIEW_MODE_LIST, 512, categoryIndex, R.drawable.worldcrunch, Category.LAYOUT_WIDE);    	
     	Category worldTravel = 	new Category(5006, Category.SECTION_SOCIETY, "Worldcrunch Travel", Category.VIEW_MODE_LIST, 513, categoryIndex, R.drawable.worldcrunch, Category.LAYOUT_WIDE);   
       	
       	
     	// Each section starts empty. Only the starter picks below and the Customize items are
     	// added to them.
     	DrawerSection socialFeedSection 	= new DrawerSection(Category.SOCIAL_FEEDS_TITLE, Category.SECTION_OPINION);
     	DrawerSection myFeedSection 		= new DrawerSection(Category.MY_FEED_TITLE, Category.SECTION_LIFESTYLE);     	 
     	DrawerSection newsSection 			= new DrawerSection(Category.NEWS_TITLE, Category.SECTION_NEWS);
     	DrawerSection businessSection		= new DrawerSection(Category.BUSINESS_TITLE, Category.SECTION_BUSINESS);
     	DrawerSection sportsSection 		= new DrawerSection(Category.SPORTS_TITLE, Category.SECTION_SPORTS);
     	DrawerSection technologySection		= new DrawerSection(Category.TECHNOLOGY_TITLE, Category.SECTION_TECHNOLOGY);
     	DrawerSection lifestyleSection 		= new DrawerSection(Category.LIFESTYLE_TITLE, Category.SECTION_SOCIETY);
    	
     	// The whole provider table is emptied before the catalogue is reinserted, so running this
     	// fallback again does not leave duplicate rows.
     	clearCategories();
     	
     	
     	//Social Feeds
     	socialFeedSection.getItems().add(facebookShareItem);
     		
     	// The same visibility rules as in addShareItems. Status is not set again here because
     	// initialize already set both items to 1.
     	if(app.getSocialSession().isFacebookShowStatus()){
     		if(!app.getSocialSession().getFacebookId().equals("")){
     			allCategories.add(facebookShareItem);
     		}
     	}
     		
     		
     	socialFeedSection.getItems().add(twitterShareItem);
     		
     	if(app.getSocialSession().isTwitterShowStatus()){
     		allCategories.add(twitterShareItem);
     	}	   
     	
     	
     	// Detected before the starter set is chosen.
     	String countryCode = detectCountryCode();
     	 
     	
     	// Kenyan users get the local sources, everyone else the international ones
     	if(countryCode.equalsIgnoreCase("KE") || countryCode.equalsIgnoreCase("KEN")){
     		// The match is case-insensitive and accepts both the two-letter and the three-letter
     		// country code.
     		allCategories.add(capitalFM);
     		allCategories.add(theStar);
     		allCategories.add(nbc);
     		allCategories.add(epoch);
     		// Only the starter picks get status 1. insertCategory stores that status, and
     		// loadSection reads back only status-1 rows.
     		capitalFM.setStatus(1);
     		theStar.setStatus(1);
     		nbc.setStatus(1);
     		epoch.setStatus(1);
     		newsSection.getItems().add(capitalFM);  
     		newsSection.getItems().add(theStar);  
     		newsSection.getItems().add(nbc);  
     		newsSection.getItems().add(epoch);  
     		
     		
     		allCategories.add(smallCapitalFM);
     		allCategories.add(businessManRD);
     		allCategories.add(businessInsider);
     		allCategories.add(fastCompany);
     		allCategories.add(forbesBusiness);
     		smallCapitalFM.setStatus(1);
     		businessManRD.setStatus(1);
     		businessInsider.setStatus(1);
     		fastCompany.setStatus(1);
     		forbesBusiness.setStatus(1);
     		businessSection.getItems().add(smallCapitalFM);  
     		businessSection.getItems().add(businessManRD);  
     		businessSection.getItems().add(businessInsider);  
     		businessSection.getItems().add(fastCompany);  
     		businessSection.getItems().add(forbesBusiness);  
     		
     		
     		allCategories.add(theStarSports);
     		allCategories.add(capitalFMSports);
     		allCategories.add(sbNation);
     		allCategories.add(sportNet);
     		theStarSports.setStatus(1);
     		capitalFMSports.setStatus(1);
     		sbNation.setStatus(1); 
     		sportNet.setStatus(1);
     		// The drawer order of this section differs from the flat list order: sbNation is first
     		// in the drawer but third in the flat list.
     		sportsSection.getItems().add(sbNation);  
     		sportsSection.getItems().add(theStarSports);  
     		sportsSection.getItems().add(capitalFMSports);  
     		sportsSection.getItems().add(sportNet);  
     		
     		
     		allCategories.add(mashableTech);
     		allCategories.add(techCrunch);
     		allCategories.add(cnet);
     		allCategories.add(techweez);
     		mashableTech.setStatus(1);
     		techCrunch.setStatus(1);
     		cnet.setStatus(1);
     		techweez.setStatus(1); 
     		technologySection.getItems().add(mashableTech);  
     		technologySection.getItems().add(techCrunch);  
     		technologySection.getItems().add(cnet);  
     		technologySection.getItems().add(techweez);
     		
     		
     		allCategories.add(starLifestyle);
     		allCategories.add(freshome);
     		allCategories.add(saveur);
     		allCategories.add(autoBlog); 
     		starLifestyle.setStatus(1);
     		freshome.setStatus(1);
     		saveur.setStatus(1);
     		autoBlog.setStatus(1); 
     		lifestyleSection.getItems().add(starLifestyle);  
     		lifestyleSection.getItems().add(freshome);  
     		lifestyleSection.getItems().add(saveur);  
     		lifestyleSection.getItems().add(autoBlog); 
     		
     		// Both branches make the home page the current selection once defaults are loaded.
     		MainActivity.currentCategory = Category.HOME_PAGE_ID;
     		MainActivity.currentParent = Category.HOME_ORDER;
     	   
     	}
     	else{
     		// The non-Kenyan starter set: four news, four business, four sports, four technology
     		// and five lifestyle sources, each set to status 1.
     		allCategories.add(epoch);
     		allCategories.add(nbc);
     		allCategories.add(mashable);
     		allCategories.add(theBlaze);
     		epoch.setStatus(1);
     		nbc.setStatus(1);
     		mashable.setStatus(1);
     		theBlaze.setStatus(1);
     		newsSection.getItems().add(epoch);
     		newsSection.getItems().add(nbc);
     		newsSection.getItems().add(mashable);
     		newsSection.getItems().add(theBlaze);
     		
     		
     		allCategories.add(businessInsider);
     		allCategories.add(dailyFinance);
     		allCategories.add(fastCompany);
     		allCategories.add(forbesBusiness);
     		businessInsider.setStatus(1);
     		dailyFinance.setStatus(1);
     		fastCompany.setStatus(1);
     		forbesBusiness.setStatus(1);
     		businessSection.getItems().add(businessInsider);  
     		businessSection.getItems().add(dailyFinance);  
     		businessSection.getItems().add(fastCompany);  
     		businessSection.getItems().add(forbesBusiness);  
     		
     		
     		allCategories.add(sbNation);   
     		allCategories.add(sportNet);
     		allCategories.add(sportsGrid);
     		allCategories.add(deadspin);
     		sbNation.setStatus(1);
     		sportNet.setStatus(1);
     		sportsGrid.setStatus(1);     		
     		deadspin.setStatus(1); 
     		sportsSection.getItems().add(sbNation); 
     		sportsSection.getItems().add(sportNet); 
     		sportsSection.getItems().add(sportsGrid); 
     		sportsSection.getItems().add(deadspin); 
     		
     		
     		allCategories.add(mashableTech);
     		allCategories.add(techCrunch);
     		allCategories.add(cnet);
     		allCategories.add(theVerge);
     		mashableTech.setStatus(1);
     		techCrunch.setStatus(1);
     		cnet.setStatus(1);
     		theVerge.setStatus(1); 
     		technologySection.getItems().add(mashableTech); 
     		technologySection.getItems().add(techCrunch); 
     		technologySection.getItems().add(cnet); 
     		technologySection.getItems().add(theVerge); 
     		
     		
     		allCategories.add(freshome);
     		allCategories.add(saveur);
     		allCategories.add(cnetCarTech);
     		allCategories.add(skift);
     		allCategories.add(autoBlog); 
     		freshome.setStatus(1);
     		saveur.setStatus(1);
     		cnetCarTech.setStatus(1);
     		skift.setStatus(1);
     		autoBlog.setStatus(1); 
     		lifestyleSection.getItems().add(freshome); 
     		lifestyleSection.getItems().add(saveur); 
     		lifestyleSection.getItems().add(cnetCarTech); 
     		lifestyleSection.getItems().add(skift); 
     		lifestyleSection.getItems().add(autoBlog); 
     		
     		MainActivity.currentCategory = Category.HOME_PAGE_ID;
     		MainActivity.currentParent = Category.HOME_ORDER;
     	}
     	
     	
     	// Only the items listed here are written to the provider, in this order. Their stored
     	// categoryOrder, not this order, decides how loadSection sorts them.
     	insertCategory(theStar);
     	insertCategory(capitalFM);
     	insertCategory(atlanticWire);
     	insertCategory(nbc);
     	insertCategory(mashable);
     	insertCategory(theBlaze);
     	insertCategory(newYorker);
     	insertCategory(worldCrunch);
     	insertCategory(epoch);
     	insertCategory(businessManRD);
     	insertCategory(smallCapitalFM);
     	insertCategory(businessInsider);
     	insertCategory(dailyFinance);
     	insertCategory(fastCompany);
     	insertCategory(forbesBusiness);
     	insertCategory(mashableBusiness);
     	insertCategory(worldCrunchB);
     	insertCategory(askBig);
     	insertCategory(todayDotCom);
     	insertCategory(theStarSports);
     	insertCategory(capitalFMSports);
     	insertCategory(sbNation);
     	insertCategory(sportNet);
     	insertCategory(sportsGrid);
     	insertCategory(deadspin);
     	insertCategory(nesn);
     	insertCategory(rantSports);
     	insertCategory(goal);
     	insertCategory(ihubTechBlog);
     	insertCategory(mashableTech);
     	insertCategory(techCrunch);
     	insertCategory(cnet);
     	insertCategory(theVerge);
     	insertCategory(techRadar);
     	insertCategory(gizmodo);
     	insertCategory(worldCrunchTech);
     	insertCategory(gizmorati);
     	insertCategory(techweez);
     	insertCategory(theNextWeb);
     	insertCategory(arsTechnica);
     	insertCategory(smashingMag);
     	insertCategory(gizmag);
     	insertCategory(starLifestyle);
     	insertCategory(freshome);
     	insertCategory(saveur);
     	insertCategory(cnetCarTech);
     	insertCategory(mashableLifestyle);
     	insertCategory(skift);
     	insertCategory(autoBlog);
     	insertCategory(worldCrunchSociety);
     	insertCategory(worldTravel);
     	
     	
     	// The Customize items are appended after the starter picks, so they sit last in each
     	// section.
     	socialFeedSection.getItems().add(customizeItem);
     	myFeedSection.getItems().add(addCustomizeItem);
     	newsSection.getItems().add(newsCustomizeItem);
     	businessSection.getItems().add(businessCustomizeItem);
     	sportsSection.getItems().add(sportsCustomizeItem);
     	technologySection.getItems().add(techCustomizeItem);
     	lifestyleSection.getItems().add(lifestyleCustomizeItem);
     	
     	// My Feed has no stored defaults, so its add item becomes the add-sites hint, just as
     	// loadSection does for an empty My Feed.
     	addCustomizeItem.setCategoryId(Category.MY_FEED_ADD_ID);
     	addCustomizeItem.setCategoryName(Category.ADD_SITES_HINT);
     	
     	// Home first and Recent and Saved last, the same order that showCategories produces.
     	MainActivity.sectionGroups.add(homeSection);
     	MainActivity.sectionGroups.add(myFeedSection);
     	MainActivity.sectionGroups.add(newsSection);
     	MainActivity.sectionGroups.add(businessSection);
     	MainActivity.sectionGroups.add(sportsSection);
     	MainActivity.sectionGroups.add(technologySection);
     	MainActivity.sectionGroups.add(lifestyleSection);
     	MainActivity.sectionGroups.add(socialFeedSection);
     	MainActivity.sectionGroups.add(recentSection);
     	MainActivity.sectionGroups.add(savedSection);
     	
     	// Publishes only the starter picks and the visible share items, not the full catalogue.
     	app.setCategories(allCategories);
       	
}	
	
	
	
	// Country from last known location, else SIM, else locale, else "US"
	private String detectCountryCode(){
	// Any failure on the location path falls through to the SIM country. This covers no enabled
	// provider, no last known fix (a null location), a missing permission, a geocoder error or an
	// empty address list.
	String countryCode;
	try{
		
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), true);
		Location location = locationManager.getLastKnownLocation(provider);
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		Geocoder geocoder = new Geocoder(this);
		List<Address> addresses;
		Address address = null;
		// Only one address is requested, and its country code is used.
		addresses = geocoder.getFromLocation(latitude, longitude, 1);
		address = addresses.get(0);
		countryCode = address.getCountryCode();		

	}catch(Exception e){
		try{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			countryCode = tm.getSimCountryIso();

		}catch(Exception e1){
			// Set to null so the locale check below takes over.
			countryCode = null;
		}
	}

	
	// The locale is consulted only when both earlier sources gave null, including when the
	// geocoded address had no country code.
	if(countryCode == null){
		try{
			countryCode = Locale.getDefault().getCountry();
		}
		catch(Exception e){}
	}

	return countryCode == null ? "US" : countryCode;
	}
	
	
	private void clearCategories(){
		try{
			// A null selection deletes every row in the categories table. Failures are ignored.
			getContentResolver().delete(CategoriesProvider.CONTENT_URI, null, null);
		}
		catch(Exception e){}
	}
	
	
	/**
	 * Writes six fields of one category as a new provider row. Any exception is swallowed, so one
	 * failed insert does not stop the caller's later inserts.
	 */
	public  void insertCategory(Category category) {
		try {
		    ContentResolver cv = getContentResolver();
		    ContentValues values = new ContentValues();
		    values.put("categoryID", category.getCategoryId());
		    values.put("sectionID", category.getSectionId());
		    values.put("categoryName", category.getCategoryName());
		    values.put("type", category.getType());
		    values.put("categoryOrder", category.getCategoryOrder());
		    values.put("status", category.getStatus());
		    
		    cv.insert(CategoriesProvider.CONTENT_URI, values);
		}
		catch(Exception e){}
		
	}
	
	
	
	/**
	 * Fetches the server's category list and stores only those whose id is not already present.
	 * Existing rows are left unchanged, and each duplicate is logged.
	 */
	final void insertNewCategories(){
		ArrayList<Category> categories = NewsApi.fetchCategories(prefsEditor);
		
		
		for(Category cat : categories){
			// This runs one provider query per fetched category.
			if(categoryExists(cat.getCategoryId())){
				Log.e("ERROR", "ERROR>>>>>>>>>>>>>>>>>>>>>>" + "exists already");
			}
			else{		
				insertCategory(cat);
			}
			
		}
	}
	
	
	/**
	 * Returns true when any row has this categoryID. The cursor is closed on both paths before
	 * returning.
	 */
	private boolean categoryExists(int categoryID){		
		ContentResolver cr = getContentResolver();
		String where = "categoryID=" + categoryID;
		Cursor ce = cr.query(CategoriesProvider.CONTENT_URI, null, where, null, null);  
		
		if (ce.moveToFirst()) {
			ce.close();
			return true;
		}
		else{
			ce.close();
			return false;
		}
		
	}

}
