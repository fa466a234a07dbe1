/*
 * Provider that asks HttpModule for the API service built on the given client, and throws instead
 * of returning null if the module returns null.
 */
package app.modules;

import api.ApiService;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiServiceFactory {

    public static ApiService provideApiService(HttpModule instance, OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(instance.provideApiService(client));
    }

    private ApiServiceFactory() {
    }
}
