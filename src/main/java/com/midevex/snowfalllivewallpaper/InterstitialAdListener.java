/*
 * Shows the activity's interstitial as soon as it loads, unless the activity has set that field to
 * null first; load failures are ignored.
 */
package com.midevex.snowfalllivewallpaper;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
	
	final MainActivity activity;
	
	InterstitialAdListener(MainActivity act)
	{
		activity = act;
	}
	
	 public final void onAdLoaded() {
         		        
		 if (activity.interstitialAd != null && activity .interstitialAd.isLoaded()) 
         		activity.interstitialAd.show();
        	}



	public final void onAdFailedToLoad(int errorcode) {

       	
       }
}
