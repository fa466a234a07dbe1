/*
 * Defines ResponeThrowable, a checked exception pairing a cause with an int code.
 */
package com.pelrolor.luna.network.support;

/**
 * Holds the wrapper that BasePresenter builds around a request error.
 */
public class LExceptionHandle {

    /**
     * Carries a wrapped cause together with a numeric code.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Separate from getMessage(): the constructor leaves it null, while getMessage() returns
         * the cause's toString().
         */
        public String message;

        /**
         * The cause is passed to super, so getCause() returns it; code is stored as given.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
