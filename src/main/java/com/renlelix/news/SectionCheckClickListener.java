/*
 * Handles a tap on a section's checkbox in the settings list. It copies the new checked state into
 * the SectionItem, shows a short toast naming that state, and saves the section through a
 * SaveSectionTask built from the adapter's fragment. The adapter provides both the toast context
 * and that fragment.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class SectionCheckClickListener implements View.OnClickListener {
    final SectionAdapter adapter;
    /**
     * The holder must belong to the row showing this section, or the wrong checkbox state is
     * copied.
     */
    private final SectionSettingsViewHolder holder;
    private final SectionItem section;

    SectionCheckClickListener(SectionAdapter sectionAdapter, SectionSettingsViewHolder sectionViewHolder, SectionItem sectionItem) {
        adapter = sectionAdapter;
        holder = sectionViewHolder;
        section = sectionItem;
    }

    @Override
    public void onClick(View v) {

        // By the time onClick runs, the CheckBox has already toggled, so isChecked() is the new
        // state. It is copied to the section before saving.
        if (holder.checkBox.isChecked()) {
            section.setEnabled(true);
            Toast.makeText(adapter.context, "Category enabled", Toast.LENGTH_SHORT).show();
        } else {
            section.setEnabled(false);
            Toast.makeText(adapter.context, "Category disabled", Toast.LENGTH_SHORT).show();
        }
        SaveSectionTask saveTask = new SaveSectionTask(adapter.fragment, section);
        // Every click starts its own task.
        saveTask.execute();
    }
}
