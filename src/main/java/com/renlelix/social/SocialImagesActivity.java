/*
 * Shows a swipeable pager of images whose URLs come from the static imageUrls list, which callers
 * fill before launching the activity.
 */
package com.renlelix.social;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renlelix.news.R;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

public class SocialImagesActivity extends SherlockFragmentActivity{
public static ArrayList<String> imageUrls = new ArrayList<String>();
	
	
	private ImagePagerAdapter imagesAdapter;
	private ViewPager imagesPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_images);
		
		imagesPager=(ViewPager)findViewById(R.id.images_pager);

            // The adapter receives only the list's size here, so images added after this point are
            // not paged.
            imagesAdapter=new ImagePagerAdapter(getSupportFragmentManager(),imageUrls.size());
            imagesPager.setAdapter(imagesAdapter);

	}
}
