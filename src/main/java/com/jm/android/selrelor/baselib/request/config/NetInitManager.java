package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.ServerUrls;

/**
 * Starts the connection layer once at app start, after the DNS flags are set: the request queue,
 * disk cache and DNS of ConnectionManager, with the app's HTTP headers and the build's debug flag.
 */
public class NetInitManager {

    private static final NetInitManager instance = new NetInitManager();

    public static NetInitManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // A null config keeps ConnectionManager's default RequestConfig, which carries the static
        // DNS flags set just before.
        ConnectionManager.getInstance().init(context, HttpCookieManager.getCookies(context), ServerUrls.flagCh, null);
    }
}
