/*
 * Dialog button handler that erases the stored recent search queries for the suggestion provider
 * and confirms with a long toast.
 */
package com.renlelix.news;

import android.content.DialogInterface;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

class ClearSearchHistoryListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    ClearSearchHistoryListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The authority and mode must match the ones the provider was set up with, or the history
        // will not be found.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(mainActivity,
                "com.example.newsreader.RenlelixSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        suggestions.clearHistory();
        Toast.makeText(mainActivity, "Search history has been cleared", Toast.LENGTH_LONG).show();
    }
}
