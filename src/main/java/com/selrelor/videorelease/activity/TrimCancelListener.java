package com.selrelor.videorelease.activity;

import android.content.DialogInterface;

class TrimCancelListener implements DialogInterface.OnCancelListener {
    final VideoTrimActivity this$0;

    TrimCancelListener(VideoTrimActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Cancelling the dialog also stops the trimmer's running trim via cancelTrim.
     */
    public void onCancel(DialogInterface dialogInterface) {
        this$0.mShortVideoTrimmer.cancelTrim();
    }
}
