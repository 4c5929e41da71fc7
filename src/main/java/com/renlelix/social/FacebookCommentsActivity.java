/*
 * Shows one news post, held in the static field post, as a Facebook-style thread: a header with
 * the post image, a linkified description and a like count, then a list of its comments and a bar
 * for writing a new comment. Posting, deleting and sharing each build a Facebook Graph Request and
 * run it on a RequestAsyncTask. The matching Request.Callback dismisses a progress dialog and then
 * either shows a toast or updates the comments adapter. The static post must be assigned before
 * the activity starts, and every request uses the active Facebook Session.
 */
package com.renlelix.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.news.FacebookComment;
import com.renlelix.news.LinkPatterns;
import com.renlelix.news.MyApplication;
import com.renlelix.news.NewsItem;
import com.renlelix.news.NewsUtils;
import com.renlelix.news.R;
import com.renlelix.views.RoundedImageView;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.lantemex.ImageLoader;
import com.androidquery.util.Constants;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookCommentsActivity extends SherlockFragmentActivity implements LoaderManager.LoaderCallbacks<List<FacebookComment>> {
	Context context;
	private ActionBar actionBar;
	/**
	 * Static and set by the caller before launch; onCreate reads it once, and when it is null it
	 * shows an error toast and finishes without building any views.
	 */
	public static NewsItem post;
	ListView commentsList;
	CommentsAdapter commentsAdapter;
	private ListView likesList;
	private LikesAdapter likesAdapter;
	MyApplication app;
	private ImageLoader imageLoader;
	
	EditText commentInput;
	ImageButton sendButton;
	String messageText;
	private RoundedImageView profileImage;
	private ImageView articleImage;
	private TextView summaryView;
	private TextView likesView;
	/**
	 * Both defaults are replaced in onCreate from integer resources; imageWidth is static, so a
	 * value read in one instance is still there for later ones.
	 */
	private int imageHeight=80;
	private static int imageWidth=300;
	public static boolean sharingEnabled=false;
	public static boolean linksEnabled=true;
	/**
	 * Shared by postComment and deleteComment, which each put a new dialog here; the add and
	 * delete callbacks dismiss whatever dialog this field holds when the response arrives, while
	 * sharePost uses a dialog of its own.
	 */
	ProgressDialog progressDialog;
	
	AlertDialog shareDialog;
	AlertDialog errorDialog;
	private ProgressBar commentsProgress;
	Typeface lightFont,regularFont,boldFont;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_comments);
		imageLoader = new ImageLoader(this);
		app=(MyApplication)getApplication();
		context=FacebookCommentsActivity.this;
		
		actionBar=getSupportActionBar();
		// lightFont is the one applied to the header summary and to the share dialog's text field.
		lightFont=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
		regularFont=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
		boldFont=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Medium.ttf");
		
		if(post!=null){
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The width must be set before buildHeader runs, because buildHeader passes it to the
			// image loader for the article picture.
			imageWidth=getResources().getInteger(R.integer.down_sample_image_width_news_slider);
			imageHeight=getResources().getInteger(R.integer.down_sample_image_height_news_slider);
			sendButton=(ImageButton) findViewById(R.id.send_link);
			commentInput=(EditText) findViewById(R.id.comment_edit_text);
			profileImage=(RoundedImageView) findViewById(R.id.profilePic);
			
			commentsList=(ListView) findViewById(R.id.list_comments);
			// The adapter wraps the post's own comment list; the add and delete callbacks change
			// that list through this adapter.
			commentsAdapter=new CommentsAdapter(FacebookCommentsActivity.this, FacebookCommentsActivity.this, post.getComments());
			
			// The profile picture is filled in only when the application holds a social session;
			// otherwise the view keeps its layout default.
			if(app.getSocialSession()!=null){
				profileImage.setImageBitmap(NewsUtils.loadScaledImageLogged(app.getSocialSession().getFacebookImage(), 
						getResources().getInteger(R.integer.profile_image_height), 
						getResources().getInteger(R.integer.profile_image_height)));
			}
			actionBar.setTitle("Facebook Post");
			actionBar.setDisplayShowTitleEnabled(true);
			
		
			//create dialog for showing error
			errorDialog = new AlertDialog.Builder(context).create();
	        errorDialog.setTitle("Error");
	        errorDialog.setMessage("There was an error while saving comment. Please try again");
	        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CommentsDismissListener());
	        
			sendButton.setOnClickListener(new PostCommentListener());
			// buildHeader must run before setAdapter below, because on older Android versions a
			// ListView header has to be added before its adapter is set; it also needs
			// commentsList and imageWidth assigned above.
			buildHeader();
			addCommentWatcher();
			
			try{
				commentsList.setAdapter(commentsAdapter);
				// Keeps the soft keyboard hidden when the screen opens, even though the comment
				// field is present.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
			catch(Exception e){
			}
		
			
			// Without an active session the settings screen opens on top of this one, which stays
			// in the back stack, so pressing back returns here.
			if(Session.getActiveSession()==null){
				//no active facebook session
				startActivity(new Intent(FacebookCommentsActivity.this,SocialSettingsActivity.class));
			}
		}
		else{
			Toast.makeText(FacebookCommentsActivity.this, "An error occurred", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	
	/**
	 * Inflates the header, fills it from post and attaches it to commentsList as a list header so
	 * that it scrolls with the comments. Tapping the like count opens the likes dialog, and
	 * tapping the image opens the share dialog.
	 */
	private void buildHeader() {
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View headerView=inflater.inflate(R.layout.facebook_comments_header,null,false);
	
	
	
		summaryView=(TextView) headerView.findViewById(R.id.summary);
		likesView=(TextView) headerView.findViewById(R.id.likes);
		summaryView.setLineSpacing(0.0f, 1.2f);
		// With zero likes the layout's own text is left in place; with three likes the text reads
		// "3 likes".
		if(post.getLikes().size()>0){
			likesView.setText(post.getLikes().size()+" likes");
		}
		summaryView.setTypeface(lightFont);
		
		// A null or empty description hides the summary completely instead of leaving a blank
		// line.
		if(post.getDescription()!=null && !post.getDescription().equals("")){
			 summaryView.setText(linkify(post.getDescription()));
			 summaryView.setVisibility(View.VISIBLE);

		    
		}
		
		
		else
			summaryView.setVisibility(View.GONE);
		// LinkMovementMethod is what makes the CommentLinkSpan regions respond to taps; without it
		// the spans would only be coloured.
		summaryView.setMovementMethod(LinkMovementMethod.getInstance());
		
		articleImage=(ImageView)headerView.findViewById(R.id.article_image);
		commentsProgress=(ProgressBar)headerView.findViewById(R.id.comments_progress);
		
		// The article picture is requested at the downsampled imageWidth read from resources in
		// onCreate and fades in once it is loaded.
		imageLoader.into(articleImage).loadImage(post.getImageUrl(), true,true, imageWidth, Constants.GONE, null, Constants.FADE_IN);
		likesView.setOnClickListener(new ActionClickListener());
		
		articleImage.setOnClickListener(new ShareImageListener());
		
		commentsList.addHeaderView(headerView);

    }

	
	/**
	 * CommentTextWatcher copies the current comment text into messageText on every change.
	 */
	private void addCommentWatcher() {
		commentInput.addTextChangedListener(new CommentTextWatcher());


    }
	

	@Override
	public Loader<List<FacebookComment>> onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	public void onLoadFinished(Loader<List<FacebookComment>> loader, List<FacebookComment> comments) {
		onCommentsLoaded(loader, comments);

	}


	public void onCommentsLoaded(Loader<List<FacebookComment>> loader, List<FacebookComment> comments) {
		
	}


	@Override
	public void onLoaderReset(Loader<List<FacebookComment>> loader) {

	}
		
		

	/**
	 * Sends a POST to "<objectId>/comments" with the text in the message parameter; for example,
	 * object id 12_34 gives the path "12_34/comments". The dialog is put in the shared field and
	 * shown before the task starts, so AddCommentCallback can dismiss it. The callback also
	 * carries the message, so the new row can be built without reading the input field again.
	 */
	public void postComment(String objectId, String message){
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("Sending...");
		String graphPath = String.format("%s/comments", objectId);
		Bundle params = new Bundle();
		params.putString("message", message);
		Request request=new Request(Session.getActiveSession(), graphPath, params, HttpMethod.POST, new AddCommentCallback(message));
		RequestAsyncTask t = new RequestAsyncTask(request);
		 
		progressDialog.show();
		t.execute();
	}
	

	
	/**
	 * Sends a POST to "<commentId>?method=delete" and also puts method=delete in the parameters,
	 * so the Graph API handles the POST as a delete. DeleteCommentCallback keeps the comment
	 * object, so only that entry is removed from the adapter on success.
	 */
	public void deleteComment(FacebookComment comment){
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("Deleting...");
		String graphPath = String.format("%s?method=delete", comment.getId());
		Bundle params = new Bundle();
		params.putString("method", "delete");
		Request request=new Request(Session.getActiveSession(), graphPath, params, HttpMethod.POST, new DeleteCommentCallback(comment));
		RequestAsyncTask t = new RequestAsyncTask(request);
		progressDialog.setMessage("Deleting...");
		progressDialog.show();
		t.execute();
	}
	
	
	/**
	 * Asks for confirmation before any delete request: Delete goes through DeleteConfirmListener
	 * to deleteComment, and Cancel only dismisses the alert.
	 */
	private void confirmDelete(final FacebookComment comment) {
		AlertDialog alert=new AlertDialog.Builder(FacebookCommentsActivity.this).create();
		alert.setTitle("Delete Comment?");
		alert.setMessage("Are you sure you want to delete this comment?");
		
		alert.setButton(Dialog.BUTTON_POSITIVE, "Delete", new DeleteConfirmListener(comment));
		alert.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new DismissAlertListener(alert));
		alert.show();

    }
	
	
	/**
	 * Holds the share dialog's text field; when OK is tapped, it shares whatever text the field
	 * holds at that moment through sharePost.
	 */
	class CommentSubmitListener implements OnClickListener{
		EditText input;
		
		public CommentSubmitListener(EditText edittext) {
			this.input=edittext;

	    }

		@Override
		public void onClick(View v) {
			//share this post
			sharePost(input.getText().toString());
			
		}
		
	}
	
	class CommentsDismissListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			errorDialog.dismiss();
			
		}
		
	}
	
	class DismissAlertListener implements DialogInterface.OnClickListener{
		AlertDialog alert;
		
		public DismissAlertListener(AlertDialog alert) {
			this.alert=alert;
			
	    }

		@Override
		public void onClick(DialogInterface dialog, int which) {
			alert.dismiss();
			
		}
		
	}
	
	/**
	 * Bound to the share dialog's cancel link; it only empties the text field and leaves the
	 * dialog open.
	 */
	class ClearInputListener implements OnClickListener{
		EditText input;
		
		public ClearInputListener(EditText input) {
			this.input=input;

	    }

		@Override
		public void onClick(View v) {
			input.setText("");
			
		}
		
	}

	/**
	 * Gets the dialog that sharePost created, so sharing never touches the shared progressDialog
	 * field. An error shows a toast, and on success nothing else happens.
	 */
	class ShareCallback implements Request.Callback {
	        ProgressDialog p;
	        public ShareCallback(ProgressDialog progress) {
	        	p=progress;
	        }

			@Override
			public void onCompleted(Response response) {
				p.dismiss();
	            FacebookRequestError error = response.getError();
	            if (error != null) {
	                Toast.makeText(context,"Error sharing post. Please try again", Toast.LENGTH_SHORT).show();
	            }
	        }
	   }

    @Override
    public void onResume() {
    	super.onResume();
    	// The first navigation item is selected again on resume only when the action bar uses list
    	// navigation.
    	if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            actionBar.setSelectedNavigationItem(0);
        } 
    }

    @Override
    public void onPause() {
    	super.onPause();
    }


    /**
     * Stores the matched text and a type code; only type 3, which linkify gives to web links,
     * reacts to taps, opening FacebookWebActivity with the link as siteUrl and isOnline set to
     * true.
     */
    class CommentLinkSpan extends ClickableSpan {
		private String link;
		private int type;

		CommentLinkSpan(String link, int type) {
			this.link = link;
			this.type = type;
		}

			@Override
			public void onClick(View widget) {	
				//type 3 marks a web link
				if(type==3){
					//go to url 
					Intent browserIntent = new Intent(FacebookCommentsActivity.this, FacebookWebActivity.class);
		        	browserIntent.putExtra("isOnline",true);
		        	browserIntent.putExtra("siteUrl", link);
				    startActivity(browserIntent);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Sets only the colour and does not call super, so unlike a default ClickableSpan
				// the link is not underlined.
				ds.setColor(getResources().getColor(R.color.blue));
			}
		}
    

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.user_comments, menu);
        return super.onCreateOptionsMenu(menu);
        
    }
	
	class ShareImageListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			showShareDialog();
		}
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	
            // This menu item and a tap on the article image open the same share dialog.
            case R.id.action_share_facebook:
            	
            	//share to facebook
            	showShareDialog();
                return true;
            // The Up button just finishes, which returns to whatever launched this activity.
            case android.R.id.home:
				finish();
	            return(true);
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }


	/**
	 * Builder.show() creates and shows an empty dialog first, and its content is then replaced by
	 * the post layout. That layout shows the user's picture and name from the social session, and
	 * a text field prefilled with the linkified description. OK sends the field's text through
	 * sharePost, and Cancel clears the field.
	 */
	private void showShareDialog() {
		
		shareDialog=new AlertDialog.Builder(context).show();
		
		LayoutInflater inflater=getLayoutInflater();
		View layout=inflater.inflate(R.layout.dialog_facebook_post,null);
		
		ImageView profilePic=(ImageView) layout.findViewById(R.id.profile_image);
		EditText textPost=(EditText) layout.findViewById(R.id.text_post);
		TextView linkCancel=(TextView)layout.findViewById(R.id.link_cancel);
		TextView textUsername=(TextView)layout.findViewById(R.id.text_username);
		TextView linkOk=(TextView)layout.findViewById(R.id.link_ok);
		
		profilePic.setImageBitmap(NewsUtils.loadScaledImageLogged(app.getSocialSession().getFacebookImage(), 
				getResources().getInteger(R.integer.profile_image_height), 
				getResources().getInteger(R.integer.profile_image_height)));
		textUsername.setText(app.getSocialSession().getFacebookName());
		textPost.setTypeface(lightFont);
		
		textPost.setText(linkify(post.getDescription()));

		linkOk.setOnClickListener(new CommentSubmitListener(textPost));
		linkCancel.setOnClickListener(new ClearInputListener(textPost));
		shareDialog.setContentView(layout);
		shareDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		//lets the edittext receive input inside of the dialog
		shareDialog.show();
		
	}
    
	
	/**
	 * Posts to the user's own feed ("me/feed") with the typed message and the post's title,
	 * description and link. The picture parameter is added only when the image URL is not an empty
	 * string.
	 */
	void sharePost(String message) {
		ProgressDialog progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("Sharing...");
		
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("name", post.getTitle());
		params.putString("description", post.getDescription());
		params.putString("link", post.getLink());
		if(!post.getImageUrl().equals(""))
			params.putString("picture", post.getImageUrl());

		ShareCallback callback= new ShareCallback(progressDialog);               
		Request request=new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, callback);
		progressDialog.show();
		RequestAsyncTask t = new RequestAsyncTask(request);
		t.execute();

	}
	
	class DeleteConfirmListener implements DialogInterface.OnClickListener{
		FacebookComment comment;

		
		public DeleteConfirmListener(FacebookComment comment) {
			this.comment=comment;
			
	    }

		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteComment(comment);
			
		}
		
	}
	    
	    
		/**
		 * Empty input is ignored; otherwise the text is read straight from commentInput and posted
		 * as a comment on the post's object id.
		 */
		class PostCommentListener implements OnClickListener{
			
	
			@Override
			public void onClick(View v) {
				if(!commentInput.getText().toString().equals("")){
					postComment(post.getObjectId(),commentInput.getText().toString());
				}
				
			}
			
		}
		
		class CommentTextWatcher implements TextWatcher{

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				messageText=s.toString();
				
			}
			
		}
		
		/**
		 * On success it removes the exact comment object it was built with from the adapter and
		 * shows a toast; on failure the list is left unchanged.
		 */
		class DeleteCommentCallback implements Request.Callback {
			FacebookComment comment;
			
			public DeleteCommentCallback(FacebookComment comment) {
				this.comment=comment;
				
		    }
		        @Override
				public void onCompleted(Response response) {
					progressDialog.dismiss();
		            FacebookRequestError error = response.getError();
		            if (error != null) {
		                Toast.makeText(context,"Error deleting post. Please try again", Toast.LENGTH_SHORT).show();
		            } 
		            else{
		            	//post deleted successfully
		            	//so delete comment from adapter
		            	Toast.makeText(FacebookCommentsActivity.this,"Post was successfully deleted", Toast.LENGTH_SHORT).show();
		            	commentsAdapter.removeComment(comment);
		            	
		            }
           }
      }
		
		


		/**
		 * On success it clears the input and appends a locally built comment instead of reloading
		 * the thread from the server. The adapter is captured when the callback is constructed, so
		 * the row goes to the adapter that existed when the comment was sent.
		 */
		class AddCommentCallback implements Request.Callback {

			CommentsAdapter cAdapter;
			String commentText;
			
			public AddCommentCallback(String input){

				cAdapter=commentsAdapter;
				commentText=input;
		    }
	        @Override
			public void onCompleted(Response response) {
	            progressDialog.dismiss();
	            FacebookRequestError error = response.getError();
	            if (error != null) {
	                Toast.makeText(context,"Error sending comment. Please try again", Toast.LENGTH_SHORT).show();
	            } 
	            else{
	            	//comment posted successfully
	            	//now add this comment to the array and re-display view
	            	//clear input field first
	            	commentInput.setText("");
	            	// The id comes from the "id" property of the response's graph object, and the
	            	// author's id and name come from the social session. The picture URL is
	            	// server_url followed by "graph/<userId>/picture?", so user 42 gives
	            	// server_url + "graph/42/picture?". The time label is fixed to "just now".
	            	FacebookComment newComment=new FacebookComment(response.getGraphObject().getProperty("id").toString(),
	            								app.getSocialSession().getFacebookId(), app.getSocialSession().getFacebookName(),
	            								getString(R.string.server_url)+"graph/"+app.getSocialSession().getFacebookId()+"/picture?",
	            								commentText, 
	            								"just now");
	            	cAdapter.addComment(newComment);
	            	
	            }
			
	        }
	    }
		    
		    class DismissDialogListener implements OnClickListener{
		    	AlertDialog dialog;
		    	
		    	public DismissDialogListener(AlertDialog dialog) {
		    		this.dialog=dialog;
		    		
		        }

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
		    	
		    }

			/**
			 * Lists post.getLikes() through a LikesAdapter inside a dialog that closes on a touch
			 * outside it or on a tap anywhere on dialog_outer. The likesList and likesAdapter
			 * fields are replaced on every call.
			 */
			final void showLikesDialog() {
					AlertDialog dialog=new AlertDialog.Builder(context).show();
					View layout=getLayoutInflater().inflate(R.layout.dialog_likes,null);
					likesList=(ListView)layout.findViewById(R.id.list_likes);
					
					likesAdapter=new LikesAdapter(this, FacebookCommentsActivity.this, post.getLikes());
					likesList.setAdapter(likesAdapter);
					
					dialog.setContentView(layout);
					dialog.setCanceledOnTouchOutside(true);
					layout.findViewById(R.id.dialog_outer).setOnClickListener(new DismissDialogListener(dialog));

					dialog.show();
				
				}
	
			class ActionClickListener implements OnClickListener{
			
				@Override
				public void onClick(View v) {

					showLikesDialog();
				}

				
			}
			
			
			/**
			 * helper methods
			 */
	

	private SpannableString linkify(String rawText) {
	       // Wraps rawText in a SpannableString and puts a type 3 CommentLinkSpan on each match of
	       // LinkPatterns.LINK_PATTERN; all other characters stay plain text.
	       SpannableString newText = new SpannableString(rawText);
	    
	       //apply web links (type 3)
    	   newText=applySpans(newText,rawText,LinkPatterns.LINK_PATTERN,3);
	       return newText;
	 }
    
    /**
     * Matches pattern against rawText and puts one span on newText at the same start and end, so
     * both must hold the same characters. For example, a match from index 6 to 20 gets a span over
     * [6, 20) that holds that substring. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
     * outside the span.
     */
    private SpannableString applySpans(SpannableString newText,String rawText,Pattern pattern,int type){
 	   Matcher mymatcher = pattern.matcher(rawText);
	       while (mymatcher.find()) {
	    	   //save the link to the span
	    	   String tempLink=rawText.substring(mymatcher.start(),mymatcher.end());
	           newText.setSpan(new CommentLinkSpan(tempLink,type), mymatcher.start(), mymatcher.end(), 
	                           Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	       }
	       return newText;
    	
    }
}
