/*
 * Feedback dialog handler that reads the comment box when clicked, not when built, so it sends the
 * latest typed text to MainActivity.sendFeedbackEmail.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.EditText;

class FeedbackEmailListener implements View.OnClickListener {
    private final EditText commentsText;
    final MainActivity mainActivity;

    FeedbackEmailListener(MainActivity mainActivity, EditText commentsText) {
        this.mainActivity=mainActivity;
        this.commentsText = commentsText;
    }

    @Override
    public void onClick(View view) {
        // The raw text goes to sendFeedbackEmail as is, with no trimming or empty check here.
        String comments =commentsText.getText().toString();

        mainActivity. sendFeedbackEmail(comments);
    }
}
