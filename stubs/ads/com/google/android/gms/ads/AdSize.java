// Stand-in for the ads SDK's AdSize: only the banner size field that the app reads.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Holds no width or height, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
