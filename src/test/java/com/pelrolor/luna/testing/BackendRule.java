package com.pelrolor.luna.testing;

import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import app.modules.HttpModule;
import luna.stubserver.StubServer;

/**
 * Runs a fresh stand-in server for each test and points the app's base URL at it; signs in and out through
 * the Firebase Auth stand-in.
 */
public class BackendRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        HttpModule.setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        FirebaseAuth.getInstance().signOut();
        HttpModule.setBaseUrl(null);
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** Signs in as the given uid, as the app does with the custom token its server issues. */
    public void signIn(String uid) {
        String payload = Base64.encodeToString(("{\"uid\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        FirebaseAuth.getInstance().signInWithCustomToken("e30." + payload + ".");
        ShadowLooper.idleMainLooper();
    }
}
