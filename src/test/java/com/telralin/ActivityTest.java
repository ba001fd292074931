/*
 * Drives the running FilipinoActivity and its game view through intents, configuration changes,
 * key presses, layout and frame callbacks. Each test then checks which native entry points were
 * reached by comparing the shared nativeCalls log that the AppTest shadows fill. Every test starts
 * from a freshly set-up activity with an empty log, so an expected list names every native call
 * made after setup, in order.
 */
package com.telralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.telralin.cckit.CCKitActivity;
import com.telralin.cckit.CCKitGLSurfaceView;
import com.telralin.cckit.CCKitRenderer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ActivityTest extends AppTest {
    @Test
    public void onlyIntentsWithDataReachNativeCode() {
        // A MAIN intent carries no data, so only the VIEW intent's URI string should be passed on.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("filipino://level/3")));
        assertEquals(calls("setIntentDataString filipino://level/3"), nativeCalls);
    }

    @Test
    public void configurationChangesAreHandledInPlace() {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity unless the change is handled in place, so the
        // assertSame below proves it was handled, and the change is only reported to native code.
        controller.configurationChange(config);
        assertSame(activity, controller.get());
        assertEquals(calls("nativeActivityConfigurationChanged"), nativeCalls);
    }

    @Test
    public void hideMovesTheTaskToBack() throws Exception {
        // hide is a static method, reached by reflection as JNI would reach it; it must send the
        // task back rather than finish the activity.
        call(CCKitActivity.class, "hide", activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void volumeKeysActAsDpadOnlyWhenHandled() throws Exception {
        CCKitGLSurfaceView view = glView();
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        call(CCKitGLSurfaceView.class, "setVolumeButtonsHandled", false);
        // With handling off, onKeyDown returns false so Android keeps its own volume behaviour,
        // and nothing is queued for native code.
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
        assertEquals(calls(), nativeCalls);

        call(CCKitGLSurfaceView.class, "setVolumeButtonsHandled", true);
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // The flag is static state on the view class, so it is switched back off to leave the
        // default for later tests.
        call(CCKitGLSurfaceView.class, "setVolumeButtonsHandled", false);
        // Each of the two handled presses, up and down, queues exactly one event.
        assertEquals(calls("nativeQueueEvent", "nativeQueueEvent"), nativeCalls);
    }

    @Test
    public void resizingTheViewTellsNativeCode() {
        CCKitGLSurfaceView view = glView();
        // Growing the bounds by 10 pixels each way makes layout report a new size, which must
        // reach native code once.
        view.layout(0, 0, view.getWidth() + 10, view.getHeight() + 10);
        assertEquals(calls("nativeSurfaceSizeChanged"), nativeCalls);
    }

    @Test
    public void rendererPacesFramesOnlyWhileRenderingIsSkipped() {
        CCKitRenderer renderer = ReflectionHelpers.getField(glView(), "mCocos2dxRenderer");
        // The shadowed nativeIsRenderSkipped answers true while renderSkips counts down from 3,
        // then false, so one onDrawFrame makes four checks.
        renderSkips = 3;
        long start = System.currentTimeMillis();
        renderer.onDrawFrame(null);
        // The expected pacing is at least 16 ms per skipped frame: 3 × 16 = 48 ms.
        assertTrue(System.currentTimeMillis() - start >= 3 * 16);
        assertEquals(calls("nativeIsRenderSkipped", "nativeIsRenderSkipped", "nativeIsRenderSkipped", "nativeIsRenderSkipped"),
                nativeCalls);

        nativeCalls.clear();
        // renderSkips is now below zero, so this frame checks once and draws; onSurfaceChanged
        // then reports its size.
        renderer.onDrawFrame(null);
        renderer.onSurfaceChanged(null, 480, 800);
        assertEquals(calls("nativeIsRenderSkipped", "nativeSurfaceChanged"), nativeCalls);
    }

    private CCKitGLSurfaceView glView() {
        // The game view is expected as the first child of the content frame after setup.
        return (CCKitGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
