package com.gardatec.android.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Stand-in for the Tenpay SDK's HTTPS socket factory: the standard one, which checks
 * certificates against the system's trusted authorities.
 */
public class TrustFactory {
    public static SSLSocketFactory createSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }
}
