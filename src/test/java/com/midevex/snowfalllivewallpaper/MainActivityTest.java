/*
 * Tests the launcher screen under Robolectric. launch() starts MainActivity from the package's
 * launcher intent and is shared with CatalogTest and Launch; most tests click a view and read the
 * intent the activity then started. The checks cover the button labels, tile animations, banner
 * and interstitial ads, the wallpaper chooser, preferences, the dialog behind More Apps, the fixed
 * tile links, and the copy of three asset images into external storage. The static
 * MainActivity.apps is cleared after each test because launches share it.
 */
package com.midevex.snowfalllivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest names as launcher, through its launcher intent. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist when this returns.
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@After
	public void clearApps() {
		MainActivity.apps = null;
	}

	/**
	 * Clicks the view with the given id and pops the next intent the activity started, or null if
	 * the click started none.
	 */
	private static Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithButtonsPulsingTilesAndBannerAd() {
		MainActivity activity = launch();
		assertEquals("Set Wallpaper", ((Button) activity.findViewById(R.id.setwallpaper)).getText().toString());
		assertEquals("Settings", ((Button) activity.findViewById(R.id.settings)).getText().toString());
		assertEquals("More Apps", ((Button) activity.findViewById(R.id.moreapps)).getText().toString());
		assertNotNull(activity.findViewById(R.id.app1icon).getAnimation());
		assertNotNull(activity.findViewById(R.id.app2name).getAnimation());
		LinearLayout banner = activity.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The interstitial load finishes through a task posted to the main looper, so the looper
		// is idled before isLoaded is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void resumingAgainKeepsOneBanner() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Two pause and resume cycles check that resuming adds no second AdView; a child count of
		// 1 means one banner.
		controller.pause().resume().pause().resume();
		assertEquals(1, ((LinearLayout) controller.get().findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperChooser() {
		MainActivity activity = launch();
		Intent intent = click(activity, R.id.setwallpaper);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, intent.getAction());
		assertEquals("Select Snowfall live wallpaper..", ShadowToast.getTextOfLatestToast());
		// After the wallpaper button is used, the activity's interstitialAd field is expected to
		// be null.
		assertNull(activity.interstitialAd);
	}

	@Test
	public void settingsOpensPreferences() {
		Intent intent = click(launch(), R.id.settings);
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void moreAppsShowsTheMoreApplicationsDialog() {
		MainActivity activity = launch();
		activity.findViewById(R.id.moreapps).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The exit button identifies the dialog as the more applications one.
		assertNotNull(dialog.findViewById(R.id.exit));
	}

	@Test
	public void tilesOpenTheirApps() {
		MainActivity activity = launch();
		Intent first = click(activity, R.id.app1);
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		// Tile links are fixed in the layout click listeners, so this test needs no catalog server
		// or loaded apps.
		assertEquals("http://catalog.example/app1", first.getDataString());
		assertEquals("http://catalog.example/app2", click(activity, R.id.app2).getDataString());
	}

	@Test
	public void copiesWallpaperImagesOnlyIntoAnEmptyFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "autochangewallpaper");
		launch();
		// The copy is expected to be done within 900 simulated milliseconds of the launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		for (String name : new String[] {"k1.jpg", "k2.jpg", "k3.jpg"}) {
			try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(name)) {
				// Each copied file must equal its asset byte for byte.
				assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(folder, name).toPath()));
			}
		}

		// Leaves the folder non-empty with a file that isn't one of the images, so the second
		// launch must copy nothing.
		for (File file : folder.listFiles()) file.delete();
		new File(folder, "mine.jpg").createNewFile();
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(new File(folder, "k1.jpg").exists());
	}
}
