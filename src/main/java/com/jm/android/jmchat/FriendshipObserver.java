/*
 * Recomputes friend and stranger unread counts whenever an observed friendship URI changes, with
 * onChange delivered on the Handler passed to the constructor.
 */
package com.jm.android.jmchat;

import android.database.ContentObserver;
import android.os.Handler;

class FriendshipObserver extends ContentObserver {
    final JmChatIM chatIm;

    FriendshipObserver(JmChatIM chatIm, Handler handler) {
        super(handler);
        this.chatIm = chatIm;
    }

    @Override
    public void onChange(boolean selfChange) {
        chatIm.refreshFriendUnread();
        chatIm.refreshStrangerUnread();
    }
}
