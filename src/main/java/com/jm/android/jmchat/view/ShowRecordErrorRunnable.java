/*
 * Posted to the chat view's UI handler by VoiceRecordListener when a recording ends with code -2,
 * so the view change and the toast run on that handler's thread.
 */
package com.jm.android.jmchat.view;

import android.view.View;
import android.widget.Toast;

/**
 * Hides the recording tip and shows a short failure toast.
 */
class ShowRecordErrorRunnable implements Runnable {
    final VoiceRecordListener recordListener;

    ShowRecordErrorRunnable(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        recordListener.chatView.recordingTipView.setVisibility(View.GONE);
        Toast.makeText(recordListener.chatView.getContext(), "录音失败，请尝试开启录音权限", Toast.LENGTH_SHORT).show();
    }
}
