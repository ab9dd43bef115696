// Stand-in for Firebase Auth's error for a user that is gone or disabled.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(message);
    }
}
