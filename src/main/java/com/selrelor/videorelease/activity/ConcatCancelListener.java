package com.selrelor.videorelease.activity;

import android.content.DialogInterface;

class ConcatCancelListener implements DialogInterface.OnCancelListener {
    final VideoRecordActivity this$0;

    ConcatCancelListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Cancelling the dialog also stops the recorder's concatenation via cancelConcat.
     */
    public void onCancel(DialogInterface dialogInterface) {
        this$0.mShortVideoRecorder.cancelConcat();
    }
}
