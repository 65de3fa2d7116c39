/*
 * When its dialog is cancelled, asks the trim activity's trimmer to cancel the running trim.
 */
package com.selrelor.videorelease.activity;

import android.content.DialogInterface;

class TrimCancelListener implements DialogInterface.OnCancelListener {
    final VideoTrimActivity activity;

    TrimCancelListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        activity.mShortVideoTrimmer.cancelTrim();
    }
}
