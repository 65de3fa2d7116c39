package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;

import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.CookieFeeder;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

/**
 * Starts the connection layer once at app start, after the DNS flags are set: the request queue,
 * disk cache and DNS of ConnectionManager, with the app's HTTP headers and the build's debug flag;
 * then it feeds the cookies the responses set (the session a login hands out: uid, tk, account…)
 * into the stored cookies and the HTTPHEAD settings that the login check reads.
 */
public class NetInitManager implements CookieFeeder {

    private static final NetInitManager instance = new NetInitManager();

    public static NetInitManager getInstance() {
        return instance;
    }

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // A null config keeps ConnectionManager's default RequestConfig, which carries the static
        // DNS flags set just before.
        ConnectionManager.getInstance().init(context, HttpCookieManager.getCookies(context), ServerUrls.flagCh, null);
        // held for the process by this singleton (the manager keeps feeders weakly)
        ConnectionManager.getInstance().registerFeeder(this);
    }

    @Override
    public void onCookiesAdded(HashMap<String, String> addCookies) {
        HttpCookieManager.saveCookieMap(context, addCookies);
    }

    /** A cookie set to "deleted" is stored empty. */
    @Override
    public void onCookiesDeleted(HashMap<String, String> delCookies) {
        HttpCookieManager.saveCookieMap(context, delCookies);
    }
}
