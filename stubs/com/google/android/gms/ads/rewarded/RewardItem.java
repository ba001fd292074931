/*
 * Stand-in for the reward of a rewarded ad of the Google Mobile Ads SDK (see RewardedAd).
 */
package com.google.android.gms.ads.rewarded;

/**
 * Empty in this stub, where the SDK's reward item gives the type and amount of the reward.
 */
public interface RewardItem {
}
