/*
 * Runnable that reports a failed local history load to the chat view, with success false, a null
 * message list and the callback's initialLoad flag.
 */
package com.jm.android.jmchat.view;

class LoadLocalFallbackTask implements Runnable {
    final LoadLocalMsgCallback loadLocalMsgCallback;

    LoadLocalFallbackTask(LoadLocalMsgCallback loadLocalMsgCallback) {
        this.loadLocalMsgCallback = loadLocalMsgCallback;
    }

    @Override
    public void run() {
        loadLocalMsgCallback.chatView.onHistoryLoaded(loadLocalMsgCallback.initialLoad, false, null);
    }
}
