/*
 * Sets up the process before any activity starts: it installs MultiDex, stops early if required
 * app splits are missing, and otherwise starts Fabric with Crashlytics, its NDK crash reporting
 * and Answers, which Logger relies on.
 */
package com.telralin.cckit;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.play.core.missingsplits.MissingSplitsManager;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import io.fabric.sdk.android.Fabric;

public class CCKitApplication extends Application {
    @Override
    public void onCreate() {
        MissingSplitsManager manager = MissingSplitsManagerFactory.create(this);
        // When splits are missing, the manager disables the app, so super and crash reporting are
        // deliberately skipped.
        if (manager.disableAppIfMissingRequiredSplits()) {
            // Skip app initialization.
            return;
        }

        super.onCreate();
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk(), new Answers());
    } //onCreate

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before classes from secondary dex files
        // are needed.
        MultiDex.install(this);
    } //attachBaseContext
} //CCKitApplication
