/*
 * Shows short toasts by posting each non-empty message to the main handler from AppContextHolder,
 * where ToastRunnable updates and shows one shared Toast built on the application context.
 */
package com.jm.android.selrelor.baselib.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

public class AppToast {
    /**
     * Created lazily by getInstance, which ToastRunnable.run calls on the main thread.
     */
    private static AppToast jmToast;
    Toast toast;

    @SuppressLint("ShowToast")
    public AppToast() {
        toast = Toast.makeText(AppContextHolder.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    static AppToast getInstance() {
        if (jmToast == null) {
            synchronized (AppToast.class) {
                if (jmToast == null) {
                    jmToast = new AppToast();
                }
            }
        }
        return jmToast;
    }

    /**
     * Null or empty text is dropped before posting, so no runnable is queued for it.
     */
    public static void show(final String text) {
        if (!TextUtils.isEmpty(text)) {
            Handler handler = AppContextHolder.getMainHandler();
            handler.post(new ToastRunnable(text));
        }
    }

    public static void show(final int resId) {
        show(AppContextHolder.getApplicationContext().getResources().getString(resId));
    }
}
