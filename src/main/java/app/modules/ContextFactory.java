/*
 * Provides the context held by the given module, and throws instead of handing out null.
 */
package app.modules;

import android.content.Context;

import com.pelrolor.luna.network.module.LunaModule;

import dagger.internal.Preconditions;

public final class ContextFactory {

    public static Context provideContext(LunaModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getContext());
    }

    private ContextFactory() {
    }
}
