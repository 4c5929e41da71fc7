package com.renlelix.news;

import android.view.View;
import android.widget.EditText;

class FeedbackShareListener implements View.OnClickListener {
    private final EditText searchText ;
    final MainActivity mainActivity;

    FeedbackShareListener(MainActivity mainActivity, EditText searchText) {
        this.mainActivity=mainActivity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View view) {
        // The raw text goes to shareText as is, with no trimming or empty check here.
        String lorocContainerd = searchText.getText().toString();
        mainActivity.shareText(lorocContainerd);
    }
}
