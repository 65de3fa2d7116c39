/*
 * Receives offline IM messages and shows a notification only when the sender is a friend. The
 * message is logged with the sender id in every case.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.NotificationHelper;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.interfaces.IJmTIM;

class OfflineMessageListener implements IJmTIM.JmIMOfflineMsgListener {

    final SelreLorApplication application;
    OfflineMessageListener(SelreLorApplication application) {
        this.application = application;
    }

    @Override
    public boolean onNewOfflineMessage(IJmIM.JmIMType imType, String senderJmId, String senderName, String content) {
        JavLogger.info("JmIM.Push", "onNewOfflineMessage, senderJmId=" + senderJmId);
        FriendshipManager2 friendshipManager = FriendshipManager2.getInstance(this.application.getApplication());
        // An empty or null sender id is rejected before any friendship lookup.
        if (!TextUtils.isEmpty(senderJmId) && friendshipManager.isFriend(senderJmId)) {
            // The second isFriend call always passes true here, since the condition above already
            // required it.
            NotificationHelper.getInstance(SelreLorApplication.getAppContext()).showNotification(content, friendshipManager.isFriend(senderJmId));
        }
        // Returns false for every message, whether or not a notification was shown.
        return false;
    }
}
