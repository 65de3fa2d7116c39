package com.jm.android.jumeisdk;

import com.jm.android.jumeisdk.dns.JMHostNameResolver;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Opens connections with the addresses that the SDK's dns records hold for a host, and with the
 * system's look-up for hosts it has no record of.
 */
class ConnectionOperator extends DefaultClientConnectionOperator {

    ConnectionOperator(SchemeRegistry schemes) {
        super(schemes);
    }

    @Override
    protected InetAddress[] resolveHostname(String host) throws UnknownHostException {
        try {
            return new InetAddress[]{JMHostNameResolver.getInstance().resolve(host)};
        } catch (UnknownHostException e) {
            return super.resolveHostname(host);
        }
    }
}
