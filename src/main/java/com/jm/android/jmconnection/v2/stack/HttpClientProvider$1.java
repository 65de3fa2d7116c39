package com.jm.android.jmconnection.v2.stack;

import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

class HttpClientProvider$1 implements HostnameVerifier {
    final /*synthetic*/ OkHttpClientFactory outer;

    HttpClientProvider$1(OkHttpClientFactory httpClientProvider) {
        this.outer = httpClientProvider;
    }

    // An IP address is the one http dns put in place of the host name (no certificate names it), so
    // it is taken; any other name must be one the certificate names.
    @Override
    public boolean verify(String host, SSLSession sess) {
        return Util.verifyAsIpAddress(host) || HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sess);
    }
}
