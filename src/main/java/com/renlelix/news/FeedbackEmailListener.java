package com.renlelix.news;

import android.view.View;
import android.widget.EditText;

class FeedbackEmailListener implements View.OnClickListener {
    private final EditText searchText;
    final MainActivity mainActivity;

    FeedbackEmailListener(MainActivity mainActivity, EditText searchText) {
        this.mainActivity=mainActivity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View view) {
        // The raw text goes to sendFeedbackEmail as is, with no trimming or empty check here.
        String searchTerm =searchText.getText().toString();

        mainActivity. sendFeedbackEmail(searchTerm);
    }
}
