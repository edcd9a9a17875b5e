/* Stand-in for the ads SDK (served only from Google's own repository): no ad service is reached. */
package com.google.android.gms.ads;

public class AdError {
}
