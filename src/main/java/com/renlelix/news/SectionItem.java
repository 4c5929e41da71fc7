/*
 * Holds one row of the section settings list: a category id, its display label and whether it is
 * shown. Only the shown flag can change after construction.
 */
package com.renlelix.news;

class SectionItem {
    final SectionSettingsFragment fragment;
    private int categoryId;
    private boolean enabled;
    private String categoryName;

    public SectionItem(SectionSettingsFragment frag, int id, String name, boolean enable) {
        fragment = frag;
        categoryId = id;
        categoryName = name;
        enabled = enable;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
