/*
 * Keeps a row's send button and character counter in step with its compose input. Only
 * afterTextChanged acts. It disables the button and gives it the plain background while the text
 * is empty, and otherwise enables it with the highlighted background and white text. It then
 * writes the number of characters left. TweetAdapter registers one instance for each inflated row.
 */
package com.renlelix.social;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelix.twitter.AppConstants;
import com.renlelix.news.R;

class ShareTextWatcher implements TextWatcher {
    private final EditText shareText;
    private final Button sendButton;
    private final TextView counterView;
    final TweetAdapter adapter;

    ShareTextWatcher(final TweetAdapter adapter, final EditText shareText, final Button sendButton, final TextView counterView) {
        this.adapter = adapter;
        this.shareText = shareText;
        this.sendButton = sendButton;
        this.counterView = counterView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as non-empty here and enables the button, although
        // SendClickListener trims it before sending.
        if (shareText.getText().toString().equals("") || shareText.getText().toString().equals("")) {
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.card_bg_button);
            sendButton.setTextColor(adapter.context.getResources().getColor(R.color.text));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.card_bg_button_enabled);
            sendButton.setTextColor(adapter.context.getResources().getColor(android.R.color.white));
        }
        // Remaining characters are MAX_TWEET_LENGTH minus the current length, so 20 typed
        // characters show MAX_TWEET_LENGTH - 20.
        counterView.setText(Integer.toString(AppConstants.MAX_TWEET_LENGTH - shareText.getText().toString().length()));
    }
}
