package com.jm.android.test;

import com.selrelor.protocol.pipe.LivePipe;

/**
 * Once a live has started, its picture is put into the first row's preview container (attachPreview
 * does so only for a preview with the list idle at the top); failures leave the row as it is.
 */
class PlayerListener implements LivePipe.StartLiveCallBack {

    final LivePreviewTestActivity activity;

    PlayerListener(LivePreviewTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.attachPreview();
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onFailed(int errorCode) {
    }
}
