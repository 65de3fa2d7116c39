/*
 * Checks HTTPS hostnames by handing every check to the platform's default verifier, so hosts are
 * matched against certificates the standard way.
 */
package com.jm.android.jmnetworkprobe.process;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 按平台默认规则校验主机名的校验器
 */
class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once when the class loads, so a later change to the default verifier does not affect
     * this class.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
