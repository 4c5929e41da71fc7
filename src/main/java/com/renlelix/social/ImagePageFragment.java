/*
 * Shows one image of a swipeable gallery with an "n/total" counter. newInstance stores the page
 * index in the fragment arguments, and onCreate reads it back into position. onCreateView binds
 * the image and counter views. onActivityCreated looks the URL up in the static
 * SocialImagesActivity.imageUrls list, so that list must already be filled before pages are built.
 */
package com.renlelix.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.news.R;
import com.androidquery.util.Constants;

public class ImagePageFragment extends Fragment {
    private int position;
    private com.lantemex.ImageLoader imageLoader;
    private ImageView imageView;
    private TextView counterView;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * index travels in the arguments bundle.
     */
    public ImagePageFragment() {
    }

    static ImagePageFragment newInstance(int page) {
        ImagePageFragment pageFragment = new ImagePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pos", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments() != null ? getArguments().getInt("pos") : -1;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_full_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.image);
        counterView = (TextView) view.findViewById(R.id.description);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	imageLoader = new com.lantemex.ImageLoader(getActivity());
    	String value = SocialImagesActivity.imageUrls.get(position);
		// An empty URL skips loading, but the counter below is still set.
		if (!value.equals(""))
			imageLoader.into(imageView).loadImage(value, 
					true, true, 0, Constants.GONE, 
					null, Constants.FADE_IN);
		// Position is zero-based, so page 0 of 5 URLs reads 1/5.
		counterView.setText(Integer.toString(position+1)+"/"+SocialImagesActivity.imageUrls.size());
    }
    
}
