/*
 * Click handler that closes the activity's exit dialog, leaving the activity running.
 */
package com.midevex.snowfalllivewallpaper;

import android.view.View;

final class DismissListener implements View.OnClickListener
	{
		final MainActivity activity;
		
		DismissListener(MainActivity act)
		{
			activity=act;
		}
		
		public final void onClick(View arg0) 
		{
			activity.exitDialog.dismiss();				
		}
	}
