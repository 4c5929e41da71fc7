// Stand-in for the pull-to-refresh library's listener: told when a pull on a view starts a refresh.
package pulltorefresh.library.core.ui.widget;

import android.view.View;

public interface RefreshListener {

	void onRefreshStarted(View view);
}
