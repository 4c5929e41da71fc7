/*
 * Feeds the feed-settings list, one row per category, with a title in the fragment's title font,
 * an icon and a remove button. Rows are recycled through a CategoryViewHolder kept in the view
 * tag, so the findViewById lookups run only when a row is first inflated. The adapter keeps the
 * list reference it is given, so changes made to that list show after notifyDataSetChanged.
 */
package com.renlelix.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.androidquery.util.Constants;

class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<CategoryItem> categories = new ArrayList<CategoryItem>();
	final CategoryFeedsFragment fragment;

	public CategoryAdapter(CategoryFeedsFragment fragment,Context context,
			List<CategoryItem> categories) {		
		this.fragment=fragment;
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a category is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		CategoryViewHolder categoryHolder = null;

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		// Only a new row is inflated and wired to a holder; a recycled convertView already carries
		// its holder in the tag.
		if (rowView == null) {			
			
			rowView = layoutInflater.inflate(
					R.layout.feeds_category_layout, parent, false);
			categoryHolder = new CategoryViewHolder(fragment);
			
			//Delete icon
			categoryHolder.removeImage = (ImageView) rowView.findViewById(R.id.remove_image);
			
			//Title view
			categoryHolder.title = (TextView) rowView.findViewById(R.id.category_name);

			//Category image
			categoryHolder.categoryImage = (ImageView) rowView
					.findViewById(R.id.category_image);		
			
			rowView.setTag(categoryHolder);
			
		} else {
			categoryHolder = (CategoryViewHolder) rowView.getTag();
		}

		categoryHolder.title.setTypeface(fragment.titleFont);
		
		// Looked up on every bind, and the remove listener below is rebuilt with it, so a recycled
		// row removes the category now at its position and not the one it showed before.
		final CategoryItem category = categories.get(position);	
		
		categoryHolder.title.setText(category.getTitle());
		
		// A non-zero icon resource wins. With zero, a non-blank image URL from the fragment is
		// loaded asynchronously at fragment.imageWidth, and a blank URL falls back to rss_icon.
		// Any exception here is swallowed.
		try{
			
			//Load category image if no icon resource is set
			if ((category.getIconResId() == 0)) {					
					
				String imageUrl=fragment.getCategoryImageUrl(category.getId());
				
				if (!imageUrl.trim().equals("")) {					
					//Load images asynchronously					
					fragment.imageLoader.into(categoryHolder.categoryImage).loadImage(imageUrl, 
							true,true,fragment.imageWidth, 0, null, Constants.FADE_IN);
				} else{
					categoryHolder.categoryImage
						.setImageResource(R.drawable.rss_icon);
				}
			} else {				
				categoryHolder.categoryImage
						.setImageResource(category.getIconResId());
			}
		} catch(Exception e){
		}	
		
		rowView.setTag(categoryHolder);
		
		//Listener for removing feed
		categoryHolder.removeImage.setOnClickListener(new RemoveCategoryClickListener(this, category));		

		return rowView;
	}
}
