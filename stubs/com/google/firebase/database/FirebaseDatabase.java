package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase:firebase-database (FirebaseDatabase), which no registry here
 * serves. The app only looks the instance up; no database service is rebuilt.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }
}
