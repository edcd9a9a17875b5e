/* Stand-in for the consent SDK (served only from Google's own repository): no consent service is reached. */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError formError);
	}

	private static ConsentInformation consentInformation;

	/** One consent information a process. */
	public static synchronized ConsentInformation getConsentInformation(Context context) {
		if (consentInformation == null)
			consentInformation = new ConsentInformation();
		return consentInformation;
	}

	public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
			OnConsentFormLoadFailureListener failure) {
		// Always succeeds here; the SDK may call failure.
		success.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
	}
}
