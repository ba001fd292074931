/*
 * Stand-in for Google Sign-In, a sign-in service that is not rebuilt here. The sign-in screen is
 * whatever answers the sign-in intent: a result with data signs the player in to the application
 * of the last client made, and no data is a failed sign-in. Silent sign-in succeeds only once the
 * player has signed in that way to that application.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static Context sApplication;
    private static GoogleSignInAccount sAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        Context application = activity.getApplicationContext();
        if (application != sApplication) {
            sApplication = application;
            sAccount = null;
        }
        return new GoogleSignInClient(application);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new Exception("Sign-in failed"));
        }
        sAccount = new GoogleSignInAccount();
        return Task.forResult(sAccount);
    }

    static Task<GoogleSignInAccount> silentSignIn(Context application) {
        if (application != sApplication || sAccount == null) {
            return Task.forException(new Exception("Sign-in required"));
        }
        return Task.forResult(sAccount);
    }
}
