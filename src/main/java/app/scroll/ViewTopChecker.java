/*
 * Abstract hook with one method, isAtTop, that each subclass implements for its kind of view.
 */
package app.scroll;

import android.view.View;

/**
 * Tells whether a scrollable view shows its very start, so that a pull down can refresh it.
 */
public abstract class ViewTopChecker {

    public abstract boolean isAtTop(View view);
}
