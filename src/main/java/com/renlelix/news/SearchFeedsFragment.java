/*
 * Shows the feed search results for one query in a list. newInstance puts the query into the
 * arguments, onCreate reads it back and loads the Roboto Light font, and onActivityCreated adds
 * the header, binds a SearchResultsAdapter to the results list and starts a SearchFeedsTask. The
 * task switches to the spinner through showContent, fills results and switches back. Tapping a
 * result stores it in EventListFragment.previewFeed and opens PreviewFeedActivity.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

public class SearchFeedsFragment extends SherlockListFragment {
	
	SearchResultsAdapter adapter;	
	Typeface typeface;
	/**
	 * Owned here and shared by reference with the adapter, so the search task fills it and a
	 * notifyDataSetChanged shows the rows.
	 */
	ArrayList<NamedValue> results=new ArrayList<NamedValue>();
	TextView headerView;
	private String criteria;
	
	/**
	 * The query travels in the arguments bundle, which is kept when the system re-creates the
	 * fragment.
	 */
	public static SearchFeedsFragment newInstance(String criteria){
	     
        SearchFeedsFragment fragment = new SearchFeedsFragment();
         
        Bundle args = new Bundle();
        args.putString("SEARCHCRITERIA", criteria);

        fragment.setArguments(args);
         
        return fragment;
    } 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	   
        
        Bundle args = getArguments();
	    criteria=args.getString("SEARCHCRITERIA");
        
		// Shared with SearchResultsAdapter, which applies it to every row title.
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");  
    }	
	
	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout container.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.find_feeds_fragment, container, false);

		return rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//Add header
		addHeader();	
		
		// addHeader runs first because on older platform versions addHeaderView must be called
		// before setAdapter.
		adapter=new SearchResultsAdapter(this, getActivity(),results);		
		
		getListView().setAdapter(adapter);
		
		//Search feeds asynchronously
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
			// the search run beside other tasks. Earlier versions already run execute in parallel.
			new SearchFeedsTask(this,criteria).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new SearchFeedsTask(this,criteria).execute();
		}
		
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        
		// The header takes list position 0, so the item comes from the list view, which accounts
		// for it, rather than from results directly.
		EventListFragment.previewFeed = (NamedValue) getListView().getItemAtPosition(
				position);
		
		// The chosen result reaches PreviewFeedActivity through the static previewFeed, not
		// through the intent.
		startActivity(new Intent(getActivity(),PreviewFeedActivity.class));
				
		getListView().setItemChecked(position, true);
    }	
	
	
	private void addHeader() {				
			
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent because the list view attaches it.
		View header = layoutInflater.inflate(R.layout.find_feeds_list_header,
				null, false);
		
		headerView=(TextView) header.findViewById(R.id.find_feeds_header);		
		// SearchFeedsTask replaces this text with "No Results" when nothing is found.
		headerView.setText("Search Results - "+criteria);
			
		// Not selectable, so a tap on the header row is no item click.
		getListView().addHeaderView(header, null, false);
	}
	
	/**
	 * shown set to true shows the list and hides the spinner; false does the reverse. Errors,
	 * such as no view yet, are ignored.
	 */
	void showContent(boolean shown){
		//Toggle between list and progress bar
		try{
			ProgressBar progressBar=(ProgressBar) getView().findViewById(R.id.progressBar);			
			
			if(shown){
				getListView().setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} else{
				getListView().setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
		}	
	}		
	
	@Override
    public void onResume(){
       super.onResume();   
       // Rebinding redraws the add-button icons, since each row checks categoryExists when it is
       // bound. Nothing is done while results is empty.
       if(results.size()>0){
    	   adapter.notifyDataSetChanged();
       }
    }
}
