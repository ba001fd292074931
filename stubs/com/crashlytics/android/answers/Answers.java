/*
 * Stand-in for the Answers analytics kit of the Fabric service, which cannot be had here. Each
 * logged event is written to the log under the tag "Answers" instead of being sent.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    /**
     * The Answers kit that Fabric was set up with, or null before that.
     */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logLevelStart(LevelStartEvent event) {
        log(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        log(event);
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    private void log(Object event) {
        Log.i("Answers", event.toString());
    }
}
