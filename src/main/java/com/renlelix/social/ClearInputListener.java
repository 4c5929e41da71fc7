/*
 * Click handler that empties the given input field and then dismisses the activity's share dialog,
 * which must already exist when clicked.
 */
package com.renlelix.social;

import android.view.View;
import android.widget.EditText;

class ClearInputListener implements View.OnClickListener {

     final FacebookCommentsActivity owner;

	private final EditText input;

	ClearInputListener(FacebookCommentsActivity owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		input.setText("");
		owner.shareDialog.dismiss();
	}

}
