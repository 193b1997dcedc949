package com.solvodex.NetworkManager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client the screens share. The base URL comes from the system property
 * "eventserver.url" (set by tests and the start before first use) and defaults to the event
 * server stand-in on this machine's loopback.
 */
public class RetrofitApiManager {

    /**
     * Read on every getClient call, so a changed property takes effect on the next call.
     */
    public static final String BASE_URL_PROPERTY = "eventserver.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    /**
     * Runs callbacks on the main thread, as Retrofit does by itself on a device; set explicitly
     * because Retrofit only does so on Dalvik, not on the JVM that hosts the app in tests.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posts instead of running inline, so a callback always waits its turn on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Both fields change together and only under getClient's lock.
     */
    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * Returns the cached client, rebuilding it when the property names another URL than the one
     * it was built for.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Retrofit needs a base URL ending in a slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
