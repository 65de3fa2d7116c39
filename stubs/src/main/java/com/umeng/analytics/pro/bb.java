// Stand-in for the Umeng SDK's internal id store (com.umeng.analytics.pro.bb): it holds no ids.
package com.umeng.analytics.pro;

import android.content.Context;

public class bb {
    private static final bb INSTANCE = new bb();

    public static bb a(Context context) {
        return INSTANCE;
    }

    /** The two stored ids; null while none is stored. */
    public String[] a() {
        return null;
    }
}
