/*
 * Checks GamesServices' static leaderboard calls against the sign-in flow. showLeaderboards first
 * starts the sign-in activity for a result, and the result fed back through receiveResult decides
 * whether the player is signed in. While signed out, score calls never reach native code. Once
 * signed in, the best reported score for each leaderboard comes back through
 * nativeRequestScoreComplete.
 */
package com.telralin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.telralin.cckit.GamesServices;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GamesServicesTest extends AppTest {
    private ShadowActivity.IntentForResult showLeaderboards() throws Exception {
        call(GamesServices.class, "showLeaderboards", activity);
        // Returns the activity started for a result by that call, or null when none was started.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void signIn(Intent data) throws Exception {
        ShadowActivity.IntentForResult signIn = showLeaderboards();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // RESULT_OK with null data leaves the player signed out, while an empty Intent counts as a
        // successful sign-in, as the tests below show.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void signedOutShowLeaderboardsAsksToSignInAndScoresDoNothing() throws Exception {
        call(GamesServices.class, "reportScore", activity, "words", 30);
        call(GamesServices.class, "requestScore", activity, "words");
        signIn(null);
        // Pausing and resuming after the failed attempt must not sign the player in.
        controller.pause().resume();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, showLeaderboards().intent.getAction());
        assertEquals(calls(), nativeCalls);
    }

    @Test
    public void signedInShowLeaderboardsOpensThemAndARecreatedActivitySignsInSilently() throws Exception {
        signIn(new Intent());
        // The recreated activity gets no new sign-in result and must still be signed in, so
        // showing leaderboards starts only the leaderboards activity.
        activity = controller.recreate().get();
        ShadowActivity.IntentForResult leaderboards = showLeaderboards();
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARDS, leaderboards.intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void requestScoreGivesTheBestReportedScoreOrZero() throws Exception {
        signIn(new Intent());
        call(GamesServices.class, "reportScore", activity, "words", 30);
        call(GamesServices.class, "reportScore", activity, "words", 20);
        call(GamesServices.class, "requestScore", activity, "words");
        call(GamesServices.class, "requestScore", activity, "speed");
        // 30 then 20 were reported, so the best is 30; "speed" got no report and gives 0.
        assertEquals(calls("nativeRequestScoreComplete 30", "nativeRequestScoreComplete 0"), nativeCalls);
        assertArrayEquals(new String[0], (String[]) call(GamesServices.class, "getLeaderboards", activity));
    }
}
