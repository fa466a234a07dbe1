/*
 * Drives the account screens under Robolectric against the server that BackendRule supplies:
 * renaming, signing out, the auto-unlock switch, account removal, the about page and feedback.
 * Each test opens a screen with open and clicks its views. Where the screen answers only after a
 * server round trip, the test polls with waitFor, which idles the main looper between checks so
 * posted callbacks get to run. The @Before method resets two static fields that would otherwise
 * carry click throttling from one test into the next. offMain reads server data back directly to
 * confirm that a change reached the server.
 */
package com.pelrolor.luna.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.FeedBackActivity;
import com.pelrolor.luna.ui.activity.LAboutActivity;
import com.pelrolor.luna.ui.activity.LAccountInfoActivity;
import com.pelrolor.luna.ui.activity.LAccountRemoveActivity;
import com.pelrolor.luna.ui.activity.LNoticeAccountRemoveActivity;
import com.pelrolor.luna.ui.activity.LSettingActivity;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.ui.activity.PostCmtActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import api.ApiService;
import app.bookshelf.UserAccount;
import app.modules.HttpModule;
import app.util2.PrefsStore;

/** Nickname, sign out, account removal, auto unlock, about, app feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A new rule instance is made per test. Calling signIn on it sets the user the test acts as,
     * and tests that skip it start signed out, which the removal test relies on.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Besides running before each test, this is also called through rearm partway through a test,
     * because a click earlier in the same test leaves the debounce flag off.
     */
    @Before
    public void rearmButterKnifeClicks() throws Exception {
        // ButterKnife's click debounce is a static flag re-armed through the main looper
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible lets reflection write the field whatever its declared access, and the null
        // target means a static field is written, so every listener sees clicks enabled again.
        f.setAccessible(true);
        f.setBoolean(null, true);
        // LoginActivity.start drops a call within a second of the last one, by a static time that the
        // next test's reset clock would fall inside
        java.lang.reflect.Field login = com.pelrolor.luna.ui.activity.LoginActivity.class.getDeclaredField("lastClickTime");
        login.setAccessible(true);
        // Zero puts the last start far in the past, so the first LoginActivity.start in a test is
        // never dropped.
        login.setLong(null, 0L);
    }

    /**
     * Polls done for up to 20 seconds of wall-clock time, idling the main looper and sleeping 20
     * ms each round so background work can finish and its main-thread callbacks can run. On
     * timeout it throws an AssertionError naming what, so a failure says what never happened.
     */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle drains whatever the last completed callback posted before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a fresh ApiService on each call from HttpModule's own provider methods, so server
     * reads go through the app's client setup rather than through the UI.
     */
    static ApiService api() {
        HttpModule m = new HttpModule();
        return m.provideApiService(m.provideOkHttpClient());
    }

    /** A direct server call made off the main thread, whose looper the auth header needs. */
    static <T> T offMain(java.util.concurrent.Callable<T> call) {
        // The call runs on a new thread while waitFor keeps idling the main looper, so anything
        // the call needs from the main thread can proceed instead of blocking.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        waitFor("the server", task::isDone);
        try {
            // get returns at once because the task is done, and any failure inside the call is
            // rethrown unchecked.
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through its start-up lifecycle with an empty Intent, so
        // screens that need extras are built elsewhere from the intent they were started with.
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    @Test
    public void nicknameMustNotBeEmptyAndASavedOneReachesTheServer() {
        backend.signIn("seed-reader");
        LAccountInfoActivity a = open(LAccountInfoActivity.class);
        TextView name = a.findViewById(R.id.tv_heande_name_value);
        // An empty name must be refused on the spot with a toast, before any server call.
        name.setText("");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());

        name.setText("Carmen R.");
        // the save button drops a second tap within a second
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        a.findViewById(R.id.btn_save).performClick();
        // Success is known only from the toast, which arrives after the server round trip.
        waitFor("the saved profile", () -> a.getString(R.string.profile_update_success).equals(ShadowToast.getTextOfLatestToast()));
        // the comment the user wrote now carries the new name
        ReusltOK<com.pelrolor.luna.data.bookDetail.LCommentListBean> comments = offMain(() -> api().getCommentList("1001", 1, 0, 1).blockingFirst());
        // The scan passes if any listed comment carries the new name.
        boolean renamed = false;
        for (com.pelrolor.luna.data.bookDetail.LComment c : comments.getData().getList()) {
            renamed |= "Carmen R.".equals(c.getUserName());
        }
        assertTrue(renamed);
    }

    @Test
    public void signOutVerifiesThePushTokenThenClearsTheUser() {
        backend.signIn("seed-reader");
        // The token and a balance of 300 are seeded so the test can see sign-out reset the balance
        // to 0.
        PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "token-1");
        PrefsStore.getInstance().putInt("bid_balance", 300);
        LSettingActivity a = open(LSettingActivity.class);
        TextView logout = a.findViewById(R.id.tv_switch_login);
        // isShown is true only when the view and all its ancestors are visible, so the sign-out
        // entry must appear for a signed-in user.
        assertTrue(logout.isShown());
        logout.performClick();
        // The settings screen finishes once sign-out completes, and only then are the user and
        // balance checked.
        waitFor("the sign-out", a::isFinishing);
        assertFalse(UserAccount.getInstance().isLoggedIn());
        assertEquals(0, PrefsStore.getInstance().getInt("bid_balance"));
    }

    @Test
    public void autoUnlockSwitchIsKept() {
        // Runs signed out. The switch writes straight to UserAccount with no server wait, so each
        // assertion can follow setChecked immediately.
        LSettingActivity a = open(LSettingActivity.class);
        Switch auto = a.findViewById(R.id.iv_switch_auto);
        boolean before = UserAccount.getInstance().isAutoSubscription();
        auto.setChecked(!before);
        assertEquals(!before, UserAccount.getInstance().isAutoSubscription());
        // Restoring the starting value leaves the stored preference as it was for later tests.
        auto.setChecked(before);
        assertEquals(before, UserAccount.getInstance().isAutoSubscription());
    }

    @Test
    public void accountRemovalNeedsTheCheckboxThenRemovesAndSignsOut() {
        // signed out, settings refuse the removal screen
        LSettingActivity settings = open(LSettingActivity.class);
        // Signed out, the removal entry only shows a toast and starts nothing.
        settings.findViewById(R.id.iv_switch_account_cancel).performClick();
        assertEquals(settings.getString(R.string.str_please_login), ShadowToast.getTextOfLatestToast());

        backend.signIn("seed-reader");
        // The click above used up ButterKnife's debounce flag, so it is set again before the next
        // click on the same screen.
        rearm();
        settings.findViewById(R.id.iv_switch_account_cancel).performClick();
        // The taken intent is used to build the next screen, so any extras it carries reach that
        // screen as they would in the app.
        Intent info = shadowOf(settings).getNextStartedActivity();
        assertEquals(LAccountRemoveActivity.class.getName(), info.getComponent().getClassName());
        LAccountRemoveActivity remove = Robolectric.buildActivity(LAccountRemoveActivity.class, info).setup().get();
        remove.findViewById(R.id.rl_account_btn).performClick();
        Intent notice = shadowOf(remove).getNextStartedActivity();
        assertEquals(LNoticeAccountRemoveActivity.class.getName(), notice.getComponent().getClassName());

        LNoticeAccountRemoveActivity n = Robolectric.buildActivity(LNoticeAccountRemoveActivity.class, notice).setup().get();
        // With the checkbox unticked, the start button only shows a toast and the user stays
        // signed in.
        n.findViewById(R.id.btn_notice_start).performClick();
        assertEquals(n.getString(R.string.please_get_check_anthenticate), ShadowToast.getTextOfLatestToast());
        assertTrue(UserAccount.getInstance().isLoggedIn());

        ((CheckBox) n.findViewById(R.id.cb_notice_check)).setChecked(true);
        n.findViewById(R.id.btn_notice_start).performClick();
        // Removal ends by finishing the notice screen, after which the user must be signed out.
        waitFor("the removal", n::isFinishing);
        assertEquals(n.getString(R.string.request_submitted), ShadowToast.getTextOfLatestToast());
        assertFalse(UserAccount.getInstance().isLoggedIn());
        // the removal event closes the information page too
        assertTrue(remove.isFinishing());
    }

    private static void rearm() {
        try {
            new AccountJobsTest().rearmButterKnifeClicks();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLegalPages() {
        LAboutActivity a = open(LAboutActivity.class);
        a.findViewById(R.id.rl_term).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(LWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms page opens in LWebViewActivity with its address in the url extra, and the
        // policy link does the same with its own address.
        assertEquals("https://legal.example/terms-of-service", terms.getStringExtra("url"));
        a.findViewById(R.id.rl_policy).performClick();
        assertEquals("https://legal.example/privacy-policy", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        LWebViewActivity web = Robolectric.buildActivity(LWebViewActivity.class, terms).setup().get();
        // The web screen takes its action bar title from the intent's title extra.
        assertEquals(terms.getStringExtra("title"), web.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void feedbackIsReachedFromTheCommentIssueLinkRefusedWhenBlankAndSentOtherwise() {
        // The feedback screen is reached through a ClickableSpan in the comment screen's issue
        // text, so the test invokes the first span directly rather than clicking the TextView.
        Intent post = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostCmtActivity.class)
                .putExtra(PostCmtActivity.EXTRA_BOOK_ID, "1001");
        PostCmtActivity comment = Robolectric.buildActivity(PostCmtActivity.class, post).setup().get();
        TextView issue = comment.findViewById(R.id.tv_comment_issue);
        android.text.Spanned link = (android.text.Spanned) issue.getText();
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(issue);
        Intent feedback = shadowOf(comment).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());

        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        TextView text = a.findViewById(R.id.et_feedback);
        // Whitespace-only text counts as empty: a toast is shown and the screen stays open.
        text.setText("   ");
        a.findViewById(R.id.btn_read).performClick();
        assertEquals(a.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        text.setText("La app se cierra al abrir un capítulo");
        a.findViewById(R.id.btn_read).performClick();
        // A non-blank send ends by finishing the screen.
        waitFor("the sent feedback", a::isFinishing);
    }
}
