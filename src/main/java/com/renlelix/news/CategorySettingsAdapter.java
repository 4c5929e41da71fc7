/*
 * Binds CategorySettingsItem rows in a settings list. Each row shows the category name in the
 * fragment's typeface, an icon, and a checkbox that mirrors the item's status. The icon is the
 * item's bundled drawable, or else an address the fragment looks up by category ID and loads
 * through its imageLoader. Checkbox clicks go to a CategoryCheckListener built with this adapter,
 * the row's holder and its item.
 */
package com.renlelix.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.androidquery.util.Constants;

/**
 * The category list is held by reference, not copied. Status changes made on a CategorySettingsItem
 * appear after notifyDataSetChanged.
 */
class CategorySettingsAdapter extends BaseAdapter
{
	final CategorySettingsFragment fragment;
	private List<CategorySettingsItem> categories = new ArrayList<CategorySettingsItem>();
	Context context;
	
	/**
	 * The raw List is stored unchecked; every element must be a CategorySettingsItem or getView
	 * throws ClassCastException for that row. This assignment always replaces the empty list from
	 * the field initializer.
	 */
	public CategorySettingsAdapter(CategorySettingsFragment fragment, Context context, List categories)
	{
		this.fragment = fragment;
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
		// The position doubles as the ID, so IDs are not stable if the list changes.
		return position;
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {      
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	 
        final CategorySettingsItem category = categories.get(position);
        CategorySettingsViewHolder holder = null;
        
        // Rows are recycled. A holder is built once per inflated row and kept in its tag.
        if(convertView == null)
        { 
            convertView = inflater.inflate(R.layout.settings_category_layout, parent, false);
            holder = new CategorySettingsViewHolder(fragment);
            
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_category); 
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            holder.imageView = (ImageView)convertView.findViewById(R.id.category_image);
                        
            convertView.setTag(holder);
        } 
        else 
        {
           holder = (CategorySettingsViewHolder) convertView.getTag();
        }
        
        // Font and name are set on every bind because a recycled row still shows the values of the
        // row it held before.
        holder.nameView.setTypeface(CategorySettingsFragment.categoryTypeface);
        holder.nameView.setText(category.getName());
        try
        {
	        // A bundled drawable takes precedence. 0 means use the URL stored in preferences, and
	        // a blank URL falls back to rss_icon.
	        if (category.getImageResource() != 0)
	        {
	        	holder.imageView.setImageResource(category.getImageResource());
	        }
	        else
	        {
	        	String categoryImageUrl = fragment.getCategoryImageUrl(category.getCategoryId());
	        	
	        	// trim() makes a whitespace-only address count as blank; a null address throws,
	        	// and the catch below then leaves the image view as it was.
	        	if (!categoryImageUrl.trim().equals(""))
	        	{
	        		// Uses the fragment's shared imageLoader: into() points it at this row's view
	        		// before loadImage runs, and the down-sample width comes from the fragment.
	        		fragment
	        		.imageLoader.into(holder.imageView)
	        		.loadImage(categoryImageUrl, true, true, fragment.imageWidth, 0, null,
	    					Constants.FADE_IN);
	        	}
	        	else
	        	{
	        		holder.imageView.setImageResource(R.drawable.rss_icon);
	        	}
	        }
        }
        catch(Exception e)
        {
        	
        }
        // The tag is set again for both new and recycled rows; it already holds this same holder
        // in either case.
        convertView.setTag(holder);
        
        // Set on every bind because a recycled checkbox keeps the state of the row it showed
        // before.
        if (category.getStatus()==1)
        {
        	holder.checkBox.setChecked(true);
        }
        else
        {
        	holder.checkBox.setChecked(false);
        }
        
        // A new listener on each bind, so a recycled checkbox acts on this row's category rather
        // than the previous one.
        holder.checkBox.setOnClickListener(new CategoryCheckListener(this, holder, category));        
 	  
        return convertView;
    }
}
