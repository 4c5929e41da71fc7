/*
 * Fixes the builder's self type to ImageLoader so chained calls return this class; both
 * constructors only pass their argument on to ImageRequestBuilder.
 */
package com.lantemex;

import android.app.Activity;
import android.content.Context;

/**
 * The concrete image loader: into picks the view, withProgress the progress view, loadImage fetches
 * the picture into it.
 */
public class ImageLoader extends ImageRequestBuilder<ImageLoader>
{
    public ImageLoader(Activity activity)
    {
        super(activity);
    }

    public ImageLoader(Context context)
    {
        super(context);
    }

}
