/*
 * Checks the wallet screen: balances read from local prefs, three history tabs in a ViewPager that
 * the server fills page by page, and the screen's two buttons. A second test runs signed out. Also
 * holds waitFor, api and call, which PurchaseJobTest imports. waitFor idles the main looper until
 * a condition holds or five seconds pass, without failing. call runs one request on the io
 * scheduler and returns its value, failing on an error.
 */
package com.pelrolor.luna.jobs.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LWalletActivity;
import com.pelrolor.luna.ui.activity.LWealActivity;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.viewpager.widget.ViewPager;

import api.ApiService;
import app.modules.HttpModule;
import app.orderhistory.HistoryFragment;
import app.util2.PrefsStore;

/** The wallet shows the stored balances and the three paged history tabs from the server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // On timeout it returns silently after one more idle, so every caller must assert
        // afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    static ApiService api() {
        // A new module per call, built with the app's own client and service setup.
        HttpModule m = new HttpModule();
        return m.provideApiService(m.provideOkHttpClient());
    }

    /** Runs one server call off the main thread (the token listener runs on the main looper). */
    static <T> T call(Observable<T> o) throws InterruptedException {
        // One reference holds either the value or the error. The assertion fails, showing that
        // value's text, if nothing came or an error did.
        AtomicReference<Object> got = new AtomicReference<>();
        // subscribeOn io keeps the request off the main looper, which waitFor goes on idling.
        o.subscribeOn(Schedulers.io()).subscribe(got::set, got::set);
        waitFor(() -> got.get() != null);
        assertTrue(String.valueOf(got.get()), got.get() != null && !(got.get() instanceof Throwable));
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    private static HistoryFragment fragment(LWalletActivity a, int type) {
        // Picks the history fragment by its type argument; get() throws if that fragment has not
        // been created yet.
        return (HistoryFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof HistoryFragment && x.getArguments().getInt("type") == type)
                .findFirst().get();
    }

    private static RecyclerArrayAdapter<?> tab(LWalletActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_history);
        // Paging to the index and idling creates that tab's fragment. Tab index i shows type i+1,
        // so index 1 is type 2.
        pager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return (RecyclerArrayAdapter<?>) recycler(fragment(a, index + 1).getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    static RecyclerView recycler(View v) {
        // Depth-first; returns the first RecyclerView found, or null.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void walletShowsBalancesAndPagedHistory() throws Exception {
        backend.signIn("seed-reader");
        ApiService api = api();
        // Sixteen gifts make sixteen consumption records, one more than a first page of fifteen.
        for (int i = 0; i < 16; i++) call(api.sendGift("1001", "1", 1));
        // The header shows these stored values, not values fetched from the server.
        PrefsStore.getInstance().putInt("bid_balance", 140);
        PrefsStore.getInstance().putInt("bid_beans", 7);

        LWalletActivity a = Robolectric.buildActivity(LWalletActivity.class, new Intent()).setup().get();
        assertEquals("140", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.tv_bean)).getText().toString());

        RecyclerArrayAdapter<?> orders = tab(a, 0);
        waitFor(() -> orders.getCount() > 0);
        // The orders tab shows exactly one order.
        assertEquals(1, orders.getCount());

        RecyclerArrayAdapter<?> consume = tab(a, 1);
        waitFor(() -> consume.getCount() > 0);
        // The first page holds fifteen records.
        assertEquals(15, consume.getCount());
        // the next page comes on load-more
        fragment(a, 2).onLoadMore();
        waitFor(() -> consume.getCount() > 15);
        assertEquals(16, consume.getCount());

        RecyclerArrayAdapter<?> expired = tab(a, 2);
        // A condition that never holds idles the full five seconds, so any late response has
        // arrived before the count is checked.
        waitFor(() -> false);
        assertEquals(0, expired.getCount());

        a.findViewById(R.id.btn_coin).performClick();
        assertEquals(LPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Idles between the two clicks so the first start is handled before the second.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_weal).performClick();
        assertEquals(LWealActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutWalletRequestsNoHistory() throws Exception {
        // No sign-in, so the screen runs without a user.
        LWalletActivity a = Robolectric.buildActivity(LWalletActivity.class, new Intent()).setup().get();
        RecyclerArrayAdapter<?> orders = tab(a, 0);
        // No toast is expected, so this waits the full five seconds before the checks.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, orders.getCount());
        // a request would have been answered "need login" (code 100) and toasted
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
