/*
 * Runnable that hides the chat view's hintView with GONE, so it also stops taking layout space.
 */
package com.jm.android.jmchat.view;

import android.view.View;

class HideViewTask implements Runnable {
    final IMChatView chatView;

    HideViewTask(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        chatView.hintView.setVisibility(View.GONE);
    }
}
