// Stand-in for the OPPO/heytap push SDK (com.heytap.mcssdk, obfuscated): the push manager. No OPPO push service is present: push is unsupported and nothing registers.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.c.b;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The instance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Whether the device supports the push service: never. */
    public static boolean c(Context context) {
        return false;
    }

    /** Registers; the callback is never called. */
    public void a(Context context, String appKey, String appSecret, b callback) {
    }

    /** The register id: none. */
    public String d() {
        return null;
    }

    /** Unregisters. */
    public void f() {
    }
}
