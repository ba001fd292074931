/*
 * Stand-in for the Google Play Billing library, which cannot be had here; it works alone, with no
 * Play Store behind it. The store of each application lists only the products that a caller adds,
 * and the user pays only for a sku that a test's own call has paid for: any other billing flow is
 * cancelled, and no purchases are owned until a paid flow ends. Consuming a purchase removes it;
 * acknowledging marks it. Listeners are called at once.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static class Store {
        final Map<String, String> prices = new HashMap<>();
        final Set<String> paid = new HashSet<>();
        final Map<String, Purchase> owned = new LinkedHashMap<>();
    }

    private static final Map<Context, Store> sStores = new WeakHashMap<>();

    private static Store store(Context context) {
        Context application = context.getApplicationContext();
        if (!sStores.containsKey(application)) {
            sStores.put(application, new Store());
        }
        return sStores.get(application);
    }

    /**
     * The application's store lists sku at price.
     */
    public static void addProduct(Context context, String sku, String price) {
        store(context).prices.put(sku, price);
    }

    /**
     * The user pays for sku in the application's billing flows. Only a test calls this.
     */
    public static void pay(Context context, String sku) {
        store(context).paid.add(sku);
    }

    private final Store mStore;
    private PurchasesUpdatedListener mListener;

    private BillingClient(Context context) {
        mStore = store(context);
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient(context);
    }

    /**
     * Does nothing here; in the library this call is required, because build() throws without it.
     */
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Returns the same object with no checks; the library's build() rejects a missing purchases
     * listener.
     */
    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) {
            if (mStore.prices.containsKey(sku)) {
                details.add(new SkuDetails(sku, mStore.prices.get(sku)));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * skuType is ignored and every owned purchase is returned; the library returns only purchases
     * of the requested type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponseCode.OK, new ArrayList<>(mStore.owned.values()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.mSkuDetails.getSku();
        if (mStore.owned.containsKey(sku)) {
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        } else if (mStore.paid.contains(sku)) {
            Purchase purchase = new Purchase(sku);
            mStore.owned.put(sku, purchase);
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = owned(params.mPurchaseToken);
        if (purchase != null) {
            mStore.owned.remove(purchase.getSku());
        }
        listener.onConsumeResponse(result(purchase), params.mPurchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = owned(params.mPurchaseToken);
        if (purchase != null) {
            purchase.mAcknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(result(purchase));
    }

    private Purchase owned(String purchaseToken) {
        for (Purchase purchase : mStore.owned.values()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(Purchase owned) {
        return new BillingResult(owned != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
    }
}
