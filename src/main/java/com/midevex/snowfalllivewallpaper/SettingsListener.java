/*
 * Click handler that opens the Preferences activity from the main activity with an explicit
 * intent.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.Intent;
import android.view.View;

final class SettingsListener implements  View.OnClickListener{
	
	final MainActivity activity;
	
	SettingsListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
	Intent settingsActivity = new Intent(activity,Preferences.class);
	activity.startActivity(settingsActivity);
	}

	
}
