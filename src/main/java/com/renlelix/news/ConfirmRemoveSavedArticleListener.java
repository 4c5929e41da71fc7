/*
 * Positive button of the remove-saved-article dialog. It deletes the saved row through
 * FullEventActivity. Only when that succeeds does it hide the row's layout, drop the current pager
 * position from selectedIds, reset the save icon, take the article out of the pager if
 * reloadRequired is set, show a toast and delete the stored image. The pager and saved-state data
 * it changes are statics of FullEventActivity.
 */
package com.renlelix.news;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class ConfirmRemoveSavedArticleListener implements DialogInterface.OnClickListener {
	private final NewsItem article;
	private final RelativeLayout layout;
	final RemoveSavedArticleClickListener listener;

	ConfirmRemoveSavedArticleListener(RemoveSavedArticleClickListener listener,NewsItem article,RelativeLayout layout) {
		this.listener = listener;
		this.article=article;
		this.layout=layout;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		

		try {
			// A positive count means the delete worked. Zero or less shows the error toast and
			// changes nothing.
			int deletedRows = FullEventActivity.deleteSavedArticle(article.getSavedId());

			if (deletedRows > 0) {
				
				//Hide layout
				layout.setVisibility(View.GONE);
				
				//Remove associated id				
				if(FullEventActivity.selectedIds.contains(FullEventActivity.newsPager.getCurrentItem())){
					// The Object cast removes the matching value; on a List, an int argument would
					// remove by index instead.
					FullEventActivity.selectedIds.remove((Object)FullEventActivity.newsPager.getCurrentItem());	
				}
				
				//Change menu icon
				try {
					if (FullEventActivity.saveMenuItem != null) {
						FullEventActivity.saveMenuItem
								.setIcon(R.drawable.ic_save);
					}
				} catch (Exception xe) {
				}

				// With reloadRequired set, removing the article from newsItems and calling
				// notifyDataSetChanged takes its page out of the pager.
				if(FullEventActivity.reloadRequired){
					//Remove saved item from news list
					FullEventActivity.newsItems.remove(article);	
					//Reload pager
					FullEventActivity.pagerAdapter.notifyDataSetChanged();
				}				
				
				Toast.makeText(FullEventActivity.appContext, "News article has been removed from saved items",
						Toast.LENGTH_LONG).show();
				
				// Runs only after a successful row delete. If it throws, the outer catch also
				// shows the error toast.
				FullEventActivity.deleteArticleImage(article.getSavedId());
			} else {
				// Error occurred
				Toast.makeText(FullEventActivity.appContext, "Sorry, an error has occurred",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Toast.makeText(FullEventActivity.appContext, "Sorry, an error has occurred",
					Toast.LENGTH_LONG).show();
		}		
	}
	
}
