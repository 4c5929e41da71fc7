// Stand-in for the action-bar pull-to-refresh library: pulling a view down from its top starts a refresh.
package pulltorefresh.library.core.ui.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import app.scroll.ViewTopChecker;
import app.scroll.edge.AbsListViewTopChecker;
import app.scroll.edge.ScrollViewTopChecker;
import app.scroll.edge.WebViewTopChecker;

public class PullToRefreshHelper implements View.OnTouchListener {

	private final Activity activity;
	private final ProgressBar progressBar;
	private final int touchSlop;
	private ViewTopChecker checker;
	private RefreshListener listener;
	// Where the current gesture was when the view was at its top; -1 while it is not.
	private float startY = -1;
	private boolean touching;
	private boolean pulling;
	private boolean refreshing;

	/**
	 * The bar shows how far the pull has gone, then spins while refreshing. Both RefreshOptions
	 * modes pull the same way.
	 */
	public PullToRefreshHelper(Activity activity, ProgressBar progressBar, int options) {
		this.activity = activity;
		this.progressBar = progressBar;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void addRefreshableView(View view, RefreshListener listener) {
		this.listener = listener;
		if (AbsListViewTopChecker.targetClass.isInstance(view))
			checker = new AbsListViewTopChecker();
		else if (ScrollViewTopChecker.targetClass.isInstance(view))
			checker = new ScrollViewTopChecker();
		else
			checker = new WebViewTopChecker();
		view.setOnTouchListener(this);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshComplete() {
		refreshing = false;
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Takes the gesture from the view only while it is being pulled down from its top, so the
	 * view still scrolls and clicks otherwise. Released past half the view's height, the pull
	 * refreshes; released short of it, it is dropped.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// Only a gesture that starts with the view at its top can pull; one that scrolls the view
		// back to its top stays a scroll. A press on a clickable row reaches the view only once the
		// view takes over the drag, so the first event seen starts the gesture.
		if (action == MotionEvent.ACTION_DOWN || !touching)
			startY = event.getY();
		touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		if (refreshing || (!pulling && !checker.isAtTop(view)))
			startY = -1;
		if (startY < 0)
			return false;
		float pulled = event.getY() - startY;
		int threshold = Math.max(view.getHeight() / 2, touchSlop);
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (!pulling && pulled > touchSlop) {
				pulling = true;
				// The view forgets the press, so no click or long press follows the pull.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				view.onTouchEvent(cancel);
				cancel.recycle();
				setHostRefreshing(false);
				progressBar.setIndeterminate(false);
				progressBar.setMax(threshold);
				progressBar.setVisibility(View.VISIBLE);
			}
			if (pulling)
				progressBar.setProgress((int) pulled);
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (!pulling)
				return false;
			pulling = false;
			setHostRefreshing(true);
			if (action == MotionEvent.ACTION_UP && pulled >= threshold) {
				refreshing = true;
				progressBar.setIndeterminate(true);
				listener.onRefreshStarted(view);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			return true;
		default:
			return pulling;
		}
	}

	// The host's action bar shows the pull label while pulling (false) and its normal bar again
	// (true) once the pull is released.
	private void setHostRefreshing(boolean refreshing) {
		if (activity instanceof RefreshHost)
			((RefreshHost) activity).setRefreshing(refreshing);
	}
}
