/*
 * Backs the search box's recent-query list through Android's SearchRecentSuggestionsProvider, set
 * up once in the no-argument constructor.
 */
package com.example.newsreader;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent search queries, under the authority and mode SearchResultsActivity saves them with.
 */
public class RenlelixSuggestionProvider extends SearchRecentSuggestionsProvider {

    public RenlelixSuggestionProvider() {
        // DATABASE_MODE_QUERIES alone stores only the query text, with no second line per
        // suggestion.
        setupSuggestions("com.example.newsreader.RenlelixSuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
