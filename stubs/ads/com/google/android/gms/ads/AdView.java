// Stand-in for the ads SDK's banner AdView: a view that takes a request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Requests and shows no ad, unlike the SDK's banner.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
