package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import java.util.ArrayList;
import java.util.List;

/** A conversation: the messages sent in it, newest last. */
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

    public synchronized void disableStorage() {
        storage = false;
    }

    /**
     * Sends the message as the logged-in user: it is kept in the conversation (unless storage is
     * off) and, in a group the user has joined, reaches the group's listeners; the answer comes
     * later on the main thread.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        final int code;
        synchronized (manager) {
            code = !manager.loggedIn() ? TIMManager.ERR_NOT_LOGGED_IN
                    : type == TIMConversationType.Group && !manager.groups.contains(peer) ? TIMManager.ERR_NOT_GROUP_MEMBER : 0;
        }
        synchronized (this) {
            msg.setConversation(this);
            msg.setTimestamp(System.currentTimeMillis() / 1000);
            msg.setStatus(code == 0 ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail);
            if (storage) {
                messages.add(msg);
                readCount = messages.size();
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "not a group member");
                    return;
                }
                callback.onSuccess(msg);
                if (type == TIMConversationType.Group) {
                    manager.deliver(msg);
                }
            }
        });
    }

    public synchronized long getUnreadMessageNum() {
        return Math.max(0, messages.size() - readCount);
    }

    public synchronized void setReadMessage() {
        readCount = messages.size();
    }

    public synchronized void setReadMessage(TIMMessage msg) {
        int i = messages.indexOf(msg);
        readCount = i < 0 ? messages.size() : i + 1;
    }

    /** The newest count messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> last = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && last.size() < count; i--) {
            last.add(messages.get(i));
        }
        return last;
    }

    /** Up to count stored messages older than last (all when last is null), newest first. */
    public synchronized void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        List<TIMMessage> older = new ArrayList<>();
        for (int i = end - 1; i >= 0 && older.size() < count; i--) {
            older.add(messages.get(i));
        }
        callback.onSuccess(older);
    }

    public synchronized void deleteLocalMessage(TIMCallBack callback) {
        messages.clear();
        readCount = 0;
        callback.onSuccess();
    }

    synchronized boolean removeLocal(TIMMessage msg) {
        return messages.remove(msg);
    }
}
