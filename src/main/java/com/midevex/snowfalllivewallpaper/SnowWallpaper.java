package com.midevex.snowfalllivewallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * Live wallpaper service that creates the snow engine.
 */
public class SnowWallpaper extends AnimationWallpaper {
    private final String engineName = "StarsWallpaper";

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each call builds a new engine; the system may run several at once.
        return new SnowEngine(this);
    }
}
