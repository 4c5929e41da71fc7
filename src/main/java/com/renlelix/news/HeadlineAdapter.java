/*
 * Binds NewsItem rows for the headline lists. The title, summary and relative date are always
 * shown; the source name and icon appear when showSource is set, and a thumbnail when the item has
 * an image address. setItems, addItems and prependItems change the caller's list in place and then
 * notify. Fonts, loader, image width and screen height are fetched once in the constructor. Each
 * new row further down than any animated before flies in, with a duration based on the
 * ScrollSpeedListener's current speed.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.ui.ScrollSpeedListener;
import com.lantemex.ImageLoader;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline rows for the news lists, in the headline_layout* chosen by the caller. The list given
 * to the constructor is the one shown and changed, because the fragments index it by row.
 * showSource is set for lists that mix sources, whose rows then name the source.
 */
public class HeadlineAdapter extends BaseAdapter {

    final Context context;
    private final ScrollSpeedListener speedSource;
    private final int layoutId;
    private final ArrayList<NewsItem> items;
    private final boolean showSource;

    private final ImageLoader imageLoader;
    private final int imageWidth;
    private final Typeface titleFont, lightFont;

    private final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Positions that have already animated, so scrolling back up never replays their entrance.
     */
    private final SparseBooleanArray animated = new SparseBooleanArray();
    /**
     * Highest position animated so far; -1 lets position 0 animate first. setItems resets neither
     * this nor the array, so positions already shown do not animate again after the data changes.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Starting translationY for the entrance, so a row begins one full screen below its place.
     */
    private final int screenHeight;

    public HeadlineAdapter(Context context, ScrollSpeedListener speedSource, MyApplication application,
                           int layoutId, ArrayList<NewsItem> items, boolean showSource) {
        this.context = context;
        this.speedSource = speedSource;
        this.layoutId = layoutId;
        this.items = items;
        this.showSource = showSource;

        imageLoader = new ImageLoader(context);
        imageWidth = context.getResources().getInteger(R.integer.down_sample_headline_image_width);
        titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    public ArrayList<NewsItem> getItems() {
        return items;
    }

    /** Replaces the rows with data; null keeps them. */
    public void setItems(List<NewsItem> data) {
        if (data != null) {
            items.clear();
            // Cleared and refilled rather than reassigned, because items is final and is the very
            // list the caller passed in.
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends the items not shown yet. */
    public void addItems(List<NewsItem> data) {
        if (data != null) {
            for (NewsItem item : data) {
                // contains uses NewsItem.equals, so what counts as already shown is decided there;
                // the scan is linear, so adding n items to m rows takes about n * m comparisons.
                if (!items.contains(item))
                    items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Puts the items not shown yet on top, in their own order. */
    public void prependItems(List<NewsItem> data) {
        if (data != null) {
            int top = 0;
            for (NewsItem item : data) {
                // top advances only when an item is inserted, so new items keep their relative
                // order. Example: rows [C] and data [A, C, B] give [A, B, C].
                if (!items.contains(item))
                    items.add(top++, item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadlineViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

            holder = new HeadlineViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.headline_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.headline_summary);
            holder.sourceView = (TextView) convertView.findViewById(R.id.headline_source);
            holder.dateView = (TextView) convertView.findViewById(R.id.headline_date);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.headline_thumbnail);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.headline_icon);

            // Fonts are applied only when a row is inflated; recycled rows already have them.
            holder.titleView.setTypeface(titleFont);
            holder.summaryView.setTypeface(lightFont);
            holder.sourceView.setTypeface(lightFont);
            holder.dateView.setTypeface(lightFont);

            convertView.setTag(holder);
        } else {
            holder = (HeadlineViewHolder) convertView.getTag();
        }

        NewsItem item = items.get(position);

        holder.titleView.setText(Html.fromHtml(item.getTitle()));
        // Converted to plain text and trimmed, so blank lines that block tags such as <p> leave at
        // either end are removed.
        holder.summaryView.setText(Html.fromHtml(item.getSummary()).toString().trim());
        holder.dateView.setText(NewsUtils.relativeTimeFromDate(item.getDate()));

        // Both branches set visibility, so a recycled row never keeps the other state.
        if (showSource) {
            holder.sourceView.setText(item.getCategoryName());
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.iconImage.setImageResource(NewsUtils.getSourceIconRes(item.getCategoryId()));
            holder.iconImage.setVisibility(View.VISIBLE);
        } else {
            holder.sourceView.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.GONE);
        }

        // An empty or null address hides the thumbnail rather than leaving a recycled row's old
        // picture visible.
        if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            imageLoader.into(holder.thumbnail).loadImage(item.getImageUrl(), true, true, imageWidth, 0, null, Constants.FADE_IN);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }

        // Rows further down than any shown before slide in once, faster when the list scrolls
        // faster, as in the other lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && !animated.get(position) && position > lastAnimatedPosition) {
            double speed = speedSource.getSpeed();
            // The duration is 15000 / speed ms, capped at 1000, and a speed whose integer part is
            // 0 also gives 1000. Example: speed 30 gives 500 ms; speed 10 gives 1500, capped to
            // 1000.
            long duration = (int) speed == 0 ? 1000L : (long) ((1 / speed) * 15000);
            if (duration > 1000) duration = 1000;

            // Recorded before the animation starts; with the position check above, a row animates
            // only when it is past every row animated so far.
            lastAnimatedPosition = position;
            // Start state: one screen lower, tilted 45 degrees about the X axis and shrunk to 70%
            // width and 55% height; animate() returns all four to rest.
            convertView.setTranslationY(screenHeight);
            convertView.setRotationX(45);
            convertView.setScaleX(0.7f);
            convertView.setScaleY(0.55f);
            // The view keeps its ViewPropertyAnimator across binds of a recycled row, so duration,
            // interpolator and start delay are all set on each run.
            convertView.animate().rotationX(0).translationY(0).scaleX(1).scaleY(1)
                    .setDuration(duration).setInterpolator(interpolator).setStartDelay(0).start();
            animated.put(position, true);
        }

        return convertView;
    }
}
