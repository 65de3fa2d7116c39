/*
 * Relays activity results to one static listener through a Handler on the main looper, so
 * postResult may be called from any thread and the listener runs on the main thread. postResult
 * packs request code, result code and Intent into a message with what 0, and handleMessage unpacks
 * them. The listener is global shared state: setActivityResultListener replaces it, and
 * clearListenerFor drops it only for the same Context object the listener reports.
 */
package com.jm.android.selrelor.buy.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CartResultDispatcher {
    private static ActivityResultListener activityResultListener;

    private static Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The listener is checked at delivery time, so a result posted while none is set is
            // dropped, not kept for a later listener.
            if (msg != null && msg.what == 0 && activityResultListener != null) {
                int requestCode = msg.arg1;
                int resultCode = msg.arg2;
                Intent data = (Intent) msg.obj;
                activityResultListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    };

    public static Handler getResultHandler() {
        return resultHandler;
    }

    public static void postResult(int requestCode, int resultCode, Intent data) {
        Message msg = getResultHandler().obtainMessage();
        msg.what = 0;
        msg.arg1 = requestCode;
        msg.arg2 = resultCode;
        msg.obj = data;
        msg.sendToTarget();
    }

    public interface ActivityResultListener {
        Context getContext();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    public static void clearListenerFor(Context currentContext) {
        if (activityResultListener == null || currentContext != activityResultListener.getContext()) {
            return;
        }
        activityResultListener = null;
    }
}
