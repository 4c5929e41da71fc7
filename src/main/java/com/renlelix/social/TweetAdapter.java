/*
 * Binds a list of NewsItem tweets to card rows in a ListView, wires each row's controls to the
 * listener classes in this package, and animates rows in as they first appear. getView inflates a
 * row once, caches its views in an ItemViewHolder stored as the tag, and on every bind resets the
 * compose area, fills in text and images, and attaches fresh listeners that capture the current
 * tweet. While building the linked message text it also records hashtags on the tweet, which
 * joinHashtags later reads for replies. addTweets and prependTweets merge new items without
 * duplicates and refresh the list, and showLikesDialog shows a list of users in a dialog.
 */
package com.renlelix.social;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.twitter.AppConstants;
import com.renlelix.news.FacebookLike;
import com.renlelix.news.MyApplication;
import com.renlelix.news.NewsItem;
import com.renlelix.news.R;
import com.renlelix.news.LinkPatterns;
import com.renlelix.news.NewsUtils;
import com.renlelix.ui.ScrollSpeedListener;
import com.renlelix.views.RoundedImageView;
import com.androidquery.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetAdapter extends BaseAdapter {

    /**
     * Used by the listeners and tasks in this package for toasts, dialogs and starting activities.
     */
    Context context;
    private int headlineImageWidth = 300;
    int sampleImageWidth = 300;
    private int layoutId;
    Typeface lightFont;
    Typeface regularFont;
    /**
     * The constructor keeps the caller's list reference, so addTweets and prependTweets also
     * change the caller's list.
     */
    protected ArrayList<NewsItem> tweets = new ArrayList<NewsItem>();
    /**
     * Captured only at construction, where it is used to presize animatedPositions.
     */
    protected int tweetCount;
    protected Interpolator interpolator;
    protected ScrollSpeedListener speedSource;
    protected double scrollSpeed;
    /**
     * Positions that have already played the entry animation, so each position plays it at most
     * once.
     */
    protected SparseBooleanArray animatedPositions;
    protected long animationDuration;
    /**
     * The highest position animated so far; it starts at -1 so that position 0 can animate.
     */
    protected int lastAnimatedPosition;
    /**
     * Read once in the constructor; screenHeight is the starting vertical offset of the entry
     * animation.
     */
    protected int screenWidth;
    protected int screenHeight;
    com.lantemex.ImageLoader imageLoader;
    MyApplication app;

    /**
     * Loads two font files from assets and queries the window manager, so each construction does
     * asset and system-service work.
     */
    public TweetAdapter(Context context, ScrollSpeedListener speedSource, MyApplication app, int layoutId, ArrayList<NewsItem> tweets) {
        this.context = context;
        this.tweets = tweets;
        this.speedSource = speedSource;
        this.app = app;
        this.layoutId = R.layout.twitter_headline_layout;
        imageLoader = new com.lantemex.ImageLoader(context);

        Resources res = context.getResources();
        headlineImageWidth = res.getInteger(R.integer.down_sample_headline_image_width);
        // Both widths are read from the same integer resource; sampleImageWidth is the one passed
        // to the image loader.
        sampleImageWidth = res.getInteger(R.integer.down_sample_headline_image_width);

        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        if (this.tweets != null)
            tweetCount = this.tweets.size();

        lastAnimatedPosition = -1;
        animatedPositions = new SparseBooleanArray(tweetCount);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        initInterpolator();
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Object getItem(int position) {
        return tweets.get(position);
    }

    protected void initInterpolator() {
        interpolator = new DecelerateInterpolator();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder;

        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            holder = new ItemViewHolder(this);

            holder.headlineImage = (ImageView) convertView.findViewById(R.id.headline_image);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.profile_image);
            holder.messageView = (TextView) convertView.findViewById(R.id.headline_message);
            holder.screenNameView = (TextView) convertView.findViewById(R.id.screen_name);
            holder.userNameView = (TextView) convertView.findViewById(R.id.username);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.replyLink = (ImageView) convertView.findViewById(R.id.link_reply);
            holder.retweetLink = (ImageView) convertView.findViewById(R.id.link_retweet);
            holder.shareLink = (ImageView) convertView.findViewById(R.id.link_share);
            holder.favoriteLink = (ImageView) convertView.findViewById(R.id.link_favorite);
            holder.button = (Button) convertView.findViewById(R.id.send_button);
            holder.input = (EditText) convertView.findViewById(R.id.share_text);
            holder.favoritesView = (TextView) convertView.findViewById(R.id.favorites);
            holder.retweetsView = (TextView) convertView.findViewById(R.id.retweets);
            holder.counterView = (TextView) convertView.findViewById(R.id.text_counter);
            holder.separatorView = (TextView) convertView.findViewById(R.id.separator);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.share_text_holder);
            // Once per inflated row: the watcher only touches this row's own views, so a recycled
            // row keeps it instead of gaining another on every bind.
            watchShareText(holder.input, holder.counterView, holder.button);
            convertView.setTag(holder);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.messageView.setTypeface(lightFont);
        holder.dateView.setTypeface(lightFont);
        holder.input.setTypeface(lightFont);
        holder.messageView.setLineSpacing(0, 1.2f);
        holder.userNameView.setTypeface(regularFont);
        holder.screenNameView.setTypeface(lightFont);
        holder.favoritesView.setTypeface(lightFont);
        holder.retweetsView.setTypeface(lightFont);
        // The compose row is hidden on every bind, because a recycled view may still show another
        // tweet's open compose area.
        holder.separatorView.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
        holder.layout.setVisibility(View.GONE);
        // Caps compose input at MAX_TWEET_LENGTH characters; a new filter array is set on each
        // bind.
        holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConstants.MAX_TWEET_LENGTH)});

        NewsItem item = tweets.get(i);
        holder.dateView.setText(NewsUtils.relativeTimeFromRfc(item.getCreatedAt()));
        holder.userNameView.setText(item.getUserName());
        holder.screenNameView.setText(item.getScreenName());
        holder.messageView.setText(buildLinkedText(item));
        // LinkMovementMethod is what makes the TweetLinkSpan regions tappable.
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // A null or empty URL hides the headline image; otherwise the image is loaded at
        // sampleImageWidth.
        if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
            holder.headlineImage.setVisibility(View.VISIBLE);
            imageLoader.into(holder.headlineImage).loadImage(item.getImageUrl(), true, true, sampleImageWidth, 0, null, Constants.FADE_IN);
        } else {
            holder.headlineImage.setVisibility(View.GONE);
        }
        if (item.getProfileImageUrl() != null && !item.getProfileImageUrl().equals("")) {
            imageLoader.into(holder.avatar).loadImage(item.getProfileImageUrl(), true, true, sampleImageWidth, 0, null, Constants.FADE_IN);
        }

        if (item.getRetweetCount() > 1) {
            holder.retweetsView.setVisibility(View.GONE);
            holder.retweetsView.setText(item.getRetweetCount() + " Retweets");
        } else if (item.getRetweetCount() == 1) {
            holder.retweetsView.setVisibility(View.GONE);
            holder.retweetsView.setText(item.getRetweetCount() + " Retweet");
        } else {
            holder.retweetsView.setVisibility(View.GONE);
        }
        // Singular or plural label: 1 gives "1 Favorite", 3 gives "3 Favorites", and 0 or less
        // hides the view.
        if (item.getFavoriteCount() > 1) {
            holder.favoritesView.setVisibility(View.VISIBLE);
            holder.favoritesView.setText(item.getFavoriteCount() + " Favorites");
        } else if (item.getFavoriteCount() == 1) {
            holder.favoritesView.setVisibility(View.VISIBLE);
            holder.favoritesView.setText(item.getFavoriteCount() + " Favorite");
        } else {
            holder.favoritesView.setVisibility(View.GONE);
        }

        // This runs after the count block, so isRetweetCountHidden alone decides whether retweetsView
        // ends up visible.
        if (!item.isRetweetCountHidden()) {
            holder.retweetsView.setVisibility(View.VISIBLE);
        } else {
            holder.retweetsView.setVisibility(View.GONE);
        }

        if (item.isFavorited()) {
            holder.favoriteLink.setImageResource(R.drawable.favorited);
        } else {
            holder.favoriteLink.setImageResource(R.drawable.favorite);
        }
        if (item.isRetweeted()) {
            holder.retweetLink.setImageResource(R.drawable.retweeted);
        } else {
            holder.retweetLink.setImageResource(R.drawable.retweet);
        }

        // New listeners are created on each bind because each one captures the tweet now at this
        // position, and a recycled row may show a different tweet.
        holder.shareLink.setOnClickListener(new QuoteClickListener(this, holder, item));
        holder.replyLink.setOnClickListener(new ReplyClickListener(this, holder, item));
        holder.retweetLink.setOnClickListener(new RetweetClickListener(this, item, holder));
        holder.favoriteLink.setOnClickListener(new FavoriteClickListener(this, item, holder));
        holder.button.setOnClickListener(new SendClickListener(this, holder));
        holder.favoritesView.setOnClickListener(new FavoritesClickListener(this, item));
        holder.retweetsView.setOnClickListener(new RetweetsClickListener(this, item));
        holder.avatar.setOnClickListener(new ProfileImageClickListener(this, item));
        holder.userNameView.setOnClickListener(new UsernameClickListener(this, item));
        holder.screenNameView.setOnClickListener(new ScreenNameClickListener(this, item));
        holder.headlineImage.setOnClickListener(new ImageClickListener(this, item));

        // Animates each row once, the first time it scrolls into view; faster scrolling shortens the animation
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only rows below the last animated one start the animation, so scrolling back up does
            // not replay it.
            if (convertView != null && !animatedPositions.get(i) && i > lastAnimatedPosition) {
                scrollSpeed = speedSource.getSpeed();
                // The duration is 15000 / speed ms, capped at 1000. Speed 30 gives 500 ms, and
                // speed 10 gives 1500, which is capped to 1000. Any speed whose integer part is 0,
                // including 0 itself, gives 1000 directly and never reaches the division.
                animationDuration = (int)scrollSpeed == 0 ? 1000 : (long)((1.0 / scrollSpeed) * 15000);

                if (animationDuration > 1000)
                    animationDuration = 1000;
                lastAnimatedPosition = i;

                // Start state: pushed down by a full screen height, tilted 45 degrees and shrunk;
                // the animation then returns the row to its normal place and size.
                convertView.setTranslationX(0);
                convertView.setTranslationY(screenHeight);
                convertView.setRotationX(45);
                convertView.setScaleX(0.7f);
                convertView.setScaleY(0.55f);

                convertView.animate()
                        .rotationX(0)
                        .rotationY(0)
                        .translationX(0)
                        .translationY(0)
                        .setDuration(animationDuration)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(interpolator)
                        .setStartDelay(0)
                        .start();

                animatedPositions.put(i, true);
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when prependTweets inserts items
        // ahead of it.
        return position;
    }

    /**
     * Appends items in order and skips any already present by NewsItem.equals; this also drops
     * repeats within newTweets, since earlier copies are already added. A null list still triggers
     * a refresh.
     */
    public void addTweets(List<NewsItem> newTweets) {
        if (newTweets != null) {

            for (int i = 0; i < newTweets.size(); i++) {
                NewsItem item = newTweets.get(i);
                if (!tweets.contains(item)) {
                    tweets.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each item is inserted at index 0, so the batch ends up reversed: prepending [a, b] to [c]
     * gives [b, a, c].
     */
    public void prependTweets(List<NewsItem> newTweets) {
        if (newTweets != null) {
            for (int i = 0; i < newTweets.size(); i++) {
                NewsItem item = newTweets.get(i);
                if (!tweets.contains(item)) {
                    tweets.add(0, item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Connects the input's text changes to the send button and counter through a ShareTextWatcher.
     */
    private void watchShareText(final EditText shareText, final TextView counterView, final Button sendButton) {
        final TextWatcher watcher = new ShareTextWatcher(this, shareText, sendButton, counterView);

        shareText.addTextChangedListener(watcher);
    }

    /**
     * Type 2 titles the dialog Retweets and any other value titles it Favorites; the likes fill a
     * UserListAdapter.
     */
    final void showLikesDialog(final List<FacebookLike> likes, int type) {

        // The dialog is shown before setContentView, so the custom view replaces the layout that
        // AlertDialog installs when it is first created.
        final AlertDialog diag = new AlertDialog.Builder(context).show();
        final View diagView = LayoutInflater.from(context).inflate(R.layout.dialog_likes, null);
        final TextView dialogTitle = (TextView) diagView.findViewById(R.id.dialog_title);
        final ListView lv = (ListView) diagView.findViewById(R.id.list_likes);
        if (type == 2) {
            dialogTitle.setText("Retweets");
        } else {
            dialogTitle.setText("Favorites");
        }
        lv.setAdapter(new UserListAdapter(this, context, likes));

        diag.setContentView(diagView);
        diag.setCanceledOnTouchOutside(true);
        // Tapping the outer view dismisses the dialog, in addition to touches outside it.
        diagView.findViewById(R.id.dialog_outer).setOnClickListener(new DialogDismissListener(this, diag));
        diag.show();
    }

    /**
     * Spans are layered on the same SpannableString in the order hashtags, mentions, URLs, with
     * type codes 1, 2 and 3 passed on to TweetLinkSpan.
     */
    private SpannableString buildLinkedText(NewsItem item) {
        String text = item.getText();
        SpannableString spannable = new SpannableString(text);

        spannable = linkifyMatches(spannable, text, LinkPatterns.HASHTAG, 1, item);
        spannable = linkifyMatches(spannable, text, LinkPatterns.MENTION, 2, item);
        spannable = linkifyMatches(spannable, text, LinkPatterns.URL, 3, item);

        return spannable;
    }

    private SpannableString linkifyMatches(SpannableString spannable, String text, Pattern pattern, int type, NewsItem item) {
        // Matching runs against the plain text, whose offsets match the spannable's because it was
        // built from that same string.
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            int start = m.start(), end = m.end();
            String matched = text.substring(start, end);
            TweetLinkSpan tweetSpan = new TweetLinkSpan(this, matched, type);

            spannable.setSpan(tweetSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Hashtag matches are also recorded on the tweet; the contains check stops repeated
            // binds of the same row from adding a tag twice.
            if (type == 1) {
                if (!item.getHashtags().contains(matched)) {
                    item.getHashtags().add(matched);
                }
            }
        }

        return spannable;
    }

    /**
     * Joins the hashtags with single spaces in list order, for example [#a, #b] gives "#a #b"; a
     * tweet with no hashtags gives an empty string.
     */
    String joinHashtags(NewsItem tweet) {
        String hashTagsJoined = "";
        for (String hash : tweet.getHashtags()) {
            if (hashTagsJoined.equals("")) {
                hashTagsJoined = hash;
            } else {
                hashTagsJoined = hashTagsJoined + " " + hash;
            }
        }
        return hashTagsJoined;
    }

    /**
     * Wraps the prefix, screen name, a colon and the text in double quotes. For example, screen
     * name bob and text hi give "<prefix>bob: hi", quote marks included.
     */
    final String quoteText(NewsItem tweet) {
        StringBuilder sb = new StringBuilder("\"").append(AppConstants.SCREEN_NAME_PREFIX).append(tweet.getScreenName()).append(": ").append(tweet.getText()).append("\"");

        return sb.toString();
    }
}
