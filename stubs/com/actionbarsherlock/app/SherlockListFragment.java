// Stand-in for ActionBarSherlock's SherlockListFragment: support 28's ListFragment.
package com.actionbarsherlock.app;

import android.support.v4.app.ListFragment;

public class SherlockListFragment extends ListFragment {
}
