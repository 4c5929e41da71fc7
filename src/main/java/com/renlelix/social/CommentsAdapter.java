/*
 * Binds a post's comments to rows on the comments screen. Each row shows the author's name,
 * message, relative time and an avatar that CommentsProfileImageLoader loads asynchronously. Each
 * row also gets a CommentClickListener so the author can open options. The activity supplies the
 * fonts and receives deletes, while addComment and removeComment edit the shared list and refresh
 * the view.
 */
package com.renlelix.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelix.news.FacebookComment;
import com.renlelix.news.NewsUtils;
import com.renlelix.news.R;

import java.util.ArrayList;
import java.util.List;

class CommentsAdapter extends BaseAdapter {
    Context context;
    /**
     * Replaced in the constructor, so the adapter works on the caller's list itself.
     */
    private List<FacebookComment> comments = new ArrayList();

    final FacebookCommentsActivity activity;

    /**
     * Elements must be FacebookComment objects, because getView reads them as that type.
     */
    public CommentsAdapter(FacebookCommentsActivity activity, Context context, List comments) {
        this.activity = activity;

        this.context = context;
        this.comments = comments;
    }

    public int getCount() {
        return comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when comments are added or removed.
        return position;
    }


    /**
     * Inflates a row only when there is no view to reuse. Every bind then resets fonts, text, the
     * picture and the click listener, so a recycled row shows nothing from its previous comment.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        FacebookComment comment = comments.get(position);
        if(convertView == null) {

            convertView = layoutInflater.inflate(R.layout.user_comment_layout, parent, false);
            holder = new CommentViewHolder(activity);
            holder.holder = (LinearLayout) convertView.findViewById(R.id.comment_holder);
            holder.message = (TextView) convertView.findViewById(R.id.comment_message);
            holder.date = (TextView) convertView.findViewById(R.id.comment_date);
            holder.user = (TextView) convertView.findViewById(R.id.comment_user);
            holder.image = (ImageView) convertView.findViewById(R.id.user_image);

            convertView.setTag(holder);
        }
        else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.message.setTypeface(activity.regularFont);
        holder.user.setTypeface(activity.boldFont);
        holder.date.setTypeface(activity.regularFont);
        holder.message.setLineSpacing(0, 1.2f);
        // A reused row drops the previous user's picture and any load still running for it.
        holder.image.setImageDrawable(null);
        holder.image.setTag(null);
        // An empty avatar URL skips loading, so the row keeps the blank image set just above.
        if(!comment.getAvatarUrl().equals("")) {
            CommentsProfileImageLoader loader = new CommentsProfileImageLoader(activity, comment.getAvatarUrl(), holder.image);
            loader.execute();
        }
        holder.user.setText(comment.getUserName());
        holder.message.setText(comment.getMessage());
        holder.date.setText(NewsUtils.relativeTimeFromUtc(comment.getDate()));

        // A new listener on each bind ties the tap to this row's current comment, not the one the
        // recycled view showed before.
        holder.holder.setOnClickListener(new CommentClickListener(this, comment));
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * The list is the post's own comment list, so the post keeps the change too.
     */
    void addComment(FacebookComment comment) {
        comments.add(comment);
        notifyDataSetChanged();
    }

    void removeComment(FacebookComment comment) {
        // List.remove matches by equals; if no element matches, nothing is removed but the view is
        // still refreshed.
        comments.remove(comment);
        notifyDataSetChanged();
    }

}
