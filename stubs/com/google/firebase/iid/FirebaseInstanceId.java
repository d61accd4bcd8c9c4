package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in (stubs/) for Firebase's instance id, which can't run here: the id of this install of
 * the app, made once per process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * A fresh random id for each process that is never stored, unlike Firebase, which keeps an
     * install's id across restarts.
     */
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The instance's token. */
    public String q() {
        return id;
    }
}
