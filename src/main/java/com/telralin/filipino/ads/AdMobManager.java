/*
 * Loads and shows one rewarded ad at a time, tracking progress in a shared State and reporting
 * each showing's outcome to native code. init must run first: it sets the unit id and state, then
 * starts the first load once the SDK finishes initializing. isLoaded polls for a ready ad and
 * retries after a failed load, show presents it, and every close or failed showing starts a fresh
 * load.
 */
package com.telralin.filipino.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobManager {

    /**
     * READY means no load is pending or usable. SHOWING lasts from show() until the showing ends.
     * EARNED is set only once a reward is granted during a showing.
     */
    enum State { INITIALIZING, READY, LOADING, LOADED, SHOWING, EARNED }

    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static final String PRODUCTION_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Replaced by a new instance on each loadAd call, so show works with the most recently
     * requested ad.
     */
    private static RewardedAd mAd;
    private static String mAdUnitId;
    /**
     * Volatile so isLoaded sees the writes made by the load and show callbacks. Null until init
     * runs, so isLoaded returns false and starts no load before then.
     */
    private static volatile State mState;

    private static void init(Activity activity) {
        mAdUnitId = PRODUCTION_AD_UNIT_ID;
        mState = State.INITIALIZING;

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(activity);
                    }
                });
            }
        });
    }

    /**
     * init overwrites the unit id, so this only takes effect when called after init; called before
     * the SDK finishes initializing, it makes even the first load use the test unit.
     */
    private static void enableTestMode() {
        mAdUnitId = TEST_AD_UNIT_ID;
    }

    private static void loadAd(Activity activity) {
        mState = State.LOADING;
        mAd = new RewardedAd(activity, mAdUnitId);

        mAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                mState = State.LOADED;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Falling back to READY lets the next isLoaded call retry the load.
                mState = State.READY;
            }
        });
    }

    private static void show(Activity activity) {
        // Clears any EARNED left from a previous showing, so the close callback only reports this
        // showing's reward. Not READY, so that isLoaded starts no load that replaces the showing ad.
        mState = State.SHOWING;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            onPresent();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // The EARNED check must come before loadAd, which resets the state to
                            // LOADING; a close without a reward reports false.
                            onDismiss(mState == State.EARNED);
                            loadAd(activity);
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            mState = State.EARNED;
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            onFail();
                            loadAd(activity);
                        }
                    };
                    mAd.show(activity, adCallback);
                } else {
                    // No ad was ready: nothing is reported to native code, and the state moves
                    // from SHOWING to LOADING.
                    loadAd(activity);
                }
            }
        });
    }

    /**
     * Returns false while a load is pending; after a failed load it schedules a retry on the UI
     * thread but still returns false, so callers need to poll again.
     */
    private static boolean isLoaded(Activity activity) {
        if (mState == State.READY) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd(activity);
                }
            });
        }

        return mState == State.LOADED;
    }

    // Implemented in native code
    private static native void onPresent();
    private static native void onDismiss(boolean success);
    private static native void onFail();
}
