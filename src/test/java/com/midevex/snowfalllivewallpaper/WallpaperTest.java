/*
 * Runs the snow wallpaper engine on a WallpaperHost and checks its frame rate, that it stops when
 * hidden, the background chosen by bg, and how single Snowflake objects move and expire. show()
 * makes the engine visible, idles for the given time, then hides it, so the host is read after
 * drawing has stopped.
 */
package com.midevex.snowfalllivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	private static WallpaperHost show(String bg, Duration time) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("bg", bg).commit();
		WallpaperService.Engine engine = Robolectric.setupService(SnowWallpaper.class).onCreateEngine();
		WallpaperHost host = new WallpaperHost(engine, 120, 600);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(time);
		engine.onVisibilityChanged(false);
		return host;
	}

	private static int colour(int drawable) {
		// Pixel (0, 0) of a drawable, compared below with the bottom-left pixel (0, 599) of the
		// 120 by 600 frame.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	private static int whitePixels(Bitmap bitmap) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == 0xFFFFFFFF) count++;
		return count;
	}

	@Test
	public void drawsFallingSnowAt25FramesASecondAndStopsWhenHidden() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("starStyle", "0").commit();
		WallpaperHost host = show("0", Duration.ofSeconds(6));
		// Six seconds at 25 frames a second is 150 frames; the range 145 to 155 allows a few
		// frames of timing slack.
		assertTrue("frames posted: " + host.posted, host.posted >= 145 && host.posted <= 155);
		assertEquals(colour(R.drawable.bg1), host.bitmap.getPixel(0, 599));
		assertTrue(whitePixels(host.bitmap) > 0);

		int posted = host.posted;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// show() hid the engine, so one more idle second must post no frame.
		assertEquals(posted, host.posted);
	}

	@Test
	public void backgroundFollowsTheBgSetting() throws Exception {
		assertEquals(colour(R.drawable.bg3), show("2", Duration.ofMillis(200)).bitmap.getPixel(0, 599));
		// bg "2" selects bg3, while the out-of-range "7" falls back to bg1.
		assertEquals(colour(R.drawable.bg1), show("7", Duration.ofMillis(200)).bitmap.getPixel(0, 599));
	}

	@Test
	public void flakesDriftByPatternAndEndAfterTheirLifetime() {
		Snowflake straight = new Snowflake(100, -150, 250, null, 0);
		Snowflake right = new Snowflake(100, -150, 250, null, 1);
		Snowflake left = new Snowflake(100, -150, 250, null, 2);
		for (int i = 0; i < 250; i++) {
			straight.frame();
			right.frame();
			left.frame();
		}
		// After 250 frames from (100, -150), the straight flake stays within 50 px of x 100 and
		// has moved at least 900 px down, or 3.6 a frame. Pattern 1 has moved at least 550 px
		// right and 1500 px down, and pattern 2 at least 500 px left.
		assertTrue(straight.x >= 100 && straight.x < 150 && straight.y >= 750);
		assertTrue(right.x >= 650 && right.y >= 1350);
		assertTrue(left.x <= -400 && left.y >= 1350);

		assertFalse(straight.isDone());
		straight.frame();
		assertTrue(straight.isDone());
	}
}
