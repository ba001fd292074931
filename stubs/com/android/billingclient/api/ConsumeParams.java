/*
 * Stand-in for the ConsumeParams of the Google Play Billing library (see BillingClient); it is its own
 * builder.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    String mPurchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String value) {
        mPurchaseToken = value;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
