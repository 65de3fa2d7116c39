// Stand-in for the Tencent Beacon SDK (com.tencent.beacon): events are dropped.
package com.tencent.beacon.event;

import android.content.Context;

import java.util.Map;

public class UserAction {
    public static void initUserAction(Context context) {
    }

    public static boolean onUserAction(String eventName, boolean success, long costTime, long size,
            Map<String, String> params, boolean realTime) {
        return false;
    }
}
