/*
 * Main-thread handler that delivers the results queued by ActivityResultDispatcher.sendResult.
 */
package com.jm.android.selrelor.buy.callback2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler {
    ResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read when the message is delivered, so a result that arrives after
        // clearListener is dropped. obj may hold a null Intent.
        if (msg != null && msg.what == 0 && ActivityResultDispatcher.listener != null) {
            int request = msg.arg1;
            int result = msg.arg2;
            Intent intent = (Intent) msg.obj;
            ActivityResultDispatcher.listener.onResult(request, result, intent);
        }
    }
}
