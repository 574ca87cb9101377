// Stand-in for Google Mobile Ads' LoadAdError (never raised here: ads load offline).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
