/*
 * Removes a saved article after the user confirms in the dialog built by FavoriteDeleteListener.
 * It deletes the saved row by the item's id. Only when at least one row was deleted does it hide
 * the saved panel, drop the page position from selectedIds, reset the save icon, update the pager
 * list if needed and delete the stored image.
 */
package com.renlelix.news;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

		
	private final NewsItem newsItem; 
	final FavoriteDeleteListener parent;
	private final RelativeLayout favoriteLayout;
	
	ConfirmRemoveListener(FavoriteDeleteListener parent, NewsItem newsItem, RelativeLayout favoriteLayout)
	{
		this.parent = parent;
		this.newsItem = newsItem;
		this.favoriteLayout = favoriteLayout;
	}	 
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		try
		{
			long id = newsItem.getId();
			int deletedRows = FullEventActivity.deleteSavedArticle(id);
			
			if (deletedRows > 0) {
				favoriteLayout.setVisibility(View.GONE);
				
				if(FullEventActivity.selectedIds.contains(parent.parent.position))
				{
					// The Integer cast removes the value, for example position 5 itself, instead
					// of choosing an overload that removes by index.
					FullEventActivity.selectedIds.remove((Integer)parent.parent.position);
				}
				try
				{
					if(FullEventActivity.saveMenuItem!=null)
					{
							FullEventActivity.saveMenuItem.setIcon(R.drawable.ic_save);
					}
				}
				catch(Exception ex)
				{
				}
				// When a reload is required, the item leaves newsItems and the adapter recreates
				// every page, because getItemPosition returns POSITION_NONE.
				if(FullEventActivity.reloadRequired){
					FullEventActivity.newsItems.remove(newsItem);
					FullEventActivity.pagerAdapter.notifyDataSetChanged(); 
				}
						
				Toast.makeText(FullEventActivity.appContext, "News article has been removed from saved items", Toast.LENGTH_LONG).show();	
				
						// The image is deleted only after the row deletion has succeeded.
						FullEventActivity.deleteArticleImage(id);
						
						
							
						}
					else
					{
						Log.e(">>>>>>>>>ERROR>>>>", ">>>>>>>>>>>>error>>>deleted rows 0");
						Toast.makeText(FullEventActivity.appContext, "Sorry, an error has occurred "+id, Toast.LENGTH_LONG).show();	
			}
			
			
		}
		catch (Exception ex)
		{
			Log.e(">>>>>>>>>ERROR>>>>", ">>>>>>>>>>>>error>>>"+ex);
			Toast.makeText(FullEventActivity.appContext, "Sorry, an error has occurred", Toast.LENGTH_LONG).show();
		}
	}

}
