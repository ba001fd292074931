/*
 * Stand-in for the SkuDetailsParams of the Google Play Billing library (see BillingClient); it is
 * its own builder. The stand-in's store holds one type of product, so the type is not kept.
 */
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> mSkus;

    public static SkuDetailsParams newBuilder() {
        return new SkuDetailsParams();
    }

    public SkuDetailsParams setSkusList(List<String> skus) {
        mSkus = skus;
        return this;
    }

    public SkuDetailsParams setType(String type) {
        return this;
    }

    public SkuDetailsParams build() {
        return this;
    }
}
