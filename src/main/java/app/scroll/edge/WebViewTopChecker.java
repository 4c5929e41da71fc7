/*
 * Reports a WebView as at its top when its vertical scroll offset is zero or less.
 */
package app.scroll.edge;

import android.view.View;
import android.webkit.WebView;

import app.scroll.ViewTopChecker;

public class WebViewTopChecker extends ViewTopChecker {
    public static final Class targetClass = WebView.class;

    @Override
    public boolean isAtTop(View view) {
        return view.getScrollY() <= 0;
    }
}
