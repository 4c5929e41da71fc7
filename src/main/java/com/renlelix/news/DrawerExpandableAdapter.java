/*
 * Feeds an expandable list with one group row per DrawerSection and one child row per Category in
 * that section's item list, reading both straight from the list given to the constructor. Child
 * rows come in two styles. The seven customize entries are drawn as italic text with no logo and
 * with a separator. Every other category gets a logo taken from the social session, an icon
 * resource or an image URL stored in SharedPreferences. Group rows show the section title and turn
 * blue while expanded. Rows are recycled through convertView, so each branch sets again the
 * colour, size, style, padding and separator that the other branch changes.
 */
package com.renlelix.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.androidquery.util.Constants;

public class DrawerExpandableAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;

	/**
	 * Kept by reference, so the caller's list is the data source, and group and child positions
	 * index straight into it.
	 */
	private final List<DrawerSection> sections;

	private Context context;
	/**
	 * Read only in getCategoryImageUrl, which looks up per-category image URLs.
	 */
	private SharedPreferences prefs;
	/**
	 * Supplies the social session whose account ids and images decide the Facebook and Twitter
	 * logos.
	 */
	private MyApplication app;
	private com.lantemex.ImageLoader imageLoader;
	private Typeface typeface;
	/**
	 * The 64 is replaced in the constructor by the down_sample_category_image_width resource, and
	 * the result serves as both width and height for the account image.
	 */
	private int imageWidth = 64;

	public DrawerExpandableAdapter(Context context,
			List<DrawerSection> sectionList, MyApplication app) {
		inflater = LayoutInflater.from(context);
		sections = sectionList;
		this.context = context;
		this.app = app;

		// Loaded from assets once per adapter and reused for every row instead of once per getView
		// call.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Regular.ttf");

		prefs = context.getSharedPreferences("KenyaSNewsPrefs",
				Context.MODE_PRIVATE);

		// One loader instance is shared by all child rows of this adapter.
		imageLoader = new com.lantemex.ImageLoader(context);

		imageWidth = context.getResources().getInteger(
				R.integer.down_sample_category_image_width);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * Typed form of getChild; positions outside either list throw IndexOutOfBoundsException.
	 */
	public Category getChildItem(int groupPosition, int childPosition) {
		return sections.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child position, so it is unique only within one group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return sections.get(groupPosition).getItems().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Category category = getChildItem(groupPosition, childPosition);

		// Inflates only when no recycled row is offered; a reused row still carries the styling of
		// the category it showed last, which the branches below overwrite.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_child_item, null);
		}

		TextView title = (TextView) convertView
				.findViewById(R.id.drawer_child_title);

		ImageView logo = (ImageView) convertView
				.findViewById(R.id.drawer_child_logo);

		// The base font for both branches; the italic and normal calls below derive their style
		// from it, so a style left on a recycled row does not stack.
		title.setTypeface(typeface);

		// Only these seven ids get the text-only style; every other id, including MY_FEED_ADD_ID,
		// takes the logo branch.
		if (category.getCategoryId() == Category.NEWS_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.BUSINESS_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.SPORTS_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.TECHNOLOGY_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.LIFESTYLE_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.MY_FEED_CUSTOMIZE_ID
				|| category.getCategoryId() == Category.SOCIAL_CUSTOMIZE_ID) {

			title.setTextColor(context.getResources().getColor(
					R.color.drawer_text_color_customize));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					context.getResources().getInteger(
							R.integer.drawer_child_item_int_text_size_customize));
			title.setText(category.getCategoryName());
			logo.setVisibility(View.GONE);

			title.setTypeface(title.getTypeface(), Typeface.ITALIC);

			convertView.findViewById(R.id.drawer_selected_section_separator)
					.setVisibility(View.VISIBLE);

			// The left indent uses the logo margin dimension because the logo is gone; the bottom
			// uses the customize padding.
			title.setPadding(
					context.getResources().getDimensionPixelSize(
							R.dimen.drawer_child_item_image_left_margin),
					0,
					0,
					context.getResources()
							.getDimensionPixelSize(
									R.dimen.drawer_child_item_customize_padding_top));

			// Top padding only, with the bottom at zero, whereas ordinary rows pad both.
			convertView.setPadding(
					0,
					context.getResources().getDimensionPixelSize(
							R.dimen.drawer_child_item_padding_top), 0, 0);

		} else {
			// Made visible again because a recycled customize row may have hidden it.
			logo.setVisibility(View.VISIBLE);

			title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					context.getResources().getInteger(
							R.integer.drawer_child_item_int_text_size));
			title.setTextColor(context.getResources().getColor(
					R.color.drawer_text_color));
			// NORMAL undoes an italic left behind by a recycled customize row.
			title.setTypeface(title.getTypeface(), Typeface.NORMAL);
			title.setText(category.getCategoryName());

			// The first matching rule picks the logo: the account image, the Twitter image, the
			// icon resource, the rss icon for lifestyle, then the cached URL. On an
			// exception the logo keeps whatever image it already had.
			try {

				// The Facebook image is used only when both the id and the image are non-empty
				// strings.
				if (category.getCategoryId() == Category.FACEBOOK_FEED_ID
						&& !app.getSocialSession().getFacebookId().equals("")
						&& !app.getSocialSession().getFacebookImage().equals("")) {

					// The bitmap is returned directly, so loading and scaling run on the calling
					// thread, unlike the loader calls below.
					logo.setImageBitmap(NewsUtils.loadScaledImageLogged(app
							.getSocialSession().getFacebookImage(), imageWidth, imageWidth));

				} else if (category.getCategoryId() == Category.TWITTER_FEED_ID
						&& app.getSocialSession().isTwitterLoggedIn()
						&& !app.getSocialSession().getTwitterImage().equals("")) {

					imageLoader
							.into(logo)
							.loadImage(app.getSocialSession().getTwitterImage(), true, true,
									imageWidth, R.drawable.share_twitter, null,
									Constants.FADE_IN);

				} else if (category.getIconRes() != 0
						&& category.getIconRes() != R.drawable.rss_icon) {
					// Reached only for a non-zero icon other than rss_icon. A category whose icon
					// is rss_icon falls through, so outside lifestyle it is first offered its
					// stored URL and shows rss_icon only when none is saved.
					logo.setImageResource(category.getIconRes());

				} else if (category.getSectionId() == Category.SECTION_LIFESTYLE) {

					// Lifestyle categories without their own icon always show the rss icon and
					// never their stored URL.
					logo.setImageResource(R.drawable.rss_icon);

				} else {

					// Read from SharedPreferences on every draw, giving "" when no URL was saved
					// for this id.
					final String imageUrl = getCategoryImageUrl(category
							.getCategoryId());
					// Because of trim, a whitespace-only URL counts as missing.
					if (!imageUrl.trim().equals("")) {

						// Passes 0 where the Twitter call passes share_twitter.
						imageLoader
								.into(logo)
								.loadImage(imageUrl, true, true, imageWidth,
										0, null,
										Constants.FADE_IN);

					} else
						logo.setImageResource(R.drawable.rss_icon);
				}

			} catch (Exception e) {
			}

			// The add entry keeps its logo but takes the separator and the customize bottom
			// padding, with no left indent.
			if (category.getCategoryId() == Category.MY_FEED_ADD_ID) {

				convertView.findViewById(R.id.drawer_selected_section_separator)
						.setVisibility(View.VISIBLE);

				title.setPadding(0, 0, 0,
						context.getResources()
								.getDimensionPixelSize(
										R.dimen.drawer_child_item_customize_padding_top));

				convertView.setPadding(
						0,
						context.getResources().getDimensionPixelSize(
								R.dimen.drawer_child_item_padding_top), 0, 0);

			} else {
				// Ordinary rows hide a separator a recycled row may have shown and clear the title
				// padding.
				convertView.findViewById(R.id.drawer_selected_section_separator)
						.setVisibility(View.GONE);

				title.setPadding(0, 0, 0, 0);

				// Equal top and bottom padding, unlike the top-only padding of the customize and
				// add rows.
				convertView.setPadding(
						0,
						context.getResources().getDimensionPixelSize(
								R.dimen.drawer_child_item_padding_top),
						0,
						context.getResources().getDimensionPixelSize(
								R.dimen.drawer_child_item_padding_top));

			}
		}

		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return getGroupItem(groupPosition);
	}

	public DrawerSection getGroupItem(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Group rows are recycled the same way as child rows.
			convertView = inflater.inflate(R.layout.drawer_parent_item, null);
		}

		TextView title = (TextView) convertView
				.findViewById(R.id.drawer_parent_title);
		title.setTypeface(typeface);

		DrawerSection section = getGroupItem(groupPosition);

		title.setText(section.getTitle());

		// Both branches set the background, so a recycled row never keeps the blue of an expanded
		// group.
		if (isExpanded)
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.blue_background));
		else
			convertView.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));

		if (section.getType() == Category.SECTION_LIFESTYLE) {

			convertView.findViewById(R.id.drawer_sections_separator_bottom)
					.setVisibility(View.GONE);

		} else {
			convertView.findViewById(R.id.drawer_sections_separator_bottom)
					.setVisibility(View.GONE);
		}

		if (section.getType() == Category.RECENT_GROUP_TYPE) {
			convertView.findViewById(R.id.drawer_sections_separator_top)
					.setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.drawer_sections_separator_top)
					.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The key is the prefix plus the numeric id; for example, id 12 reads
	 * PS_CATEGORY_IMAGE_URL_12, and an unset key gives the "" default.
	 */
	private String getCategoryImageUrl(int categoryId) {
		return prefs.getString("PS_CATEGORY_IMAGE_URL_" + categoryId,
				"");
	}
}
