package com.jm.android.jmconnection.v2.stack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HttpClientProvider$1 implements HostnameVerifier {
    final /*synthetic*/ HttpClientProvider outer;

    HttpClientProvider$1(HttpClientProvider httpClientProvider) {
        this.outer = httpClientProvider;
    }

    @Override
    public boolean verify(String host, SSLSession sess) {
        return true;
    }
}
