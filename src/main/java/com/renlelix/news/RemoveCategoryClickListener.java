/*
 * Handles the remove icon on a category row by asking for confirmation in an AlertDialog built on
 * the fragment's activity. Remove hands the category to ConfirmRemoveCategoryListener, which
 * starts the delete. Cancel is given the dialog itself so it can dismiss it. Nothing is deleted
 * until Remove is pressed.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class RemoveCategoryClickListener implements View.OnClickListener {

	private final CategoryItem category;
	final CategoryAdapter adapter;

	RemoveCategoryClickListener(CategoryAdapter adapter, CategoryItem category) {
		this.adapter=adapter;
		this.category = category;
		
	}

	@Override
	public void onClick(View view) {

		AlertDialog alertDialog = new AlertDialog.Builder(
		adapter.fragment.getActivity()).create();

		// Setting Dialog Title
		alertDialog.setTitle("Please confirm");

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to remove this feed?");

		// Setting Positive Button Actions
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Remove",
				new ConfirmRemoveCategoryListener(this, category));

		// Setting Negative "Cancel" Button
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new CancelRemoveCategoryListener(this, alertDialog));

		// Displaying Alert Message
		alertDialog.show();
	}

}
