/*
 * Lets a wallpaper engine run without a device. The constructor fills the engine's private wrapper
 * and holder fields by reflection, then calls onCreate and onSurfaceChanged in that order with the
 * given size. Every frame the engine draws goes through lockCanvas into the one shared bitmap, and
 * unlockCanvasAndPost only counts the frame in posted, which WallpaperTest reads as the frame
 * rate.
 */
package com.midevex.snowfalllivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Does the host's part for a live wallpaper engine, which Robolectric does not attach: gives the
 * engine a blank engine wrapper (not a preview) and this holder as its surface, whose canvas draws
 * into a Bitmap, then creates and sizes the engine.
 */
final class WallpaperHost extends BaseSurfaceHolder {
	final Bitmap bitmap;
	int posted;

	WallpaperHost(WallpaperService.Engine engine, int width, int height) throws Exception {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		// allocateInstance builds the wrapper without running any constructor, so all its fields
		// keep their default values.
		Object wrapper = ((Unsafe) theUnsafe.get(null)).allocateInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mIWallpaperEngine", wrapper);
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", this);
		engine.onCreate(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, width, height);
	}

	@Override
	public Canvas lockCanvas() {
		// Returns a new Canvas over the same bitmap each time, so later frames draw over earlier
		// ones.
		return new Canvas(bitmap);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		posted++;
	}

	@Override
	public void onUpdateSurface() {
	}

	@Override
	public void onRelayoutContainer() {
	}

	@Override
	public boolean onAllowLockCanvas() {
		return true;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
