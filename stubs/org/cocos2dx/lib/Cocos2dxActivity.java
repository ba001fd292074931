/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this repo). It fills the
 * GL context attributes as the engine's defaults do, then lets the subclass build its GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class Cocos2dxActivity extends Activity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;
    /**
     * Red, green, blue, alpha, depth and stencil bits.
     */
    protected int[] mGLContextAttrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLContextAttrs = new int[] {8, 8, 8, 8, 24, 8};
        init();
    }

    public void init() {
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Chooses the first config that has at least the given sizes.
     */
    public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
        private final int[] mAttributes;

        public Cocos2dxEGLConfigChooser(int[] attributes) {
            mAttributes = new int[] {
                    EGL10.EGL_RED_SIZE, attributes[0], EGL10.EGL_GREEN_SIZE, attributes[1],
                    EGL10.EGL_BLUE_SIZE, attributes[2], EGL10.EGL_ALPHA_SIZE, attributes[3],
                    EGL10.EGL_DEPTH_SIZE, attributes[4], EGL10.EGL_STENCIL_SIZE, attributes[5],
                    EGL10.EGL_NONE};
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Fails at the first miss, where the engine's chooser goes on to try lesser attribute
            // sets before giving up.
            if (!egl.eglChooseConfig(display, mAttributes, configs, 1, count) || count[0] == 0) {
                throw new IllegalArgumentException("No EGL config matches the GL context attributes");
            }
            return configs[0];
        }
    }
}
