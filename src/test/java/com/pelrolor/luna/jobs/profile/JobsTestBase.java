/*
 * Supplies the helpers shared by the profile, shelf and account job tests. The backend rule serves
 * each test, and the local stores are emptied before it runs. The waiting helpers poll real time
 * while draining Robolectric's main looper, because network answers arrive on other threads and
 * only reach the UI once the looper runs. `call` and `reply` run API requests on an IO scheduler
 * and block until they answer. The view helpers find tabs, lists, dialogs and toasts, and lay
 * views out where Robolectric would not.
 */
package com.pelrolor.luna.jobs.profile;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.BookshelfStore;
import app.modules.HttpModule;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Shared setup of the shelf/profile/account job tests: the stand-in server, waiting, the main tabs. */
public abstract class JobsTestBase {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The local stores live under paths fixed at the first start in this JVM, so they outlast a test. */
    @Before
    public void clearLocalStores() {
        // Both stores are emptied before every test, because their contents would otherwise carry
        // over between tests in one JVM.
        BookCollectionStore.getInstance().clearAll();
        BookshelfStore.getInstance().saveBooks(new ArrayList<>());
    }

    static void waitFor(BooleanSupplier cond) {
        // The deadline is 20 seconds of wall-clock time; each round first drains the main looper,
        // so callbacks posted from other threads have run before the condition is checked.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // On timeout this throws an `AssertionError` with no detail about which condition failed.
        throw new AssertionError("timed out");
    }

    /**
     * Sleeps on wall-clock time only; the main looper does not run meanwhile.
     */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets pending requests answer and their results reach the main thread. */
    static void settle() {
        // Fifteen rounds of draining the looper and sleeping 20 ms give about 300 ms, plus a final
        // drain, for answers that no condition can be waited on.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ApiService api() {
        // Builds a new client and API service on each call, without the app's injected instances.
        HttpModule m = new HttpModule();
        return m.provideApiService(m.provideOkHttpClient());
    }

    /** Runs a call off the main thread (the auth header waits on main-thread callbacks) and returns its data. */
    @SuppressWarnings("unchecked")
    static <T> T call(Observable<? extends ReusltOK<T>> request) {
        // The cast is unchecked; the declared `T` only holds if the request's result type really
        // carries `T` as its data.
        return (T) reply(request).getData();
    }

    /** The server's whole answer (code, data) to a call made off the main thread. */
    static ReusltOK<?> reply(Observable<?> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        // Runs on an IO thread: whichever comes first, the result or the error, is stored in the
        // same slot.
        request.subscribeOn(Schedulers.io()).subscribe(r -> out.set(r), e -> out.set(e));
        waitFor(() -> out.get() != null);
        // A failed request surfaces as an `AssertionError` wrapping the cause; a stream that
        // completes without emitting leaves the slot empty, and `waitFor` times out.
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        return (ReusltOK<?>) out.get();
    }

    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        // The first fragment of the requested type among all fragments in the manager is returned,
        // so fragments that stay attached from other tabs can match.
        main.selectTab(index);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Pulls the layout down: its spinner shows and the listener SwipeRefreshLayout calls on a pull runs. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // `SwipeRefreshLayout` keeps its listener in a private field, so reflection is used to
            // invoke it; a missing field becomes an `AssertionError`, while an unset listener
            // throws a NullPointerException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // The spinner is set before the listener runs, matching the order of a real pull, so
            // code that ends the refresh finds it running.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int count(RecyclerView rv) {
        // An adapter-less list counts as empty rather than throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays a list out so its item views exist, then taps item i. */
    static void clickItem(RecyclerView rv, int i) {
        // Robolectric does no layout of its own, so without this exact 1080 by 1920 pass no view
        // holders exist; items beyond that height still have none and fail below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("no item " + i);
        h.itemView.performClick();
    }

    /** Taps a view and lets the main looper run (ButterKnife re-arms its click debounce there). */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView recycler(View root) {
        // A depth-first search returns the first `RecyclerView` at or under `root`, or null when
        // there is none.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView rv = recycler(((ViewGroup) root).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /** Whether this toast was shown during the test (screens left from earlier tests may toast too). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static void clickDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be either the AndroidX or the platform `AlertDialog`; any other
        // kind of dialog fails the cast in the else branch.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }
}
