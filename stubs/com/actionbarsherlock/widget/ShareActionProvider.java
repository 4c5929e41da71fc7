// Stand-in for ActionBarSherlock's ShareActionProvider: a share button that opens the system chooser for the intent it is
// given, and, for the item chosen from a menu, a sub-menu of the activities that take that intent.
package com.actionbarsherlock.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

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
		// This stub's action view is a plain button that always opens the system chooser. The
		// library's ShareActionProvider shows a chooser view with a default target and keeps a
		// share history, which this stub does not.
		ImageButton button = new ImageButton(context, null, android.R.attr.actionButtonStyle);
		button.setImageResource(android.R.drawable.ic_menu_share);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View view) {
		onPerformDefaultAction();
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	/** Called by the menu when the item is chosen: lists the activities that take the share intent. */
	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		subMenu.clear();
		if (shareIntent == null)
			return;
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> targets = packageManager.queryIntentActivities(shareIntent, 0);
		for (int i = 0; i < targets.size(); i++) {
			ActivityInfo target = targets.get(i).activityInfo;
			final Intent aimed = new Intent(shareIntent).setClassName(target.packageName, target.name);
			subMenu.add(0, i, i, targets.get(i).loadLabel(packageManager)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					context.startActivity(aimed);
					return true;
				}
			});
		}
	}

	/** Runs when its button is pressed, and when a menu item that the activity does not handle is chosen. */
	@Override
	public boolean onPerformDefaultAction() {
		if (shareIntent != null)
			context.startActivity(Intent.createChooser(shareIntent, null));
		return true;
	}
}
