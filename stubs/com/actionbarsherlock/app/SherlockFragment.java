// Stand-in for ActionBarSherlock's SherlockFragment: support 28's Fragment.
package com.actionbarsherlock.app;

import android.support.v4.app.Fragment;

public class SherlockFragment extends Fragment {
}
