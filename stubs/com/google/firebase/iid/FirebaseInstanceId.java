package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for com.google.firebase:firebase-iid (FirebaseInstanceId), which no registry here
 * serves. No messaging service is reached: the token is a random id generated once per process
 * (getInstance() takes no Context to store it with), answered through a completed Task of the
 * real play-services-tasks library.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return id;
            }
        });
    }
}
