package com.jm.android.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1001, sent 15 seconds after a preview starts, ends the preview.
 */
class PreviewHandler extends Handler {

    final LivePreviewTestActivity activity;

    PreviewHandler(LivePreviewTestActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            activity.stopPreview();
        }
    }
}
