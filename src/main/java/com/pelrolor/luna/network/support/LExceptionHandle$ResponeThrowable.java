package com.pelrolor.luna.network.support;

/**
 * Carries a wrapped cause together with a numeric code.
 */
public class LExceptionHandle$ResponeThrowable extends Exception {
    public int code;
    public String message;

    /**
     * The cause is passed to super, so getCause() returns it; code is stored as given.
     */
    public LExceptionHandle$ResponeThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
