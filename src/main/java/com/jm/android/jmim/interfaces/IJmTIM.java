/*
 * Extends the IM client contract with group management, unread counts, local history and
 * conversation deletion, blacklist edits, user signature and offline push token setup, and a
 * listener for offline messages.
 */
package com.jm.android.jmim.interfaces;

import com.jm.android.jmim.msg.base.IM;

import java.util.HashMap;
import java.util.List;

public interface IJmTIM<T> extends IJmIM<T> {
    /**
     * Key under which push payloads carry the message content.
     */
    String PUSH_CONTENT_KEY = "ext";

    void setUserSig(String sig);

    void createGroup(String user);

    void joinGroup(Object user, String id);

    void quitGroup(Object user, String id, boolean clearMsg);

    long getUnreadMsgCount(JmIMType type, String id);

    /**
     * Returns nothing, so the caller passes in the map that receives the counts by id.
     */
    void getAllUnreadMsgCount(JmIMType type, HashMap<String, Long> ret);

    interface JmIMOfflineMsgListener {
        /**
         * Receives the conversation type, its id, the extra data and the body of an offline
         * message.
         */
        boolean onNewOfflineMessage(JmIMType type, String id, String extra, String body);
    }

    void setOfflinePushToken(String token);

    void showForceOfflineTip(boolean show);

    void setReadMsg(JmIMType type, String id, IM im);

    void getLocalMsg(Object user, JmIMType type, String id, int count, IM lastMsg, final IMCallBack<List<IM>> callBack);

    List<IM> getLastMessages(Object user, JmIMType type, String id, long lastMsgTime);

    void deleteAllMsgInConversation(JmIMType type, String id, IMCallBack<Void> callback);

    boolean deleteConversation(JmIMType type, String id);

    boolean deleteConversationAndLocalMsg(JmIMType type, String id);

    void disableStorage(JmIMType type, String id);

    void addBlacklist(String userId, IMCallBack<String> callBack);

    void removeBlacklist(String userId, IMCallBack<String> callBack);

    List<String> getLocalConversationIdList();

    void setOfflineMsgListener(JmIMOfflineMsgListener lsn);

}
