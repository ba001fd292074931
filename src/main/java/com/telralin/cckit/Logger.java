/*
 * Thin static wrappers that send level start, level end and custom named events to Answers, which
 * CCKitApplication initializes through Fabric.
 */
package com.telralin.cckit;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;

public class Logger {
    public static void logLevelStart(String levelName) {
        // Only the level name is attached to the event.
        Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName(levelName));
    } //logLevelStart

    public static void logLevelEnd(String levelName) {
        Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName(levelName));
    } //logLevelEnd

    public static void logCustom(String name) {
        Answers.getInstance().logCustom(new CustomEvent(name));
    } //logCustom
} //Logger
