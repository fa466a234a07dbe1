/*
 * Checks MainActivity's update flow against the local server. It covers the optional dialog from
 * the seed data, a forced variant served from a rewritten copy of the seed, reuse of the kept
 * answer inside the 12-hour window, and a dialog driven by the config's updateList once
 * EVENT_NEED_UPDATE is posted. The request_update_time1 pref records when the server was last
 * asked, and the tests treat its changes as the sign that a check ran. shownDialog picks out the
 * dialog that belongs to one activity, because activities from earlier tests still react to
 * events.
 */
package com.pelrolor.luna.jobs.shell;

import static com.pelrolor.luna.jobs.shell.ShellTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.core.LunaConfigKeys;
import app.modules.HttpModule;
import app.util2.PrefsStore;
import luna.stubserver.StubServer;

/** The update check from MainActivity, its optional and forced dialogs, the 12-hour window, the config nudge. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshEventBus() throws Exception {
        ShellTesting.freshEventBus();
    }
    /**
     * Holds the rewritten seed; it is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MARKET = "market://details?id=com.pelrolor.luna";

    /** The update dialog showing over this activity (activities of earlier tests still hear the app's events). */
    private static AlertDialog shownDialog(Activity owner) {
        // Each dialog's context is unwrapped through ContextWrappers until it reaches owner or a
        // context that is not a wrapper. The last showing AlertDialog owned by owner is returned,
        // or null if there is none.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != owner) c = ((ContextWrapper) c).getBaseContext();
            if (c == owner && d instanceof AlertDialog && d.isShowing()) found = (AlertDialog) d;
        }
        return found;
    }

    private static long requestTime() {
        return PrefsStore.getInstance().getLong("request_update_time1", 0);
    }

    @Test
    public void optionalUpdateIsOfferedOncePerVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shownDialog(main) != null);
        AlertDialog dialog = shownDialog(main);
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Nueva versión", shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(requestTime() > 0);
        // The update check also stores need_close_email_dp_login as true.
        assertTrue(PrefsStore.getInstance().getBooleanWithDefault("need_close_email_dp_login", false));

        // The positive button opens the market URI with ACTION_VIEW and dismisses the optional
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
        assertFalse(dialog.isShowing());

        // a later start asks the server again but does not offer the same version twice
        long firstRequest = requestTime();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second start writes a new request time but must not show a dialog for a version
        // already offered.
        waitFor(() -> requestTime() != firstRequest);
        assertTrue(requestTime() > firstRequest);
        assertNull(shownDialog(again));
    }

    @Test
    public void forcedUpdateStaysOpenAndComesBackWithinTheTwelveHourWindow() throws Exception {
        // A copy of the seed with appUpdate.type set to 2, which the checks below show to be the
        // forced case. The server takes port 0, HttpModule is pointed at it, and the finally block
        // stops it.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("appUpdate").addProperty("type", 2);
        File forced = tmp.newFile("seed.json");
        Files.write(forced.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.start(0, forced.toPath());
        HttpModule.setBaseUrl(server.baseUrl());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shownDialog(main) != null);
            AlertDialog dialog = shownDialog(main);
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
            // A forced dialog stays open after the store is opened.
            assertTrue(dialog.isShowing());

            // back in the foreground inside the window: the kept answer is shown again, the server is not asked
            long requested = requestTime();
            // A foreground event inside the window must show a new dialog instance built from the
            // kept answer, without changing the request time.
            LiveEventBus.get("EVENT_L_APP_RETURN_FOREGROUND").post(null);
            waitFor(() -> shownDialog(main) != dialog);
            assertTrue(shownDialog(main) != null && shownDialog(main) != dialog);
            assertEquals(requested, requestTime());

            // after twelve hours the server is asked again
            PrefsStore.getInstance().putLong("request_update_time1", requested - LunaConfigKeys.twelveHoursMillis - 1);
            LiveEventBus.get("EVENT_L_APP_RETURN_FOREGROUND").post(null);
            // A new request stores the current time, which is at least requested.
            waitFor(() -> requestTime() >= requested);
            assertTrue(requestTime() >= requested);
        } finally {
            server.stop();
        }
    }

    @Test
    public void configUpdateListNudgesToTheStore() throws Exception {
        PrefsStore.getInstance().putBoolean("show_update_dialog_version1", true);
        // a config fetched on an earlier run
        PrefsStore.getInstance().putBoolean(LunaConfigKeys.firstFetchKey, false);
        // firstFetchKey is false and the fetch time is now; the config in prefs holds one
        // updateList entry whose title becomes the dialog message.
        PrefsStore.getInstance().putLong(LunaConfigKeys.lastFetchTimeKey, System.currentTimeMillis());
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName,
                "{\"updateList\":[{\"verid\":\"1.0.0\",\"title\":\"Hay una versión nueva\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> requestTime() > 0);
        // Once the server check has run, there is still no dialog over this activity; the config
        // dialog waits for the event.
        assertNull(shownDialog(main));

        LiveEventBus.get("EVENT_NEED_UPDATE").post("");
        waitFor(() -> shownDialog(main) != null);
        assertEquals("Hay una versión nueva", shadowOf(shownDialog(main)).getMessage().toString());
        shownDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
