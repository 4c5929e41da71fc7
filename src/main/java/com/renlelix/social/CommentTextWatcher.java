/*
 * Text watcher that enables the activity's send button on any text change, including deletions
 * that leave the field empty; the other two callbacks do nothing.
 */
package com.renlelix.social;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

	final FacebookCommentsActivity owner;
	
	CommentTextWatcher(FacebookCommentsActivity owner){
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		owner.sendButton.setEnabled(true);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	}

}
