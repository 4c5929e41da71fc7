/*
 * Fluent builder that collects per-request image settings and hands them to ImageRenderer. A
 * caller first calls into to pick the target view, optionally sets progress, then calls a load
 * method. Every load method funnels into loadImageInternal, which passes the stored state and the
 * context from getContext to ImageRenderer.load and then clears that state. Each method returns
 * the builder typed as the subclass so calls chain. A static weak registry of shown dialogs is
 * shared by all builders.
 */
package com.lantemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lantemex.impl.ImageRenderer;
import com.lantemex.impl.RequestState;
import com.lantemex.options.RequestOptions;

import java.util.WeakHashMap;

import org.apache.http.HttpHost;

/**
 * The unchecked cast in self needs this suppression; the cast holds only when a subclass binds T
 * to its own type.
 */
@SuppressWarnings("unchecked")
public abstract class ImageRequestBuilder<T extends ImageRequestBuilder<T>>
{
    private static final Class<?>[] viewParams = {View.class};
    private static Class<?>[] adapterItemParams = {AdapterView.class, View.class, int.class, long.class};
    private static Class<?>[] scrollStateParams = {AbsListView.class, int.class};
    private static final Class<?>[] textChangeParams = {CharSequence.class, int.class, int.class, int.class};
    private static Class<?>[] intPairParams = {int.class, int.class};
    private static final Class<?>[] intParams = {int.class};
    private static Class<?>[] intPaintParams = {int.class, Paint.class};

    protected Object progress;
    protected View targetView;
    protected RequestOptions options;
    private Context context;
    private Activity activity;
    private View anchorView;

    private RequestState loaderState;
    private HttpHost proxyHost;
    private int policy = 0;

    /**
     * With this constructor context stays null, and getContext returns the activity instead.
     */
    public ImageRequestBuilder(Activity activity)
    {
        this.activity = activity;
    }

    public ImageRequestBuilder(Context context)
    {
        this.context = context;
    }

    private T self()
    {
        return (T) this;
    }

    /**
     * Sets the view the next request works on and clears the per-request state.
     */
    public T into(View targetView)
    {
        this.targetView = targetView;
        // Clearing after the assignment means the progress, options, policy and proxy of an earlier
        // request never carry over to this view.
        reset();
        return self();
    }

    public T withProgress(Object progress)
    {
        this.progress = progress;
        return self();
    }

    public T loadImage(final String url, final boolean memCache, final boolean fileCache, final int targetWidth, final int fallbackId, final Bitmap preset, final int animId)
    {
        // Uses a ratio of 0, with no round and no network URL.
        return loadImageWithScale(url, memCache, fileCache, targetWidth, fallbackId, preset, animId, 0F);
    }

    /**
     * Same as loadImage but with a caller-chosen ratio; round is fixed at 0 and the network URL at
     * null.
     */
    public T loadImageWithScale(final String url,
                                final boolean memCache,
                                final boolean fileCache,
                                final int targetWidth,
                                final int fallbackId,
                                final Bitmap preset,
                                final int animId,
                                final float ratio)
    {
        return loadImageInternal(url, memCache, fileCache, targetWidth, fallbackId, preset, animId, ratio, 0, null);
    }

    protected T loadImageInternal(final String url, final boolean memCache, final boolean fileCache,
                                  final int targetWidth, final int fallbackId, final Bitmap preset, final int animId, final float ratio, final int round, final String networkUrl)
    {
        // Only ImageView targets are loaded. For any other view nothing is cleared, so progress and
        // options stay for the next call.
        if (targetView instanceof ImageView)
        {
            ImageRenderer.load(activity, getContext(), (ImageView)targetView, url, memCache, fileCache, targetWidth, fallbackId, preset, animId, ratio, Float.MAX_VALUE, progress, options, policy, round, proxyHost, networkUrl);
            // Clearing only after the hand-off keeps one request's progress and options from
            // leaking into the next.
            reset();
        }
        return self();
    }

    public Context getContext()
    {
        // Prefers the activity, then the anchor view's context, then the plain context; for
        // example a builder made from a Context with no anchor view returns that Context.
        return activity != null ? activity : (anchorView != null ? anchorView.getContext() : context);
    }

    /**
     * Clears the per-request settings but not targetView, so a second load call right after a
     * first reuses the same view with default settings.
     */
    protected void reset()
    {
        progress = null;
        loaderState = null;
        policy = 0;
        options = null;
        proxyHost = null;
    }

    //---------------------------------------------------
	/*
     * DIALOG MANAGER
	 */
    //---------------------------------------------------
    private static WeakHashMap<Dialog, Void> shownDialogs = new WeakHashMap<Dialog, Void>();

    /**
     * A null dialog is ignored; if show throws, the exception is swallowed before the put, so that
     * dialog is not recorded.
     */
    public T showDialog(Dialog dialog)
    {
        if (dialog != null)
        {
            try
            {
                dialog.show();
                // Weak keys let a dialog drop out of the registry once nothing else holds it; the
                // value is always null.
                shownDialogs.put(dialog, null);
            }
            catch (Exception e)
            {
            }
        }
        return self();
    }

    public T dismissDialog(Dialog dialog)
    {
        if (dialog != null)
        {
            try
            {
                // Removing before dismiss means the dialog leaves the registry even when dismiss
                // throws.
                shownDialogs.remove(dialog);
                dialog.dismiss();
            }
            catch (Exception e)
            {
            }
        }
        return self();
    }

}
