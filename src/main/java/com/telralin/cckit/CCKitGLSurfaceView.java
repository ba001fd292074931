/*
 * GL surface view for the game that tells native code about queued events and size changes before
 * the Cocos2d-x base class handles them. While a static flag is set, it can also turn the volume
 * keys into directional up and down presses.
 */
package com.telralin.cckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CCKitGLSurfaceView extends Cocos2dxGLSurfaceView {
    private static native void nativeQueueEvent();
    private static native void nativeSurfaceSizeChanged();

    /**
     * Static, so one setting applies to every instance of the view.
     */
    private static boolean areVolumeButtonsHandled = false;

    public CCKitGLSurfaceView(Context context) {
        super(context);
    } //CCKitGLSurfaceView

    public CCKitGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    } //CCKitGLSurfaceView

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Example: with the flag set, volume up reaches the base class as KEYCODE_DPAD_UP and
        // volume down as KEYCODE_DPAD_DOWN, while other keys pass through unchanged.
        if (areVolumeButtonsHandled) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, keyEvent);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent);
            default:
                return super.onKeyDown(keyCode, keyEvent);
            } //switch
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        } //if else
    } //onKeyDown

    private static void setVolumeButtonsHandled(final boolean areVolumeButtonsHandled) {
        CCKitGLSurfaceView.areVolumeButtonsHandled = areVolumeButtonsHandled;
    } //setVolumeButtonsHandled

    @Override
    public void queueEvent(Runnable r) {
        // Native code is notified before the runnable is queued for the GL thread.
        nativeQueueEvent();
        super.queueEvent(r);
    } //queueEvent

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Native code is told before the base view handles the new size.
        nativeSurfaceSizeChanged();
        super.onSizeChanged(w, h, ow, oh);
    } //onSizeChanged
} //CCKitGLSurfaceView
