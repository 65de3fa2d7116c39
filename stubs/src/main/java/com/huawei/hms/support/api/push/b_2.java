// Stand-in for the Huawei HMS push SDK (com.huawei.hms, obfuscated HuaweiPush API holder).
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.g;

public class b_2 {
    public static final b_2 b = new b_2();

    /** Enables receiving notification messages through the client: no effect without HMS Core. */
    public void b(g client, boolean enable) {
    }
}
