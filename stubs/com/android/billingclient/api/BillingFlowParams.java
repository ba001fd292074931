/*
 * Stand-in for the BillingFlowParams of the Google Play Billing library (see BillingClient); it is its own
 * builder.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails mSkuDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails value) {
        mSkuDetails = value;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
