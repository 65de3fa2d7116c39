/*
 * Creates an SSLSocketFactory from a TLS SSLContext set up with the platform's default key and
 * trust managers and a new SecureRandom.
 */
package com.jm.android.jmconnection.http;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory {

    private static SSLSocketFactory sSocketFactory;

    public static SSLSocketFactory getSocketFactory() {
        SSLSocketFactory factory = null;
        if (sSocketFactory == null) {
            synchronized (TlsSocketFactory.class) {
                if (sSocketFactory == null) {
                    SSLContext sslContext = null;
                    // If getting or initialising the context throws, the exception is swallowed
                    // and the method returns null.
                    try {
                        sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, null, new SecureRandom());
                        factory = sslContext.getSocketFactory();
                    } catch (Exception e) {}
                }
            }
        }

        return factory;
    }
}
