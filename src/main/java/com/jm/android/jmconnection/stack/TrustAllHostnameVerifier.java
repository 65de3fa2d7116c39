package com.jm.android.jmconnection.stack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final HttpClientProvider owner;

    TrustAllHostnameVerifier(HttpClientProvider owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
