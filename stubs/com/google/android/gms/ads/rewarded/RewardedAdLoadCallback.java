/*
 * Stand-in for the load callback of a rewarded ad of the Google Mobile Ads SDK (see RewardedAd).
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
