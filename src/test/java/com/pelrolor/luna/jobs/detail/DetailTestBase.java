/*
 * Shared base for the book-detail tests. It gives each test its own BackendRule, resets
 * LoginActivity's static throttle time before each test, and drains the main looper after each.
 * waitFor polls a condition while running main-looper work, and open builds an activity through
 * setup. text, count and shown read views by id, while list and row find and lay out a
 * RecyclerView so its view holders exist. callAs posts form data to the server as another user.
 */
package com.pelrolor.luna.jobs.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared setup of the book-detail jobs' tests: a fresh stand-in server per test. */
public abstract class DetailTestBase {
    @Rule
    public BackendRule backend = new BackendRule();

    /** LoginActivity.start drops a call within 1 s of the last one; its static time outlives a test. */
    @Before
    public void forgetLastLoginStart() throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.pelrolor.luna.ui.activity.LoginActivity.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Zero means no start has happened yet, so the first start in a test is never dropped.
        f.setLong(null, 0L);
    }

    /** ButterKnife's click debouncing is re-armed by a post to the main looper: run it before the test ends. */
    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls every 20 ms for up to 20 seconds of wall-clock time, idling the main looper each round
     * so background results get delivered. Once the condition holds it idles once more, so
     * callbacks posted by the last step run before the caller asserts.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls) {
        // Using the application as context makes the intent name its component explicitly.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns -1 when no adapter is set, so a list never filled is not mistaken for an empty
        // one.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The inner list of a view (an EasyRecyclerView or a RecyclerView), laid out. */
    static RecyclerView list(View v) {
        // Searches depth-first through child ViewGroups and stops at the first RecyclerView found.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : null;
        if (rv == null) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount() && rv == null; i++) {
                if (g.getChildAt(i) instanceof ViewGroup) rv = list(g.getChildAt(i));
            }
        }
        // A list never laid out has width 0 and no view holders, so measuring it at 480 by 4000 px
        // makes it bind its rows.
        if (rv != null && rv.getWidth() == 0) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
        }
        return rv;
    }

    /** The row view at a position of a list, after laying the list out again. */
    static View row(View listView, int position) {
        RecyclerView rv = list(listView);
        // The list is laid out again on every call, so rows bound after an adapter change or a
        // scroll exist before the lookup.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // findViewHolderForAdapterPosition finds only rows bound in the laid-out area, and a
        // position outside it gives no holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Calls the stand-in server as another user (to prepare data the test's user then sees). */
    String callAs(String uid, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value in turn, so it needs an even length.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The JWT header carries a URL-safe, unpadded base64 payload of JSON naming uid, with an
        // empty signature part, while the uid header names the same user.
        String payload = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"user_id\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8));
        Request req = new Request.Builder().url(backend.server().baseUrl() + path).post(body.build())
                .header("uid", uid).header("JWT", "e30." + payload + ".").build();
        // try-with-resources closes the response, and the body text is returned whatever the
        // status.
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
