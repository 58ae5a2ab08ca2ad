/*
 * Click handler that closes the exit dialog, then finishes the activity that owns it.
 */
package com.midevex.snowfalllivewallpaper;

import android.view.View;

final class ExitListener implements  View.OnClickListener
{
	final MainActivity activity;
	
	ExitListener(MainActivity act)
	{
		activity=act;
	}
	
	public final void onClick(View arg0) 
	{
		activity.exitDialog.dismiss();
		activity.finish();
					
	}
}
