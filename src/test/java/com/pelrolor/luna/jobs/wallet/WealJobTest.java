/*
 * Drives LWealActivity under Robolectric against the StubServer that BackendRule starts for each
 * test, reads the screen through its RecyclerViews and checks the server's coupon balance through
 * WalletJobTest's api() and call(). open() builds the activity and waits until both task lists are
 * filled, and every other helper assumes that wait has happened. task() reads the adapter's
 * backing list by reflection, so a row is found by its task code rather than by its position on
 * screen. Each expected balance is the sum, starting from zero, of the rewards taken within that
 * one test.
 */
package com.pelrolor.luna.jobs.wallet;

import static com.pelrolor.luna.jobs.wallet.WalletJobTest.api;
import static com.pelrolor.luna.jobs.wallet.WalletJobTest.call;
import static com.pelrolor.luna.jobs.wallet.WalletJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.wealCenter.LWealBean;
import com.pelrolor.luna.network.presenter.WealCenterPresenter;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LWealActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.SearchBookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recycler.BaseRecyclerAdapter;
import app.util2.AdsPreferences;
import app.util2.DateUtils;
import app.util2.PrefsStore;

/** The weal centre, the daily check-in, claiming task rewards, the tasks that lead elsewhere, a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class WealJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept as a field so that a test can pause and resume the same activity it opened.
     */
    private ActivityController<LWealActivity> controller;

    private LWealActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(LWealActivity.class, new Intent()).setup();
        LWealActivity a = controller.get();
        // Both lists are filled from server responses that arrive after setup(), so the helpers
        // below would otherwise see empty adapters.
        waitFor(() -> count(a, R.id.rv_daily_task) > 0 && count(a, R.id.rv_new_comer_task) > 0);
        return a;
    }

    private static RecyclerView list(LWealActivity a, int id) {
        return a.findViewById(id);
    }

    private static int count(LWealActivity a, int id) {
        RecyclerView rv = list(a, id);
        // Before the first response the list may have no adapter yet; counting that as empty lets
        // waitFor keep polling instead of throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Reads BaseRecyclerAdapter's private "items" list, so it sees the same beans the adapter
     * binds, skipping section title rows. It returns null when no row has the code, which tests
     * use to check that a row has left the list. The list is read again on every call, so beans
     * replaced by a reload are picked up.
     */
    @SuppressWarnings("unchecked")
    private static LWealBean task(LWealActivity a, int listId, int code) {
        List<LWealBean> items;
        try {
            Field f = BaseRecyclerAdapter.class.getDeclaredField("items");
            f.setAccessible(true);
            items = (List<LWealBean>) f.get(list(a, listId).getAdapter());
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure rather than a checked exception every
            // caller would have to declare.
            throw new AssertionError(e);
        }
        for (LWealBean b : items) {
            if (!b.isSectionTitle() && b.getCode() == code) return b;
        }
        return null;
    }

    /** Taps the row of a task (found by its title on screen). */
    private static void tapTask(LWealActivity a, int listId, int code) {
        // The task must be in the list; for an absent code b is null and getTitle() throws.
        LWealBean b = task(a, listId, code);
        PurchaseJobTest.row(list(a, listId), b.getTitle()).performClick();
        // Runs the click and any work it posts, so started activities and shown dialogs can be
        // checked right after.
        ShadowLooper.idleMainLooper();
    }

    private static String couponsShown(LWealActivity a) {
        return ((TextView) a.findViewById(R.id.tv_user_total_coupon)).getText().toString();
    }

    /**
     * Asks the server directly, so the result does not depend on what the screen has shown.
     */
    private int serverCoupons() throws InterruptedException {
        return call(api().fetchBalance()).getData().getCouponBalance();
    }

    @Test
    public void wealCentreShowsCalendarAndTasksAndChecksInOncePerDay() throws Exception {
        backend.signIn("seed-reader");
        LWealActivity a = open();
        // Seven days are expected in the check-in calendar.
        assertEquals(7, count(a, R.id.rv_check_in_days));
        assertTrue(a.findViewById(R.id.rl_content).isShown());
        assertFalse(a.findViewById(R.id.viewsWhenNormal).isShown());
        // the four reading tasks are one "read total" row; the new-comer tasks follow their title row
        assertEquals(-1000, task(a, R.id.rv_daily_task, -1000).getCode());
        assertNull(task(a, R.id.rv_daily_task, 1001));
        assertEquals(5, count(a, R.id.rv_daily_task));
        assertEquals(6, count(a, R.id.rv_new_comer_task));

        TextView button = a.findViewById(R.id.tv_check_in_button);
        // One check-in adds 10 coupons in three places: the header text, the "bid_beans"
        // preference and the server balance.
        button.performClick();
        waitFor(() -> "10".equals(couponsShown(a)));
        assertEquals("10", couponsShown(a));
        assertEquals(10, PrefsStore.getInstance().getInt("bid_beans"));
        waitFor(() -> a.getString(R.string.text_checked).contentEquals(button.getText()));
        assertEquals(a.getString(R.string.text_checked), button.getText().toString());
        assertEquals(10, serverCoupons());

        // a second tap the same day asks nothing more
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // This wait only gives a toast time to appear. The next assertion requires that none did,
        // so the test can pass only if waitFor returns at its deadline without failing.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(10, serverCoupons());
    }

    @Test
    public void signedOutCheckInGoesToLogin() throws Exception {
        // No signIn here, so the tap on check-in finds no user.
        LWealActivity a = open();
        a.findViewById(R.id.tv_check_in_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void claimsOneTaskAndSeveralReadingTasksEachOnce() throws Exception {
        backend.signIn("seed-reader");
        // 50 minutes read today: the 15 and 45 minute rewards are due
        AdsPreferences.getInstance().putSuffixedLong(DateUtils.getDayString(), 50 * 60_000L);
        LWealActivity a = open();
        // State codes as these tests use them: 1 means not yet done, 2 means claimable and 3 means
        // claimed.
        assertEquals(2, task(a, R.id.rv_new_comer_task, 2000).getCompleteStateCode());
        tapTask(a, R.id.rv_new_comer_task, 2000);
        waitFor(() -> task(a, R.id.rv_new_comer_task, 2000).getCompleteStateCode() == 3);
        assertEquals(3, task(a, R.id.rv_new_comer_task, 2000).getCompleteStateCode());
        // Task 2000 alone pays 30.
        assertEquals(30, serverCoupons());

        LWealBean read = task(a, R.id.rv_daily_task, -1000);
        assertEquals(2, read.getCompleteStateCode());
        tapTask(a, R.id.rv_daily_task, -1000);
        // 30 + 25 = 55, so the two due reading rewards together pay 25, taken with one tap on the
        // single "read total" row.
        waitFor(() -> "55".equals(couponsShown(a)));
        assertEquals("55", couponsShown(a));
        assertEquals(55, serverCoupons());
        // both claimed: the row goes back to "read more", and a tap now leads to the store
        waitFor(() -> task(a, R.id.rv_daily_task, -1000) != read);
        assertEquals(1, task(a, R.id.rv_daily_task, -1000).getCompleteStateCode());
        // Counts the two reading rewards already taken.
        assertEquals(2, task(a, R.id.rv_daily_task, -1000).getHasGetReadTaskCount());
        tapTask(a, R.id.rv_daily_task, -1000);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
        // Tab index 1 is passed in the "mainSelectTab" extra.
        assertEquals(1, store.getIntExtra("mainSelectTab", -1));
        // Going to the store claims nothing, so the balance stays at 55.
        assertEquals(55, serverCoupons());
    }

    @Test
    public void aRewardTheServerRefusesIsNotCounted() throws Exception {
        backend.signIn("seed-reader");
        LWealActivity a = open();
        // taken meanwhile (another device): the row still offers it, the server refuses it
        call(api().receiveTaskReward(2000));
        tapTask(a, R.id.rv_new_comer_task, 2000);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal reaches the user as a toast ending in the server's code, and the error view
        // is shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("code:501"));
        assertTrue(a.findViewById(R.id.viewsWhenError).isShown());
        // Only the direct API claim counted; the refused tap added nothing.
        assertEquals(30, serverCoupons());
    }

    @Test
    public void tasksLeadToShareLineRatePurchaseAndSearch() throws Exception {
        backend.signIn("seed-reader");
        LWealActivity a = open();
        // Each of these taps starts another activity and, for share, the other new-comer task 2008
        // and rating, sets a preference flag when tapped. Those flags are what make the tasks
        // claimable after the screen comes back.
        tapTask(a, R.id.rv_new_comer_task, 2004);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        assertTrue(PrefsStore.getInstance().getBoolean("SHARE_FINISH_TAG"));

        tapTask(a, R.id.rv_new_comer_task, 2008);
        assertEquals("https://line.me/R/ti/p/%40exampleid", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(PrefsStore.getInstance().getBoolean("LINE_FINISH_TAG"));

        tapTask(a, R.id.rv_daily_task, 2006);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(PrefsStore.getInstance().getBoolean("WEAL_ALREADY_RATE_US"));

        tapTask(a, R.id.rv_new_comer_task, 2002);
        assertEquals(LPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tapTask(a, R.id.rv_new_comer_task, 2005);
        assertEquals(SearchBookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // back on the screen, shared, LINE and rating are claimable
        controller.pause().resume();
        waitFor(() -> task(a, R.id.rv_new_comer_task, 2004).getCompleteStateCode() == 2);
        assertEquals(2, task(a, R.id.rv_new_comer_task, 2004).getCompleteStateCode());
        assertEquals(2, task(a, R.id.rv_new_comer_task, 2008).getCompleteStateCode());
        waitFor(() -> task(a, R.id.rv_daily_task, 2006).getCompleteStateCode() == 2);
        assertEquals(2, task(a, R.id.rv_daily_task, 2006).getCompleteStateCode());
        // the rating reward is taken once; the row then leaves the list
        tapTask(a, R.id.rv_daily_task, 2006);
        // A claimed rating task is removed from the list entirely rather than shown as claimed.
        waitFor(() -> task(a, R.id.rv_daily_task, 2006) == null);
        assertNull(task(a, R.id.rv_daily_task, 2006));
        // Only the rating was claimed in this test, so 10 is its reward.
        assertEquals(10, serverCoupons());
    }

    /**
     * Only the code and the state are set, which is all addReadTasksSection is given to work with
     * here.
     */
    private static LWealBean wealTask(int code, int state) {
        LWealBean b = new LWealBean();
        b.setCode(code);
        b.setCompleteStateCode(state);
        return b;
    }

    @Test
    public void aClaimedRatingListedBeforeTheReadingTasksLeavesTheReadTotalInTheirPlace() {
        List<LWealBean> tasks = new ArrayList<>(Arrays.asList(wealTask(2006, 3), wealTask(1006, 1),
                wealTask(1000, 1), wealTask(1001, 1)));
        // Traced: the claimed rating 2006 is dropped, the ad task 1006 stays first, and the
        // reading tasks 1000 and 1001 become one -1000 row in their place. That gives two rows:
        // 1006, then -1000.
        List<LWealBean> shown = new WealCenterPresenter(api()).addReadTasksSection(tasks);
        assertEquals(2, shown.size());
        assertEquals(1006, shown.get(0).getCode());
        assertEquals(-1000, shown.get(1).getCode());
    }

    @Test
    public void rewardedAdMakesTheAdTaskClaimableOncePerInterval() throws Exception {
        backend.signIn("seed-reader");
        LWealActivity a = open();
        // The ad task is not claimable until an ad has been watched.
        assertEquals(1, task(a, R.id.rv_daily_task, 1006).getCompleteStateCode());
        tapTask(a, R.id.rv_daily_task, 1006);
        // A LoadingDialog may be shown first, so the wait is for the next dialog, the ad itself;
        // dismissing it counts as watching the ad.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.pelrolor.luna.view.dialog.LoadingDialog));
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(2, task(a, R.id.rv_daily_task, 1006).getCompleteStateCode());

        // within the interval no other ad is shown
        a.showRewardAd();
        assertEquals(a.getString(R.string.more_coins_interval, 30), ShadowToast.getTextOfLatestToast());

        tapTask(a, R.id.rv_daily_task, 1006);
        waitFor(() -> task(a, R.id.rv_daily_task, 1006).getCompleteStateCode() == 3);
        assertEquals(3, task(a, R.id.rv_daily_task, 1006).getCompleteStateCode());
        // The ad task pays 5.
        assertEquals(5, serverCoupons());
    }
}
