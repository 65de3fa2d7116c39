/*
 * Forwards activity results to one static listener through a handler on the main looper.
 * sendResult may be called from any thread, and onResult then runs on the main thread.
 */
package com.jm.android.selrelor.buy.callback2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ActivityResultDispatcher {
    private static Handler handler = new ResultHandler(Looper.getMainLooper());
    static ResultListener listener;

    public interface ResultListener {
        Context getContext();

        void onResult(int request, int result, Intent data);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void sendResult(int requestCode, int resultCode, Intent data) {
        Message message = getHandler().obtainMessage();
        // what 0 is the only code ResultHandler acts on. The request code and result code ride in
        // arg1 and arg2.
        message.what = 0;
        message.arg1 = requestCode;
        message.arg2 = resultCode;
        message.obj = data;
        message.sendToTarget();
    }

    public static void clearListener(Context context) {
        // Clears only when the given context is the listener's own, compared by identity, so one
        // screen cannot remove another screen's listener.
        if (listener != null && context == listener.getContext()) {
            listener = null;
        }
    }

}
