package com.jm.android.jmchat.view;

import android.widget.Toast;

/**
 * Hides the recording tip and shows a short failure toast. 8 is View.GONE.
 */
class ShowRecordErrorRunnable implements Runnable {
    final VoiceRecordListener recordListener;

    ShowRecordErrorRunnable(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        recordListener.chatView.recordingTipView.setVisibility(8);
        Toast.makeText(recordListener.chatView.getContext(), "录音失败，请尝试开启录音权限", Toast.LENGTH_SHORT).show();
    }
}
