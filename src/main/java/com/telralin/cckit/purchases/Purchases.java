/*
 * Keeps the configured SKU list with its parallel type list and bridges native code to a platform
 * billing subclass. Native code calls the private static entry points, which all go through the
 * sInstance set by the last constructed subclass, so one must exist first. Results return through
 * the native callbacks, naming each SKU by its index in the list, or -1. Non-consumable purchases
 * are also saved through SharedStoreBackupAgent so nativeRestore can report them before the store
 * answers.
 */
package com.telralin.cckit.purchases;

import android.app.Activity;

import com.telralin.cckit.SharedStoreBackupAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Purchases {

	protected abstract void initialize(Activity activity);

	protected abstract void request(Activity activity, List<String> skus);

	protected abstract void restore(Activity activity);

	protected abstract void purchase(Activity activity, String sku);

	public interface PaymentResponse {

		public static final int SUCCESS = 0;
		public static final int FAILED = 1;
		public static final int CANCELLED = 2;
		public static final int PAYMENTS_UNAVAILABLE = 3;
		public static final int ITEM_UNAVAILABLE = 4;
	}

	private static final String CONSUMABLE = "consumable";
	/**
	 * Only this exact stored value counts as owned in nativeRestore.
	 */
	private static final String PURCHASED_VALUE = "1";

	private static Purchases sInstance;

	private List<String> mSkus;
	private List<String> mTypes;
	/**
	 * SKUs whose type string contains CONSUMABLE; nativeRequest asks the store about these alone.
	 */
	private List<String> mItems = new ArrayList<String>();

	/**
	 * types must be at least as long as skus, with index i of each describing the same product; a
	 * shorter types array throws.
	 */
	Purchases(String[] skus, String[] types) {
		sInstance = this;
		mSkus = Arrays.asList(skus);
		mTypes = Arrays.asList(types);
		for (int i = 0; i < mSkus.size(); i++) {
			String sku = mSkus.get(i);
			String type = mTypes.get(i);
			if (type.contains(CONSUMABLE)) {
				mItems.add(sku);
			}
		}
	}

	private static boolean isValid(String sku) {
		return sInstance.mSkus.contains(sku);
	}

	/**
	 * Returns the position in the configured list, so for ["a","b"] getId("b") is 1; an unknown
	 * SKU gives -1.
	 */
	int getId(String sku) {
		if (!isValid(sku)) {
			return -1;
		}
		return mSkus.indexOf(sku);
	}

	boolean isConsumable(String sku) {
		if (!isValid(sku)) {
			return false;
		}
		int index = mSkus.indexOf(sku);
		String type = mTypes.get(index);
		return type.equals(CONSUMABLE);
	}

	private String getSku(int index) {
		if (index < 0 || index >= mSkus.size()) {
			return null;
		}
		return mSkus.get(index);
	}

	public static native void nativeRequestComplete(int response, String[] items);

	public static native void nativeRestoreComplete(int response);

	public static native void nativePurchaseComplete(int response, int id);

	void requestComplete(int response, String[] items) {
		nativeRequestComplete(response, items);
	}

	void restoreComplete(int response) {
		nativeRestoreComplete(response);
	}

	void purchaseComplete(Activity activity, int response, String sku) {
		// A null or unknown SKU reports id -1; on success the SKU is saved before native code is
		// told.
		if (sku == null || !isValid(sku)) {
			nativePurchaseComplete(response, -1);
			return;
		}
		if (response == PaymentResponse.SUCCESS) {
			storePurchase(activity, sku);
		}
		int id = getId(sku);
		nativePurchaseComplete(id == -1 ? PaymentResponse.ITEM_UNAVAILABLE : response, id);
	}

	private static void nativeInitialize(Activity activity) {
		sInstance.initialize(activity);
	}

	private static void nativeRequest(Activity activity) {
		sInstance.request(activity, sInstance.mItems);
	}

	private static void nativeRestore(Activity activity) {
		// Saved purchases are reported as SUCCESS first, then the store is queried, so an owned
		// item can be reported twice.
		for (String sku : sInstance.mSkus) {
			String value = SharedStoreBackupAgent.get(activity, sku);
			if (value.equals(PURCHASED_VALUE)) {
				sInstance.purchaseComplete(activity, PaymentResponse.SUCCESS, sku);
			}
		}
		sInstance.restore(activity);
	}

	private static void nativePurchase(Activity activity, int index) {
		String sku = sInstance.getSku(index);
		if (sku == null || !isValid(sku)) {
			nativePurchaseComplete(PaymentResponse.ITEM_UNAVAILABLE, index);
			return;
		}
		sInstance.purchase(activity, sku);
	}

	/**
	 * Marks an item owned locally without any store transaction and always reports SUCCESS for a
	 * valid index, even for consumables, which are not saved.
	 */
	private static void nativeSave(Activity activity, int index) {
		String sku = sInstance.getSku(index);
		if (sku == null || !isValid(sku)) {
			nativePurchaseComplete(PaymentResponse.ITEM_UNAVAILABLE, index);
			return;
		}
		storePurchase(activity, sku);
		nativePurchaseComplete(PaymentResponse.SUCCESS, index);
	}

	private static void storePurchase(Activity activity, String sku) {
		if (!isValid(sku)) {
			return;
		}
		if (!sInstance.isConsumable(sku)) {
			SharedStoreBackupAgent.set(activity, sku, PURCHASED_VALUE);
		}
	}
}
