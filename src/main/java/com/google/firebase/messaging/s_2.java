package com.google.firebase.messaging;

/**
 * Keeps the FirebaseMessaging instance it is given; the final field never changes.
 */
public final class s_2 implements com.google.firebase.iid.internal.FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging a;

    public s_2(FirebaseMessaging firebaseMessaging) {
        this.a = firebaseMessaging;
    }

    @Override
    public void onNewToken(String token) {
    }
}
