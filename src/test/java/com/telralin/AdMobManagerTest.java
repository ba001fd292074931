/*
 * Drives AdMobManager's static entry points as native code would and steps the main looper with
 * idle() so queued ad work and callbacks run. It then checks the onPresent and onDismiss calls
 * recorded by the AppTest shadows.
 */
package com.telralin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telralin.filipino.ads.AdMobManager;

import org.junit.Test;

public class AdMobManagerTest extends AppTest {
    @Test
    public void showsATestAdThenReloadsIt() throws Exception {
        call(AdMobManager.class, "init", activity);
        call(AdMobManager.class, "enableTestMode");
        idle();
        // The production unit's load failed, so this call starts a load of the test unit.
        assertEquals(false, call(AdMobManager.class, "isLoaded", activity));
        idle();
        assertEquals(true, call(AdMobManager.class, "isLoaded", activity));

        call(AdMobManager.class, "show", activity);
        // Polled while the ad shows: no new load may replace it and overwrite the earned reward.
        assertEquals(false, call(AdMobManager.class, "isLoaded", activity));
        idle();
        // The success flag passed on close is true, and a fresh load has completed afterwards.
        assertEquals(calls("onPresent", "onDismiss true"), nativeCalls);
        assertEquals(true, call(AdMobManager.class, "isLoaded", activity));
    }

    @Test
    public void anAdThatDidNotLoadIsNotShown() throws Exception {
        call(AdMobManager.class, "init", activity);
        idle();
        assertEquals(false, call(AdMobManager.class, "isLoaded", activity));
        call(AdMobManager.class, "show", activity);
        // show with no loaded ad reports nothing to native code, not even onFail.
        assertEquals(calls(), nativeCalls);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted ad work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
