// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): there is no Baidu push service; work is never started.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }
}
