/*
 * Handles the Graph response to a share request. It dismisses the progress dialog it was given,
 * then shows either an error toast or a confirmation toast; on success it also closes the
 * activity's share dialog if one exists and is showing.
 */
package com.renlelix.social;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class ShareCallback implements Request.Callback{

	final FacebookCommentsActivity owner;
	private final ProgressDialog dialog;

	ShareCallback(FacebookCommentsActivity owner, ProgressDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
		public void onCompleted(Response response) {
			try{
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				response.getGraphObject().getInnerJSONObject();
			}catch(Exception ex){
			}
			FacebookRequestError error = response.getError();
			if(error != null){
				Toast.makeText(owner, "Sorry an error has occurred", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(owner, "Success in sharing on facebook", Toast.LENGTH_LONG).show();
				// The null check lets this run even when no share dialog was created.
				if(owner.shareDialog != null && owner.shareDialog.isShowing()){
					owner.shareDialog.dismiss();
				}
			}
		}

}
