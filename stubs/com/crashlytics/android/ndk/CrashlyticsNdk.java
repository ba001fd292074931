/*
 * Stand-in for the Crashlytics NDK kit of the Fabric service (see io.fabric.sdk.android.Fabric).
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Does nothing in this stub, unlike the real kit, which records crashes in native code.
 */
public class CrashlyticsNdk extends Kit {
}
