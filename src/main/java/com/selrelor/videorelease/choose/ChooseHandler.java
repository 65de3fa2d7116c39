/*
 * Handler bound to the looper of the thread that constructs it, keeping a ChooseActivity reference
 * for its messages.
 */
package com.selrelor.videorelease.choose;

import android.os.Handler;
import android.os.Message;

class ChooseHandler extends Handler {
    final ChooseActivity activity;
    
    ChooseHandler(ChooseActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        // No message type is acted on yet
        int what = message.what;
    }
}
