// Stand-in for Google Mobile Ads' InterstitialAd, which no served package holds: Main only declares a field of it.
package com.google.android.gms.ads.interstitial;

/**
 * The library's class is abstract. This one is concrete and empty.
 */
public class InterstitialAd {
}
