/*
 * Runs the native entry points of Purchases against the billing stub. Each test lists two products
 * in the application's stub store, initializes, and requests; it then buys, saves or restores by
 * product index and compares the codes sent back through nativeRequestComplete,
 * nativePurchaseComplete and nativeRestoreComplete. Index 0 is HINTS and 1 is FULL, in the order
 * of the request's answer. An owned FULL is also kept as "1" in SharedStoreBackupAgent under its
 * sku.
 */
package com.telralin;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.telralin.cckit.SharedStoreBackupAgent;
import com.telralin.cckit.purchases.Purchases;

import org.junit.Test;

public class PurchasesTest extends AppTest {
    private static final String HINTS = "com.telralin.filipino.hints";
    private static final String FULL = "com.telralin.filipino.full";

    private void initializeAndRequest() throws Exception {
        BillingClient.addProduct(activity, HINTS, "PHP 49.00");
        BillingClient.addProduct(activity, FULL, "PHP 99.00");
        call(Purchases.class, "nativeInitialize", activity);
        call(Purchases.class, "nativeRequest", activity);
    }

    @Test
    public void requestListsTheStoresProductsWithTheirIds() throws Exception {
        initializeAndRequest();
        // The answer is code 0, then each index followed by its price, flattened into one array.
        assertEquals(calls("nativeRequestComplete 0 [0, PHP 49.00, 1, PHP 99.00]"), nativeCalls);
    }

    @Test
    public void purchaseIsCancelledUnpaidAndUnknownIndexesAreUnavailable() throws Exception {
        initializeAndRequest();
        nativeCalls.clear();
        // Nobody paid for FULL, so the stub cancels the flow, which gives code 2 with id -1; index
        // 2 names no product, which gives code 4 with the index echoed.
        call(Purchases.class, "nativePurchase", activity, 1);
        call(Purchases.class, "nativePurchase", activity, 2);
        assertEquals(calls("nativePurchaseComplete 2 -1", "nativePurchaseComplete 4 2"), nativeCalls);
        assertEquals("", SharedStoreBackupAgent.get(activity, FULL));
    }

    @Test
    public void paidPurchasesAreConsumedOrStored() throws Exception {
        initializeAndRequest();
        nativeCalls.clear();
        BillingClient.pay(activity, HINTS);
        BillingClient.pay(activity, FULL);
        // HINTS is consumed after each purchase, so buying it twice succeeds twice and nothing is
        // stored for it.
        call(Purchases.class, "nativePurchase", activity, 0);
        call(Purchases.class, "nativePurchase", activity, 0);
        // FULL stays owned, so the second flow meets ITEM_ALREADY_OWNED in the stub and is still
        // reported as success, code 0 with id 1.
        call(Purchases.class, "nativePurchase", activity, 1);
        call(Purchases.class, "nativePurchase", activity, 1);
        assertEquals(calls("nativePurchaseComplete 0 0", "nativePurchaseComplete 0 0", "nativePurchaseComplete 0 1",
                "nativePurchaseComplete 0 1"), nativeCalls);
        assertEquals("", SharedStoreBackupAgent.get(activity, HINTS));
        assertEquals("1", SharedStoreBackupAgent.get(activity, FULL));
    }

    @Test
    public void savedPurchasesRestoreFirstThenTheStores() throws Exception {
        initializeAndRequest();
        nativeCalls.clear();
        // nativeSave stores FULL locally without any store purchase.
        call(Purchases.class, "nativeSave", activity, 1);
        assertEquals("1", SharedStoreBackupAgent.get(activity, FULL));
        call(Purchases.class, "nativeRestore", activity);
        assertEquals(calls("nativePurchaseComplete 0 1", "nativePurchaseComplete 0 1", "nativeRestoreComplete 0"), nativeCalls);

        BillingClient.pay(activity, FULL);
        call(Purchases.class, "nativePurchase", activity, 1);
        // With the saved values wiped, the store's owned FULL alone is restored, once, and "1" is
        // written back.
        SharedStoreBackupAgent.removeAll(activity);
        nativeCalls.clear();
        call(Purchases.class, "nativeRestore", activity);
        assertEquals(calls("nativePurchaseComplete 0 1", "nativeRestoreComplete 0"), nativeCalls);
        assertEquals("1", SharedStoreBackupAgent.get(activity, FULL));
    }

    @Test
    public void withoutInitializeEachCallAnswersPaymentsUnavailable() throws Exception {
        call(Purchases.class, "nativeRequest", activity);
        call(Purchases.class, "nativeRestore", activity);
        call(Purchases.class, "nativePurchase", activity, 0);
        // Without nativeInitialize every call answers code 3, with an empty list or id -1.
        assertEquals(calls("nativeRequestComplete 3 []", "nativeRestoreComplete 3", "nativePurchaseComplete 3 -1"), nativeCalls);
    }
}
