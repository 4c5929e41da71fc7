/*
 * Click handler that opens the image viewer on the shared post's single image. It passes a new
 * one-element URL list through the viewer's static imageUrls field before starting the viewer.
 */
package com.renlelix.social;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ShareImageListener implements View.OnClickListener {

     final FacebookCommentsActivity owner;

	ShareImageListener(FacebookCommentsActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		SocialImagesActivity.imageUrls = new ArrayList<String>();
		SocialImagesActivity.imageUrls.add(FacebookCommentsActivity.post.getImageUrl());
		Intent newIntent = new Intent(owner, SocialImagesActivity.class);
		owner.context.startActivity(newIntent);
	}
}
