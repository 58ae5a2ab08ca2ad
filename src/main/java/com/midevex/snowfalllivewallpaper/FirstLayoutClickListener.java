/*
 * Click handler for the main screen's first tile. It opens the fixed APP_URL in an ACTION_VIEW
 * intent, so it never reads MainActivity.apps and works before any catalog load.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FirstLayoutClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	/**
	 * Link of the featured app shown in the main screen's tile app1.
	 */
	static final String APP_URL = "http://catalog.example/app1";
	
	FirstLayoutClickListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
	}
}
