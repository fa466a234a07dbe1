/*
 * provideOkHttpClient builds the client, and provideApiService puts a Retrofit service on top of
 * it. The base URL is read again each time a service is built: from the process-wide override if
 * one is set, otherwise from the string resource.
 */
package app.modules;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.network.support.HttpLogger;
import com.pelrolor.luna.network.support.LoggingInterceptor;

import api.ApiService;
import app.auth.AuthHeaderInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client (auth headers, then logging) and the Retrofit service on the base URL
 * from the api_base_url string.
 */
public class HttpModule {

    /**
     * volatile, so an override set on one thread is seen by the thread that builds the service.
     * Services built earlier keep the URL they were built with.
     */
    private static volatile String baseUrlOverride;

    /**
     * Points every service built afterwards at another server, e.g. a test's; null goes back to
     * the string resource.
     */
    public static void setBaseUrl(String baseUrl) {
        baseUrlOverride = baseUrl;
    }

    public static String getBaseUrl() {
        // Reading the field once into a local keeps a concurrent setBaseUrl(null) from landing
        // between the null check and the return.
        String url = baseUrlOverride;
        return url != null ? url : LunaApplication.getContext().getString(R.string.api_base_url);
    }

    public OkHttpClient provideOkHttpClient() {
        // Interceptors run in the order they are added, so the auth headers are already on the
        // request when the logger sees it.
        return new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor(new HttpLogger()))
                .build();
    }

    public ApiService provideApiService(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
