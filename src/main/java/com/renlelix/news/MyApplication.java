/*
 * Holds process-wide state: the category list that the loading screen publishes, one social
 * session, and a static text scale, along with static text-cleanup helpers. At startup it sets the
 * NewsApi server URL from resources.
 */
package com.renlelix.news;

import android.app.Application;
import android.text.Html;

import com.renlelix.social.SocialSession;
import com.lantemex.impl.ImageRenderer;

import java.util.ArrayList;

public class MyApplication extends Application {
	
	private ArrayList<Category> categories = new ArrayList<Category>();	

	private SocialSession socialSession = new SocialSession();
	
	public void setCategories(ArrayList<Category> categs){
		this.categories = categs;		
	}
	
	public ArrayList<Category> getCategories(){
		return this.categories;
	}
	
	public SocialSession getSocialSession(){
		return this.socialSession;
	}
	
	
	private static float textScale = 1.0f;


	public void setTextScale(float scale){
		if(scale != 0.0f)
			textScale = scale;
		else
			textScale = 1.0f;
	}


	public void increaseTextScale(){
		textScale += 0.1f;
	}


	public void decreaseTextScale(){
		textScale -= 0.1f;
	}


	public static float getTextScale(){
		// Zero counts as unset and is reset to 1.0. increase and decrease move the scale in steps
		// of 0.1 with no bound.
		if(textScale == 0.0f){
			textScale = 1.0f;
		}
		return textScale;
	}
	
	
	public static String stripNewlines(String text){
		// Matches escaped line-break sequences written as text, such as a backslash followed by n,
		// as well as real line breaks.
		String regex = "(?:\\\\n|\\\\r\\\\n|\\\\r\\\\r\\\\n|\\\\r|\\n|\\r\\n|\\r\\r\\n|\\r)";
		text = text.replaceAll(regex, "");

	
		regex = "(?:\\\\)";
		text = text.replaceAll(regex, "");

		text = text.trim();	  
		return text;
	}
	
	public static CharSequence htmlToText(String text){
		return Html.fromHtml(stripNewlines(text));
	}
	
	public static String removeBackslashes(String text){
		return text.replace("\\", "");
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		NewsApi.setServerUrl(getString(R.string.server_url));
	}
	
	@Override
	public void onLowMemory() {
		ImageRenderer.releaseMemory();  
	}

}
