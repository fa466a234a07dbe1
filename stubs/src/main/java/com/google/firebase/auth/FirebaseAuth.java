// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a local sign-in. Accounts live in
// the app's preferences; a provider identity (email, or the token when there is none) always maps to the same uid.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final SharedPreferences prefs;
    private final Map<String, String> memory = new HashMap<>();

    private FirebaseAuth(Context context) {
        prefs = context == null ? null : context.getSharedPreferences("local_firebase_auth", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            Context context = null;
            try {
                context = FirebaseApp.getInstance().getApplicationContext();
            } catch (IllegalStateException e) {
                // no FirebaseApp: accounts are kept in memory only
            }
            instance = new FirebaseAuth(context);
        }
        return instance;
    }

    private String get(String key) {
        return prefs != null ? prefs.getString(key, null) : memory.get(key);
    }

    private void put(String key, String value) {
        if (prefs != null) {
            if (value == null) prefs.edit().remove(key).apply(); else prefs.edit().putString(key, value).apply();
        } else if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }

    JSONObject record(String uid) {
        String json = get("user." + uid);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public FirebaseUser getCurrentUser() {
        String uid = get("current");
        JSONObject record = uid == null ? null : record(uid);
        return record == null ? null : new FirebaseUser(this, uid, record);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The secret is never checked, and an identity with no account gets a new one, whereas
        // Firebase Auth verifies a password credential and fails for an email with no account.
        String identity = TextUtils.isEmpty(credential.email) ? credential.secret : credential.email;
        if (TextUtils.isEmpty(identity)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential names no account"));
        }
        return Tasks.forResult(signIn(credential.provider, identity, credential.email, null));
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        if (!isSignInWithEmailLink(link)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "Not an email sign-in link"));
        }
        return signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, link));
    }

    public boolean isSignInWithEmailLink(String link) {
        ActionCodeUrl url = link == null ? null : ActionCodeUrl.parseLink(link);
        return url != null && url.getOperation() == 4;
    }

    // the custom token is the one the app server issued; as with Firebase, its "uid" claim is the account's uid
    public Task<AuthResult> signInWithCustomToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "Empty custom token"));
        }
        String identity = token;
        String[] parts = token.split("\\.");
        // The signature is never verified, and a token that does not decode or has no uid claim
        // becomes the identity itself, where Firebase Auth rejects it as an invalid custom token.
        if (parts.length >= 2) {
            try {
                String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
                identity = new JSONObject(payload).optString("uid", token);
            } catch (IllegalArgumentException | JSONException e) {
                identity = token;
            }
        }
        return Tasks.forResult(signIn("custom", identity, null, identity.equals(token) ? null : identity));
    }

    private AuthResult signIn(String provider, String identity, String email, String fixedUid) {
        String key = "identity." + provider + ":" + identity;
        String uid = get(key);
        boolean created = uid == null || record(uid) == null;
        if (created) {
            uid = fixedUid != null ? fixedUid : UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            try {
                JSONObject record = new JSONObject().put("provider", provider);
                if (email != null) record.put("email", email);
                put("user." + uid, record.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            put(key, uid);
        }
        put("current", uid);
        return new AuthResult(getCurrentUser(), created);
    }

    /**
     * A second identity of a provider already on the account is linked here too, where Firebase
     * Auth rejects it as a provider already linked.
     */
    void link(FirebaseUser user, AuthCredential credential) throws FirebaseAuthException {
        String identity = TextUtils.isEmpty(credential.email) ? credential.secret : credential.email;
        String key = "identity." + credential.provider + ":" + identity;
        String owner = get(key);
        if (owner != null && !owner.equals(user.uid) && record(owner) != null) {
            throw new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account.");
        }
        put(key, user.uid);
        JSONObject record = record(user.uid);
        try {
            if (record != null) {
                if (user.isAnonymous()) record.put("provider", credential.provider);
                if (credential.email != null && !record.has("email")) record.put("email", credential.email);
                put("user." + user.uid, record.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        user.reload();
    }

    // the provider an email signed in with last, or null when no account has that email
    public String providerForEmail(String email) {
        for (String provider : new String[]{EmailAuthProvider.PROVIDER_ID, GoogleAuthProvider.PROVIDER_ID, FacebookAuthProvider.PROVIDER_ID}) {
            String uid = get("identity." + provider + ":" + email);
            if (uid != null && record(uid) != null) return provider;
        }
        return null;
    }

    void deleteUser(String uid) {
        put("user." + uid, null);
        if (uid.equals(get("current"))) put("current", null);
    }

    public void signOut() {
        put("current", null);
    }
}
