/*
 * Exercises the app's push handling under Robolectric against the per-test backend from
 * BackendRule. It covers the token upload with link attribution, a signed-out token that stays
 * local, and FirebaseMsgService turning incoming messages into notifications whose tap intents
 * point at the right screen. The helpers build a messaging intent in the FCM extra layout, read
 * what was posted to the shadow NotificationManager, and unwrap a notification's PendingIntent
 * into the Intent it was built from. Server-side effects are read straight from the server's
 * "pushTokens" map, which is keyed by token. Each test first clears the event bus so that
 * activities from earlier tests don't react.
 */
package com.pelrolor.luna.jobs.shell;

import static com.pelrolor.luna.jobs.shell.ShellTesting.serverState;
import static com.pelrolor.luna.jobs.shell.ShellTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.FirebaseMsgService;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bookshelf.UserAccount;
import app.util2.PrefsStore;

/** The push token registered with the server, a push message shown and its tap routed. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * A fresh backend for each test; signIn and server() come from it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshEventBus() throws Exception {
        ShellTesting.freshEventBus();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The data varargs are read as pairs: element k is the extra name and k + 1 its value, so
     * ("type", "book", "bookId", "1002") adds two extras, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last name. A null title leaves out both title and
     * body, which makes a data-only message. Otherwise the body is the title plus "!", for example
     * "Oferta!".
     */
    private static Intent message(String title, String... data) {
        Intent i = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "luna-push");
        if (title != null) i.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", title + "!");
        for (int k = 0; k < data.length; k += 2) i.putExtra(data[k], data[k + 1]);
        return i;
    }

    /**
     * Every notification posted so far in the process, as recorded by Robolectric's shadow;
     * nothing clears the list between calls.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Notification titled(String title) {
        // The first notification whose title extra equals title; get() throws
        // NoSuchElementException when none matches, which fails the test.
        return notifications().stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }

    private static Intent tap(Notification n) {
        // The Intent saved by the shadow when the content PendingIntent was built, so a tap's
        // target can be checked without launching anything.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void tokenIsUploadedWithTheLinkAttribution() throws Exception {
        // The attribution prefs and the reward counter are seeded before MainActivity starts, so
        // the upload it triggers can pick them up. The test waits for the counter to move from 1
        // to 2 before it reads the server.
        backend.signIn("seed-reader");
        PrefsStore.getInstance().putString("APPLINK_JSON", "{\"bookid\":\"1001\",\"type\":\"book\"}");
        PrefsStore.getInstance().putString("WEB2NATIVE_TRACEID", "web-7");
        UserAccount.getInstance().setFbLoginRewards("seed-reader", 1);
        // This is the server's live map object, so entries added later appear in it without
        // reading it again.
        Map<String, Map<String, Object>> tokens = serverState(backend.server(), "pushTokens");

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserAccount.getInstance().getFbLoginRewards("seed-reader") == 2);
        // The lookup key is the token the app saved locally, so a null entry here also means the
        // uploaded token differs from the saved one.
        Map<String, Object> sent = tokens.get(PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN"));
        assertEquals("seed-reader", sent.get("uid"));
        assertEquals("{\"bookid\":\"1001\",\"type\":\"book\"}", sent.get("applink"));
        assertEquals("web-7", sent.get("traceId"));
        assertEquals(2, UserAccount.getInstance().getFbLoginRewards("seed-reader"));
    }

    @Test
    public void signedOutTokenStaysLocalAndARefreshedOneIsUploadedAfterSignIn() throws Exception {
        // No signIn in this test: the token must be saved in prefs while the server's map stays
        // empty.
        Map<String, Map<String, Object>> tokens = serverState(backend.server(), "pushTokens");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN") != null);
        assertNotNull(PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN"));
        assertTrue(tokens.isEmpty());

        backend.signIn("seed-reader");
        // Delivers a new-token event straight to the service, with flags 0 and start id 1; after
        // the sign-in above, this token must reach the server.
        Robolectric.buildService(FirebaseMsgService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "device-refreshed")).create().startCommand(0, 1);
        // Waits for an entry keyed by the refreshed token, then checks that it also replaced the
        // saved one and carries the signed-in uid.
        waitFor(() -> tokens.containsKey("device-refreshed"));
        assertEquals("device-refreshed", PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN"));
        assertEquals("seed-reader", tokens.get("device-refreshed").get("uid"));
    }

    @Test
    public void tapWithoutMainGoesThroughSplashToTheBook() {
        // No MainActivity was started here, so the tap target checked below is SplashActivity, not
        // the book screen.
        Robolectric.buildService(FirebaseMsgService.class, message("Nuevo capítulo", "type", "book", "bookId", "1002"))
                .create().startCommand(0, 1);
        Notification n = notifications().get(0);
        // The channel id is the app_name string resource.
        assertEquals(app().getString(R.string.app_name), n.getChannelId());
        assertEquals("Nuevo capítulo", n.extras.getString(Notification.EXTRA_TITLE));
        Intent toSplash = tap(n);
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        // With DEFAULT_NEW_USER true the splash skips the agreement dialog (see ShellJobsTest) and
        // hands off to MainActivity.
        PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Advances the main looper clock by 200 ms so the splash's delayed hand-off runs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toBook = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other screens before the book screen; this loop drops those, and
        // any intent without a component. If none matches, toBook ends null and the next line
        // fails with a NullPointerException.
        while (toBook != null && (toBook.getComponent() == null || !LBookDetailActivity.class.getName().equals(toBook.getComponent().getClassName()))) {
            toBook = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("1002", toBook.getStringExtra("bookId"));
    }

    @Test
    public void tapWithMainAliveOpensTheTargetAndDataOnlyMessagesShowNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // One service instance handles all four messages, with start ids 1 to 4.
        ServiceController<FirebaseMsgService> service = Robolectric.buildService(FirebaseMsgService.class).create();
        service.withIntent(message("Oferta", "type", "web", "url", "https://web.example/oferta", "title", "Oferta")).startCommand(0, 1);
        service.withIntent(message("Recarga", "type", "recharge")).startCommand(0, 2);
        // A data-only message: it must not produce a notification.
        service.withIntent(message(null, "type", "book", "bookId", "1001")).startCommand(0, 3);
        // an image that can't be loaded: the same message is shown as text
        service.withIntent(message("Con imagen", "type", "web", "url", "https://web.example/img")
                .putExtra("gcm.notification.image", backend.server().baseUrl() + "no-image.png")).startCommand(0, 4);
        // Four messages are expected to yield three notifications, because the data-only one shows
        // nothing. The wait is needed because the image message first tries a download from the
        // server before it falls back to text.
        waitFor(() -> notifications().size() == 3);

        assertEquals(3, notifications().size());
        Intent web = tap(titled("Oferta"));
        assertEquals(LWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.example/oferta", web.getStringExtra("url"));
        // Nobody is signed in for this test, and a recharge tap targets LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(titled("Recarga")).getComponent().getClassName());
        assertEquals(LWebViewActivity.class.getName(), tap(titled("Con imagen")).getComponent().getClassName());
        // two messages of one type keep their own targets
        assertEquals("https://web.example/img", tap(titled("Con imagen")).getStringExtra("url"));
    }
}
