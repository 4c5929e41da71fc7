// Stand-in part of the pull-to-refresh library: an activity whose action bar shows the pull state (false) or the normal bar (true).
package pulltorefresh.library.core.ui.widget;

public interface RefreshHost {

	void setRefreshing(boolean refreshing);
}
