package com.telralin;

import static org.junit.Assert.assertEquals;

import com.telralin.filipino.ads.AdMobManager;

import org.junit.Test;

public class AdMobManagerTest extends AppTest {
    @Test
    public void showsATestAdThenReloadsIt() throws Exception {
        call(AdMobManager.class, "init", activity);
        call(AdMobManager.class, "enableTestMode");
        // The production unit's load failed, so this call loads the test unit (at once, here).
        assertEquals(true, call(AdMobManager.class, "isLoaded", activity));

        call(AdMobManager.class, "show", activity);
        assertEquals(calls("onPresent", "onDismiss true"), nativeCalls);
        assertEquals(true, call(AdMobManager.class, "isLoaded", activity));
    }

    @Test
    public void anAdThatDidNotLoadIsNotShown() throws Exception {
        call(AdMobManager.class, "init", activity);
        assertEquals(false, call(AdMobManager.class, "isLoaded", activity));
        call(AdMobManager.class, "show", activity);
        assertEquals(calls(), nativeCalls);
    }
}
