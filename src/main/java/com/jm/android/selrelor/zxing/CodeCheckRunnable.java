/*
 * Checks scanned text with the server. It sets the activity's apiPath, adds the text to its
 * params, and sends the request with a fresh CodeUrlCheckHandler. Unless the activity is
 * finishing, it then posts that handler to resultHandler as message 0, 1 or 2.
 */
package com.jm.android.selrelor.zxing;

import android.os.Message;

import com.jm.android.selrelor.handler.CodeUrlCheckHandler;
import com.jm.android.jumeisdk.ApiClient;

class CodeCheckRunnable implements Runnable {
    final CaptureActivity captureActivity;
    final String content;

    CodeCheckRunnable(CaptureActivity captureActivity, String content) {
        this.captureActivity = captureActivity;
        this.content = content;
    }

    @Override
    public void run() {
        CodeUrlCheckHandler checkHandler = new CodeUrlCheckHandler();
        this.captureActivity.apiPath = "magic_box/scan.json";
        this.captureActivity.params.put("text", this.content);
        int status = ApiClient.sendRequest(this.captureActivity, this.captureActivity.apiPath, this.captureActivity.params, checkHandler);
        // No message is posted while the activity is finishing, so results never reach a closing
        // screen.
        if(checkHandler != null && this.captureActivity != null && !this.captureActivity.isFinishing()) {
            Message message = new Message();
            message.obj = checkHandler;
            // 0: valid result, 1: request done but check failed, 2: request failed
            if(status == 1) {
                if(checkHandler.isSuccess()) {
                    message.what = 0;
                } else {
                    message.what = 1;
                }
            } else {
                message.what = 2;
            }

            this.captureActivity.resultHandler.sendMessage(message);
        }

    }
}
