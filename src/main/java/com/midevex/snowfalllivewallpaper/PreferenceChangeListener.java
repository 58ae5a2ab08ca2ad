/*
 * Validates edits to numeric preferences. A value passes only when it is non-null, non-empty and
 * all digits; otherwise a toast asks for a retry, and returning false keeps the old value.
 */
package com.midevex.snowfalllivewallpaper;

import android.preference.Preference;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	
	final Preferences preferences;
	
	PreferenceChangeListener(Preferences pref)
	{
		preferences=pref;
	}
	

	public final boolean onPreferenceChange(Preference pref, Object val) {
		
		boolean result = false;
		if(val != null) {
        	if(val.toString().length()!= 0) {
        		// matches() needs the whole text to be digits, so "12" passes while "1a" and "-3"
        		// fail.
        		Pattern number = Pattern.compile("\\d*");
        		Matcher matcher = number.matcher(val.toString());
        		if(matcher.matches()) {
        			result = true;
        		}
        		else {
        			Toast.makeText(preferences.getApplicationContext(), "Invalid Input, try again.", Toast.LENGTH_SHORT).show();
        		}
        	}
        	else {
        		Toast.makeText(preferences.getApplicationContext(), "Invalid Input, try again.", Toast.LENGTH_SHORT).show();
        	}
        }
        else {
        	Toast.makeText(preferences.getApplicationContext(), "Invalid Input, try again.", Toast.LENGTH_SHORT).show();
        }
        return result;
	}

}
