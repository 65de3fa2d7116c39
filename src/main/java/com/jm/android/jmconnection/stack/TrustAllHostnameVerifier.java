package com.jm.android.jmconnection.stack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final HttpClientProvider owner;

    TrustAllHostnameVerifier(HttpClientProvider owner) {
        this.owner = owner;
    }

    /**
     * An IP address is the one http dns put in place of the host name (no certificate names it), so
     * it is taken; any other name must be one the certificate names.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return Util.verifyAsIpAddress(hostname) || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
