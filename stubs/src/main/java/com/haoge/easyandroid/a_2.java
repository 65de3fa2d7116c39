// Stand-in for EasyAndroid (com.haoge.easyandroid): keeps the application context its helpers use.
package com.haoge.easyandroid;

import android.content.Context;

public final class a_2 {

    private static Context context;

    private a_2() {
    }

    /** Init: keeps the application context. */
    public static void a(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (context == null) {
            throw new IllegalStateException("EasyAndroid is not initialised");
        }
        return context;
    }
}
