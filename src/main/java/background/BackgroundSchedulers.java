package background;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for blocking work such as network calls.
 */
public final class BackgroundSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    private BackgroundSchedulers() {
    }
}
