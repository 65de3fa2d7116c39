/*
 * API callback for a URL check request that forwards the outcome to the capture activity's
 * scanHandler as a Message. The what field is 0 when the CodeUrlCheckHandler reports JSON success,
 * 1 when it does not, and 2 on failure or error.
 */
package com.jm.android.selrelor.zxing;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.CodeUrlCheckHandler;

class UrlCheckApiListener implements ApiTool.ApiListener {

    final CaptureActivity activity;
    final CodeUrlCheckHandler handler;

    UrlCheckApiListener(CaptureActivity activity, CodeUrlCheckHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if(handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The parsed handler travels in msg.obj so the receiver can read its text and message.
        Message msg = activity.scanHandler.obtainMessage();
        msg.obj = handler;
        if (handler.isJsonSucc()) {
            msg.what = 0;
        } else {
            msg.what =1;
        }
        activity.scanHandler.sendMessage(msg);
    }

    @Override
    public void onFail() {
        // Fail and error messages carry no obj, so the receiver gets null and falls back to a
        // generic text.
        Message msg = activity.scanHandler.obtainMessage();
        msg.what = 2;
        activity.scanHandler.sendMessage(msg);
    }

    @Override
    public void onError() {
        Message msg = activity.scanHandler.obtainMessage();
        msg.what = 2;
        activity.scanHandler.sendMessage(msg);
    }

}
