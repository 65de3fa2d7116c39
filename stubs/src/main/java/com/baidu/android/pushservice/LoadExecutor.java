// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): loads the push plugin; there is none, so loading fails.
package com.baidu.android.pushservice;

import android.content.Context;

public class LoadExecutor {
    public static boolean loadPush(Context context) {
        return false;
    }
}
