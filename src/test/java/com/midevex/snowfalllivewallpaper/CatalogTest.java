/*
 * Checks the catalog path end to end. A local HTTP server is started before each test and stopped
 * after it, and MainActivity is launched so that its background LoadAppsTask fills the static
 * MainActivity.apps list. The tests then read that list, each icon's first pixel, and the exit
 * dialog built from the list. Because apps is static and shared, each test waits with awaitCatalog
 * before reading it, and the @After step clears it. The offline case forces no active network and
 * expects the list to stay null while cancel and exit still work.
 */
package com.midevex.snowfalllivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	private static final String[] NAMES = {"Red Sky", "Green Forest", "Yellow Sun", "Purple Night", "Cyan Sea"};
	/**
	 * Expected colour of pixel (0, 0) of each app's icon as an ARGB int, paired by index with
	 * NAMES.
	 */
	private static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};

	private HttpServer server;

	@Before
	public void startCatalog() throws Exception {
		server = CatalogServer.start(new File("stubs/catalog"));
	}

	@After
	public void stopCatalog() {
		server.stop(0);
		// apps is static, so clearing it keeps one test's list out of the next test's assertions.
		MainActivity.apps = null;
	}

	/** Waits until LoadAppsTask, queued before on the same serial executor, has run. */
	static void awaitCatalog() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs queued tasks one at a time in order, so this countDown runs only
		// after every earlier task, such as the catalog load, has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails the test, instead of hanging, if the earlier tasks take more than 30 seconds.
		assertTrue(done.await(30, TimeUnit.SECONDS));
	}

	private static AppInfo app(int index) {
		return (AppInfo) MainActivity.apps.get(index);
	}

	@Test
	public void loadsTheCatalogWithIcons() throws Exception {
		MainActivityTest.launch();
		awaitCatalog();
		assertEquals(5, MainActivity.apps.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(NAMES[i], app(i).getAppName());
			// Matching the icon's first pixel shows that the icon bytes were fetched and decoded,
			// not only the names.
			assertEquals(COLOURS[i], app(i).getImage().getPixel(0, 0));
		}
		// Index 2 is the third catalog entry, Yellow Sun; the dialog test expects the same URL
		// from tile app3.
		assertEquals("http://catalog.example/yellow-sun", app(2).getAppUrl());
	}

	@Test
	public void keepsAnAppWithoutItsIconAndStopsAtTheEndOfApps() {
		// Calls the parser directly on the test thread, so no await is needed; it still writes
		// into the static apps list.
		new AppListParser().parseXmlData("http://catalog.example/broken.xml");
		assertEquals(1, MainActivity.apps.size());
		assertEquals("No Icon", app(0).getAppName());
		assertEquals("http://catalog.example/no-icon", app(0).getAppUrl());
		// The entry is kept with a null image rather than dropped when its icon can't be had.
		assertNull(app(0).getImage());
	}

	@Test
	public void exitDialogShowsFourAppsOpensThemCancelsAndExits() throws Exception {
		MainActivity activity = MainActivityTest.launch();
		awaitCatalog();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tile ids in dialog order: position i shows entry i of apps for i from 0 to 3, so the
		// fifth app never appears in the dialog.
		int[] names = {R.id.app1name, R.id.app2name, R.id.app3name, R.id.app4name};
		int[] icons = {R.id.app1, R.id.app2, R.id.app3, R.id.app4};
		for (int i = 0; i < 4; i++) {
			assertEquals(NAMES[i], ((TextView) dialog.findViewById(names[i])).getText().toString());
			ImageView icon = dialog.findViewById(icons[i]);
			assertEquals(COLOURS[i], ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
			assertNotNull(icon.getAnimation());
		}

		// Clicking app3 reads apps.get(2), which gives the yellow-sun URL checked below.
		dialog.findViewById(R.id.app3).performClick();
		// Pops the next intent the activity started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://catalog.example/yellow-sun", intent.getDataString());

		dialog.findViewById(R.id.cancel).performClick();
		// Cancel only dismisses the dialog; the activity keeps running.
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A second back press builds a fresh dialog, fetched again with getLatestDialog, and its
		// exit button finishes the activity.
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineLoadsNothingAndTheDialogStillCancelsAndExits() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetworkChecker reports false, and the launch then loads nothing.
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = MainActivityTest.launch();
		awaitCatalog();
		// Also runs pending main-thread work, so any late update to apps would show up before the
		// null check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(MainActivity.apps);

		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no apps loaded, the dialog tiles get no click listener.
		assertFalse(dialog.findViewById(R.id.app3).hasOnClickListeners());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
