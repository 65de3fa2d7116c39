/*
 * Checks host names for HTTPS connections by deferring each decision to the default verifier of
 * HttpsURLConnection; the stored JMJSInterface is not consulted.
 */
package com.jm.android.selrelor.controls;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class JsHostnameVerifier implements HostnameVerifier {
    final JMJSInterface jsInterface;

    JsHostnameVerifier(JMJSInterface jmjsInterface) {
        jsInterface = jmjsInterface;
    }

    @Override
    public boolean verify(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
