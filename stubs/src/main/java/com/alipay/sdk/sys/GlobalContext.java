package com.alipay.sdk.sys;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's global context holder; nothing in this app sets it.
 */
public class GlobalContext {
    private static final GlobalContext INSTANCE = new GlobalContext();
    private Context context;

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
