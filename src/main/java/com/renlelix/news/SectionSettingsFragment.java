/*
 * Shows the news sections the user can hide or show and stores those choices. onCreateView
 * inflates the list. onActivityCreated then opens the shared preferences, loads the heading
 * typeface and lastly starts LoadSectionPrefsTask, which reads prefs and sectionList to fill the
 * sections list and set the adapter. Changes are written back through saveSectionShown.
 */
package com.renlelix.news;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class SectionSettingsFragment extends SherlockFragment {

	SectionAdapter sectionAdapter;
	ListView sectionList;
	/**
	 * This is static so SectionAdapter can read it without a fragment reference. It stays null
	 * until onActivityCreated sets it.
	 */
	static Typeface headingTypeface;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private com.lantemex.ImageLoader imageLoader;
	private String searchText = "";
	ArrayList<SectionItem> sections = new ArrayList<SectionItem>();
	private MyApplication app;
	private int categoryImageWidth = 64;
	
	/**
	 * Attaches an empty argument bundle, so getArguments is non-null for instances made here.
	 */
	public static SectionSettingsFragment newInstance() {
		SectionSettingsFragment fragment = new SectionSettingsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SectionSettingsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.section_settings_fragment, container, false);

		sectionList = (ListView) rootView.findViewById(R.id.list_sections);

		return rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs = getActivity().getSharedPreferences("KenyaSNewsPrefs",
				android.content.Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		imageLoader = new com.lantemex.ImageLoader(getActivity());

		categoryImageWidth = getResources().getInteger(R.integer.down_sample_category_image_width);
		headingTypeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Roboto-Medium.ttf");
		app = (MyApplication) getActivity().getApplication();
		LoadSectionPrefsTask loadTask = new LoadSectionPrefsTask(this);
		// From Honeycomb on, execute runs tasks one after another on a single background thread,
		// so the thread pool is requested explicitly there.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute();
		}
	}

	/**
	 * Maps a section id to its preference key and commits synchronously. An id matching none of
	 * the six branches writes nothing, though commit still runs. The keys must match those
	 * LoadSectionPrefsTask reads.
	 */
	final void saveSectionShown(int sectionId, boolean checked) {
		if (sectionId == Category.SECTION_NEWS) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_NEWS", checked);
		} else if (sectionId == Category.SECTION_BUSINESS) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_BUSINESS", checked);
		} else if (sectionId == Category.SECTION_SPORTS) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_SPORTS", checked);
		} else if (sectionId == Category.SECTION_TECHNOLOGY) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_TECHNOLOGY",
					checked);
		} else if (sectionId == Category.SECTION_LIFESTYLE) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_LIFESTYLE",
					checked);
		} else if (sectionId == Category.SECTION_OPINION) {
			prefsEditor.putBoolean("PS_SECTION_SHOW_SOCIAL", checked);
		}
		
		prefsEditor.commit();

	}
}
