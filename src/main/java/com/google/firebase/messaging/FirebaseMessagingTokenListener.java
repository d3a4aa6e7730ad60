/*
 * Wraps a FirebaseMessaging instance as the listener that the instance-ID internals call through
 * onNewToken whenever a new token arrives.
 */
package com.google.firebase.messaging;

public final class FirebaseMessagingTokenListener implements com.google.firebase.iid.internal.FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging firebaseMessaging;

    public FirebaseMessagingTokenListener(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }

    @Override
    public void onNewToken(String token) {
    }
}
