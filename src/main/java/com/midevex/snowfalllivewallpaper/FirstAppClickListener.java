/*
 * Click handler for the first catalog app. It reads entry 0 of the static MainActivity.apps list,
 * which the catalog load fills, and starts an ACTION_VIEW intent on that entry's URL.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FirstAppClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	FirstAppClickListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
	// Opens the link of app 1 of the loaded list.
	String url = ((AppInfo)MainActivity.apps.get(0)).getAppUrl();
	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
