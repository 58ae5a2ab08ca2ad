// Stand-in for the ads SDK's AdRequest: an empty request that the stand-in ads accept.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
