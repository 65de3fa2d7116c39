package com.selrelor.videorelease.activity;

import android.content.DialogInterface;

class VideoRecordActivity$1 implements DialogInterface.OnCancelListener {
    final VideoRecordActivity this$0;

    VideoRecordActivity$1(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Cancelling the dialog also stops the recorder's concatenation via cancelConcat.
     */
    public void onCancel(DialogInterface dialogInterface) {
        this$0.mShortVideoRecorder.cancelConcat();
    }
}
