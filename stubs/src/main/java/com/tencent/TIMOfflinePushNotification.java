package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import android.content.Context;

/** An offline push as the SDK would hand it over; this stand-in never receives one. */
public class TIMOfflinePushNotification {
    private String title = "";
    private String content = "";
    private byte[] ext;
    private TIMConversationType conversationType = TIMConversationType.Invalid;
    private String senderIdentifier = "";
    private String conversationId = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public byte[] getExt() {
        return ext;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void doNotify(Context context, int iconResId) {
    }
}
