/*
 * Static facade over android-query's BitmapAjaxCallback: load forwards every request setting, in
 * the same order, to BitmapAjaxCallback.async, and releaseMemory clears that library's caches. The
 * class keeps no state of its own, so the two methods share only what the library holds.
 */
package com.lantemex.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.lantemex.options.RequestOptions;

import org.apache.http.HttpHost;

/**
 * Fetches, down-samples, caches and shows pictures through android-query's bitmap callback.
 */
public final class ImageRenderer
{
    private ImageRenderer()
    {
    }

    /**
     * The order must match BitmapAjaxCallback.async exactly; neighbouring parameters share types
     * (two booleans, several ints, two floats), so a swapped pair still compiles.
     */
    public static void load(Activity activity, Context context, ImageView view, String url, boolean memCache, boolean fileCache,
                            int targetWidth, int fallbackId, Bitmap preset, int animId, float ratio, float anchor,
                            Object progress, RequestOptions options, int policy, int round, HttpHost proxy, String networkUrl)
    {
        BitmapAjaxCallback.async(activity, context, view, url, memCache, fileCache, targetWidth, fallbackId, preset, animId,
                ratio, anchor, progress, options, policy, round, proxy, networkUrl);
    }

    /**
     * Empties the in-memory bitmap caches; the file cache stays.
     */
    public static void releaseMemory()
    {
        BitmapAjaxCallback.clearCache();
    }

}
