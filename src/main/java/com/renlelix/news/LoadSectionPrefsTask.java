/*
 * Reads the six section-visibility flags from the fragment's shared preferences on a worker
 * thread. Back on the UI thread, it turns them into SectionItem rows appended to the fragment's
 * sections list and installs a new SectionAdapter on its list view. The fields carry each flag
 * from readPreferences to populateSections. The fragment's prefs and sectionList must be set
 * before the task starts.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class LoadSectionPrefsTask extends AsyncTask<String, String, Boolean> {
    final SectionSettingsFragment fragment;
    private boolean showNews, showBusiness, showSports, showTechnology, showLifestyle, showSocial;

    LoadSectionPrefsTask(SectionSettingsFragment frag) {
        fragment = frag;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return readPreferences(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        populateSections(result);
    }

    protected Boolean readPreferences(String... params) {

        // A missing key defaults to true, so on a fresh install every section starts shown.
        showNews = fragment.prefs.getBoolean("PS_SECTION_SHOW_NEWS", true);
        showBusiness = fragment.prefs.getBoolean("PS_SECTION_SHOW_BUSINESS", true);
        showSports = fragment.prefs.getBoolean("PS_SECTION_SHOW_SPORTS", true);
        showTechnology = fragment.prefs.getBoolean("PS_SECTION_SHOW_TECHNOLOGY", true);
        showLifestyle = fragment.prefs.getBoolean("PS_SECTION_SHOW_LIFESTYLE", true);
        showSocial = fragment.prefs.getBoolean("PS_SECTION_SHOW_SOCIAL", true);

        return null;
    }

    protected void populateSections(Boolean result) {
        // Rows are appended rather than replacing the list, so running the task twice on one
        // fragment lists each section twice. The social-feeds row is keyed by SECTION_OPINION.
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_NEWS, Category.NEWS_LABEL, showNews));
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_BUSINESS, Category.BUSINESS_LABEL, showBusiness));
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_SPORTS, Category.SPORTS_LABEL, showSports));
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_TECHNOLOGY, Category.TECHNOLOGY_LABEL, showTechnology));
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_LIFESTYLE, Category.LIFESTYLE_LABEL, showLifestyle));
        fragment.sections.add(new SectionItem(fragment, Category.SECTION_OPINION, Category.SOCIAL_FEEDS_LABEL, showSocial));
        fragment.sectionAdapter = new SectionAdapter(fragment, fragment.getActivity(), fragment.sections);
        fragment.sectionList.setAdapter(fragment.sectionAdapter);
    }
}
