/*
 * Stand-in for a rewarded ad of the Google Mobile Ads SDK, an ad service that is not rebuilt here.
 * As from a network, a load answers later on the main thread: an ad unit id of the form
 * ca-app-pub-N/N loads; any other fails as an invalid request. A loaded ad, shown, is opened at
 * once, then watched to the end (the reward earned) and closed, each in a later turn of the main
 * thread; it is then used up, and showing it again fails.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_AD_REUSED = 1;

    private final String mAdUnitId;
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    private boolean mLoaded;

    public RewardedAd(Context context, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = mAdUnitId.matches("ca-app-pub-\\d+/\\d+");
                if (mLoaded) {
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!mLoaded) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_AD_REUSED);
            return;
        }
        mLoaded = false;
        callback.onRewardedAdOpened();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem() {
                });
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRewardedAdClosed();
                    }
                });
            }
        });
    }
}
