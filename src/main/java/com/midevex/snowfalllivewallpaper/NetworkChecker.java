/*
 * Asks the context's connectivity service for the active network and reports true only when one
 * exists and is connected.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
final class NetworkChecker {
	
	final Context context;
	
	NetworkChecker(Context con)
	{
		context = con;
	}
	
	public final boolean isConnectingToInternet()
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network, as when offline, gives false here instead of a
		// NullPointerException; CatalogTest forces this case.
		return info != null && info.isConnected();
	}
}
