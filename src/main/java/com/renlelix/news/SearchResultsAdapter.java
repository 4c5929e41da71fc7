/*
 * Lists feed search results; each row shows the result's name and an add button whose image tells
 * whether a category with that feed URL already exists. Rows are recycled through a
 * SearchResultViewHolder kept in the view tag, and every bind attaches a new AddFeedClickListener
 * for the current result. The list is the fragment's results reference, filled by the search task.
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

class SearchResultsAdapter extends BaseAdapter {	
	
	private Context context;	
	private List<NamedValue> results=new ArrayList<NamedValue>();
	final SearchFeedsFragment fragment;	

	public SearchResultsAdapter(SearchFeedsFragment fragment,Context context, List<NamedValue> results) {	
		this.fragment=fragment;
		this.context=context;
		this.results=results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; it changes when a new search refills the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;		
        SearchResultViewHolder resultHolder=null;	
        
        LayoutInflater layoutInflater = LayoutInflater.from(context);
                
		// Only a new row is inflated and wired to a holder; a recycled row carries its holder in
		// the tag.
		if (rowView == null) {
			
			rowView = layoutInflater.inflate(R.layout.feeds_autocomplete_list_item, parent, false);
			
			resultHolder = new SearchResultViewHolder(fragment);
			
			//Add button for adding to feed sources
			resultHolder.addButton = (ImageView) rowView.findViewById(R.id.feed_add_image);  	
					
			//Title
			resultHolder.title = (TextView) rowView.findViewById(R.id.feed_title);						
			
			rowView.setTag(resultHolder);
			
		} else {
			resultHolder = (SearchResultViewHolder) rowView.getTag();
		}
		
		resultHolder.title.setTypeface(fragment.typeface);
		
		//Load result's properties
		final NamedValue result= results.get(position);		
		
		//Set result title
		resultHolder.title.setText(result.getName());
				
		//Change status for saved feeds
		if(NewsUtils.categoryExists(fragment.getActivity().getContentResolver(), result.getValue())){
			// The content-resolver lookup by feed URL on every bind keeps the icon current, e.g.
			// after AddFeedClickListener inserts the feed.
			resultHolder.addButton.setImageResource(R.drawable.feed_saved);
		} else{
			resultHolder.addButton.setImageResource(R.drawable.add_feed);
		}
		
		//Listener for adding the feed			
		resultHolder.addButton.setOnClickListener(new AddFeedClickListener(this,result,resultHolder));
		
		//Set Adapter's view
		return rowView;
	}
}
