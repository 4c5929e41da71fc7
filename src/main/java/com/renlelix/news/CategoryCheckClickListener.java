package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class CategoryCheckClickListener implements View.OnClickListener {
    final SectionAdapter adapter;
    private final SectionViewHolder2 holder;
    private final SectionItem section;

    CategoryCheckClickListener(SectionAdapter sectionAdapter, SectionViewHolder2 sectionViewHolder2, SectionItem sectionItem) {
        adapter = sectionAdapter;
        holder = sectionViewHolder2;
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
