/*
 * Provides the module's HTTP client and throws if the module returns null.
 */
package app.modules;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    public static OkHttpClient provideHttpClient(HttpModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
    }

    private HttpClientFactory() {
    }
}
