/*
 * Stand-in for the Crashlytics kit of the Fabric service (see io.fabric.sdk.android.Fabric).
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Does nothing in this stub, unlike the real kit, which records crashes and sends their reports.
 */
public class Crashlytics extends Kit {
}
