package com.jm.android.jmconnection.v2.stack;

import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;

/**
 * The v2 stack's name for OkHttpClientFactory: the same clients (http, and https accepting any
 * host name), with per-request timeouts.
 */
public class HttpClientProvider extends OkHttpClientFactory {
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }
}
