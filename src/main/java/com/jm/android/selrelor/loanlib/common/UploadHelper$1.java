/*
 * Verifies host names by passing each check to the default HTTPS verifier, matching standard
 * HttpsURLConnection behaviour.
 */
package com.jm.android.selrelor.loanlib.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class UploadHelper$1 implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default is read on every call, so later changes to it apply here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
