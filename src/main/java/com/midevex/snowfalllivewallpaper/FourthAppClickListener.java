/*
 * Click handler for the fourth catalog app. It reads entry 3 of the static MainActivity.apps list
 * and starts an ACTION_VIEW intent on that entry's URL.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FourthAppClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	FourthAppClickListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
	// Opens the link of app 4 of the loaded list.
	String url = ((AppInfo)MainActivity.apps.get(3)).getAppUrl();
	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
