package com.jm.android.jumeisdk.mqtt.message.body;

/**
 * The kinds of chat message. Sent messages carry the name, received envelopes the code; the codes
 * (declaration order) are this build's own, because the chat server's schema is unknown.
 */
public enum MessageType {
    START, END, START_FB, RECEIVE, MMMessageText, MMMessageImage, MMMessageVoice, MMMessageProduct,
    MMMessageOrder, MMMessageCashCoupon, MMMessageRedPacket, MMMessageRate, MMMessageSystem,
    /** A code or name this client does not know; such messages are not handed on. */
    UNKNOWN;

    public int getCode() {
        return ordinal();
    }

    public static MessageType fromCode(int code) {
        MessageType[] types = values();
        return code >= 0 && code < types.length ? types[code] : UNKNOWN;
    }

    public static MessageType fromName(String name) {
        for (MessageType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
