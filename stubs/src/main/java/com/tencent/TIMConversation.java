package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

import java.util.ArrayList;
import java.util.List;

/** A conversation kept on this device: sent messages are stored; none arrives from a server. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private boolean storage = true;
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    public void disableStorage() {
        storage = false;
    }

    /**
     * Keeps the message locally (unless storage is off) and fails it: without a login to the IM
     * server nothing can be delivered.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        msg.setConversation(this);
        if (storage) {
            messages.add(msg);
        }
        msg.setStatus(TIMMessageStatus.SendFail);
        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
    }

    public long getUnreadMessageNum() {
        return Math.max(0, messages.size() - readCount);
    }

    public void setReadMessage() {
        readCount = messages.size();
    }

    public void setReadMessage(TIMMessage msg) {
        int i = messages.indexOf(msg);
        readCount = i < 0 ? messages.size() : i + 1;
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> last = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && last.size() < count; i--) {
            last.add(messages.get(i));
        }
        return last;
    }

    /** Up to count stored messages older than last (all when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        List<TIMMessage> older = new ArrayList<>();
        for (int i = end - 1; i >= 0 && older.size() < count; i--) {
            older.add(messages.get(i));
        }
        callback.onSuccess(older);
    }

    public void deleteLocalMessage(TIMCallBack callback) {
        messages.clear();
        readCount = 0;
        callback.onSuccess();
    }

    boolean removeLocal(TIMMessage msg) {
        return messages.remove(msg);
    }
}
