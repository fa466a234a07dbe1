/*
 * Builds the application-level AppComponent from a LunaModule and an HttpModule. The Builder
 * requires the LunaModule and defaults the HttpModule. AppComponentImpl then keeps both and
 * answers each getter by calling the module factories on every request, storing no results.
 */
package app.di;

import android.content.Context;

import com.pelrolor.luna.network.module.LunaModule;

import api.ApiService;
import app.modules.ApiServiceFactory;
import app.modules.ContextFactory;
import app.modules.HttpClientFactory;
import app.modules.HttpModule;
import dagger.internal.Preconditions;

public final class AppComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LunaModule lunaModule;
        private HttpModule httpModule;

        public AppComponent build() {
            // lunaModule gets no fallback, so it is passed with its class to Preconditions.checkBuilderRequirement before
            // anything else is built.
            Preconditions.checkBuilderRequirement(lunaModule, LunaModule.class);
            // A missing HttpModule is replaced by a default one stored on the builder, so later
            // build() calls reuse it.
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            return new AppComponentImpl(lunaModule, httpModule);
        }

        public Builder setHttpModule(HttpModule httpModule) {
            this.httpModule = Preconditions.checkNotNull(httpModule);
            return this;
        }

        public Builder setLunaModule(LunaModule module) {
            this.lunaModule = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private final AppComponentImpl self = this;
        private final LunaModule lunaModule;
        private final HttpModule httpModule;
        AppComponentImpl(LunaModule lunaModule, HttpModule httpModule) {
            this.lunaModule = lunaModule;
            this.httpModule = httpModule;
        }

        @Override
        public ApiService getSubcomponent() {
            // On every call, asks HttpClientFactory for a client from httpModule, then passes both
            // to ApiServiceFactory.
            return ApiServiceFactory.provideApiService(httpModule, HttpClientFactory.provideHttpClient(httpModule));
        }

        @Override
        public Context getContext() {
            // Derived from lunaModule through ContextFactory on each call.
            return ContextFactory.provideContext(lunaModule);
        }
    }
}
