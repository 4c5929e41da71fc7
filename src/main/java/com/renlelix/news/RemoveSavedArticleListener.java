/*
 * Confirm handler of the remove-saved-article dialog. It deletes FavoriteFullEventActivity's
 * static article by id; on a positive count it hides the given layout, shows a toast, deletes the
 * stored image and finishes the parent's activity.
 */
package com.renlelix.news;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class RemoveSavedArticleListener implements DialogInterface.OnClickListener {
	final DeleteFavoriteClickListener parent;
	private final RelativeLayout layout;

	RemoveSavedArticleListener(DeleteFavoriteClickListener activity,
			RelativeLayout dialogLayout) {
		parent = activity;
		layout = dialogLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			long articleId = FavoriteFullEventActivity.article.getId();

			// A count of 0 leaves everything in place and shows an error toast with the id; an
			// exception shows the same message without it.
			if (FavoriteFullEventActivity.deleteFavorite(articleId) > 0) {
				layout.setVisibility(View.GONE);
				Toast.makeText(
						FavoriteFullEventActivity.context,
						"News article has been removed from saved articles",
						Toast.LENGTH_LONG).show();

				FavoriteFullEventActivity.deleteArticleImage(articleId);
				parent.activity.finish();
			} else {
				Toast.makeText(FavoriteFullEventActivity.context,
						"Sorry, an error has occurred " + articleId,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(FavoriteFullEventActivity.context,
					"Sorry, an error has occurred", Toast.LENGTH_LONG).show();
		}
	}
}
