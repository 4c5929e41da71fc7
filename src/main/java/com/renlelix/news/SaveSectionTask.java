/*
 * On the UI thread, marks that the settings screen should return to loading. It then writes one
 * section's shown flag through the fragment on a worker thread and finally redraws the adapter's
 * rows.
 */
package com.renlelix.news;

import android.os.AsyncTask;

class SaveSectionTask extends AsyncTask<String, String, Boolean> {

	final SectionSettingsFragment fragment;

	private SectionItem section;

	public SaveSectionTask(SectionSettingsFragment frag, SectionItem item) {
		fragment = frag;
		section = item;
	}

	@Override
	protected void onPreExecute() {
		SectionSettingsActivity.returnToLoading = true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return saveSection(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		refreshAdapter(result);
	}

	protected Boolean saveSection(String... params) {

		try {
			// Failures are caught and dropped, so the adapter refresh still runs.
			fragment.saveSectionShown(section.getCategoryId(), section.isEnabled());
		} catch (Exception ex) {

		}
		return null;
	}

	protected void refreshAdapter(Boolean result) {
		fragment.sectionAdapter.notifyDataSetChanged();
	}
}
