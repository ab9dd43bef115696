// Stand-in for Firebase Auth's sign-in result (never produced here: nobody signs in).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
