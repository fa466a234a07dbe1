/*
 * Receives HTTP logging interceptor messages and writes each one to the debug log, prefixed with
 * "http : ".
 */
package com.pelrolor.luna.network.support;

import app.util2.LogUtils;

public class HttpLogger implements LoggingInterceptor.Logger {

    @Override
    public void log(String message) {

        LogUtils.logDebug("http : " + message);
    }
}
