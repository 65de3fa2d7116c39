// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): registers the client key and builds the open API.
// No platform app is reachable here: the API reports it absent, sends nothing and hands every reply intent back as an error.
package com.bytedance.sdk.account.open.tt.impl;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.bdopen.impl.c;

public class a_2 implements com.bytedance.sdk.account.open.tt.a.a_2 {
    private static c config;

    private a_2() {
    }

    public static boolean a(c clientConfig) {
        if (clientConfig == null || clientConfig.a == null) {
            return false;
        }
        config = clientConfig;
        return true;
    }

    public static com.bytedance.sdk.account.open.tt.a.a_2 a(Context context) {
        return config == null ? null : new a_2();
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean a(int apiLevel) {
        return a();
    }

    @Override
    public boolean a(com.bytedance.sdk.account.common.c.c.a_2 request) {
        return request != null && a();
    }

    @Override
    public boolean a(Intent intent, com.bytedance.sdk.account.common.a.a_2 handler) {
        if (handler != null) {
            handler.a(intent);
        }
        return false;
    }
}
