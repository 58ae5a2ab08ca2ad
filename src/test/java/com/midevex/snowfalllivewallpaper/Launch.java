/*
 * Runs the app's screens in a fixed order and writes each one as a PNG. The catalog server comes
 * up first so that the launch can fetch apps. awaitCatalog and a one-second idle let the load and
 * the main-thread work finish before the main screen is drawn, and idling after onBackPressed lets
 * the dialog's pending work run before its decor view is drawn. The wallpaper step uses
 * WallpaperHost, as WallpaperTest does, and reads its bitmap after three simulated seconds.
 */
package com.midevex.snowfalllivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, run by "mvn test -Dtest=Launch" and left out of the plain test run: does the host's
 * part and no more. Starts the catalog stand-in, launches the launcher activity, and saves its main
 * screen, its exit dialog and three seconds of the live wallpaper as PNGs under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		HttpServer server = CatalogServer.start(new File("stubs/catalog"));
		SCREENS.mkdirs();
		MainActivity activity = MainActivityTest.launch();
		CatalogTest.awaitCatalog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		save(draw(activity.getWindow().getDecorView()), "main.png");
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		save(draw(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "exit.png");

		WallpaperService.Engine engine = Robolectric.setupService(SnowWallpaper.class).onCreateEngine();
		WallpaperHost host = new WallpaperHost(engine, 360, 640);
		engine.onVisibilityChanged(true);
		// Advances the simulated clock three seconds so that the engine's frames, driven by the
		// main looper, draw into host.bitmap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		save(host.bitmap, "wallpaper.png");
		server.stop(0);
		// Prints 0 when apps was never filled, as when the catalog could not be loaded.
		System.out.println("Catalog apps loaded: " + (MainActivity.apps == null ? 0 : MainActivity.apps.size()));
	}

	private static Bitmap draw(View view) {
		// The view must already be laid out; a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void save(Bitmap bitmap, String name) throws IOException {
		File file = new File(SCREENS, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getPath());
	}
}
