/*
 * Shows search results in a SearchEventsFragment for the query delivered by a search intent. Every
 * intent, whether the first or a new one, goes through handleIntent. handleIntent records search
 * queries as recent suggestions and then replaces the fragment with one for the current query.
 */
package com.renlelix.news;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

public class SearchResultsActivity extends SherlockFragmentActivity {

    private ActionBar actionBar;
    private MyApplication app = new MyApplication();
    private ArrayList<NewsItem> results = new ArrayList<NewsItem>();
    /**
     * Kept across intents, so an intent that is not a search reuses the last query, or the empty
     * string if no query has come yet.
     */
    private String query = "";

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Search Results");
        actionBar.setDisplayHomeAsUpEnabled(true);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);

            // The authority string and the mode have to match the suggestions provider's declared
            // authority and setup mode.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.example.newsreader.RenlelixSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            suggestions.saveRecentQuery(query, null);
        }

        SearchEventsFragment searchFragment = SearchEventsFragment.newInstance(query);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, searchFragment).commit();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean output = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                output = true;
                break;

            default:
                output = super.onOptionsItemSelected(item);
                break;
        }

        return output;
    }
}
