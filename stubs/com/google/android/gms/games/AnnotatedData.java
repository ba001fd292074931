/*
 * Stand-in for data loaded from Google Play Games services (see LeaderboardsClient).
 */
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T mData;

    AnnotatedData(T data) {
        mData = data;
    }

    public T get() {
        return mData;
    }
}
