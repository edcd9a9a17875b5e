/* Stand-in for the ads SDK (served only from Google's own repository): no ad service is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that loads nothing: once loaded it shows a plain grey strip of its ad size. */
public class AdView extends View {
	private AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(null, 0);

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void loadAd(AdRequest request) {
		// No ad is requested here; the SDK fetches one.
		setBackgroundColor(0xFFB0B0B0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density));
	}
}
