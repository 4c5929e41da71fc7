/*
 * Asks the user to confirm before the current saved article is removed. A click only builds and
 * shows a two-button dialog. The remove choice goes to RemoveSavedArticleListener along with the
 * layout, and cancel goes to DismissDialogListener; each is given this listener.
 */
package com.renlelix.news;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Listener for clicks on the delete button for deleting the current article
 */
class DeleteFavoriteClickListener implements View.OnClickListener {

    final FavoriteFullEventActivity activity;

    private final RelativeLayout layout;

    DeleteFavoriteClickListener(FavoriteFullEventActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // The dialog is built on the activity's static context, so that context must be set before
        // any click.
        AlertDialog alertDialog = new AlertDialog.Builder(FavoriteFullEventActivity.context).create();

        alertDialog.setTitle("Please confirm");
        alertDialog.setMessage("Are you sure you want to remove this news article from saved articles?");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Remove", new RemoveSavedArticleListener(this, layout));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissDialogListener(this));

        alertDialog.show();
    }
}
