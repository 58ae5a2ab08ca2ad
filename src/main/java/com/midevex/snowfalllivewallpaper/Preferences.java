/*
 * Settings screen built from the activity_preference XML. After loading it, one shared
 * PreferenceChangeListener guards the starStyle and bg entries, so both keys must exist in that
 * XML.
 */
package com.midevex.snowfalllivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Activity to manage preferences of live wallpaper.
 *
 */
public class Preferences extends PreferenceActivity {
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.activity_preference);
		
		PreferenceChangeListener listener = new PreferenceChangeListener(this);
		findPreference("starStyle").setOnPreferenceChangeListener(listener);
		findPreference("bg").setOnPreferenceChangeListener(listener);
		
	}
	
	
}
