/* Stand-in for the ads SDK (served only from Google's own repository): no ad service is reached. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	final int widthDp, heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	/** A banner size for a width in dp: that width, and the 50 dp height of a standard banner. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		// The height is fixed at 50 here; the SDK adapts it to the device.
		return new AdSize(widthDp, 50);
	}
}
