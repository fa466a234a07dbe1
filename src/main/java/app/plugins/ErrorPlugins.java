/*
 * Installs a global RxJava 2 error handler that replaces any previous one.
 */
package app.plugins;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Installs the handler for RxJava errors that no subscriber can receive.
 */
public final class ErrorPlugins {

    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        // Errors that no subscriber can receive go to this handler rather than to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(handler);
    }

    private ErrorPlugins() {
    }
}
