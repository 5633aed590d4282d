// Stand-in for Firebase Messaging: hands out this install's messaging token.
package com.google.firebase.messaging;

import java.util.UUID;

import k5.i_2;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging l() {
        return INSTANCE;
    }

    // the token task, complete at once
    public i_2<String> o() {
        return new i_2<>(token);
    }
}
