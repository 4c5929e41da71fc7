/*
 * Carries out the option picked in the comment options dialog, reaching the comments activity
 * through the click listener's adapter.
 */
package com.renlelix.social;

import android.content.DialogInterface;

import com.renlelix.news.FacebookComment;

class CommentOptionsListener
implements DialogInterface.OnClickListener {

    private final FacebookComment comment;
    final CommentClickListener clickListener;

    CommentOptionsListener(CommentClickListener clickListener, FacebookComment comment)
    {
        this.clickListener = clickListener;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only index 0 does anything; any other choice closes the dialog with no effect.
        if (which == 0) {
                clickListener.adapter.activity.deleteComment(comment);
            }
    }

}
