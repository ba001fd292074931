/*
 * Wraps Google Play Games sign-in and leaderboards for the activity and for static calls that go
 * through one shared instance. The activity creates it in init, signs in silently on every resume
 * and forwards activity results. A successful sign-in sets the leaderboards client and a failure
 * clears it, so a null client means signed out. Leaderboard calls do nothing, or start interactive
 * sign-in, when that client is null. Score lookups report back to native code through
 * nativeRequestScoreComplete.
 */
package com.telralin.cckit;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GamesServices {
    /**
     * Sign-in request code that onActivityResult checks; no other code is handled there.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Used for the leaderboards screen, whose result is not processed.
     */
    private static final int RC_UNUSED = 5001;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by the constructor, so the static methods fail until an instance exists, and the latest
     * instance wins.
     */
    private static GamesServices sInstance;
    /**
     * Null whenever the player is not signed in.
     */
    private LeaderboardsClient mLeaderboardsClient = null;

    static private native void nativeRequestScoreComplete(int score);

    public GamesServices(Activity activity) {
        sInstance = this;

        mGoogleSignInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    } //GamesServices

    public void signInSilently(final Activity activity) {
        // Listener is tied to the activity, so it is dropped if the activity stops before the task
        // completes.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            GoogleSignInAccount signedInAccount = task.getResult();
                            onConnected(activity, signedInAccount);
                        } else {
                            onDisconnected();
                        } //if else
                    } //onComplete
                });
    } //signInSilently

    private static void showLeaderboards(final Activity activity) {
        GamesServices instance = GamesServices.sInstance;
        LeaderboardsClient client = instance.mLeaderboardsClient;
        // With no client, interactive sign-in starts instead; the user must open leaderboards
        // again after it succeeds.
        if (client == null) {
            instance.signIn(activity);
            return;
        }

        client
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failure is only printed, and no leaderboard screen appears.
                        System.out.println("onFailure");
                    }
                });
    } //showLeaderboards

    private static void requestScore(Activity activity, String leaderboardId) {
        LeaderboardsClient client = GamesServices.sInstance.mLeaderboardsClient;
        // Returns without calling nativeRequestScoreComplete, so native code gets no answer while
        // signed out.
        if (client == null) {
            return;
        }

        client
                .loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> snapshot) {
                        LeaderboardScore score = snapshot.get();
                        if (score != null) {
                            // The long raw score is narrowed to int, keeping only its low 32 bits.
                            GamesServices.nativeRequestScoreComplete((int) score.getRawScore());
                        } else {
                            // A player with no all-time public score gets 0, the same value used
                            // on failure.
                            GamesServices.nativeRequestScoreComplete(0);
                        } //if else
                    } //onSuccess
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        GamesServices.nativeRequestScoreComplete(0);
                    } //onFailure
                })
        ;
    } //requestScore

    private static void reportScore(Activity activity, String leaderboardId, int score) {
        LeaderboardsClient client = GamesServices.sInstance.mLeaderboardsClient;
        if (client == null) {
            return;
        }

        // Fire-and-forget: no result is observed or reported.
        client.submitScore(leaderboardId, score);
    } //reportScore

    private void signIn(Activity activity) {
        activity.startActivityForResult(sInstance.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    } //signIn

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Resolves the account from the sign-in screen's result; success sets the client and
            // anything else clears it.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            if (task.isSuccessful()) {
                GoogleSignInAccount signedInAccount = task.getResult();
                onConnected(activity, signedInAccount);
            } else {
                onDisconnected();
            } //if else
        } //if
    } //onActivityResult

    /**
     * Builds the leaderboards client for the signed-in account; every leaderboard call uses it.
     */
    private void onConnected(Activity activity, GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
    } //onConnected

    private void onDisconnected() {
        mLeaderboardsClient = null;
    } //onDisconnected

    private static String[] getLeaderboards(Activity activity) {
        // Assumes the activity is a CCKitActivity; other activities throw ClassCastException.
        return ((CCKitActivity) activity).getLeaderboards();
    } //getLeaderboards
} //GamesServices
