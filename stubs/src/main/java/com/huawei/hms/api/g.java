// Stand-in for the Huawei HMS push SDK (com.huawei.hms, obfuscated HuaweiApiClient): never connects.
package com.huawei.hms.api;

import android.app.Activity;

public class g {
    /** Connected: always false, there is no HMS Core. */
    public boolean b() {
        return false;
    }

    /** Connects for the activity: nothing to connect to. */
    public void a(Activity activity) {
    }

    /** Disconnects. */
    public void a() {
    }
}
