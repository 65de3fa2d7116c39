/*
 * Implements HostnameVerifier by handing every check to HttpsURLConnection's default verifier, so
 * its result matches the platform's own hostname checking.
 */
package com.jm.android.selrelor.baselib.glide.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
