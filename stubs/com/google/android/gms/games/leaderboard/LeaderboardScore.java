/*
 * Stand-in for a player's leaderboard score of Google Play Games services (see
 * com.google.android.gms.games.LeaderboardsClient).
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long mRawScore;

    public LeaderboardScore(long rawScore) {
        mRawScore = rawScore;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
