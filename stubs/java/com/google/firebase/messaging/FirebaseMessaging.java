// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging), a service that
// can't be had here. getToken() hands out this installation's registration token as a play-services Task: a random
// token made on first use and kept for the process, as the app only reads it and sends it to its own server.
package com.google.firebase.messaging;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Complete on return; the SDK's task completes once the service answers, and may fail.
        source.setResult(token);
        return source.getTask();
    }
}
