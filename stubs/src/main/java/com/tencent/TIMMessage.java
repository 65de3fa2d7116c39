package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private long timestamp = System.currentTimeMillis() / 1000;
    private int customInt;
    private TIMConversation conversation;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public long timestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /** Drops the message from the local store of its conversation. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.removeLocal(this);
    }

    public boolean DeleteFromStorage() {
        return remove();
    }
}
