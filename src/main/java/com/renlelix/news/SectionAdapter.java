/*
 * Binds the fragment's SectionItem list to rows showing a category name and a checkbox. A row is
 * inflated only when the list view has none to reuse, and its view holder is kept as the row's
 * tag. Each bind resets the text, typeface, checked state and click listener from the item at that
 * position.
 */
package com.renlelix.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SectionAdapter extends BaseAdapter {
    final SectionSettingsFragment fragment;
    /**
     * The adapter keeps the caller's list reference, so items appended or toggled through it
     * appear after notifyDataSetChanged.
     */
    private List<SectionItem> sections = new ArrayList<SectionItem>();
    Context context;

    public SectionAdapter(SectionSettingsFragment frag, Context context, List<SectionItem> sections) {
        fragment = frag;
        this.context = context;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return this.sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        SectionItem section = sections.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.section_settings_category_layout, parent, false);
            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            SectionSettingsViewHolder holder = new SectionSettingsViewHolder(fragment);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_category);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        }

        //Get and update views
        SectionSettingsViewHolder holder = (SectionSettingsViewHolder) convertView.getTag();

        holder.nameView.setTypeface(SectionSettingsFragment.headingTypeface);
        holder.nameView.setText(section.getCategoryName());
        convertView.setTag(holder);
        holder.checkBox.setChecked(section.isEnabled());
        // A reused row still holds the listener of the item it showed before, so a new one bound
        // to this section is attached on every bind.
        holder.checkBox.setOnClickListener(new SectionCheckClickListener(this, holder, section));

        return convertView;
    }
}
