/*
 * Stand-in for an Answers event (see Answers).
 */
package com.crashlytics.android.answers;

public class LevelEndEvent {
    private String mLevelName;

    public LevelEndEvent putLevelName(String levelName) {
        mLevelName = levelName;
        return this;
    }

    @Override
    public String toString() {
        return "level end: " + mLevelName;
    }
}
