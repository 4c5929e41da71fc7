package com.renlelix.news;

import android.view.View;
import android.widget.EditText;

/**
 * Rate button handler that calls openPlayStore; the typed text does not change the outcome.
 */
class FeedbackRateListener implements View.OnClickListener {
    private final EditText searchText;
    final MainActivity mainActivity;
    FeedbackRateListener(MainActivity mainActivity,EditText searchText) {
        this.mainActivity=mainActivity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View view) {
        searchText.getText().toString();
        mainActivity.openPlayStore();
    }
}
