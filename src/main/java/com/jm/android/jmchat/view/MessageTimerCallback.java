/*
 * Pauses and restarts a delayed 9014 message on the UI handler. onShow removes any pending one;
 * onHide schedules one after burnConfig.time seconds, e.g. a time of 10 gives 10000 ms.
 */
package com.jm.android.jmchat.view;

import com.jm.android.jmchat.holder.ChatConfigHolder;

class MessageTimerCallback implements ChatViewCallbacks.SimpleCallbacks {
    final IMChatView chatView;

    MessageTimerCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onShow() {
        chatView.uiHandler.removeMessages(9014);
    }

    @Override
    public void onHide() {
        chatView.uiHandler.sendEmptyMessageDelayed(9014, ChatConfigHolder.chatManager.burnConfig.time * 1000L);
    }
}
