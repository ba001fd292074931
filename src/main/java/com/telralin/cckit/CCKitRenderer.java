/*
 * Cocos2d-x renderer that tells native code when the surface changes and, while native code asks
 * for it, draws extra frames paced about TICK_TIME milliseconds apart before the normal frame.
 */
package com.telralin.cckit;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class CCKitRenderer extends Cocos2dxRenderer {
    /**
     * Target frame length in milliseconds used by renderSkipped.
     */
    private static final long TICK_TIME = 16;

    private static native void nativeSurfaceChanged();
    private static native boolean nativeIsRenderSkipped();

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        CCKitRenderer.nativeSurfaceChanged();
        super.onSurfaceChanged(gl, w, h);
    } //onSurfaceChanged

    @Override
    public void onDrawFrame(GL10 gl) {
        // Each loop pass draws one paced frame, and the normal draw below still follows, so a
        // request to skip adds frames.
        while (CCKitRenderer.nativeIsRenderSkipped()) {
            this.renderSkipped(gl);
        } //while

        super.onDrawFrame(gl);
    } //onDrawFrame

    private void renderSkipped(GL10 gl) {
        long start = System.currentTimeMillis();
        super.onDrawFrame(gl);
        long delta = System.currentTimeMillis() - start;
        // Example: a 5 ms draw sleeps 11 ms, while a 20 ms draw gives a negative gap, which is
        // clamped to 0.
        long delayTime = Math.max(0, TICK_TIME - delta);

        try {
            Thread.sleep(delayTime);
        } catch (Exception ignore) {}
    } //renderSkipped
} //CCKitRenderer
