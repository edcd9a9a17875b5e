/* Stand-in for the consent SDK (served only from Google's own repository): no consent service is reached. */
package com.google.android.ump;

import android.app.Activity;

/** Showing the form records consent as obtained and reports the form dismissed. */
public class ConsentForm {
	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}

	private final ConsentInformation consentInformation;

	ConsentForm(ConsentInformation consentInformation) {
		this.consentInformation = consentInformation;
	}

	public void show(Activity activity, OnConsentFormDismissedListener listener) {
		// No form is shown here; the SDK waits for the user's choice.
		consentInformation.status = ConsentInformation.ConsentStatus.OBTAINED;
		listener.onConsentFormDismissed(null);
	}
}
