package com.jm.android.jmconnection.v2.stack;

import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HttpClientProvider$1 implements HostnameVerifier {
    final /*synthetic*/ OkHttpClientFactory outer;

    HttpClientProvider$1(OkHttpClientFactory httpClientProvider) {
        this.outer = httpClientProvider;
    }

    @Override
    public boolean verify(String host, SSLSession sess) {
        return true;
    }
}
