// Stand-in for ActionBarSherlock's ShareActionProvider: a share button that opens the system chooser for the intent it is given.
package com.actionbarsherlock.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;
import android.widget.ImageButton;

public class ShareActionProvider extends ActionProvider implements View.OnClickListener {

	private final Context context;
	private Intent shareIntent;

	/** Called by the menu inflater for android:actionProviderClass. */
	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	public void setShareIntent(Intent shareIntent) {
		this.shareIntent = shareIntent;
	}

	@Override
	public View onCreateActionView() {
		ImageButton button = new ImageButton(context, null, android.R.attr.actionButtonStyle);
		button.setImageResource(android.R.drawable.ic_menu_share);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		onPerformDefaultAction();
	}

	/** Runs when the item is chosen from the overflow menu, or its button is pressed. */
	@Override
	public boolean onPerformDefaultAction() {
		if (shareIntent != null)
			context.startActivity(Intent.createChooser(shareIntent, null));
		return true;
	}
}
