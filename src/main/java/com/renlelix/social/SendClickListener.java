/*
 * Send button handler. It passes the compose text, trimmed of leading and trailing whitespace, to
 * a new SendTweetTask together with the button, input holder and separator views.
 */
package com.renlelix.social;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    private final ItemViewHolder holder;
    final TweetAdapter adapter;

    SendClickListener(TweetAdapter adapter, final ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new SendTweetTask(adapter, holder.input.getText().toString().trim(), holder.button, holder.layout, holder.separatorView).execute();
    }
}
