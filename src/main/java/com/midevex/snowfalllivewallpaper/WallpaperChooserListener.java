/*
 * Handles the set-wallpaper button. It clears the activity's interstitial reference so a pending
 * ad load won't show, toasts a hint, and opens the system live wallpaper chooser.
 */
package com.midevex.snowfalllivewallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class WallpaperChooserListener implements View.OnClickListener{

	final MainActivity activity;
	
	WallpaperChooserListener(MainActivity act)
	{
		activity= act;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		
		activity.interstitialAd = null;
		Toast.makeText(activity.getBaseContext(), "Select Snowfall live wallpaper..", Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		activity.startActivity(intent);
	}
}
