/*
 * Stand-in for the AcknowledgePurchaseParams of the Google Play Billing library (see BillingClient); it is its own
 * builder.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String mPurchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String value) {
        mPurchaseToken = value;
        return this;
    }

    /**
     * Returns itself; the library builds a new object.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }
}
