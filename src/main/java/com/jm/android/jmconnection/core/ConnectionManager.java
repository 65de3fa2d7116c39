package com.jm.android.jmconnection.core;

import java.util.Map;

/** The cookies the connection stack sends, under the name the request config uses. */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Sets these cookies (an empty value clears one) on the requests of the v2 connection stack. */
    public void setCookies(Map<String, String> cookies) {
        com.jm.android.jmconnection.v2.ConnectionManager.getInstance().addCookies(cookies);
    }
}
