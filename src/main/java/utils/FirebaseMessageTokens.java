/*
 * Reads the stored push token from PrefsStore under FIREBASE_MESSAGE_TOKEN, defaulting to an empty
 * string.
 */
package utils;

import app.util2.PrefsStore;

/** The push (FCM) token last received, "" when none. */
public class FirebaseMessageTokens {

    public static String getToken() {
        return PrefsStore.getInstance().getStringWithDefault("FIREBASE_MESSAGE_TOKEN", "");
    }
}
