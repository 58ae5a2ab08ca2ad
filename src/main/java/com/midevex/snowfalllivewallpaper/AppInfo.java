/*
 * Holds one listed app's name, link and icon bitmap; each field stays null until its setter runs,
 * and getters return the stored reference.
 */
package com.midevex.snowfalllivewallpaper;

import android.graphics.Bitmap;

public final class AppInfo {
	private String appName;
	private String appUrl;
	private Bitmap image;

	
	public final String getAppName()
	{
		return appName;
	}
	
	
	public final String getAppUrl()
	{
		return appUrl;
	}
	
	public final Bitmap getImage()
	{
		return image;
	}
	
	
	public final void setAppName(String name)
	{
		appName = name;
	}
	
	
public final void setAppUrl(String url)
{
	appUrl = url;
}

public final void setImage (Bitmap bmp)
{
	image = bmp;
}
}
