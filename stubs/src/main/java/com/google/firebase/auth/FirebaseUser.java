// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a user account kept on the device.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    final FirebaseAuth auth;
    final String uid;
    String email;
    String displayName;
    String photoUrl;
    String provider;

    FirebaseUser(FirebaseAuth auth, String uid, JSONObject record) {
        this.auth = auth;
        this.uid = uid;
        read(record);
    }

    private void read(JSONObject record) {
        email = record.optString("email", null);
        displayName = record.optString("name", null);
        photoUrl = record.optString("photo", null);
        provider = record.optString("provider", "firebase");
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getProviderId() {
        return "firebase";
    }

    public boolean isAnonymous() {
        return "anonymous".equals(provider);
    }

    // an unsigned JWT with the claims a Firebase ID token carries (user_id, email, firebase.sign_in_provider)
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.record(uid) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for " + uid));
        }
        try {
            // forceRefresh is ignored and each call mints a new token with a one-hour expiry,
            // where Firebase Auth returns its cached token until it is near expiry or a refresh is
            // forced.
            long now = System.currentTimeMillis() / 1000;
            JSONObject payload = new JSONObject()
                    .put("iss", "local-firebase-auth").put("sub", uid).put("user_id", uid)
                    .put("iat", now).put("exp", now + 3600)
                    .put("firebase", new JSONObject().put("sign_in_provider", provider));
            if (email != null) payload.put("email", email);
            String token = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(payload.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token, provider));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public Task<Void> reload() {
        JSONObject record = auth.record(uid);
        if (record == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for " + uid));
        }
        read(record);
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        try {
            auth.link(this, credential);
            return Tasks.forResult(new AuthResult(this, false));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        // Always succeeds, even with no record; Firebase Auth can fail, for one thing when a
        // recent sign-in is required.
        auth.deleteUser(uid);
        return Tasks.forResult(null);
    }
}
