// Stand-in for Google Mobile Ads' AdError (never raised here: ads load and show offline).
package com.google.android.gms.ads;

public class AdError {
}
