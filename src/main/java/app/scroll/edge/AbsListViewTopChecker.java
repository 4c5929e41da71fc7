/*
 * Decides whether an AbsListView is scrolled to its top: true when the list is empty, or when
 * position 0 is the first visible item and its child view starts at or below the list's top edge.
 */
package app.scroll.edge;

import android.view.View;
import android.widget.AbsListView;

import app.scroll.ViewTopChecker;

public class AbsListViewTopChecker extends ViewTopChecker {
    public static final Class targetClass = AbsListView.class;

    @Override
    public boolean isAtTop(View view) {
        AbsListView absListView = (AbsListView)view;
        // An empty list counts as being at the top
        if (absListView.getCount() == 0)
            return true;
        if (absListView.getFirstVisiblePosition() != 0)
            return false;
        View childAt = absListView.getChildAt(0);
        if (childAt != null) {
            if  (childAt.getTop() >= 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
}
