package com.renlelix.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelix.news.FacebookLike;
import com.renlelix.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per like, with the user's name and avatar. The list passed in is kept as the same
 * object, so changes to it appear after notifyDataSetChanged.
 */
class LikesAdapter extends BaseAdapter {

    /**
     * The context.
     */
    private Context context;

    /**
     * The list items for the listview.
     */
    private List<FacebookLike> likes=new ArrayList();
    final FacebookCommentsActivity activity;

    /**
     * Instantiates a new custom adapter.
     *
     * @param activity the activity
     * @param context the context
     * @param objects the objects
     */
    public LikesAdapter(FacebookCommentsActivity activity, Context context, List objects) {
        this.activity = activity;
        this.context = context;
        this.likes=objects;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return likes.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return likes.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The item view holder
        LikeViewHolder holder=null;

        //Initialize LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // position must lie within the list, or get throws.
        FacebookLike like = likes.get(position);

        //Check if convertView exists of not
        if(convertView==null){
            //Not exists, then inflate new view
            //Inflate the item view
            convertView = inflater.inflate(R.layout.user_like_layout, parent, false);

            // The holder is created once per inflated view and stored in its tag, so a reused view
            // skips the findViewById lookups.
            holder = new LikeViewHolder(activity);

            //Get text view and image view
            holder.text = (TextView) convertView.findViewById(R.id.username);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_image);

            convertView.setTag(holder); //set tag for convertview
        }
        else{
            //Exists, reuse view
            //Get the holder from tag we assigned before
            holder = (LikeViewHolder) convertView.getTag();
        }

        // The typeface is set on every bind, for new and reused rows alike.
        holder.text.setTypeface(activity.boldFont);

        // A reused row drops the previous user's picture and any load still running for it.
        holder.avatar.setImageDrawable(null);
        holder.avatar.setTag(null);
        // getAvatarUrl must not return null, since equals is called on it. An empty URL starts no
        // image load.
        if(!like.getAvatarUrl().equals("")) {
            CommentsProfileImageLoader loader = new CommentsProfileImageLoader(activity, like.getAvatarUrl(), holder.avatar);
            loader.execute();
        }

        holder.text.setText(like.getUserName());

        convertView.setTag(holder);
        return convertView;
    }

}
