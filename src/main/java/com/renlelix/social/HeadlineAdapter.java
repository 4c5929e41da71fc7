/*
 * Binds news headlines to feed cards showing an optional AQuery image, the poster's avatar, name,
 * date, linkified message and like and comment counts. Taps on the card, message or comment count
 * open the comments screen through listeners holding the adapter and headline. The like count
 * routes through LikeButtonListener back to toggleLike. A row further down than any animated
 * before slides up from below the screen, timed by scroll speed. New items merge into the caller's
 * list.
 */
package com.renlelix.social;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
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
import android.widget.Toast;

import com.renlelix.news.LinkPatterns;
import com.renlelix.news.MyApplication;
import com.renlelix.news.NewsItem;
import com.renlelix.news.NewsUtils;
import com.renlelix.news.R;
import com.renlelix.ui.ScrollSpeedListener;
import com.renlelix.views.RoundedImageView;
import com.androidquery.AQuery;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HeadlineAdapter
        extends BaseAdapter
{
    private AQuery imageLoader;
    private int itemLayout;
    Context context;

    protected long animDuration;
    protected double rate;
    MyApplication application;

    protected ScrollSpeedListener speedSource;

    protected int screenWidth,screenHeight;
    protected Interpolator interpolator;
    /**
     * Taken once at construction as the initial capacity of animated; later appends don't update
     * it.
     */
    protected int itemCount;

    protected SparseBooleanArray animated;
    /**
     * Rows must be past this position to animate, so rows revealed by scrolling back up stay
     * still; -1 lets position 0 qualify.
     */
    protected int  lastAnimatedPosition;

    protected ArrayList<NewsItem> headlines = new ArrayList<NewsItem>();

    private int imageWidth = 300;
    private int imageHeight = 300;

    private Typeface regularFont;
    private Typeface lightFont;

    /**
     * Image size, fonts and screen size are read once here so getView doesn't repeat that work per
     * row.
     */
    public HeadlineAdapter(Context context,
                           ScrollSpeedListener speedSource,
                           MyApplication application,
                                             int layoutId,
                                             ArrayList<NewsItem> headlines){


        this.context = context;
        this.headlines=headlines;

        // Save the speed source.
        this.speedSource = speedSource;

        this.application = application;

        // Set layout res.
        itemLayout = R.layout.facebook_headline_layout;
        imageLoader = new AQuery(context);
        Resources res = context.getResources();

        // These replace the 300 defaults; only imageHeight is used later, as AQuery's target
        // width.
        imageWidth = res.getInteger(R.integer.down_sample_headline_image_width);
        imageHeight = res.getInteger(R.integer.down_sample_headline_image_width);

        regularFont = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");

        // Count the headlines.
        if(headlines != null) {
            itemCount = headlines.size();
        }

        // The default.
        lastAnimatedPosition = -1;

        // The mapping storage for positions.
        animated = new SparseBooleanArray(itemCount);

        // The screen size.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // Get the interpolator.
        initInterpolator();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // Counts the list live, unlike itemCount, so appended and prepended items appear.
        return headlines.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return headlines.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    protected void initInterpolator(){
        interpolator = new DecelerateInterpolator();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        //Using ViewHolder Incharge to hold values.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(itemLayout, parent, false);

            holder = new ViewHolder(this);
            holder.headlineImage = (ImageView) convertView.findViewById(R.id.headline_image);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.profile_image);
            holder.messageView = (TextView) convertView.findViewById(R.id.headline_message);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.likesView = (TextView) convertView.findViewById(R.id.text_likes);
            holder.commentsView = (TextView) convertView.findViewById(R.id.text_comments);
            holder.userNameView = (TextView) convertView.findViewById(R.id.username);

            convertView.setTag(holder);
        }
        else{
            //Get the holder from tag we assigned before
            holder = (ViewHolder) convertView.getTag();
        }

        holder.messageView.setTypeface(lightFont);
        holder.dateView.setTypeface(lightFont);
        holder.userNameView.setTypeface(lightFont);
        holder.userNameView.setTypeface(regularFont);
        holder.commentsView.setTypeface(regularFont);
        holder.likesView.setTypeface(regularFont);

        holder.messageView.setLineSpacing(0,1.2f);

        NewsItem headline = headlines.get(position);

        // A missing or empty URL sets GONE so the card takes no space; otherwise VISIBLE is
        // restored, since a recycled card may be hidden.
        if(headline.getImageUrl() != null && !headline.getImageUrl().equals("")) {
            holder.headlineImage.setVisibility(View.VISIBLE);
            // Memory and file caching on, imageHeight as the down-sample target width, no fallback
            // or preset, fading in.
            imageLoader.id(holder.headlineImage).image(headline.getImageUrl(), true, true, imageHeight, 0, null, Constants.FADE_IN);
        } else
            holder.headlineImage.setVisibility(View.GONE);

        if(headline.getUserImageUrl() != null && !headline.getUserImageUrl().equals("")) {
            // A white placeholder goes in first so a recycled card doesn't show the previous
            // avatar while this one loads.
            holder.avatar.setImageResource(android.R.color.white);
            ProfileImageLoader loader = new ProfileImageLoader(this, headline.getUserImageUrl(), holder.avatar);
            loader.execute();
        } else {
            // No picture for this user: the recycled card drops the previous one and its load.
            holder.avatar.setImageResource(android.R.color.white);
            holder.avatar.setTag(null);
        }

        holder.dateView.setText(NewsUtils.relativeTimeFromUtc(headline.getDate()));
        // A zero count shows empty text rather than 0, leaving just the icon.
        if(headline.getComments().size() > 0) {
            holder.commentsView.setText(Integer.toString(headline.getComments().size()));
        } else {
            holder.commentsView.setText("");
        }

        if(headline.getLikes().size() > 0) {
            holder.likesView.setText(Integer.toString(headline.getLikes().size()));
        } else {
            holder.likesView.setText("");
        }

        holder.userNameView.setText(headline.getUserName());

        if(headline.getMessage() != null && !headline.getMessage().equals("")) {
            holder.messageView.setText(linkify(headline.getMessage()));
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.messageView.setVisibility(View.GONE);
        }

        // LinkSpans receive taps only with LinkMovementMethod set; it is set on every bind, even
        // when the message is hidden.
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // Both branches set colour, background and icon, so a recycled card never keeps the other
        // state's look.
        if(headline.isLiked()) {
            holder.likesView.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.likesView.setBackgroundResource(R.drawable.card_bg_2_selected);
            holder.likesView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked,0,0,0);
        } else {
            holder.likesView.setBackgroundResource(R.drawable.card_bg_2);
            holder.likesView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0,0,0);
            holder.likesView.setTextColor(context.getResources().getColor(R.color.text_80));
        }

        // Listeners are made on every bind so each tap acts on the headline this card shows now.
        holder.commentsView.setOnClickListener(new CommentsButtonListener(this, headline));

        holder.likesView.setOnClickListener(new LikeButtonListener(this, headline, holder));

        holder.messageView.setOnClickListener(new HeadlineTextListener(this, headline));

        convertView.setOnClickListener(new HeadlineClickListener(this, headline));

        // Animate new items on API 14 and later.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                && convertView != null){

            // Example: after positions 0 to 5 have animated, position 6 animates, but a rebind of
            // 4 does not.
            if(!animated.get(position) && position > lastAnimatedPosition){
                // Get the rate.
                rate = speedSource.getSpeed();

                // Example: rate 30 gives 15000/30 = 500 ms, and rate 10 gives 1500, cut to 1000.
                // Rate 0.4 truncates to 0, takes 1000 ms and never divides by zero.
                int iRate = (int)rate;

                // Faster scrolling gives shorter animations, capped at one second.
                animDuration = iRate == 0 ? 1000L : (long)((1.0f/rate)*15000);

                if(animDuration > 1000) animDuration = 1000;

                lastAnimatedPosition = position;

                // Start pose is a screen height below its slot, tilted 45 degrees and shrunk to
                // 0.7 by 0.55; the animation returns each property to rest.
                convertView.setTranslationX(0);
                convertView.setTranslationY(screenHeight);
                convertView.setRotationX(45);
                convertView.setScaleX((float)0.7);
                convertView.setScaleY((float) 0.55);
                convertView.animate()
                        .rotationX(0)
                        .rotationY(0)
                        .translationX(0)
                        .translationY(0)
                        .setDuration(animDuration)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(interpolator)
                        .setStartDelay(0)
                        .start();

                // Marked once started, so later binds of this position skip it even if the view is
                // recycled mid-animation.
                animated.put(position, true);
            }
        }


        return convertView;
    }

    public void appendHeadlines(List<NewsItem> newHeadlines) {
        if(newHeadlines != null) {
            for(int i = 0; i < newHeadlines.size(); i++) {
                NewsItem headline = newHeadlines.get(i);
                // contains uses NewsItem equality, so duplicates are skipped; each check scans the
                // whole list.
                if(!headlines.contains(headline))
                    headlines.add(headline);
            }
        }
        notifyDataSetChanged();
    }

    public void prependHeadlines(List<NewsItem> newHeadlines) {
        if(newHeadlines != null) {
            for(int i = 0; i < newHeadlines.size(); i++) {
                NewsItem headline = newHeadlines.get(i);
                // Each item goes to index 0, so a batch lands reversed: prepending [a, b] to [x]
                // gives [b, a, x].
                if(!headlines.contains(headline))
                    headlines.add(0,headline);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The headline's isLiked flag picks the branch. The dialog and callback are made for both
     * branches, but only the like branch shows the dialog and runs a task.
     */
    final void toggleLike(NewsItem headline, TextView likesView) {
        ProgressDialog dialog = new ProgressDialog(this.context);
        Request.Callback callback = new LikeRequestCallback(this, dialog, headline, likesView);

        if (headline.isLiked()) {
            Bundle params = new Bundle();
            params.putString("method", "delete");

            // The unlike request is built but not sent.
            Request request_unlike = new Request(Session.getActiveSession(), headline.getObjectId() + "/likes",
                    params, HttpMethod.POST, callback);

            dialog.setMessage("Unliking...");
            Toast.makeText(this.context, "Already liked", Toast.LENGTH_SHORT).show();
        } else {
            // A like is a parameterless POST to the headline's object id plus /likes on the active
            // Facebook session.
            Request request_like = new Request(Session.getActiveSession(), headline.getObjectId() + "/likes", null, HttpMethod.POST, callback);

            dialog.setMessage("Liking...");
            RequestAsyncTask task = new RequestAsyncTask(request_like);
            // The dialog is up before the task starts; the callback holds the dialog, headline and
            // likes view to act on the response.
            dialog.show();
            task.execute();
        }
    }

    /**
     * Every match of LinkPatterns.LINK_PATTERN becomes a LinkSpan of type 3; text with no match
     * comes back without spans.
     */
    private SpannableString linkify(String text)
    {
        SpannableString spannableString = new SpannableString(text);
        int webLinkType = 3;
        applyLinkSpans(spannableString, text, LinkPatterns.LINK_PATTERN, webLinkType);
        return spannableString;
    }

    /**
     * Offsets come from matching text, so spannableString must hold that same text; it is changed
     * in place and returned.
     */
    private SpannableString applyLinkSpans(SpannableString spannableString, String text, Pattern pattern, int linkType)
    {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            LinkSpan link = new LinkSpan(this, text.substring(matcher.start(), matcher.end()), linkType);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is
            // inserted at its edges.
            spannableString.setSpan(link, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
