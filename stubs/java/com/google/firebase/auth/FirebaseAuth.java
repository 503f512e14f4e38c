/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication), not the real
 * library: a sign-in service stand-in with no signed-in user.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Always null: nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
