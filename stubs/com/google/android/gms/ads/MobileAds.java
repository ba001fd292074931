/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it serves no ads
 * from a network. Initialization reports completion at once; see RewardedAd for the ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
