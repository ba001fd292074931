/*
 * Stand-in for the leaderboard variants of Google Play Games services (see
 * com.google.android.gms.games.LeaderboardsClient).
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
