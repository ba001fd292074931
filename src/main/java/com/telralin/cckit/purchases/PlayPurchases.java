/*
 * Connects the abstract Purchases flow to the Google Play Billing Library. initialize builds the
 * billing client with a listener that routes purchase updates back here. request, restore and
 * purchase each start the service connection when needed, then call themselves again once setup
 * succeeds. Product details from a query are cached by SKU, and purchase can only launch a flow
 * for cached SKUs, so a request must finish first. Finished purchases are consumed or acknowledged
 * before success goes to purchaseComplete.
 */
package com.telralin.cckit.purchases;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayPurchases extends Purchases implements SkuDetailsResponseListener {

	/**
	 * Null until initialize runs; every entry point checks it first and reports
	 * PAYMENTS_UNAVAILABLE while it is still null.
	 */
	private BillingClient mBillingClient = null;
	/**
	 * Set true when setup succeeds and false on disconnect; while false, each entry point starts a
	 * connection instead of calling the service.
	 */
	private Boolean mIsServiceConnected = false;
	/**
	 * Filled by onSkuDetailsResponse; purchase looks SKUs up here, so a SKU that no details query
	 * has returned gets ITEM_UNAVAILABLE.
	 */
	private Map<String, SkuDetails> mProducts = new HashMap<String, SkuDetails>();

	/**
	 * Written only when a billing flow is launched and never cleared, so it holds the SKU of the
	 * last flow started.
	 */
	private String mProcessingSku = null;

	public PlayPurchases(String[] skus, String[] types) {
		super(skus, types);
	}

	@Override
	protected void initialize(final Activity activity) {
		// The listener captures this activity, so every later purchase update is reported against
		// it, not against the activity later passed to purchase.
		mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {

			@Override
			public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
				PlayPurchases.this.onPurchasesUpdated(activity, result, purchases);
			}
		}).build();
	}

	@Override
	protected void request(final Activity activity, final List<String> items) {
		if (mBillingClient == null) {
			requestComplete(PaymentResponse.PAYMENTS_UNAVAILABLE, new String[0]);
			return;
		}
		if (mIsServiceConnected) {
			SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(items).setType(BillingClient.SkuType.INAPP).build();
			// Passing this routes the answer to onSkuDetailsResponse; only the INAPP type is
			// queried.
			mBillingClient.querySkuDetailsAsync(params, this);
		} else {
			mBillingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(BillingResult result) {
					int responseCode = result.getResponseCode();
					if (responseCode == BillingResponseCode.OK) {
						mIsServiceConnected = true;
						// Runs the same call again now that the flag is set, so it takes the query
						// branch; a failed setup reports the mapped code with an empty list.
						request(activity, items);
					} else {
						requestComplete(getPaymentResponse(responseCode), new String[0]);
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					// Only clears the flag; the next entry point call reconnects.
					mIsServiceConnected = false;
				}
			});
		}
	}

	@Override
	public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
		if (skuDetailsList == null) {
			requestComplete(PaymentResponse.PAYMENTS_UNAVAILABLE, new String[0]);
			return;
		}
		// Results are flattened into pairs of the product's index in the configured SKU list and
		// its formatted price; for SKUs ["a","b"] with only "b" returned at "$0.99", items become
		// ["1","$0.99"].
		List<String> items = new ArrayList<String>();
		for (SkuDetails skuDetails : skuDetailsList) {
			items.add(String.valueOf(getId(skuDetails.getSku())));
			items.add(skuDetails.getPrice());
			mProducts.put(skuDetails.getSku(), skuDetails);
		}
		// The response code comes from the billing result even when products were returned.
		requestComplete(getPaymentResponse(result.getResponseCode()), items.toArray(new String[] {}));
	}

	@Override
	protected void restore(final Activity activity) {
		if (mBillingClient == null) {
			restoreComplete(PaymentResponse.PAYMENTS_UNAVAILABLE);
			return;
		}
		if (mIsServiceConnected) {
			Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
			int responseCode = result.getResponseCode();
			List<Purchase> purchases = result.getPurchasesList();
			if (responseCode == BillingResponseCode.OK) {
				if (purchases != null) {
					for (Purchase purchase : purchases) {
						// Pending purchases are skipped; each owned one is finished on its own
						// through completePurchase, while restoreComplete below fires without
						// waiting for those asynchronous callbacks.
						if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
							completePurchase(activity, purchase);
						}
					}
				}
			}
			restoreComplete(getPaymentResponse(responseCode));
		} else {
			mBillingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(BillingResult result) {
					int responseCode = result.getResponseCode();
					if (responseCode == BillingResponseCode.OK) {
						mIsServiceConnected = true;
						restore(activity);
					} else {
						restoreComplete(getPaymentResponse(responseCode));
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					mIsServiceConnected = false;
				}
			});
		}
	}

	@Override
	protected void purchase(final Activity activity, final String sku) {
		if (mBillingClient == null) {
			purchaseComplete(activity, PaymentResponse.PAYMENTS_UNAVAILABLE, null);
			return;
		}
		if (mIsServiceConnected) {
			SkuDetails skuDetails = mProducts.get(sku);
			if (skuDetails == null) {
				purchaseComplete(activity, PaymentResponse.ITEM_UNAVAILABLE, null);
				return;
			}
			// Recorded before launch so onPurchasesUpdated can resolve an ITEM_ALREADY_OWNED
			// answer for this SKU.
			mProcessingSku = sku;
			BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
			// The outcome arrives later through the client listener set in initialize.
			mBillingClient.launchBillingFlow(activity, params);
		} else {
			mBillingClient.startConnection(new BillingClientStateListener() {

				@Override
				public void onBillingSetupFinished(BillingResult result) {
					int responseCode = result.getResponseCode();
					if (responseCode == BillingResponseCode.OK) {
						mIsServiceConnected = true;
						purchase(activity, sku);
					} else {
						purchaseComplete(activity, getPaymentResponse(responseCode), null);
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					mIsServiceConnected = false;
				}
			});
		}
	}

	private void onPurchasesUpdated(final Activity activity, BillingResult result, List<Purchase> purchases) {
		int responseCode = result.getResponseCode();
		if (BillingResponseCode.ITEM_ALREADY_OWNED == responseCode) {
			// An already-owned answer is resolved by looking up existing purchases rather than
			// reported as a failure.
			processAlreadyOwned(activity, mProcessingSku);
		} else if (responseCode == BillingResponseCode.OK && purchases != null) {
			// If the update holds only pending purchases, FAILED is reported once with no SKU.
			boolean success = false;
			for (Purchase purchase : purchases) {
				if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					completePurchase(activity, purchase);
					success = true;
				}
			}
			if (!success) {
				purchaseComplete(activity, PaymentResponse.FAILED, null);
			}
		} else {
			// Any other code, such as a cancel, is mapped and reported without a SKU, so native
			// code gets id -1.
			purchaseComplete(activity, getPaymentResponse(responseCode), null);
		}
	}

	private void completePurchase(final Activity activity, final Purchase purchase) {
		// Consumables are consumed so they can be bought again; others are acknowledged once.
		// Success is reported only after the server call returns OK.
		if (isConsumable(purchase.getSku())) { //Consumable
			ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
			mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(BillingResult result, String purchaseToken) {
					if (result.getResponseCode() == BillingResponseCode.OK) {
						purchaseComplete(activity, PaymentResponse.SUCCESS, purchase.getSku());
					} else {
						purchaseComplete(activity, PaymentResponse.FAILED, null);
					}
				}
			});
		} else {
			// A purchase acknowledged earlier, as on a restore, reports success without another
			// server call.
			if (purchase.isAcknowledged()) {
				purchaseComplete(activity, PaymentResponse.SUCCESS, purchase.getSku());
			} else {
				AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
				mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult result) {
						if (result.getResponseCode() == BillingResponseCode.OK) {
							purchaseComplete(activity, PaymentResponse.SUCCESS, purchase.getSku());
						} else {
							purchaseComplete(activity, PaymentResponse.FAILED, null);
						}
					}
				});
			}
		}
	}

	private void processAlreadyOwned(final Activity activity, String sku) {
		// Every owned purchase in the list is completed, not only the matching one; found only
		// records whether the SKU appeared, and if not, ITEM_UNAVAILABLE is reported for it.
		Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		int responseCode = result.getResponseCode();
		List<Purchase> purchases = result.getPurchasesList();
		if (responseCode == BillingResponseCode.OK && purchases != null) {
			boolean found = false;
			for (Purchase purchase : purchases) {
				if (purchase.getSku().equals(sku)) {
					found = true;
				}
				if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					completePurchase(activity, purchase);
				}
			}
			if (!found) {
				purchaseComplete(activity, PaymentResponse.ITEM_UNAVAILABLE, sku);
			}
		} else {
			purchaseComplete(activity, PaymentResponse.ITEM_UNAVAILABLE, sku);
		}
	}

	// Maps a billing library response code to a PaymentResponse value
	private int getPaymentResponse(int billingResponse) {
		// An already-owned item counts as SUCCESS, and any code not listed falls through to
		// FAILED.
		switch (billingResponse) {
		case BillingResponseCode.OK:
		case BillingResponseCode.ITEM_ALREADY_OWNED:
			return PaymentResponse.SUCCESS;
		case BillingResponseCode.SERVICE_DISCONNECTED:
		case BillingResponseCode.SERVICE_UNAVAILABLE:
		case BillingResponseCode.BILLING_UNAVAILABLE:
			return PaymentResponse.PAYMENTS_UNAVAILABLE;
		case BillingResponseCode.USER_CANCELED:
			return PaymentResponse.CANCELLED;
		case BillingResponseCode.ITEM_UNAVAILABLE:
			return PaymentResponse.ITEM_UNAVAILABLE;
		default:
			return PaymentResponse.FAILED;
		}
	}
}
