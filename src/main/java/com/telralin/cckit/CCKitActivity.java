/*
 * Base game activity that builds a customized Cocos2d-x GL view and renderer, keeps a Google Play
 * Games helper signed in, and passes intent data, configuration changes and share results to
 * native code. Subclasses supply the name, store, type, rate link and optionally leaderboard ids,
 * which helper classes read by casting the activity.
 */
package com.telralin.cckit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class CCKitActivity extends Cocos2dxActivity {
    /**
     * Request code for the share chooser; onActivityResult matches it to report that a share
     * finished.
     */
    public static final int SHARE_REQUEST_CODE = 1;
    private GamesServices mGamesServices;
    public abstract String getName();
    public abstract String getStore();
    public abstract String getType();
    public abstract String getRateLink();
    /**
     * The default has no leaderboards, so subclasses override this to list ids.
     */
    public String[] getLeaderboards() {
        return new String[0];
    }

    static private native void setIntentDataString(String imgPath);
    static private native void shareComplete();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a data URI are forwarded to native code.
        if (intent.getDataString() != null) {
            CCKitActivity.setIntentDataString(intent.getDataString());
        } //if
    } //onNewIntent

    @Override
    public void init() {
        // Created first because onResume and onActivityResult use it without a null check.
        mGamesServices = new GamesServices(this);
        mGLSurfaceView = onCreateView();

        // Asks GL to keep its context across a pause so resources may survive it.
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mGLSurfaceView.setCocos2dxRenderer(new CCKitRenderer());
        mGLSurfaceView.requestFocus();

        setContentView(mGLSurfaceView);
    } //init

    @Override
    protected void onResume() {
        super.onResume();
        mGamesServices.signInSilently(this);
    } //onResume

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new CCKitGLSurfaceView(this);

        // use custom format if needed
        if (mGLContextAttrs[3] > 0) {
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        } //if

        glSurfaceView.setEGLConfigChooser(new Cocos2dxEGLConfigChooser(mGLContextAttrs));
        return glSurfaceView;
    } //onCreateView

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Native code is told before the superclass handles the change.
        nativeActivityConfigurationChanged();
        super.onConfigurationChanged(newConfig);
    } //onConfigurationChanged

    static private native void nativeActivityConfigurationChanged();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SHARE_REQUEST_CODE:
            shareComplete();
            break;
        } //switch
        // Every result, shares included, is also passed on; the games helper acts only on its own
        // sign-in code.
        mGamesServices.onActivityResult(this, requestCode, resultCode, data);
    } //onActivityResult

    private static void hide(final Activity activity) {
        // The true flag moves the whole task back even when this activity is not the task root,
        // without finishing it.
        activity.moveTaskToBack(true);
    } //hide
} //CCKitActivity
