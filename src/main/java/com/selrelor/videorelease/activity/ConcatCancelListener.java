/*
 * When its dialog is cancelled, tells the recording activity's recorder to cancel the
 * concatenation in progress.
 */
package com.selrelor.videorelease.activity;

import android.content.DialogInterface;

class ConcatCancelListener implements DialogInterface.OnCancelListener {
    final VideoRecordActivity activity;

    ConcatCancelListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        activity.mShortVideoRecorder.cancelConcat();
    }
}
