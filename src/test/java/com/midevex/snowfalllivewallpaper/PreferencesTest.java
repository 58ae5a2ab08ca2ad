/*
 * Checks that the starStyle and bg preferences reject empty and non-digit input with a toast and
 * accept a digit string, by calling each preference's change listener as a user edit would.
 */
package com.midevex.snowfalllivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private static boolean change(Preference preference, String value) {
		// callChangeListener is protected, so it is called by reflection; it returns the
		// listener's verdict, and true means the value is accepted.
		return ReflectionHelpers.callInstanceMethod(Preference.class, preference, "callChangeListener",
				ClassParameter.from(Object.class, value));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void acceptsOnlyDigitsForBothSettings() {
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		for (String key : new String[] {"starStyle", "bg"}) {
			Preference preference = preferences.findPreference(key);
			assertFalse(change(preference, ""));
			assertEquals("Invalid Input, try again.", ShadowToast.getTextOfLatestToast());
			// Clearing the recorded toasts lets the count check after "2" show that accepting a
			// value shows no toast.
			ShadowToast.reset();
			assertFalse(change(preference, "abc"));
			assertEquals("Invalid Input, try again.", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			assertTrue(change(preference, "2"));
			assertEquals(0, ShadowToast.shownToastCount());
		}
	}
}
