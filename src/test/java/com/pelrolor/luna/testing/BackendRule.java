package com.pelrolor.luna.testing;

import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.modules.HttpModule;
import luna.stubserver.StubServer;

/**
 * Runs a fresh stand-in server for each test and points the app's base URL at it; signs in and out through
 * the Firebase Auth stand-in. Also clears what outlives a test in this process: the event bus's observers
 * (screens of earlier tests are never destroyed) and LoginActivity's static double-start guard.
 */
public class BackendRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        Field lastStart = LoginActivity.class.getDeclaredField("lastClickTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0L);
        server = StubServer.start(0);
        HttpModule.setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        ShadowLooper.idleMainLooper(); // runs ButterKnife's re-arming of clicks, posted after the last one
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
