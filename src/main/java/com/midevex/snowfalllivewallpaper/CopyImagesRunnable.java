/*
 * Runs from the activity's handler to seed the wallpaper folder. Only when the folder lists as
 * empty or unreadable does it copy the bundled images k1 to k3, skipping any file that already
 * exists. It reuses the activity's wallpaperDir field as scratch.
 */
package com.midevex.snowfalllivewallpaper;

import java.io.File;

final class CopyImagesRunnable implements Runnable{
	
	final MainActivity activity;
	
	CopyImagesRunnable(MainActivity act)
	{
		activity = act;
	}
	
	public final void run()
	{
		activity.wallpaperDir = new File(activity.wallpaperDirPath);
		String[] children = activity.wallpaperDir.list();
	    if (children == null || children.length==0) {
	    	
	    	activity.wallpaperDir= new File(activity.wallpaperDirPath+"k1.jpg");
	    	if(!activity.wallpaperDir.exists())activity.copyImage(1);
	    	
	    	activity.wallpaperDir= new File(activity.wallpaperDirPath+"k2.jpg");
	    	if(!activity.wallpaperDir.exists())activity.copyImage(2);
	    	
	    	activity.wallpaperDir= new File(activity.wallpaperDirPath+"k3.jpg");
	    	if(!activity.wallpaperDir.exists())activity.copyImage(3);
	    	
	    }

	}
}
