/*
 * Stand-in for a signed-in Google account (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

/**
 * Holds nothing in this stub, where the library's account gives the player's id, email and display
 * name.
 */
public class GoogleSignInAccount {
}
