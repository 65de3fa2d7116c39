/*
 * Main-thread task that puts its text into the shared AppToast toast and shows it, replacing the
 * text it held before.
 */
package com.jm.android.selrelor.baselib.util;

final class ToastRunnable implements Runnable {

    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        AppToast jmToast = AppToast.getInstance();
        jmToast.toast.setText(text);
        jmToast.toast.show();
    }
}
