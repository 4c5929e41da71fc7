/*
 * Shows one article page inside the article pager. newInstance stores the page index in the
 * fragment arguments, and onCreate reads it back. onCreateView inflates the layout, finds the
 * views, sets the shared typefaces and scales the text. onActivityCreated then fills the views
 * from FullEventActivity.newsItems at that index and queries the saved-news provider by category
 * and title. A match marks the page as saved in FullEventActivity's static state and shows the
 * saved-article panel; otherwise the image is loaded straight from its URL.
 */
package com.renlelix.news;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.provider.SavedNewsProvider;
import com.actionbarsherlock.app.SherlockFragment;
import com.loopj.android.image.SmartImageView;
import com.androidquery.util.Constants;

public class ArticleSliderFragment extends SherlockFragment {
	private SmartImageView image;
	private LinearLayout layout;
	
	private ImageView facebookButton,twitterButton, googlePlusButton,emailButton,shareAllButton,playVideoIcon,fullScreenIcon;
	private TextView title,date,summary,description,link,credits,rssText;
	/**
	 * Index into FullEventActivity.newsItems. It is -1 when the fragment has no arguments, so the
	 * item lookup in onActivityCreated fails into its catch and the page stays unfilled.
	 */
	int position;
	/**
	 * Root view kept from onCreateView, so onActivityCreated can tag it and find the saved-article
	 * panel inside it.
	 */
	View view;

	/*
	* Factory method for this fragment class. Constructs a new fragment for
	* the given page number.
	*/
	static ArticleSliderFragment newInstance(int position) {
	ArticleSliderFragment fragment = new ArticleSliderFragment();
	Bundle args = new Bundle();
	// The key "pos" has to match the one onCreate reads back.
	args.putInt("pos", position);
	fragment.setArguments(args);
	return fragment;
	}
	
	/*
	* When creating, retrieve this instance's number from its arguments.
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	position = getArguments() != null ? getArguments().getInt("pos") : -1;
	}
	
	/*
	* The onCreateView method is called when Fragment should create its View
	* object hierarchy, either dynamically or via XML layout inflation.
	*/
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout resource that'll be returned
		
		view = inflater.inflate(R.layout.news_slider, container, false);
					
		//get image view
		image = (SmartImageView)view.findViewById(R.id.slider_current_image);
		layout = (LinearLayout)view.findViewById(R.id.event_layout);
		
		title = (TextView)view.findViewById(R.id.event_title);
		date = (TextView)view.findViewById(R.id.event_date);
		summary = (TextView)view.findViewById(R.id.event_summary);
		description = (TextView)view.findViewById(R.id.event_description);
		link = (TextView)view.findViewById(R.id.event_link);
		credits = (TextView)view.findViewById(R.id.event_credits);
		rssText = (TextView)view.findViewById(R.id.event_rss_text);
		
		image = (SmartImageView)view.findViewById(R.id.full_event_image);
		
		playVideoIcon = (ImageView)view.findViewById(R.id.play_video);

		
		fullScreenIcon = (ImageView)view.findViewById(R.id.full_screen);
		facebookButton = (ImageView)view.findViewById(R.id.facebook_share);
		twitterButton = (ImageView)view.findViewById(R.id.twitter_share);
		googlePlusButton = (ImageView)view.findViewById(R.id.googleplus_share);
		emailButton = (ImageView)view.findViewById(R.id.email_share);
		shareAllButton = (ImageView)view.findViewById(R.id.share_all);
		// Every page whose view is created overwrites this static field, so it holds the most
		// recently created page's share-all button, which need not be the visible one.
		FullEventActivity.headerImage = shareAllButton;
		
		//set fonts
		title.setTypeface(FullEventActivity.regularTypeface);
		description.setTypeface(FullEventActivity.lightTypeface);
		date.setTypeface(FullEventActivity.lightTypeface);
		summary.setTypeface(FullEventActivity.lightTypeface);
		rssText.setTypeface(FullEventActivity.lightTypeface);
		link.setTypeface(FullEventActivity.lightTypeface);
		credits.setTypeface(FullEventActivity.lightTypeface);
		
		// Adds 30% extra line spacing, and the movement method makes links inside the description
		// tappable.
		description.setLineSpacing(0, 1.3f);
		description.setMovementMethod(LinkMovementMethod.getInstance());
		
		//set text zoom
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize()*MyApplication.getTextScale());
		// Each size is read back in pixels and multiplied by the app text scale, so a 20px label
		// at scale 1.5 becomes 30px.
		date.setTextSize(TypedValue.COMPLEX_UNIT_PX, date.getTextSize()*MyApplication.getTextScale());
		summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summary.getTextSize()*MyApplication.getTextScale());
		description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize()*MyApplication.getTextScale());
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, link.getTextSize()*MyApplication.getTextScale());
		credits.setTextSize(TypedValue.COMPLEX_UNIT_PX, credits.getTextSize()*MyApplication.getTextScale());
		rssText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rssText.getTextSize()*MyApplication.getTextScale());
		
		title.setFocusableInTouchMode(true);
		
		//full screen
		view.setOnClickListener(new OpenFullEventListener(this));
		
	return view;
	}
	
	/*
	* This event is triggered soon after onCreateView(). Any view setup should
	* occur here. E.g., view lookups and attaching view listeners.
	*/
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		  // Declared outside the try so the finally block can close whatever the query opened.
		  Cursor cursor = null;
		  try
		  {	
			// Any exception from here on, such as an out-of-range position, skips the rest of the
			// setup without any message.
			NewsItem newsItem = FullEventActivity.newsItems.get(position);
			// The tag has the form categoryId_link, so category 3 with link L gives "3_L".
			view.setTag(newsItem.getCategoryId()+"_"+newsItem.getLink());
			
			
			FullEventActivity.applyTextTheme(title, date, summary, description, link, credits, rssText);
			
			

			title.setText(Html.fromHtml(newsItem.getTitle()));
			date.setText(newsItem.getDate());
			summary.setText(newsItem.getSummary());
			// Removes every <img ...> tag, matching lazily up to the first >, so embedded pictures
			// do not appear in the text.
			String articleHtml = newsItem.getDescription().replaceAll("<img.+?>", "");
			description.setText(MyApplication.htmlToText(articleHtml));
			rssText.setText(newsItem.getRssSource());
			credits.setText("Article courtesy of "+newsItem.getRssSource());
			// Without a link (null or empty) the text gets no anchor, so a tap opens nothing.
			String articleLink = "Go to original article";
			if(newsItem.getLink() != null && !newsItem.getLink().equals(""))
			{
				articleLink = "<a href='"+newsItem.getLink()+"'>Go to original article</a>";
			}
			link.setText(Html.fromHtml(articleLink));
			link.setMovementMethod(LinkMovementMethod.getInstance());
			// PlayVideoListener passes the trimmed RSS source to VideoItem, so the play icon is
			// shown only when that source is non-empty.
			if(newsItem.getRssSource() !=null && !newsItem.getRssSource().equals(""))
			{
				playVideoIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				playVideoIcon.setVisibility(View.GONE);
			}
			
			
			// The image loader shows this spinner while an unsaved article's image downloads.
			ProgressBar spinner = new ProgressBar(FullEventActivity.appContext,null,android.R.attr.progressBarStyleLarge);
			// Selects saved rows with status 1 in this category whose title equals the article's
			// title; the title is bound through the ? argument.
			String mSelectionClause = "status=1 and categoryID="+newsItem.getCategoryId()+" and title = ?";
			String title = newsItem.getTitle();
			String[] mSelectionArgs = {title};
			image.setOnClickListener(new OpenImagesListener(this, newsItem));
			facebookButton.setOnClickListener(new FacebookShareListener(this, newsItem));
			twitterButton.setOnClickListener(new TwitterShareListener(this, newsItem));
			googlePlusButton.setOnClickListener(new GooglePlusShareListener(this, newsItem));
			emailButton.setOnClickListener(new EmailShareListener(this, newsItem));
			shareAllButton.setOnClickListener(new ShareAllListener(this, newsItem));
			playVideoIcon.setOnClickListener(new PlayVideoListener(this, newsItem));
			// The listeners are wired before this query, so the share and play buttons still work
			// if the query fails.
			cursor = FullEventActivity.appContext.getContentResolver().query(SavedNewsProvider.CONTENT_URI, null, mSelectionClause, mSelectionArgs, null);
			// Any matching row means the article is already saved.
			if(cursor.getCount() != 0)
			{
				// The check keeps a position from being added twice when a page is rebuilt.
				if(!FullEventActivity.selectedIds.contains(position))
				{
					FullEventActivity.selectedIds.add(position);
				}
				// Only the page the pager currently shows changes the save icon, and only once the
				// menu item exists.
				if(position == FullEventActivity.newsPager.getCurrentItem() && FullEventActivity.saveMenuItem != null){
					FullEventActivity.saveMenuItem.setIcon(R.drawable.ic_saved);
				}
				
				// Only the first matching row copies its image path, id and save date back onto
				// the item.
				if (cursor.moveToFirst()) {
							
					String itemImagePath = cursor.getString(11);
					int itemId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					//set the item image path
					newsItem.setImageUrl(itemImagePath);
					newsItem.setId(itemId);
					newsItem.setDateSaved(cursor.getString(cursor.getColumnIndexOrThrow("dateSaved")));
						
				}
						
				RelativeLayout favoriteLayout = (RelativeLayout)view.findViewById(R.id.favorite_layout);
				favoriteLayout.setVisibility(View.VISIBLE);
				
				TextView dateAdded = (TextView)view.findViewById(R.id.full_favorite_date);
				dateAdded.setText("Added to saved articles on\n"+newsItem.getDateSaved());
				
				
				Button deleteBtn = (Button)view.findViewById(R.id.favorite_button_delete);
				// The delete listener receives the panel so it can hide it after a confirmed
				// removal.
				deleteBtn.setOnClickListener(new FavoriteDeleteListener(this, newsItem, favoriteLayout));
				
				// A saved article loads its image through the activity by saved id and path. An
				// empty path gives a coloured placeholder when there is an RSS source and hides
				// the image otherwise. In both empty-path cases the full-screen icon is hidden.
				if (!newsItem.getImageUrl().equals("")) {
					((FullEventActivity)this.getActivity()).loadImage(newsItem.getId(), newsItem.getImageUrl(), image);
				}
				else
				{
					if(newsItem.getRssSource() !=null && !newsItem.getRssSource().equals(""))
					{
						image.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
						fullScreenIcon.setVisibility(View.GONE);
					}
					else
					{
						image.setVisibility(View.GONE);
						fullScreenIcon.setVisibility(View.GONE);
					}
					
				}
						
			}
			else
			{
				// Unsaved articles use the same empty-URL fallback as the saved branch, but load
				// the image straight from its URL.
				if (!newsItem.getImageUrl().equals("")) {
					// Loads at sliderImageWidth wide; the view is hidden if the picture fails to load.
					FullEventActivity.imageLoader.into(image).withProgress(spinner)
					.loadImage(newsItem.getImageUrl(), true, true, FullEventActivity.sliderImageWidth, Constants.GONE, null, Constants.FADE_IN);
					
				}
				else
				{
					if(newsItem.getRssSource() !=null && !newsItem.getRssSource().equals(""))
					{
						image.setBackgroundColor(getResources().getColor(R.color.image_background_headline));
						fullScreenIcon.setVisibility(View.GONE);
					}
					else
					{
						image.setVisibility(View.GONE);
						fullScreenIcon.setVisibility(View.GONE);
					}
					
				}
			}
		
		}
		  
		
		  catch(Exception ex)
		  {
		  }
		  finally
		  {
			  // Runs even when setup stopped early, so the provider cursor is closed on every
			  // path.
			  if (cursor != null) cursor.close();
		  }
	}
	/**
	 * Only defers to the superclass; visibility changes trigger nothing page-specific.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
