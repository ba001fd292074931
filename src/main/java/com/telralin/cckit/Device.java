/*
 * Static device queries for vibration, screen size class, network state and battery level. Most
 * calls catch failures and fall back to a default instead of throwing.
 */
package com.telralin.cckit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;

public class Device {
    static private void vibrate(Activity activity) {
        try {
            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                // Vibrates for 30 milliseconds; a missing vibrator service is quietly skipped.
                v.vibrate(30);
            } //if
        } catch (Throwable e) {
            e.printStackTrace();
        } //try catch
    } //vibrate

    static private boolean canVibrate(Activity activity) {
        try {
            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            return v != null && v.hasVibrator();
        } catch (Throwable e) {
            e.printStackTrace();
        } //try catch

        // Reached only if the lookup throws; it then assumes non-tablets can vibrate.
        return !Device.isTablet(activity);
    } //canVibrate

    static boolean isTablet(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // Masks out the size bits; LARGE and every larger size class count as a tablet.
        int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    } //isTablet

    static private boolean hasInternetConnection(Activity activity) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Throwable e) {
            e.printStackTrace();
        } //try catch

        // If the lookup throws, including when the service is null, the device is reported as
        // connected.
        return true;
    } //hasInternetConnection

    static private float getBatteryLevel(Activity activity) {
        // A null receiver returns the sticky battery broadcast without registering anything.
        Intent batteryIntent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return -1.0f;
        } //if

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return -1.0f;
        }

        // Example: a level of 45 on a scale of 50 gives 90.0; -1.0 means the level is unknown.
        return ((float) level / scale) * 100.0f;
    } //getBatteryLevel
} //Device
