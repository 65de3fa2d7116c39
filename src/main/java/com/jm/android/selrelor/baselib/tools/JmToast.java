/*
 * Shows short toasts from any thread by posting to the main handler, and builds each Toast from
 * the application context. Every non-empty message creates a new JmToast and stores it in the
 * static field, so cancelToast can cancel only the toast created most recently.
 */
package com.jm.android.selrelor.baselib.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

public class JmToast {

    private static JmToast jmToast;
    private Toast toast;

    /**
     * 使用ApplicationContext创建Toast
     */
    @SuppressLint("ShowToast")
    public JmToast() {
        this.toast = Toast.makeText(AppContextHolder.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * 每次创建新的实例并记录为当前实例
     */
    private static JmToast getInstance() {
        // Replaces the stored instance on every call, so an earlier toast still on screen is no
        // longer tracked.
        jmToast = new JmToast();
        return jmToast;
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    JmToast instance = getInstance();
                    instance.toast.setText(msg);
                    instance.toast.show();
                }
            });

        }
    }

    public static void show(int id) {
        show(AppContextHolder.getApplicationContext().getResources().getString(id));
    }

    public static void cancelToast() {
        if (jmToast != null) {
            jmToast.toast.cancel();
            jmToast = null;
        }
    }
}
