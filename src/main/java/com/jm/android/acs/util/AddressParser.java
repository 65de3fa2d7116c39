package com.jm.android.acs.util;

import java.net.InetSocketAddress;

/**
 * Reads the "host:port" address that the dispatcher hands out for the config server.
 */
public class AddressParser {

    /**
     * The host stays unresolved: the socket that is opened on it later resolves it.
     */
    public static InetSocketAddress parse(String address) {
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("no port in address:" + address);
        }
        String host = address.substring(0, colon).trim();
        int port = Integer.parseInt(address.substring(colon + 1).trim());
        return InetSocketAddress.createUnresolved(host, port);
    }
}
