/*
 * Static helpers for the news app. They cover images kept under the NewsDrift/images folder on
 * external storage, time strings turned into relative spans, category rows read and written
 * through a ContentResolver, and lookups that turn Category ids and section numbers into titles,
 * layouts and icons. Image files are written by saveImageFromUrl or saveBitmap, read back
 * downsampled by loadScaledImage or loadScaledImageLogged, and removed by deleteImage. Category
 * storage goes through CategoriesProvider and news rows through NewsProvider. The class holds no
 * state of its own, but setHeadlineLayout writes a static field on MainActivity.
 */
package com.renlelix.news;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;

import com.renlelix.provider.CategoriesProvider;
import com.renlelix.provider.NewsProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.apache.http.conn.util.InetAddressUtils;

public class NewsUtils {
	
	/**
	 * Copies the content at the given URL into the stream.
	 * Returns false on an I/O failure.
	 */
	public static boolean downloadToStream(String imgPath, OutputStream outputStream) {
		// Both wrappers use 8192-byte buffers, and bytes are copied through them one at a time.
		// The buffered output reaches the caller's stream only when out is closed in the finally
		// block, because no explicit flush happens before the return.
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;

		try {
			URL url = new URL(imgPath);

			urlConnection = (HttpURLConnection) url.openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
			out = new BufferedOutputStream(outputStream, 8192);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return true;
		} catch (final IOException e) {
			return false;
		} finally {
			// The connection is released and the caller's stream is closed in the finally block,
			// so callers must not write to outputStream after this method returns. Exceptions
			// raised while closing are swallowed.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				} else {
					// A failure before the wrapping still closes the caller's stream.
					outputStream.close();
				}
				if (in != null) {
					in.close();
				}
			} 
			catch (final IOException e) {
			}
		}
	}
	
	/**
	 * Calls BitmapFactory.decodeStream on FileInputStream instead of file
	 */
	public static Bitmap loadScaledImage(String fileName, int reqWidth, int reqHeight) {
		// Decodes in two passes over the same file. The first pass, with inJustDecodeBounds set,
		// reads only outWidth and outHeight to choose inSampleSize. The file is then reopened
		// because the first pass has consumed its stream.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/", fileName);
		Bitmap returnBitmap = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			BitmapFactory.Options o  = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fis,null,o);
			o.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
			fis.close();

			FileInputStream fis2 = new FileInputStream(file);
			o.inJustDecodeBounds = false;
			// The result may still be null if the file is not a decodable image. A missing file or
			// an I/O error returns null through the catch blocks.
			returnBitmap = BitmapFactory.decodeStream(fis2,null,o);
			fis2.close();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return returnBitmap;
	}

	/**
	 * Returns 1 when the image already fits. Otherwise it starts from the ratio of the shorter
	 * side to its requested size, then raises the factor until the decoded pixel count is at most
	 * twice the requested area. Example: a 2000x1000 image with request 400x300 gives
	 * round(1000/300) = 3; 2,000,000/9 is about 222,222, within the cap of 240,000, so 3 is
	 * returned.
	 */
	public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)reqHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * The file stream is handed to downloadToStream, which closes it. The download result is
	 * discarded, and any exception ends the method without a report.
	 */
	public static void saveImageFromUrl(String imgUrl, String fileName) {
		try {
			File root = new File(Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/");
			root.mkdirs();		
			OutputStream out = new FileOutputStream(new File(root,fileName));		
			downloadToStream(imgUrl,out);
		}
		catch (FileNotFoundException e) {
			return;
		}
		catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Returns false when the file is missing or cannot be removed. The name is resolved under the
	 * same images folder the save methods write to.
	 */
	public static boolean deleteImage(String fileName){
		boolean returnBoolean = false;
		try {
			String path = Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/" + fileName;
			File file = new File(path);
			returnBoolean = file.delete();
		}
		catch(Exception e) {
			return false;
		}
		return returnBoolean;
	}
	
	/**
	 * Example: news id 42 gives 42.jpg.
	 */
	public static String imageFileName(long newsId) {
		return Long.toString(newsId) + ".jpg";
	}

	/**
	 * Parses a local-time stamp in the pattern yyyy-MM-dd HH:mm:ss and renders it relative to now
	 * with abbreviated units. If parsing fails, the error is logged and the input string is
	 * returned unchanged.
	 */
	public static String relativeTimeFromDate(String oldTime){
		Date date = new Date();
		long time;
		SimpleDateFormat df;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			date = df.parse(oldTime);
			time = System.currentTimeMillis();
			oldTime = DateUtils.getRelativeTimeSpanString(date.getTime(), time, 0L, DateUtils.FORMAT_ABBREV_ALL).toString();
		} catch (ParseException e) {
			Log.i(">>>>>", ">>>>>>>>>" + e);
		}

		return oldTime;
	}
	
	/**
	 * Works like relativeTimeFromDate, but with a literal T separator and the time read as UTC.
	 * This is the same pattern currentUtcTimestamp writes. Unparsable input is returned as given.
	 */
	public static String relativeTimeFromUtc(String dateUtc){
		Date date = new Date();
		long time;
		SimpleDateFormat df;
		df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			date = df.parse(dateUtc);
			time = System.currentTimeMillis();
			dateUtc = DateUtils.getRelativeTimeSpanString(date.getTime(), time, 0L, DateUtils.FORMAT_ABBREV_ALL).toString();
		} catch (ParseException e) {
			Log.i(">>>>>", ">>>>>>>>>FB: " + e);
		}

		return dateUtc;
	}

	/**
	 * Reads an English pattern with the weekday, month name, numeric zone offset and year last. On
	 * a parse failure the original text comes back.
	 */
	public static String relativeTimeFromRfc(String dateRfc){
		Date date = new Date();
		long time;
		SimpleDateFormat df;
		df = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		try {
			date = df.parse(dateRfc);
			time = System.currentTimeMillis();
			dateRfc = DateUtils.getRelativeTimeSpanString(date.getTime(), time, 0L, DateUtils.FORMAT_ABBREV_ALL).toString();
		} catch (ParseException e) {
			Log.i(">>>>>", ">>>>>>>>>" + e);
		}
		return dateRfc;
	}
	
	/**
	 * Sets the shared MainActivity.headlineLayout. Options 2 and 3 select the matching numbered
	 * layouts, 4 selects headline_layout_1, and any other value, including 1, selects the plain
	 * headline_layout.
	 */
	public static void setHeadlineLayout(int opt){
		if(opt == 2)	MainActivity.headlineLayout = R.layout.headline_layout_2;
		else if(opt == 3) MainActivity.headlineLayout = R.layout.headline_layout_3;
		else if(opt == 4) MainActivity.headlineLayout = R.layout.headline_layout_1;
		else MainActivity.headlineLayout = R.layout.headline_layout;
	}	
	
	/**
	 * Scans every row of the section and parses its second column as an int. The result is the
	 * largest such value, or Category.MIN_CATEGORY_ID if none is larger: rows 10003 and 10010 give
	 * 10010, and no rows give 10001. A non-numeric value throws NumberFormatException.
	 */
	public static int findMaxCategoryId(ContentResolver resolver, int sectionId){
		
		int catId, maxId = Category.MIN_CATEGORY_ID;
		String where = "sectionID=" + sectionId;
		Cursor cur = resolver.query(CategoriesProvider.CONTENT_URI, null, where, null,null);
		if (cur.moveToFirst()) {		  
			do{
				catId = Integer.parseInt(cur.getString(1).trim());		
				if(catId > maxId){
					maxId = catId;
				}
			}while(cur.moveToNext());
		}	
		cur.close();
		return maxId;
	}
	
	/**
	 * Stores only the seven listed fields; page position, icon, layout, times and the other
	 * Category fields are not written. Returns true when insert completes without throwing; the
	 * returned Uri is not checked.
	 */
	public static boolean insertCategory(ContentResolver resolver, Category cat){
		boolean returnValue = false;
		try {
			ContentValues values = new ContentValues();
			values.put("categoryID", cat.getCategoryId());
			values.put("sectionID", cat.getSectionId());
			values.put("categoryName", cat.getCategoryName());
			values.put("type", cat.getType());
			values.put("categoryOrder", cat.getCategoryOrder());
			values.put("status", cat.getStatus());
			values.put("feedUrl", cat.getFeedUrl());
			resolver.insert(CategoriesProvider.CONTENT_URI, values);
			returnValue = true;
		} 
		catch (Exception e) {
			Log.e("ERROR", "ERROR>>>>>>>>>>>>>>>>>>>>>>" + e);
		}
		return returnValue;
	}
	
	/**
	 * Passes feedUrl as a bound argument and reports true as soon as the cursor has a first row,
	 * so one match and several matches give the same result.
	 */
	public static boolean categoryExists(ContentResolver resolver, String feedUrl){
		boolean returnBoolean = false;
		String where = "feedUrl= ?";
		String[] params = { feedUrl };
		Cursor cur = resolver.query(CategoriesProvider.CONTENT_URI, null,where, params,null);
		if (cur.moveToFirst()) {		  
			returnBoolean = true;
		}
		cur.close();
		return returnBoolean;
	}
	
	/**
	 * Removes literal lowercase <b> and </b> tags, then lets Html.fromHtml turn the remaining
	 * markup and entities into plain text. For example, <b>A</b> &amp; B becomes A & B.
	 */
	public static String stripBoldTags(String text){
		return Html.fromHtml(text.replaceAll("(?:<b>|</b>)","")).toString();
	}
	
	/**
	 * Any section number not listed, including NO_SECTION, falls through to 0, the same value as
	 * HOME_ORDER. Example: SECTION_LIFESTYLE (6) gives LIFESTYLE_ORDER 1.
	 */
	public static int mapSectionToOrder(int sectionId){		
		int order = 0;
		if(sectionId == Category.SECTION_HOME) order = Category.HOME_ORDER;
		else if(sectionId == Category.SECTION_LIFESTYLE) order = Category.LIFESTYLE_ORDER;
		else if(sectionId == Category.SECTION_NEWS) order = Category.NEWS_ORDER;
		else if(sectionId == Category.SECTION_BUSINESS) order = Category.BUSINESS_ORDER;
		else if(sectionId == Category.SECTION_SPORTS) order = Category.SPORTS_ORDER;
		else if(sectionId == Category.SECTION_TECHNOLOGY) order = Category.TECHNOLOGY_ORDER;
		else if(sectionId == Category.SECTION_SOCIETY) order = Category.SOCIETY_ORDER;
		else if(sectionId == Category.SECTION_OPINION) order = Category.OPINION_ORDER;
		return order;
	}
	
	/**
	 * Appends a section word to the category name for every news and sports entry, for business
	 * only with ids 202 to 204, for technology with every id except 401, and for society only with
	 * id 504. Other sections keep the bare name. Example: a news entry named World gives World
	 * News.
	 */
	public static String sectionDisplayTitle(Category category){
		if(category.getSectionId() == Category.SECTION_NEWS) return category.getCategoryName() + " News";
		else if(category.getSectionId() == Category.SECTION_BUSINESS){
			if(category.getCategoryId() == 202 || category.getCategoryId() == 203 || category.getCategoryId() == 204)
				return category.getCategoryName() + " Business";
			else return category.getCategoryName();
		}
		else if(category.getSectionId() == Category.SECTION_SPORTS) return category.getCategoryName() + " Sports";
		else if(category.getSectionId() == Category.SECTION_TECHNOLOGY){
			if(category.getCategoryId() == 401) return category.getCategoryName(); 
			else return category.getCategoryName() + " Technology";
		}
		else if(category.getSectionId() == Category.SECTION_SOCIETY){
			if(category.getCategoryId() == 504) return category.getCategoryName() + " Society"; 
			else return category.getCategoryName();
		}
		else return category.getCategoryName();
	}
	
	/**
	 * Returns the first non-loopback address in interface order, upper-cased. An IPv4 address is
	 * returned as is; any other address has its zone suffix after % removed, so FE80::1%WLAN0
	 * becomes FE80::1. With no such address, or on any exception, the fixed fallback string below
	 * is returned.
	 */
	public static String getLocalIpAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress().toUpperCase(Locale.US);
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
						if (isIPv4) 
							return sAddr;
						else {
							int delim = sAddr.indexOf('%'); 
							return delim<0 ? sAddr : sAddr.substring(0, delim);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("ERROR", "ERROR in getIPAddress>>>>>>>>>>>>>>>>>>>>>>" + e);
		} 
		return "INSERT-USER-IP";
	}
	
	/**
	 * Concatenates the decimal absolute value of a random long with the current Unix time in
	 * seconds; 42 and 1000 give 421000. The length of the result varies with the random part.
	 */
	public static String generateUniqueId(){
		Random generator = new Random(); 
		String token = Long.toString(Math.abs(generator.nextLong()));
		long currentTime = System.currentTimeMillis() / 1000L;
		token += currentTime;		
		return token;
	}
	
	/**
	 * Always writes PNG, for which the quality argument 90 is ignored. Failures are logged and
	 * swallowed, so callers get no signal that the file was not written.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		try {
			File root = new File(Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/");
			root.mkdirs();		
			OutputStream fOut = new FileOutputStream(new File(root,fileName));	
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut); 
			fOut.flush();
			fOut.close(); 
		} catch (FileNotFoundException e) {
			Log.i("ERROR", "ERRROR >/NewsDrift/images/" + fileName + " >>" + e.getMessage());
			return;
		}
		catch (Exception e) {
			Log.i("ERROR", "ERRROR >" + e.getMessage());
			return;
		}
	}
	
	/**
	 * Uses the same two-pass decode as loadScaledImage, but builds the File inside the try. A
	 * missing file or I/O error is logged instead of returned early, and returnBitmap then stays
	 * null.
	 */
	public static Bitmap loadScaledImageLogged(String fileName, int reqWidth, int reqHeight) {
		Bitmap returnBitmap = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/NewsDrift/images/", fileName);
			FileInputStream fis = new FileInputStream(file);
			BitmapFactory.Options o  = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fis,null,o);
			o.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
			fis.close();

			FileInputStream fis2 = new FileInputStream(file);
			o.inJustDecodeBounds = false;
			returnBitmap = BitmapFactory.decodeStream(fis2,null,o);
			fis2.close();
		} catch (FileNotFoundException e) {
			Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found", fileName));
		} catch (IOException e) {
			Log.d("error: ", "Error " + e.getMessage());
		}
		return returnBitmap;
	}
	
	/**
	 * Swaps every _s suffix for _n before .png or .jpg. URLs with other endings come back
	 * unchanged.
	 */
	public static String toNormalImageUrl(String imgUrl){
		return imgUrl.replace("_s.png", "_n.png").replace("_s.jpg", "_n.jpg");
	}
	
	/**
	 * Writes, in UTC, the same pattern relativeTimeFromUtc parses, so this output can be fed back
	 * there.
	 */
	public static String currentUtcTimestamp(){
		SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(new Date());
	}
	
	public static String extractDomainName(String url){
		if (url.indexOf(".") != -1)
		{
			String domain = url;
			
			/* get rid of common prefixes */
			if((domain.startsWith("http://www.")) && (domain.length() > 11))
			domain = domain.substring(11);
			else if((domain.startsWith("https://www.")) && (domain.length() > 12))
			domain = domain.substring(12);
			else if((domain.startsWith("www.")) && (domain.length() > 4))
			domain = domain.substring(4);
			else if(domain.startsWith("http://"))
			domain = domain.substring(7);
			else if(domain.startsWith("https://"))
			domain = domain.substring(8);

			/* trim everything after first (remaining) ., if one remains */
			int dot = domain.indexOf(".");
			return dot == -1 ? domain : domain.substring(0, dot);
		}
		else
		return url;
	}
	
	/**
	 * The category argument is compared with section numbers. Positions 2, 5, 8, 11 and positions
	 * 3, 6, 9 form two fixed groups; technology uses 1, 4, 7, 10 in place of the first group.
	 * Every other position, including any above 11, takes the remaining style. Example: news
	 * position 5 gives LAYOUT_WIDE, and position 12 gives LAYOUT_DEFAULT.
	 */
	public static int resolveColumnStyle(int category, int position){
		int layout = Category.LAYOUT_DEFAULT;
		if(category == Category.SECTION_NEWS){
			if(position == 2 || position == 5 || position == 8 || position == 11)
				layout = Category.LAYOUT_WIDE;
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_COMPACT;
			}
			else layout = Category.LAYOUT_DEFAULT;
		}	
		else if(category == Category.SECTION_BUSINESS){
			if(position == 2 || position == 5 || position == 8 || position == 11)
				layout = Category.LAYOUT_DEFAULT;
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_COMPACT;
			}
			else layout = Category.LAYOUT_WIDE;
		}
		else if(category == Category.SECTION_SPORTS){
			if(position == 2 || position == 5 || position == 8 || position == 11)
				layout = Category.LAYOUT_WIDE;
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_COMPACT;
			}
			else layout = Category.LAYOUT_DEFAULT;
		}
		else if(category == Category.SECTION_TECHNOLOGY){
			if(position == 1 || position == 4 || position == 7 || position == 10){
				layout = Category.LAYOUT_DEFAULT;
			}
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_COMPACT;
			}
			else layout = Category.LAYOUT_WIDE;
		}
		else if(category == Category.SECTION_SOCIETY){
			if(position == 2 || position == 5 || position == 8 || position == 11)
				layout = Category.LAYOUT_DEFAULT;
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_WIDE;
			}
			else layout = Category.LAYOUT_COMPACT;
		}
		else{
			if(position == 2 || position == 5 || position == 8 || position == 11)
				layout = Category.LAYOUT_DEFAULT;
			else if(position == 3 || position == 6 || position == 9){
				layout = Category.LAYOUT_COMPACT;
			}
			else layout = Category.LAYOUT_WIDE;
		}
		return layout;
	}
	
	/**
	 * Maps fixed category ids to source icon drawables through an if-else chain in which the first
	 * matching branch wins. Ids not listed, and those in the explicit empty branches, keep
	 * rss_icon.
	 */
	public static int getSourceIconRes(int categoryId){
		int returnValue = R.drawable.rss_icon;
		if(categoryId == 101 || categoryId == 204 || categoryId == 301 || categoryId == 402 || categoryId == 205 || 	categoryId == 206 || categoryId == 501 || categoryId == 502 || categoryId == 503 || categoryId == 505){
			// keeps the default RSS icon
		}
		else if(categoryId == 102 || categoryId == 202 || categoryId == 302 || categoryId == 504){
			returnValue = R.drawable.content_2;
		}
		else if(categoryId == 103 || categoryId == 203 || categoryId == 303){
			returnValue = R.drawable.content_3;
		}
		else if(categoryId == 401){
			returnValue = R.drawable.content_5;
		}
		else if(categoryId == 1003 || categoryId == 2005 || categoryId == 5005 || categoryId == 4003 || categoryId == 5006){
			returnValue = R.drawable.worldcrunch;
		}
		else if(categoryId == 1002){
			returnValue = R.drawable.vice;
		}
		else if(categoryId == 1001 || categoryId == 2006 || categoryId == 5004 || categoryId == 4001){
			returnValue = R.drawable.mashable;
		}
		else if(categoryId == 2002){
			returnValue = R.drawable.fast_company;
		}
		else if(categoryId == 2001){
			returnValue = R.drawable.forbes;
		}
		else if(categoryId == 3001){
			returnValue = R.drawable.sbnation;
		}
		else if(categoryId == 3002){
			// keeps the default RSS icon
		}
		else if(categoryId == 3003){
			returnValue = R.drawable.sportsnet;
		}
		else if(categoryId == 5002){
			returnValue = R.drawable.saveur;
		}
		else if(categoryId == 5003 || categoryId == 4004){
			returnValue = R.drawable.cnet;
		}
		else if(categoryId == 5003 || categoryId == 4002){
			returnValue = R.drawable.tc;
		}
		else if(categoryId == 4005){
			returnValue = R.drawable.verge;
		}
		else if(categoryId == 4007){
			returnValue = R.drawable.techradar;
		}
		else if(categoryId == 4006){
			returnValue = R.drawable.gizmodo;
		}
		else if(categoryId == 4008){
			returnValue = R.drawable.gizmorati;
		}
		else if(categoryId == 2004){
			returnValue = R.drawable.business_insider;
		}
		else if(categoryId == 4009){
			returnValue = R.drawable.techweez;
		}
		else if(categoryId == 1004){
			returnValue = R.drawable.nbc;
		}
		else if(categoryId == 1005){
			returnValue = R.drawable.theblaze;
		}
		else if(categoryId == 2007){
			returnValue = R.drawable.qz;
		}
		else if(categoryId == 4011){
			returnValue = R.drawable.next_web;
		}
		else if(categoryId == 4013){
			returnValue = R.drawable.arstechnica;
		}
		else if(categoryId == 4012){
			returnValue = R.drawable.gizmag;
		}
		else if(categoryId == 4010){
			returnValue = R.drawable.smashing_mag;
		}
		else if(categoryId == 5007){
			returnValue = R.drawable.auto_blog;
		}
		else if(categoryId == 2008){
			returnValue = R.drawable.daily_finance;
		}
		else if(categoryId == 2009){
			returnValue = R.drawable.today;
		}
		else if(categoryId == 3004){
			returnValue = R.drawable.sportsgrid;
		}
		else if(categoryId == 3005){
			returnValue = R.drawable.deadspin;
		}
		else if(categoryId == 3006){
			returnValue = R.drawable.nesn;
		}
		else if(categoryId == 3007){
			returnValue = R.drawable.rantsports;
		}
		else if(categoryId == 5008){
			returnValue = R.drawable.freshome;
		}
		else if(categoryId == 5009){
			returnValue = R.drawable.skift;
		}
		else if(categoryId == 1006){
			returnValue = R.drawable.new_yorker;
		}
		else if(categoryId == 1007){
			returnValue = R.drawable.atlantic_wire;
		}
		else if(categoryId == 1008){
			returnValue = R.drawable.epoch;
		}
		return returnValue;
	}
	
	/**
	 * Counts the matching news rows first and issues the delete only when there is at least one.
	 * Every exception, including one from a null cursor, is swallowed, so the call never reports
	 * failure.
	 */
	public static void deleteNewsByCategory(Context context, int categoryId){
		try{
			ContentResolver resolver = context.getContentResolver();
			String where = "categoryID=" + categoryId;
			Cursor cur = resolver.query(NewsProvider.CONTENT_URI, null, where, null,null);
			if(cur.getCount() > 0){
				resolver.delete(NewsProvider.CONTENT_URI, where, null);				
			}
			cur.close();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Converts density-independent pixels using the device display metrics, then rounds; for
	 * example, 16 dp at density 2.0 gives 32 px.
	 */
	public static int dpToPx(Context context, int value){
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
	}
	
	/**
	 * Returns false when there is no active network or the active one is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    return (ni != null && ni.isConnected());
	}
}
