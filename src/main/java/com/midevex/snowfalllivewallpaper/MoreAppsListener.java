/*
 * Click handler that hands the click to the activity's back-press handling, so the More Apps
 * button and the back key behave the same.
 */
package com.midevex.snowfalllivewallpaper;

import android.view.View;

final class MoreAppsListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	MoreAppsListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
	// The more applications dialog is the one that onBackPressed builds.
	activity.onBackPressed();
	}
}
