/*
 * Debounces clicks separately for each listener instance by comparing elapsed-realtime timestamps.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

/** Click listener that drops a click coming within MIN_INTERVAL ms of the last one it passed on. */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 1000;
    /**
     * Starting at -MIN_INTERVAL lets the first click through even right after boot: now - (-1000)
     * is at least 1000 for any now of 0 or more.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only clicks that pass move the timestamp, so clicks at 5000, 5600 and 6100 ms pass, drop
        // and pass, because 6100 − 5000 ≥ 1000.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    protected abstract void onThrottledClick(View v);
}
