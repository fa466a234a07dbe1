/*
 * Used as a JUnit @Rule: before() resets static state left by earlier tests through reflection,
 * sets up startup and WorkManager again, then starts a StubServer and points HttpModule at it.
 * after() undoes this. Tests call signIn() to act as a user and server() to reach the running
 * server. Within before(), the startup and WorkManager singletons are cleared before the provider
 * is set up, so it builds them again on this test's application.
 */
package com.pelrolor.luna.testing;

import android.app.Application;
import android.util.Base64;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.auth.FirebaseAuth;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.modules.HttpModule;
import luna.stubserver.StubServer;

/**
 * Runs a fresh stand-in server for each test and points the app's base URL at it; signs in and out through
 * the Firebase Auth stand-in. Also clears what outlives a test in this process: the event bus's observers
 * (screens of earlier tests are never destroyed) and LoginActivity's static double-start guard. Android starts
 * the manifest's androidx.startup provider with the app's default process, named after the package, and
 * Robolectric does neither: each test names the process and starts the provider afresh, so WorkManager starts on
 * that test's application and runs work in it.
 */
public class BackendRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        // Clearing the bus map drops every observer, so screens from earlier tests no longer
        // receive events.
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        Field lastStart = LoginActivity.class.getDeclaredField("lastClickTime");
        lastStart.setAccessible(true);
        // Zeroing the static time lets the first start of LoginActivity in this test pass the
        // double-start guard.
        lastStart.setLong(null, 0L);
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        // Cleared so AppInitializer runs its initializers again for the new application.
        startup.set(null, null);
        Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        // Cleared, together with the delegate below, so getInstance() cannot hand back a
        // WorkManager bound to an earlier test's application.
        workManager.set(null, null);
        WorkManagerImpl.setDelegate(null);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName(); // Android's default, which Robolectric leaves out
        ShadowApplication.setProcessName(app.getPackageName());
        // Creates InitializationProvider under that authority, which runs the startup
        // initializers, WorkManager's among them.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrolor.luna.androidx-startup");
        server = StubServer.start(0);
        // From here on the app's requests go to this test's server.
        HttpModule.setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        ShadowLooper.idleMainLooper(); // runs ButterKnife's re-arming of clicks, posted after the last one
        FirebaseAuth.getInstance().signOut();
        // Clears the override before the server it named is stopped.
        HttpModule.setBaseUrl(null);
        server.stop();
        // Shuts down WorkManager's two executors so their threads do not run work after the test;
        // the casts assume both are ExecutorService instances.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        ((ExecutorService) workManager.getConfiguration().getExecutor()).shutdown();
        ((ExecutorService) workManager.getConfiguration().getTaskExecutor()).shutdown();
    }

    public StubServer server() {
        return server;
    }

    /** Signs in as the given uid, as the app does with the custom token its server issues. */
    public void signIn(String uid) {
        // The token has three dot-separated segments: a fixed first segment, JSON naming the uid
        // in URL-safe base64 without padding or line breaks, and an empty last segment.
        String payload = Base64.encodeToString(("{\"uid\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        FirebaseAuth.getInstance().signInWithCustomToken("e30." + payload + ".");
        // Runs the sign-in callbacks before the test goes on, so the user is already signed in.
        ShadowLooper.idleMainLooper();
    }
}
