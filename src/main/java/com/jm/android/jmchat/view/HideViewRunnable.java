/*
 * Hides the chat view's short-recording tip; VoiceRecordListener posts it one second after showing
 * that tip.
 */
package com.jm.android.jmchat.view;

class HideViewRunnable implements Runnable {
    final VoiceRecordListener recordListener;

    HideViewRunnable(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        recordListener.chatView.tipView.setVisibility(8);
    }
}
