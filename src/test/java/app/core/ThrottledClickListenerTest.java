/*
 * Checks that ThrottledClickListener passes a click on to onThrottledClick only once MIN_INTERVAL
 * has passed since the last click it passed on. Robolectric drives SystemClock from its own clock,
 * so SystemClock.sleep advances time at once and the test runs without real waiting.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottledClickListenerTest {
    private int clicks;

    @Test
    public void secondClickInsideWindowIsDropped() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                clicks++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks);
        // Worked through: after MIN_INTERVAL - 100 ms a click is still inside the window and
        // dropped; 100 ms more makes exactly MIN_INTERVAL, which must count, so the window's edge
        // is inclusive.
        SystemClock.sleep(ThrottledClickListener.MIN_INTERVAL - 100);
        view.performClick();
        assertEquals(1, clicks);
        SystemClock.sleep(100);
        view.performClick();
        assertEquals(2, clicks);
    }
}
