/*
 * Shows one image from an article's gallery, picked by a page index passed in the arguments
 * bundle. newInstance stores the index under "pos" and onCreate reads it back. onCreateView
 * inflates the layout and keeps the image and caption views, which onActivityCreated then uses
 * because it runs after it. There the URL comes from the shared static
 * ArticleImagesActivity.imageUrls list and is loaded through AQuery, and the caption shows a
 * one-based page count. Tapping the image hands this fragment to ToggleImagesPanelClickListener.
 */
package com.renlelix.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.Constants;

/**
 * Fragment for displaying a large image of an article
 */
public class ArticleImageFragment extends Fragment {
    private int position;
    private ImageView imageView;
    TextView description;
    private AQuery imageLoader;

    static ArticleImageFragment newInstance(int position) {
        final ArticleImageFragment fragment = new ArticleImageFragment();

        final Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the index stays at -1. The "pos" key must match the one newInstance
        // writes.
        position = getArguments() != null ? getArguments().getInt("pos") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.article_image_layout, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        description = (TextView) v.findViewById(R.id.description);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = new AQuery(getActivity());
        String imageUrl = null;
        // The index is zero-based into the shared list, so it must be below the list's size.
        imageUrl = ArticleImagesActivity.imageUrls.get(position);
        ProgressBar loading = (ProgressBar) getView().findViewById(R.id.image_progress);
        if (NewsUtils.isNetworkAvailable(getActivity())) {
            // Loading is skipped when offline or when the URL is empty, and the image view then
            // keeps its inflated content.
            if (!imageUrl.equals("")) {
                imageLoader.id(imageView)
                        .progress(loading)
                        .image(imageUrl, true, true, 0, Constants.GONE, null, Constants.FADE_IN);
            }
        }
        // Example: position 2 in a list of 5 URLs gives the caption "3/5".
        description.setText((position + 1) + "/" + (ArticleImagesActivity.imageUrls.size()));
        // The caption follows the action bar: shown while it is showing, hidden otherwise, and
        // left as inflated when no action bar is stored.
        if (ArticleImagesActivity.actionBar != null) {
            if (ArticleImagesActivity.actionBar.isShowing()) {
                description.setVisibility(View.VISIBLE);
            } else
                description.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new ToggleImagesPanelClickListener(this));
    }
}
