/*
 * Checks that launching FilipinoActivity from the manifest brings up the whole app. That means the
 * CCKitApplication with its Fabric kits and the focused game view with its renderer. It also means
 * a Purchases object that the activity holds, that equals the class's static sInstance, and that
 * keeps one entry per sku in the skus resource array.
 */
package com.telralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.telralin.cckit.CCKitApplication;
import com.telralin.cckit.CCKitGLSurfaceView;
import com.telralin.cckit.CCKitRenderer;
import com.telralin.cckit.purchases.Purchases;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import io.fabric.sdk.android.Fabric;

public class LaunchTest extends AppTest {
    @Test
    public void launchesTheGameFromTheManifest() {
        assertTrue(activity.getApplication() instanceof CCKitApplication);
        assertNotNull(Fabric.getKit(Crashlytics.class));
        assertNotNull(Fabric.getKit(CrashlyticsNdk.class));
        assertNotNull(Answers.getInstance());

        ViewGroup content = activity.findViewById(android.R.id.content);
        CCKitGLSurfaceView view = (CCKitGLSurfaceView) content.getChildAt(0);
        assertTrue(view.isFocused());
        // The EGL context is kept across pauses, so GL resources need not be rebuilt on resume.
        assertTrue(view.getPreserveEGLContextOnPause());
        assertTrue(ReflectionHelpers.getField(view, "mCocos2dxRenderer") instanceof CCKitRenderer);

        Object purchases = ReflectionHelpers.getField(activity, "mPurchases");
        // The activity's mPurchases must equal the static sInstance.
        assertEquals(purchases, ReflectionHelpers.getStaticField(Purchases.class, "sInstance"));
        assertEquals(activity.getResources().getStringArray(com.telralin.filipino.R.array.skus).length,
                ((java.util.List<?>) ReflectionHelpers.getField(purchases, "mSkus")).size());
        // Printed only as a trace of the launch; it asserts nothing.
        System.out.println("Started " + activity.getClass().getSimpleName() + " (created, started, resumed) in "
                + activity.getApplication().getClass().getSimpleName() + ", showing " + view.getClass().getSimpleName());
    }
}
