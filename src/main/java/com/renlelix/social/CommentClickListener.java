/*
 * Shows a comment options dialog when a comment row is tapped, but only if the signed-in user's
 * Facebook id equals the comment's user id. The chosen option is handled by
 * CommentOptionsListener, which gets the same comment.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.view.View;

import com.renlelix.news.FacebookComment;
import com.renlelix.news.R;

class CommentClickListener
        implements View.OnClickListener
{
    final CommentsAdapter adapter;
    private final FacebookComment comment;

    CommentClickListener(CommentsAdapter adapter, FacebookComment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View paramView) {
        // Any exception here, such as from a null session or id, is caught and ignored, so the tap
        // then shows nothing.
        try {
            // Only the author of the comment gets the options.
            if (this.adapter.activity.app.getSocialSession().getFacebookId().equals(this.comment.getUserId())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this.adapter.context);
                alert.setTitle("Comment Options");
                // The index picked from R.array.comment_options goes to CommentOptionsListener,
                // where index 0 deletes the comment.
                alert.setItems(R.array.comment_options, new CommentOptionsListener(this, comment));
                alert.show();
            }
        } catch (Exception e) {
        }
    }
}
