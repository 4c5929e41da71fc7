/*
 * Static-only wrapper that hands progress display to android-query's Common.showProgress; the
 * private constructor blocks instances.
 */
package com.lantemex.apply;

import com.androidquery.util.Common;

/**
 * Shows or hides a request's progress view (a View, Dialog or Activity).
 */
public final class ImageApplier
{
    private ImageApplier()
    {
    }

    public static void apply(Object progress, String target, boolean show)
    {
        Common.showProgress(progress, target, show);
    }

}
