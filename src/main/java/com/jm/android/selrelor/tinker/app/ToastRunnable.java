/*
 * Shows one long toast using the application context. HotPatchManager posts it to the main looper,
 * so it runs on the main thread.
 */
package com.jm.android.selrelor.tinker.app;

import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;

class ToastRunnable implements Runnable {
    final HotPatchManager owner;
    final String message;

    ToastRunnable(HotPatchManager owner, String msg) {
        this.owner = owner;
        message = msg;
    }

    public void run() {
        Toast.makeText(SelreLorApplication.appContext, message, Toast.LENGTH_LONG).show();
    }
}
