/*
 * Static entry points to the SelreLorSignNewV2 singleton, plus a time helper.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.content.Context;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;

public class SelreLorSignFactory {

    public static ISelreLorSignApiNew getSignApi(Context context) {
        return SelreLorSignNewV2.getInstance(context);
    }

    //清理接口
    public static void initSign(Context context) {
        SelreLorSignNewV2.getInstance(context, true).clear2();
    }

    public static long getServerTime(Context context) {
        long localTime = System.currentTimeMillis();
        // lastUpdateTime is treated as seconds and added to local milliseconds: local 1000000 ms
        // plus 5 gives 1005000.
        return localTime + ConfigFlags.lastUpdateTime * 1000L;
    }
}
