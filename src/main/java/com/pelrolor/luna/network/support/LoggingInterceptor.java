/*
 * Wraps each OkHttp call: it logs before proceeding, times the call with System.nanoTime, and
 * returns the same Response it received.
 */
package com.pelrolor.luna.network.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the answer's status, time and body through a Logger.
 */
public class LoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    private static final long MAX_BODY = 64 * 1024;
    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)");
        if (response.body() != null) {
            // peekBody copies at most 64 KiB without consuming the body, so the caller can still
            // read the whole response; longer bodies are cut short in the log.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
