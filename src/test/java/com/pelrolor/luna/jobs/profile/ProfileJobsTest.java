/*
 * Covers the profile tab, the message centre and the customer-service chooser against the backend
 * rule's server. `profile` opens tab 3 of a fresh main screen, and `started` reports the next
 * launch either as a class name or as the URI of an implicit intent. Each test sets up state
 * through sign-in, stored preferences or the server's seed, then watches the views and the started
 * intents. The balance in `PrefsStore` is both read by the screens and written by them, so tests
 * that depend on it set it before opening the screen.
 */
package com.pelrolor.luna.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolor.luna.R;
import com.pelrolor.luna.data.messageCenter.MessageListItemBean;
import com.pelrolor.luna.jobs.shell.ShellTesting;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LMessageCenterActivity;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.TextActivity;
import com.pelrolor.luna.ui.adapter.LMessageCenterAdapter;
import com.pelrolor.luna.ui.mine.LProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.LunaConfigKeys;
import app.util2.PrefsStore;

/** The profile tab, the message centre, customer service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobsTestBase {

    private View profile(MainActivity main) {
        // Index 3 of the main tabs is the profile.
        return tab(main, 3, LProfileFragment.class).getView();
    }

    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Gives null when nothing was started, the data URI for an intent with no component, which
        // covers browser and app links, and otherwise the class name.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void profileShowsTheBalancesAndUnreadDotAndAsksForNotifications() {
        backend.signIn("seed-reader");
        MainActivity main = main();
        View p = profile(main);
        TextView coins = p.findViewById(R.id.tv_balance);
        // The balance arrives asynchronously; the same value is then expected in the cached
        // preference.
        waitFor(() -> "300".equals(coins.getText().toString()));
        assertEquals(View.VISIBLE, p.findViewById(R.id.vUnreadTip).getVisibility());
        assertEquals(main.getString(R.string.lang_anonymous), ((TextView) p.findViewById(R.id.tvLoginName)).getText().toString());
        assertEquals(300, PrefsStore.getInstance().getInt("bid_balance"));
        // Only the first permission requested last is checked, by its name suffix.
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].endsWith("POST_NOTIFICATIONS"));
    }

    @Test
    public void signedOutProfileAsksNoBalanceAndItsEntriesOpenLogin() {
        MainActivity main = main();
        View p = profile(main);
        // There is nothing to wait for, so the helper just gives any request time to appear before
        // the balance is read as 0.
        settle();
        assertEquals("0", ((TextView) p.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(main.getString(R.string.luna_ome_Sign_in), ((TextView) p.findViewById(R.id.tvLoginName)).getText().toString());
        for (int id : new int[]{R.id.rl_login, R.id.tvMessageCenter, R.id.llBalance, R.id.tvFacebookHelp}) {
            // Clearing first makes `started` report only the launch from this entry's click.
            shadowOf(main).clearNextStartedActivities();
            p.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started(main));
            pause(1001); // LoginActivity.start drops a second call within a second (wall clock)
        }
    }

    @Test
    public void pullToRefreshWithoutAFirebaseUserClearsTheUsersData() {
        // A balance and an unread count are stored beforehand, so the pull can be seen clearing
        // them.
        PrefsStore.getInstance().putInt("bid_balance", 300);
        PrefsStore.getInstance().putInt("unreadCount", 2);
        MainActivity main = main();
        View p = profile(main);
        assertEquals(View.VISIBLE, p.findViewById(R.id.vUnreadTip).getVisibility());
        pull(p.findViewById(R.id.mSwipeRefreshLayout));
        settle();
        assertEquals(0, PrefsStore.getInstance().getInt("bid_balance"));
        assertEquals("0", ((TextView) p.findViewById(R.id.tv_balance)).getText().toString());
        // Clearing hides the dot as `INVISIBLE`, not `GONE`.
        assertEquals(View.INVISIBLE, p.findViewById(R.id.vUnreadTip).getVisibility());
    }

    private static java.util.List<MessageListItemBean> messages(RecyclerView list) {
        return ((LMessageCenterAdapter) list.getAdapter()).getAllData();
    }

    @Test
    public void messageTapsRouteByJumpAndMarkTheMessagesRead() {
        backend.signIn("seed-reader");
        MainActivity main = main();
        View p = profile(main);
        waitFor(() -> p.findViewById(R.id.vUnreadTip).getVisibility() == View.VISIBLE);
        p.findViewById(R.id.tvMessageCenter).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LMessageCenterActivity.class.getName(), open.getComponent().getClassName());

        // The controller is kept so the centre can be closed later, which is what triggers the
        // profile's refresh.
        ActivityController<LMessageCenterActivity> controller = Robolectric.buildActivity(LMessageCenterActivity.class, open).setup();
        LMessageCenterActivity centre = controller.get();
        RecyclerView list = recycler(centre.findViewById(R.id.recyclerView));
        waitFor(() -> messages(list).size() == 2);
        // The first message has jump type `text`, which opens `TextActivity` with its title and
        // text.
        assertEquals("text", messages(list).get(0).getJump());

        clickItem(list, 0);
        Intent text = shadowOf(centre).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        TextActivity shown = Robolectric.buildActivity(TextActivity.class, text).setup().get();
        assertEquals("Bienvenida", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Gracias por leer con nosotros.", ((TextView) shown.findViewById(R.id.tvDesc)).getText().toString());

        // The second message leads to the detail page of book 1002; by now both messages are
        // marked read locally.
        clickItem(list, 1);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(LBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("bookId"));
        assertTrue(messages(list).get(0).getRead() && messages(list).get(1).getRead());

        // Marking messages read reaches the server asynchronously; page 1 of messages comes back
        // empty once it has.
        waitFor(() -> call(api().getMessages(1)).getList().isEmpty());
        // closing the centre refreshes the profile's dot from the server's unread count
        controller.pause().stop().destroy();
        waitFor(() -> p.findViewById(R.id.vUnreadTip).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aMessageWithoutJumpDataIsMarkedReadAndOpensNothing() throws Exception {
        // A third message is added to the server's seed state, with jump type `web` and null jump
        // data; it is listed first.
        JsonObject seed = ShellTesting.serverState(backend.server(), "seed");
        seed.getAsJsonArray("messages").add(JsonParser.parseString(
                "{\"id\": 3, \"jump\": \"web\", \"layout\": \"default\", \"ts\": 1733700000, \"jumpData\": null, \"layoutData\": {\"title\": \"Oferta\"}}"));
        backend.signIn("seed-reader");
        LMessageCenterActivity centre = Robolectric.buildActivity(LMessageCenterActivity.class).setup().get();
        RecyclerView list = recycler(centre.findViewById(R.id.recyclerView));
        waitFor(() -> messages(list).size() == 3);
        clickItem(list, 0);
        // With no jump data nothing starts, yet the message is still marked read.
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertTrue(messages(list).get(0).getRead());
    }

    @Test
    public void customerServiceOffersFacebookAndLine() {
        backend.signIn("seed-reader");
        MainActivity main = main();
        View p = profile(main);
        // The profile's own loading finishes before the configuration is written, so the chooser
        // reads the JSON set here.
        settle();
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName,
                "{\"fbserver\":\"https://m.facebook.example/luna\",\"useNewCustomerService\":true}");
        p.findViewById(R.id.tvFacebookHelp).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser offers two entries: item 0 for Facebook and item 1 for LINE.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        // no Facebook app here: the page opens in the browser
        shadowOf(chooser).clickOnItem(0);
        assertEquals("https://m.facebook.example/luna", started(main));

        p.findViewById(R.id.tvFacebookHelp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The LINE entry opens its URI directly rather than through the web view.
        assertEquals("https://line.me/R/ti/p/%40exampleid", started(main));

        // with the new service off, the page opens in the app's web view
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName,
                "{\"fbserver\":\"https://m.facebook.example/luna\",\"useNewCustomerService\":false}");
        p.findViewById(R.id.tvFacebookHelp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With the new service off, the Facebook entry starts the in-app web view and passes the
        // page in its `url` extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.facebook.example/luna", web.getStringExtra("url"));
    }
}
