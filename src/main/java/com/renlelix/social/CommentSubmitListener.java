package com.renlelix.social;

import android.view.View;
import android.widget.EditText;

class CommentSubmitListener implements android.view.View.OnClickListener
{
    final FacebookCommentsActivity activity;
    private final EditText commentText;

    CommentSubmitListener(FacebookCommentsActivity facebookcommentsactivity, EditText edittext)
    {
        activity = facebookcommentsactivity;
        commentText = edittext;
    }

    public void onClick(View view)
    {
        // Passes the text as typed, including empty input; any check is left to sharePost.
        activity.sharePost(commentText.getText().toString());
    }
}
