/*
 * Stand-in for the leaderboards of Google Play Games services, a games service that is not rebuilt
 * here: it keeps, for each signed-in player and leaderboard, the best score submitted, in every
 * time span and collection alike.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LeaderboardsClient {
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private static final Map<GoogleSignInAccount, Map<String, Long>> sBestScores = new WeakHashMap<>();

    private final Map<String, Long> mBestScores;

    LeaderboardsClient(GoogleSignInAccount account) {
        if (!sBestScores.containsKey(account)) {
            sBestScores.put(account, new HashMap<String, Long>());
        }
        mBestScores = sBestScores.get(account);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent(ACTION_VIEW_LEADERBOARDS));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        Long best = mBestScores.get(leaderboardId);
        return Task.forResult(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)));
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = mBestScores.get(leaderboardId);
        if (best == null || score > best) {
            mBestScores.put(leaderboardId, score);
        }
    }
}
