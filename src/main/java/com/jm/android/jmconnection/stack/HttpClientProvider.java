package com.jm.android.jmconnection.stack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Keeps the OkHttp clients of the connection stack: one for http and one for https, which checks
 * host names but takes an IP address (the stack may call one from http dns in place of the host).
 */
public class HttpClientProvider {
    private static final int TIMEOUT_SECONDS = 15;
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    private OkHttpClient httpClient;
    private OkHttpClient httpsClient;

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    /** A new client, not shared. */
    public OkHttpClient createClient(boolean isHttps) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (isHttps) {
            builder.hostnameVerifier(new TrustAllHostnameVerifier(this));
        }
        return builder.build();
    }

    public synchronized OkHttpClient getClient(boolean isHttps) {
        if (isHttps) {
            if (httpsClient == null) {
                httpsClient = createClient(true);
            }
            return httpsClient;
        }
        if (httpClient == null) {
            httpClient = createClient(false);
        }
        return httpClient;
    }

    public OkHttpClient getOkHttpClient(boolean isHttps) {
        return getClient(isHttps);
    }
}
