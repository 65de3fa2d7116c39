/*
 * Runs on ChatHandler's thread two seconds after a 112 or 113 message, refreshing friend and
 * stranger unread counts before forwarding the saved message copy.
 */
package com.jm.android.jmchat;

import android.os.Message;

class DelayedMessageTask implements Runnable {
    final ChatHandler handler;
    final Message message;

    DelayedMessageTask(ChatHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.chatIm.refreshFriendUnread();
        handler.chatIm.refreshStrangerUnread();
        handler.chatIm.sendToChatActivityDelay(message);
    }
}
