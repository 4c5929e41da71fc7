/*
 * Dialog button handler that finishes the activity hosting the given search fragment, whichever
 * button was pressed.
 */
package com.renlelix.news;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

	final SearchEventsFragment fragment;

	FinishActivityClickListener(SearchEventsFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}
