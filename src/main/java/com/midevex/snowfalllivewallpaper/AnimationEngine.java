/*
 * Drives a live wallpaper's redraw loop. Each visibility, offset or surface change calls
 * iteration, which cancels any pending frame and, while visible, posts FrameRunnable again, then
 * draws one frame through the subclass's drawFrame. FrameRunnable repeats that same pair, so
 * frames keep coming until the engine is hidden, its surface is destroyed or it is destroyed; each
 * of these removes the pending callback.
 */
package com.midevex.snowfalllivewallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Base for all animated engines; declares the abstract drawFrame call and
 * handles the start/stop/iterate cycle of an animation
 */
public abstract class AnimationEngine extends WallpaperService.Engine {
    final AnimationWallpaper wallpaper;

    private boolean visible;
    private Handler handler = new Handler();

    private Runnable frameRunnable = new FrameRunnable(this);

    protected AnimationEngine(AnimationWallpaper wallpaper) {
        wallpaper.super();
        this.wallpaper = wallpaper;
    }

    protected abstract void drawFrame();

    protected void iteration() {
        handler.removeCallbacks(frameRunnable);
        if (visible) {
            // 1000 / 25 is integer division, giving a 40 ms delay; removing callbacks first keeps
            // only one frame queued.
            handler.postDelayed(frameRunnable, 1000 / 25);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset,
            float xOffsetStep, float yOffsetStep, int xPixelOffset,
            int yPixelOffset) {
        iteration();
        drawFrame();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        iteration();
        drawFrame();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        this.visible = false;
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            iteration();
            drawFrame();
        } else {
            handler.removeCallbacks(frameRunnable);
        }
    }
}
