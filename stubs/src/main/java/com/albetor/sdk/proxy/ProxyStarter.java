// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the native proxy engine is not part of the app, so starting it fails with code -2.
package com.albetor.sdk.proxy;

import android.content.Context;

public class ProxyStarter {
    public static final int ENGINE_UNAVAILABLE = -2;

    public static void start(Context context, ProxyConfig config) throws ProxyException {
        throw new ProxyException(ENGINE_UNAVAILABLE, "proxy engine not available");
    }
}
