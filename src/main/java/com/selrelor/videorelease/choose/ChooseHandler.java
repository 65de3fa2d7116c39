package com.selrelor.videorelease.choose;

import android.os.Handler;
import android.os.Message;

class ChooseHandler extends Handler {
    final ChooseActivity this$0;
    
    ChooseHandler(ChooseActivity activity) {
        super();
        this.this$0 = activity;
    }
    
    /**
     * Posted messages are received here but none change any state.
     */
    public void handleMessage(final Message message) {
        // No message type is acted on yet
        int what = message.what;
    }
}
