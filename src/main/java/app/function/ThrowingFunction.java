/*
 * Function type whose apply lets checked exceptions pass out to the caller.
 */
package app.function;

/**
 * A function whose apply may throw any exception.
 */
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
