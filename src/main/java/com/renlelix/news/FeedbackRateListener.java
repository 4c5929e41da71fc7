/*
 * Takes the same MainActivity and comment box as the email and share feedback listeners; only the
 * activity method it calls differs.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.EditText;

/**
 * Rate button handler that calls openPlayStore; the typed text does not change the outcome.
 */
class FeedbackRateListener implements View.OnClickListener {
    private final EditText commentsText;
    final MainActivity mainActivity;
    FeedbackRateListener(MainActivity mainActivity,EditText commentsText) {
        this.mainActivity=mainActivity;
        this.commentsText = commentsText;
    }

    @Override
    public void onClick(View view) {
        // The returned string is discarded.
        commentsText.getText().toString();
        mainActivity.openPlayStore();
    }
}
