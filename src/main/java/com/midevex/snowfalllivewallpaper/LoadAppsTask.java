/*
 * Background task that fetches and parses the remote app catalog XML with AppListParser, reporting
 * true on success and false when any exception is thrown.
 */
package com.midevex.snowfalllivewallpaper;

import android.os.AsyncTask;

final class LoadAppsTask extends AsyncTask<String, Void, Boolean>
{
	final MainActivity activity;
	
	LoadAppsTask(MainActivity act)
	{
		activity = act;
	}

	protected final Boolean doInBackground(String... params)
	{
		try
		{
		 AppListParser parser = new AppListParser();
		 parser.parseXmlData("http://catalog.example/apps.xml");
	     return true;
		}catch(Exception e)
		{
			
			return false;
		}  
	}
	
}
