/*
 * Positive button of the remove-feed dialog. It starts a DeleteCategoryTask for the row's
 * category, which deletes it on a background thread and then updates the fragment's list.
 */
package com.renlelix.news;

import android.content.DialogInterface;

class ConfirmRemoveCategoryListener implements DialogInterface.OnClickListener {

	private final CategoryItem category;
	final RemoveCategoryClickListener listener;

	ConfirmRemoveCategoryListener(RemoveCategoryClickListener listener,
			CategoryItem category) {
		this.listener=listener;
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		
		new DeleteCategoryTask(listener.adapter.fragment, category).execute();
	}
}
