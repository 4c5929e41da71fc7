/*
 * A row's name label and check box, kept with the fragment that built the row; the two view fields
 * start null and are set after inflation.
 */
package com.renlelix.news;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds a row's views and is stored as the row's tag, so findViewById runs once per inflated row.
 */
class SectionSettingsViewHolder {
    final SectionSettingsFragment fragment;
    TextView nameView;
    CheckBox checkBox;

    SectionSettingsViewHolder(SectionSettingsFragment frag) {
        fragment = frag;
    }
}
