/*
 * Supplies the shared CCKit activity with this app's name, store, type and rating link from string
 * resources, and builds the purchase handler from the resource arrays of skus and types.
 */
package com.telralin.filipino;

import android.os.Bundle;

import com.telralin.cckit.CCKitActivity;
import com.telralin.cckit.purchases.PlayPurchases;

public class FilipinoActivity extends CCKitActivity {

    private PlayPurchases mPurchases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPurchases stays null until onCreate runs; both arrays are read from resources and
        // passed to PlayPurchases together.
        mPurchases = new PlayPurchases(getResources().getStringArray(R.array.skus),
                getResources().getStringArray(R.array.types));
    }

    @Override
    public String getName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getStore() {
        return getString(R.string.app_store);
    }

    @Override
    public String getType() {
        return getString(R.string.app_type);
    }

    @Override
    public String getRateLink() {
        return getString(R.string.rate_link);
    }
}
