package com.google.firebase.messaging;

/**
 * Keeps the FirebaseMessaging instance it is given; the final field never changes.
 */
public final class s_2 implements d4.a_2.a_3 {
    public final FirebaseMessaging a;

    public s_2(FirebaseMessaging firebaseMessaging) {
        this.a = firebaseMessaging;
    }
}
