// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which would register
// with Firebase over the network. It makes a random token locally; deleteInstanceId() drops it, so the
// next getToken() makes a new one.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    /** Blocking in the real library, and throws IOException when the server can't be reached. */
    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
