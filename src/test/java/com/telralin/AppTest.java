/*
 * Before each test, builds FilipinoActivity through Robolectric's full create, start and resume
 * setup, then clears a shared log. The shadows below replace methods of the real classes with
 * bodies that append one text line to nativeCalls. A test invokes Java entry points through call()
 * as JNI would, then compares nativeCalls with calls(...). renderSkips is the one input a shadow
 * reads back, steering nativeIsRenderSkipped.
 */
package com.telralin;

import com.telralin.cckit.CCKitActivity;
import com.telralin.cckit.CCKitGLSurfaceView;
import com.telralin.cckit.CCKitRenderer;
import com.telralin.cckit.GamesServices;
import com.telralin.cckit.Native;
import com.telralin.cckit.purchases.Purchases;
import com.telralin.filipino.FilipinoActivity;
import com.telralin.filipino.ads.AdMobManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts FilipinoActivity as Android does and records, through the shadows below, what the Java
 * side hands to the game's native code, which is not in this repo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ShadowCCKitActivity.class, AppTest.ShadowNative.class, AppTest.ShadowGLView.class,
        AppTest.ShadowRenderer.class, AppTest.ShadowGamesServices.class, AppTest.ShadowPurchases.class,
        AppTest.ShadowAdMobManager.class})
public abstract class AppTest {
    // Static because the shadow methods that fill it are static; each entry is one call's name and
    // arguments joined by spaces.
    protected static final List<String> nativeCalls = new ArrayList<>();
    // Number of frames the shadowed nativeIsRenderSkipped still reports as skipped; startApp does
    // not reset it, so a test that relies on it sets it first.
    protected static int renderSkips;

    protected ActivityController<FilipinoActivity> controller;
    protected FilipinoActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(FilipinoActivity.class).setup();
        activity = controller.get();
        // Cleared after setup, so the native calls made during startup never appear in a test's
        // expected list.
        nativeCalls.clear();
    }

    /**
     * Calls a static method as the native code does through JNI.
     */
    protected static Object call(Class<?> type, String name, Object... args) throws Exception {
        // Matches on name and argument count only, so among overloads with the same count
        // whichever getDeclaredMethods lists first is used; inherited methods are not searched.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Lets private methods be called; the null receiver means only static methods can
                // be invoked.
                method.setAccessible(true);
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException, and a primitive result comes back boxed, which is why
                // tests compare against Boolean and Float values.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    // A plain list of the arguments, so assertEquals against nativeCalls compares element by
    // element, order included; calls() with no arguments expects that nothing was recorded.
    protected static List<String> calls(String... expected) {
        return Arrays.asList(expected);
    }

    private static void record(Object... call) {
        StringBuilder text = new StringBuilder();
        for (Object part : call) {
            // Parts are joined with single spaces, and an Object[] such as a String[] prints as
            // [a, b]: record("nativeRequestComplete", 0, new String[] {"0", "PHP 49.00"}) gives
            // "nativeRequestComplete 0 [0, PHP 49.00]". An empty string part leaves a trailing
            // space, as in "requestTextComplete ".
            text.append(text.length() > 0 ? " " : "").append(part instanceof Object[] ? Arrays.toString((Object[]) part) : part);
        }
        nativeCalls.add(text.toString());
    }

    // Each @Implementation method stands in for the method of the same signature in the real class
    // and records the call without doing anything else.
    @Implements(CCKitActivity.class)
    public static class ShadowCCKitActivity extends ShadowActivity {
        @Implementation
        protected static void setIntentDataString(String data) {
            record("setIntentDataString", data);
        }

        @Implementation
        protected static void shareComplete() {
            record("shareComplete");
        }

        @Implementation
        protected static void nativeActivityConfigurationChanged() {
            record("nativeActivityConfigurationChanged");
        }
    }

    @Implements(Native.class)
    public static class ShadowNative {
        @Implementation
        protected static void requestTextComplete(String text) {
            record("requestTextComplete", text);
        }
    }

    @Implements(CCKitGLSurfaceView.class)
    public static class ShadowGLView extends ShadowGLSurfaceView {
        @Implementation
        protected static void nativeQueueEvent() {
            record("nativeQueueEvent");
        }

        @Implementation
        protected static void nativeSurfaceSizeChanged() {
            record("nativeSurfaceSizeChanged");
        }
    }

    @Implements(CCKitRenderer.class)
    public static class ShadowRenderer {
        @Implementation
        protected static void nativeSurfaceChanged() {
            record("nativeSurfaceChanged");
        }

        @Implementation
        protected static boolean nativeIsRenderSkipped() {
            record("nativeIsRenderSkipped");
            // Answers true and counts down while renderSkips is positive: starting from 3 it gives
            // true, true, true, then false, leaving renderSkips at -1.
            return renderSkips-- > 0;
        }
    }

    @Implements(GamesServices.class)
    public static class ShadowGamesServices {
        @Implementation
        protected static void nativeRequestScoreComplete(int score) {
            record("nativeRequestScoreComplete", score);
        }
    }

    @Implements(Purchases.class)
    public static class ShadowPurchases {
        @Implementation
        protected static void nativeRequestComplete(int response, String[] items) {
            // items is recorded as an array, so it prints in brackets, or as [] when empty.
            record("nativeRequestComplete", response, items);
        }

        @Implementation
        protected static void nativeRestoreComplete(int response) {
            record("nativeRestoreComplete", response);
        }

        @Implementation
        protected static void nativePurchaseComplete(int response, int id) {
            record("nativePurchaseComplete", response, id);
        }
    }

    @Implements(AdMobManager.class)
    public static class ShadowAdMobManager {
        @Implementation
        protected static void onPresent() {
            record("onPresent");
        }

        @Implementation
        protected static void onDismiss(boolean success) {
            // The boolean is appended as text, so a dismissal reads "onDismiss true" or "onDismiss
            // false".
            record("onDismiss", success);
        }

        @Implementation
        protected static void onFail() {
            record("onFail");
        }
    }
}
