/*
 * Stand-in for an Answers event (see Answers).
 */
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String mName;

    public CustomEvent(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "custom: " + mName;
    }
}
