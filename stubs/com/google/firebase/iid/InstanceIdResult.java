package com.google.firebase.iid;

/**
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid, not served here): the
 * result of FirebaseInstanceId.getInstanceId(), holding the installation's token.
 */
public interface InstanceIdResult {

    String getToken();
}
