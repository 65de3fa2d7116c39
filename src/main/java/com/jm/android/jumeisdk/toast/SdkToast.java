package com.jm.android.jumeisdk.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jm.android.jumeisdk.AppContext;

/** A short toast over the application context, shown on the main thread whatever thread calls. */
public class SdkToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        final Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
