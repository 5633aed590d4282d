// Stand-in for Firebase Messaging: hands out this install's messaging token.
package com.google.firebase.messaging;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    // the token task, complete at once
    public Task<String> getToken() {
        return new Task<>(token);
    }
}
