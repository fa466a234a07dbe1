/*
 * Static helpers shared by the shell job tests: a polling wait that pumps the Robolectric main
 * looper, an event bus reset, direct API calls through the app's HttpModule, and reflective reads
 * of the local server's store. waitFor is the base for the others; call() uses it to wait for an
 * answer produced on an io thread.
 */
package com.pelrolor.luna.jobs.shell;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowLooper;

import api.ApiService;
import app.modules.HttpModule;
import luna.stubserver.StubServer;

/** Shared waits and look-ups of the shell job tests. */
public final class ShellTesting {
    private ShellTesting() {
    }

    /** Runs the main looper (and its clock) until done holds or 5 s have passed; the network answers meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because the server and io work run on real threads.
        // Each round advances the looper clock 10 ms and sleeps 20 ms. A timeout returns quietly,
        // so callers assert afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A last idle runs tasks that are due now, even when done held on the first check.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drops the event bus's observers: the bus is a process-wide singleton, and the activities of earlier tests in
     * this JVM (never destroyed) would otherwise still answer the app's events.
     */
    static void freshEventBus() throws Exception {
        // The private "bus" map of the singleton is cleared in place, dropping every observer.
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
    }

    /** An ApiService call made off the main thread (its auth header waits for a main-thread callback). */
    static <T> T call(Observable<T> request) throws InterruptedException {
        AtomicReference<T> answer = new AtomicReference<>();
        // On error the trace is printed and answer stays null, so call returns null after the 5 s
        // wait.
        request.subscribeOn(Schedulers.io()).subscribe(answer::set, Throwable::printStackTrace);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    static ApiService api() {
        HttpModule m = new HttpModule();
        // A new client and service on every call, aimed at whatever base URL HttpModule holds at
        // that moment.
        return m.provideApiService(m.provideOkHttpClient());
    }

    /** A field of the stand-in server's state (Store), read as the server holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T serverState(StubServer server, String name) throws Exception {
        // Reads the private "store" object, then its field called name; the cast is unchecked, so
        // a wrong T fails where the caller uses the value.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server);
        Field f = s.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(s);
    }
}
