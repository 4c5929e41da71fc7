/*
 * Plain holder for the views of one comment row and the owning activity; it has no behavior, so
 * whoever fills the fields decides their contents.
 */
package com.renlelix.social;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder
{

    LinearLayout holder;
    TextView message;
    TextView date;
    TextView user;
    ImageView image;
    final FacebookCommentsActivity activity;

    CommentViewHolder(FacebookCommentsActivity activity)
    {
        this.activity = activity;
    }
}
