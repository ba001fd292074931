/*
 * Stand-in for the initialization status of the Google Mobile Ads SDK (see MobileAds).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
