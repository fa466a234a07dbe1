/*
 * Holds the Context passed to the constructor in a final field and returns it from getContext.
 */
package com.pelrolor.luna.network.module;

import android.content.Context;

public class LunaModule {

    private final Context context;

    public LunaModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
