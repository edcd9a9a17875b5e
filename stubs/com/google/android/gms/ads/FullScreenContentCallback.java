/* Stand-in for the ads SDK (served only from Google's own repository): no ad service is reached. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	/** The ad was dismissed. */
	public void e() {
	}

	/** The ad was shown. */
	public void b() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}
}
