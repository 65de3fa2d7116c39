/*
 * Hostname verifier for upload connections that hands every check to the platform default verifier
 * captured when each instance is created.
 */
package com.jm.android.selrelor.loanlib.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class UploadHostnameVerifier implements HostnameVerifier {
    // 创建时取得的默认主机名校验器
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return defaultVerifier.verify(hostname, session);
    }
}
