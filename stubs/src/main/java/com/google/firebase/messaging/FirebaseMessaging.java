// Stand-in for Firebase Cloud Messaging (firebase-messaging: the push service can't be reached here). The token is
// made on the device once and kept in the app's preferences; deleteToken makes the next getToken a new one.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences("local_firebase_messaging", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<String> getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            // A token made here is not passed to FirebaseMessagingService.onNewToken, unlike
            // Firebase, which calls it whenever it issues a new token.
            token = "device-" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> deleteToken() {
        prefs.edit().remove("token").apply();
        return Tasks.forResult(null);
    }
}
