/*
 * Runnable that hands a loaded batch of local messages to the chat view, passing the callback's
 * initialLoad flag and true for success.
 */
package com.jm.android.jmchat.view;

import java.util.List;

class DeliverMsgsTask implements Runnable {
    final LoadLocalMsgCallback callback;
    final List msgs;

    DeliverMsgsTask(LoadLocalMsgCallback callback, List msgs) {
        this.callback = callback;
        this.msgs = msgs;
    }

    @Override
    public void run() {
        callback.chatView.onHistoryLoaded(callback.initialLoad, true, msgs);
    }
}
