/*
 * Checks HTTPS host names for the enclosing JMJSInterface by handing each check to the platform's
 * default HttpsURLConnection verifier. Its verdict is therefore the same as the standard host name
 * check.
 */
package com.selrelor.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class JMJSInterface$2
implements HostnameVerifier {
    final /* synthetic */ JMJSInterface this$0;

    JMJSInterface$2(JMJSInterface jMJSInterface) {
        this.this$0 = jMJSInterface;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
