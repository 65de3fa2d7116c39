package com.jm.android.jmconnection.v2.http;

import android.util.Log;

import com.jm.android.jmconnection.v2.cookie.FeedCookieJar;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds and keeps the OkHttp clients of the v2 connection stack: one for http and one for https
 * (which checks host names but takes an http dns IP address in place of one), and per-request
 * copies with another timeout.
 */
public class OkHttpClientFactory {
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    private volatile OkHttpClient httpClient;
    private volatile OkHttpClient httpsClient;
    private volatile boolean debug;

    public static OkHttpClientFactory getInstance() {
        return INSTANCE;
    }

    /** A plain client with the default timeouts. */
    public static OkHttpClient createClient() {
        return builder().build();
    }

    /** The cookies a response sets go to the package's jar, which feeds them to the registered feeders. */
    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .cookieJar(new FeedCookieJar())
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** In debug, each request and its response code are logged. The clients are rebuilt. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        synchronized (this) {
            httpClient = null;
            httpsClient = null;
        }
    }

    public OkHttpClient getOkHttpClient(boolean isHttps) {
        OkHttpClient client = isHttps ? httpsClient : httpClient;
        if (client == null) {
            synchronized (this) {
                client = isHttps ? httpsClient : httpClient;
                if (client == null) {
                    OkHttpClient.Builder builder = builder();
                    if (isHttps) {
                        builder.hostnameVerifier(new HttpDnsHostnameVerifier(this));
                    }
                    if (debug) {
                        builder.addInterceptor(chain -> {
                            okhttp3.Response response = chain.proceed(chain.request());
                            Log.d("OkHttpClientFactory", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                            return response;
                        });
                    }
                    client = builder.build();
                    if (isHttps) {
                        httpsClient = client;
                    } else {
                        httpClient = client;
                    }
                }
            }
        }
        return client;
    }

    /** A timeout of -1 or less keeps the default one. */
    public OkHttpClient getClient(boolean isHttps, int timeout) {
        OkHttpClient client = getOkHttpClient(isHttps);
        if (timeout <= 0) {
            return client;
        }
        return client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
