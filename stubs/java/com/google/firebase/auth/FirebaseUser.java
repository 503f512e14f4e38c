/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication), not the real
 * library. The FirebaseAuth stand-in never returns one.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
