package com.midevex.snowfalllivewallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * Base wallpaper service to allow for subclasses to just implement content.
 *
 */

public abstract class AnimationWallpaper extends WallpaperService{
	

}
