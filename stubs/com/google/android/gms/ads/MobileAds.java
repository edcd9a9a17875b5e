/* Stand-in for the ads SDK (served only from Google's own repository): no ad service is reached. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		listener.onInitializationComplete(new InitializationStatus() {
		});
	}

	/**
	 * Ignored here, unlike the SDK, which applies it to later requests.
	 */
	public static void setRequestConfiguration(RequestConfiguration configuration) {
	}
}
