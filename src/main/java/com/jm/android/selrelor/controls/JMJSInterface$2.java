/*
 * Hostname checker for HTTPS that passes each verification on to the platform's default verifier.
 */
package com.jm.android.selrelor.controls;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class JMJSInterface$2 implements HostnameVerifier { 
    final JMJSInterface jsInterface;

    JMJSInterface$2(JMJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public boolean verify(String aHostName, SSLSession aSession) { 
        // The default is looked up on every call, so a later change via setDefaultHostnameVerifier
        // applies here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(aHostName, aSession); 
    } 

}
