package com.alipay.sdk.tid;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's terminal id record, kept in SharedPreferences.
 */
public class TidInfo {
    private static final TidInfo INSTANCE = new TidInfo();
    private String tid;
    private String clientKey;

    public static TidInfo getTidInfo() {
        return INSTANCE;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void save(Context context) {
        if (context != null) {
            context.getSharedPreferences("alipay_tid", Context.MODE_PRIVATE).edit()
                    .putString("tid", tid).putString("client_key", clientKey).apply();
        }
    }
}
