/*
 * Adapter that turns the shared SparseArray of section lists into one list row per section, with
 * up to three headlines each. getView fills a recycled SectionViewHolder and picks which headline
 * goes in which slot from layoutItem3's visibility. It then attaches fresh click listeners that
 * open the section or article screens. On Ice Cream Sandwich and later it plays a one-time
 * slide-in animation timed by scroll speed. HomeEventListFragment owns and changes the section
 * lists and then calls notifyDataSetChanged; this adapter only reads them.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.ui.ScrollSpeedListener;
import com.lantemex.ImageLoader;
import com.androidquery.util.Constants;

import java.util.ArrayList;

public class HomeSectionAdapter extends BaseAdapter
{
	/**
	 * Package-visible because the click listeners start activities from this context.
	 */
	Context context;
	
    /**
     * Both are replaced from a resource in the constructor; thumbHeight is the value passed to
     * every loadImage call in getView.
     */
    private int thumbWidth = 300;
    private int thumbHeight = 300;
    
    protected Interpolator interpolator;
    /**
     * Working values for the current getView call: the scroll speed just read and the animation
     * duration derived from it.
     */
    protected double speedFactor;
    protected ScrollSpeedListener scrollTracker;
    protected long animationDuration;
	/**
	 * Positions already animated. Together with lastAnimatedPosition, this makes each row animate
	 * once, and only when it lies beyond the furthest row animated so far, so scrolling back up
	 * plays nothing.
	 */
	protected SparseBooleanArray animatedPositions;
	protected int lastAnimatedPosition;
	/**
	 * Section count at construction, used only as the initial capacity of animatedPositions; it is
	 * not updated when sections change.
	 */
	protected int itemCount;
	protected int screenWidth;
	/**
	 * Rows start this many pixels below their place and slide up.
	 */
	protected int screenHeight;
	
	private MyApplication application;
	
	private ImageLoader imageLoader;
	
	private Typeface lightTypeface;
	private Typeface mediumTypeface;
	private Typeface regularTypeface;
	
	private int layoutId;
	
	/**
	 * Replaced by the constructor argument, which is the same instance the fragment fills.
	 */
	protected SparseArray<ArrayList<NewsItem>> sections = new SparseArray<ArrayList<NewsItem>>();
	
	public HomeSectionAdapter(Context context, ScrollSpeedListener scrollTracker, MyApplication application, SparseArray<ArrayList<NewsItem>> sections)
    {
		this.context = context;
		this.sections = sections;
		this.scrollTracker = scrollTracker;
		this.application = application;
		
		this.layoutId = R.layout.home_section_layout;
		imageLoader = new ImageLoader(context);
		
		Resources resources = context.getResources();
		this.thumbWidth = resources.getInteger(R.integer.down_sample_headline_image_width);
		this.thumbHeight = resources.getInteger(R.integer.down_sample_headline_image_width);
		
		regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
		
		// With null sections, itemCount stays 0.
		if (this.sections != null) {
			itemCount = this.sections.size();
		}
		
		lastAnimatedPosition = -1;
		animatedPositions = new SparseBooleanArray(itemCount);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Display.getWidth and getHeight give the display size in pixels.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		initInterpolator();
    }

	@Override
	public int getCount()
	{
		return sections.size();
	}

	@Override
	public Object getItem(int position)
	{
		// valueAt follows the sorted key order, matching the keyAt lookup getView makes for the
		// same position.
		return sections.valueAt(position);
	}
	
	protected void initInterpolator()
    {
		 // Entry animations start fast and slow down as rows come to rest.
		 interpolator = new DecelerateInterpolator();
    }
	
	/*
	 * section layout
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		SectionViewHolder holder;
		
		// A new row is inflated and its views are looked up once; a recycled row gets its holder
		// back from the tag.
		if (v == null)
		{
			v = LayoutInflater.from(context).inflate(layoutId, parent, false);
			
			holder = new SectionViewHolder(this);
			
			holder.moreStoriesText = (TextView)v.findViewById(R.id.more_stories_text);
			holder.sectionName = (TextView)v.findViewById(R.id.section_name);
			
			holder.layoutMoreStories = (RelativeLayout)v.findViewById(R.id.layout_more_stories);
			holder.layoutItem1 = (RelativeLayout)v.findViewById(R.id.layout_item_1);
			holder.layoutItem2 = (RelativeLayout)v.findViewById(R.id.layout_item_2);
			holder.layoutItem3 = (RelativeLayout)v.findViewById(R.id.layout_item_3);
			
			holder.headlineImage1 = (ImageView)v.findViewById(R.id.headline_image_1);
			holder.headlineTitle1 = (TextView)v.findViewById(R.id.headline_title_1);
			holder.date1 = (TextView)v.findViewById(R.id.date_1);
			holder.category1 = (TextView)v.findViewById(R.id.category_name_1);
			
			holder.headlineImage2 = (ImageView)v.findViewById(R.id.headline_image_2);
			holder.headlineTitle2 = (TextView)v.findViewById(R.id.headline_title_2);
			holder.date2 = (TextView)v.findViewById(R.id.date_2);
			holder.category2 = (TextView)v.findViewById(R.id.category_name_2);
			
			holder.headlineImage3 = (ImageView)v.findViewById(R.id.headline_image_3);
			
			v.setTag(holder);
		}
		else
		{
			holder = (SectionViewHolder)v.getTag();
		}
		
		// Typefaces are applied again on every bind, including recycled rows.
		holder.sectionName.setTypeface(regularTypeface);
		holder.moreStoriesText.setTypeface(mediumTypeface);
		
		holder.headlineTitle1.setTypeface(lightTypeface);
		holder.date1.setTypeface(lightTypeface);
		holder.category1.setTypeface(lightTypeface);
		
		holder.headlineTitle2.setTypeface(lightTypeface);
		holder.date2.setTypeface(lightTypeface);
		holder.category2.setTypeface(lightTypeface);
		
		// Rows follow the map's ascending key order, so position 0 is the section with the lowest
		// feed id.
		ArrayList<NewsItem> headlines = sections.get(sections.keyAt(position));
		
		holder.sectionName.setText(getSectionTitle(sections.keyAt(position)));
   
		// The slot mapping follows layoutItem3's visibility, which this adapter never changes.
		// When it is visible, image 3 shows headline 0 and slots 1 and 2 show headlines 1 and 2;
		// otherwise slots 1 and 2 show headlines 0 and 1. The click listeners use the same
		// mapping.
		if (holder.layoutItem3.getVisibility() == RelativeLayout.VISIBLE)
		{
			if (headlines.size() > 0)
			{
				// image
				if (headlines.get(0).getImageUrl() != null && !headlines.get(0).getImageUrl().equals("")) {
					// A null or empty URL gets a plain background color instead, so the image view
					// does not keep a picture from an earlier bind.
					imageLoader.into(holder.headlineImage3).loadImage(headlines.get(0).getImageUrl(), true, true, thumbHeight, 0, null, Constants.FADE_IN);
				} else {
					holder.headlineImage3.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.image_background_home_section)));
				}
			}
			
			if (headlines.size() > 1)
			{
				// image
				if (headlines.get(1).getImageUrl() != null && !headlines.get(1).getImageUrl().equals("")) {
					imageLoader.into(holder.headlineImage1).loadImage(headlines.get(1).getImageUrl(), true, true, thumbHeight, 0, null, Constants.FADE_IN);
				} else {
					holder.headlineImage1.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.image_background_home_section)));
				}
				
				// text
				holder.date1.setText(headlines.get(1).getDate());
				// Titles are parsed as HTML, so markup and entities in them are rendered rather
				// than shown raw.
				holder.headlineTitle1.setText(Html.fromHtml(headlines.get(1).getTitle()));
				holder.category1.setText(headlines.get(1).getCategoryName());
			}
			
			if (headlines.size() > 2)
			{
				// image
				if (headlines.get(2).getImageUrl() != null && !headlines.get(2).getImageUrl().equals("")) {
					imageLoader.into(holder.headlineImage2).loadImage(headlines.get(2).getImageUrl(), true, true, thumbHeight, 0, null, Constants.FADE_IN);
				} else {
					holder.headlineImage2.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.image_background_home_section)));
				}
				
				// text
				holder.date2.setText(headlines.get(2).getDate());
				holder.headlineTitle2.setText(Html.fromHtml(headlines.get(2).getTitle()));
				holder.category2.setText(headlines.get(2).getCategoryName());
			}
		}
		else
		{
			if (headlines.size() > 0)
			{
				// image
				if (headlines.get(0).getImageUrl() != null && !headlines.get(0).getImageUrl().equals("")) {
					imageLoader.into(holder.headlineImage1).loadImage(headlines.get(0).getImageUrl(), true, true, thumbHeight, 0, null, Constants.FADE_IN);
				} else {
					holder.headlineImage1.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.image_background_home_section)));
				}
				
				// text
				holder.date1.setText(headlines.get(0).getDate());
				holder.headlineTitle1.setText(Html.fromHtml(headlines.get(0).getTitle()));
				holder.category1.setText(headlines.get(0).getCategoryName());
			}
			
			if (headlines.size() > 1)
			{
				// image
				if (headlines.get(1).getImageUrl() != null && !headlines.get(1).getImageUrl().equals("")) {
					imageLoader.into(holder.headlineImage2).loadImage(headlines.get(1).getImageUrl(), true, true, thumbHeight, 0, null, Constants.FADE_IN);
				} else {
					holder.headlineImage2.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.image_background_home_section)));
				}
				
				// text
				holder.date2.setText(headlines.get(1).getDate());
				holder.headlineTitle2.setText(Html.fromHtml(headlines.get(1).getTitle()));
				holder.category2.setText(headlines.get(1).getCategoryName());
			}
			else
			{
				// A recycled row is cleared, so it does not keep the previous section's second headline.
				holder.headlineImage2.setImageDrawable(null);
				holder.date2.setText("");
				holder.headlineTitle2.setText("");
				holder.category2.setText("");
			}
		}
		
		// Listeners are rebuilt on each bind, so they hold this position and this section's list
		// rather than those of a row the view was recycled from.
		holder.layoutMoreStories.setOnClickListener(new SectionTitleClickListener(this, position));
		holder.layoutItem1.setOnClickListener(new FirstEventClickListener(this, holder, headlines));
		holder.layoutItem2.setOnClickListener(new SecondEventClickListener(this, holder, headlines));
		holder.layoutItem3.setOnClickListener(new ThirdEventClickListener(this, holder, headlines));
		
		// The view property animation calls need a newer API level; this check runs them only on
		// Ice Cream Sandwich and later, so older devices show rows without animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
        	if (v != null)
        	{
        		if (!animatedPositions.get(position) && position > lastAnimatedPosition)
        		{
        			// set speed and animation duration
        			speedFactor = scrollTracker.getSpeed();
        			
        			// no scroll speed: use the longest duration
        			if ((int)speedFactor == 0)
        			{
        				animationDuration = 1000;
        			}
        			else
        			{
        				// Faster scrolling gives shorter animations: speed 30 gives 15000 / 30 =
        				// 500 ms, while speed 10 gives 1500 ms, capped to 1000. The int cast above
        				// also treats a speed such as 0.5 as zero.
        				animationDuration = (long)((1 / speedFactor) * 15000);
        				
        				if (animationDuration > 1000) animationDuration = 1000;
        			}
        			
        	    	// Set as soon as this row starts animating, so rows above it never animate
        	    	// afterwards.
        	    	lastAnimatedPosition = position;
        	    	
        	    	// Start pose: one screen height below its place, tilted 45 degrees about the X
        	    	// axis and scaled to 70% wide and 55% high; the animation returns every
        	    	// property to rest.
        	    	v.setTranslationX(0f);
        	    	v.setTranslationY(screenHeight);
        	    	
        	    	// initial state
                    v.setRotationX(45.0f);
                    v.setScaleX(0.7f);
                    v.setScaleY(0.55f);
                    
                    v.animate()
                    		.rotationX(0.0f)
                            .rotationY(0.0f)
                            .translationX(0.0f)
                            .translationY(0.0f)
                            .setDuration(animationDuration)
                            .scaleX(1)
                            .scaleY(1)
                            .setInterpolator(interpolator)
                            .setStartDelay(0)
                            .start();
        	    	
        	    	// Marked so this position never animates again, even after the section data
        	    	// changes.
        	    	animatedPositions.put(position, true);
        		}
        	}
        }
		
		return v;
	}
	
	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when sections are added or removed.
		return position;
	}
	
	final String getSectionTitle(int feedId)
	{
		// Unknown feed ids fall back to the News label.
		String result = Category.NEWS_LABEL;
		
		if (feedId == Category.FEED_ID_59) {
			result = Category.MY_FEED_LABEL;
		}
		else if (feedId == Category.FEED_ID_61) {
			result = Category.NEWS_LABEL;
		}
		else if (feedId == Category.FEED_ID_62) {
			result = Category.BUSINESS_LABEL;
		}
		else if (feedId == Category.FEED_ID_63) {
			result = Category.SPORTS_LABEL;
		}
		else if (feedId == Category.FEED_ID_64) {
			result = Category.TECHNOLOGY_LABEL;
		}
		else if (feedId == Category.FEED_ID_65) {
			result = Category.LIFESTYLE_LABEL;
		}
		
		return result;
	}
	
	final int getSectionId(int feedId) {
		// 0 means no section, and SectionTitleClickListener ignores clicks on such rows. My Feed
		// maps to SECTION_LIFESTYLE and the FEED_ID_65 section maps to SECTION_SOCIETY.
		int result = 0;
		
		if (feedId == Category.FEED_ID_59) {
			result = Category.SECTION_LIFESTYLE;
		}
		else if (feedId == Category.FEED_ID_61) {
			result = Category.SECTION_NEWS;
		}
		else if (feedId == Category.FEED_ID_62) {
			result = Category.SECTION_BUSINESS;
		}
		else if (feedId == Category.FEED_ID_63) {
			result = Category.SECTION_SPORTS;
		}
		else if (feedId == Category.FEED_ID_64) {
			result = Category.SECTION_TECHNOLOGY;
		}
		else if (feedId == Category.FEED_ID_65) {
			result = Category.SECTION_SOCIETY;
		}
		
		return result;
	}
}
