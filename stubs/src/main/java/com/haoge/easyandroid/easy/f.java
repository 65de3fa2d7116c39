// Stand-in for EasyAndroid (com.haoge.easyandroid): logs a message.
package com.haoge.easyandroid.easy;

import android.util.Log;

public final class f {
    private static final f DEFAULT = new f();

    private f() {
    }

    public static f a() {
        return DEFAULT;
    }

    public void a(Object message) {
        Log.d("EasyLog", String.valueOf(message));
    }
}
