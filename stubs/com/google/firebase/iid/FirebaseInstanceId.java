/*
 * Stand-in for Firebase's FirebaseInstanceId: the served com.google.firebase:firebase-iid needs a
 * FirebaseApp set up from a Firebase project's settings, which the app does not have. It gives the
 * token push messages are sent to; no push server is reached here, so there is none (null).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getToken() {
        return null;
    }
}
