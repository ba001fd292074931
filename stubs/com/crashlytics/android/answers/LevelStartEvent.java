/*
 * Stand-in for an Answers event (see Answers).
 */
package com.crashlytics.android.answers;

public class LevelStartEvent {
    private String mLevelName;

    public LevelStartEvent putLevelName(String levelName) {
        mLevelName = levelName;
        return this;
    }

    @Override
    public String toString() {
        return "level start: " + mLevelName;
    }
}
