package com.jm.android.selrelor.home.helper;

import com.jm.android.jumeisdk.SelrelorLogManager;

public class SdkStorageBridge {
    /**
     * Passes key and value unchanged to SelrelorLogManager's info call.
     */
    public static void put(String key, String value) {
        SelrelorLogManager.getInstance().info(key, value);
    }
}
