/* Stand-in for the consent SDK (served only from Google's own repository): no consent service is reached. */
package com.google.android.ump;

import android.app.Activity;

/** Consent starts as required with a form available; showing the form obtains it. */
public class ConsentInformation {
	public interface ConsentStatus {
		int UNKNOWN = 0;
		int NOT_REQUIRED = 1;
		int REQUIRED = 2;
		int OBTAINED = 3;
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	int status = ConsentStatus.REQUIRED;

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
			OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
		// Always succeeds at once here; the SDK may call failure.
		success.onConsentInfoUpdateSuccess();
	}

	public boolean isConsentFormAvailable() {
		return true;
	}

	/** One of {@link ConsentStatus}. */
	public int getConsentStatus() {
		return status;
	}
}
