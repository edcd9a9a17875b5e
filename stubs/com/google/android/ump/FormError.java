/* Stand-in for the consent SDK (served only from Google's own repository): no consent service is reached. */
package com.google.android.ump;

public class FormError {
}
