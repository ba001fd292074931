/*
 * Stand-in for the cocos2d-x engine's GL view (the engine is not part of this repo). Like the
 * engine's, it takes focus in touch mode and hands the keys the game reads to its renderer on the
 * GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Touches are not handed on in this stub, unlike the engine's view, which queues them to its
 * renderer on the GL thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    protected Cocos2dxRenderer mCocos2dxRenderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        mCocos2dxRenderer = renderer;
        setRenderer(renderer);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    mCocos2dxRenderer.handleKeyDown(keyCode);
                }
            });
            return true;
        default:
            return super.onKeyDown(keyCode, keyEvent);
        }
    }
}
