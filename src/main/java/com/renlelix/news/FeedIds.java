/*
 * Plain public static ints, not final, so any class can reassign them and they cannot serve as
 * switch case labels. Local ids follow section * 100 + n, so 203 is the third business source.
 * Each section's international range starts at section * 1000; for example, business runs from
 * 2000 up to 2999. The ranges are back to back, so an id lies in at most one.
 */
package com.renlelix.news;

/**
 * Source ids by section, as LoadingActivity seeds them: the local sources have three-digit ids
 * (101, 201, ...), the international ones four-digit ids in a block of a thousand per section.
 * Ranges include START and exclude END.
 */
public class FeedIds {
	public static int NEWS_ID_1 = 101;
	public static int NEWS_ID_2 = 102;
	public static int NEWS_ID_3 = 103;
	public static int BUSINESS_ID_1 = 201;
	public static int BUSINESS_ID_2 = 202;
	public static int BUSINESS_ID_3 = 203;
	public static int BUSINESS_ID_4 = 204;
	public static int BUSINESS_ID_5 = 205;
	public static int BUSINESS_ID_6 = 206;
	public static int SPORTS_ID_1 = 301;
	public static int SPORTS_ID_2 = 302;
	public static int SPORTS_ID_3 = 303;
	public static int TECHNOLOGY_ID_1 = 401;
	public static int TECHNOLOGY_ID_2 = 402;
	public static int LIFESTYLE_ID_1 = 501;
	public static int LIFESTYLE_ID_2 = 502;
	public static int LIFESTYLE_ID_3 = 503;
	public static int LIFESTYLE_ID_4 = 504;
	public static int LIFESTYLE_ID_5 = 505;
	/**
	 * A check such as id >= NEWS_RANGE_START && id < NEWS_RANGE_END puts 1003 in news and 2000 in
	 * business.
	 */
	public static int NEWS_RANGE_START = 1000;
	public static int NEWS_RANGE_END = 2000;
	public static int BUSINESS_RANGE_START = 2000;
	public static int BUSINESS_RANGE_END = 3000;
	public static int SPORTS_RANGE_START = 3000;
	public static int SPORTS_RANGE_END = 4000;
	public static int TECHNOLOGY_RANGE_START = 4000;
	public static int TECHNOLOGY_RANGE_END = 5000;
	public static int LIFESTYLE_RANGE_START = 5000;
	public static int LIFESTYLE_RANGE_END = 6000;
}
