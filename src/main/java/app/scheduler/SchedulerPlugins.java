/*
 * Lets optional hooks replace or wrap RxJava schedulers. initScheduler builds a scheduler from a
 * Callable, either directly or through callableHandler. wrapScheduler passes an existing scheduler
 * through schedulerHandler, or returns it unchanged when no handler is set. Failures are rethrown
 * with Exceptions.propagate, which leaves unchecked throwables as they are and wraps checked ones
 * in a RuntimeException.
 */
package app.scheduler;

import app.function.ThrowingFunction;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class SchedulerPlugins {
    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> callableHandler;
    private static volatile ThrowingFunction<Scheduler, Scheduler> schedulerHandler;

    /**
     * Lets a handler's checked exceptions escape methods that do not declare them.
     */
    static <T, R> R applyHandler(ThrowingFunction<T, R> throwingFunction, T t) {
        try {
            return throwingFunction.apply(t);
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    /**
     * A handler that returns null is reported as a NullPointerException instead of handing null to
     * callers.
     */
    static Scheduler applyCallableHandler(ThrowingFunction<Callable<Scheduler>, Scheduler> throwingFunction, Callable<Scheduler> callable) {
        Scheduler scheduler = applyHandler(throwingFunction, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static Scheduler callDirect(Callable<Scheduler> callable) {
        try {
            // The NullPointerException thrown below is caught by this same block, and propagate
            // rethrows it unchanged because it is unchecked.
            Scheduler scheduler = callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable error) {
            throw Exceptions.propagate(error);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable != null) {
            // Each volatile handler is read once into a local, so a concurrent change cannot swap
            // it between the null check and the call.
            ThrowingFunction<Callable<Scheduler>, Scheduler> throwingFunction = callableHandler;
            return throwingFunction == null ? callDirect(callable) : applyCallableHandler(throwingFunction, callable);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static Scheduler wrapScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler, Scheduler> throwingFunction = schedulerHandler;
        return throwingFunction == null ? scheduler : applyHandler(throwingFunction, scheduler);
    }
}
