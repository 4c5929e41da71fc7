/*
 * Reports a ScrollView as at its top when its vertical scroll offset is zero or less.
 */
package app.scroll.edge;

import android.view.View;
import android.widget.ScrollView;

import app.scroll.ViewTopChecker;

public class ScrollViewTopChecker extends ViewTopChecker {
    public static final Class targetClass = ScrollView.class;

    @Override
    public boolean isAtTop(View view) {
        return view.getScrollY() <= 0;
    }
}
