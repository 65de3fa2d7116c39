package com.jm.android.jmchat;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmchat.bean.response.ChatIMConfigRsp;
import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.util.EmojiStore;
import com.jm.android.selrelor.R;

/**
 * 聊天配置
 * 
 */
public class ChatConfig {
    /**
     * These defaults stay in force unless the server sends a value greater than zero.
     */
    public static class BurnConfig {
        public int time = 6;
    }

    public static class SoundConfig {
        public int time = 60;
    }

    public static class TextConfig {
        public int length = 200;
    }

    public static class NewMessageConfig {
        public boolean vibration = true;
    }

    public BurnConfig burnConfig = new BurnConfig();
    public SoundConfig soundConfig = new SoundConfig();
    public TextConfig textConfig = new TextConfig();
    public NewMessageConfig newMessageConfig = new NewMessageConfig();
    /**
     * The emoji config is read once, when this object is created.
     */
    public ChatIMEmojiRsp emojiConfig = EmojiStore.getEmojiConfig();

    public String liveUserId;
    public String liveSignature;
    public String chatImUserId;
    public String chatImSignature;
    public String liveAdminAccount = "selrelor_im_admin";
    public String forbiddenDesc;
    public String systemMessageAccount;
    public int strangerSendLimit = 100;
    public String privateChatStatus = "OPEN_PRIVATE_CHAT";
    public boolean privateChatEnabled = true;

    public void applyConfig(Context context, ChatIMConfigRsp cfg) {
        // Ids, signatures and accounts are overwritten even when the response leaves them null.
        liveUserId = cfg.userId;
        liveSignature = cfg.signature;
        chatImUserId = cfg.privateImUserId;
        chatImSignature = cfg.privateImSignature;
        liveAdminAccount = cfg.liveAdminAccount;
        // An empty limit falls back to 100. Non-numeric text throws NumberFormatException.
        strangerSendLimit = TextUtils.isEmpty(cfg.strangerSendLimit) ? 100 : Integer.parseInt(cfg.strangerSendLimit);
        // An empty flag keeps the previous status, which starts as open.
        if (!TextUtils.isEmpty(cfg.forbidden)) {
            privateChatStatus = cfg.forbidden;
        }
        // forbiddenDesc is only set when chat is closed. It falls back to the bundled string when
        // the server gives none.
        if (privateChatStatus.equals("CLOSE_PRIVATE_CHAT")) {
            if (TextUtils.isEmpty(cfg.forbiddenDesc)) {
                forbiddenDesc = context.getString(R.string.im_chat_forbiden);
            } else {
                forbiddenDesc = cfg.forbiddenDesc;
            }
        }
        systemMessageAccount = cfg.systemMessageAccount;
        if (cfg.burnAfterReading != null) {
            // Zero or negative times are ignored, keeping the current value.
            if (cfg.burnAfterReading.time > 0)
                burnConfig.time = cfg.burnAfterReading.time;
        }
        if (cfg.sound != null) {
            if (cfg.sound.time > 0)
                soundConfig.time = cfg.sound.time;
        }
        if (cfg.text != null) {
            if (cfg.text.length > 0)
                textConfig.length = cfg.text.length;
        }
        if (cfg.newMessage != null) {
            if (!TextUtils.isEmpty(cfg.newMessage.vibration)) {
                // Any non-empty value other than "true" turns vibration off. An empty value leaves
                // the setting unchanged.
                newMessageConfig.vibration = cfg.newMessage.vibration.equals("true");
            }
        }
    }

    @Override
    public String toString() {
        return "liveUserId:" + liveUserId + ", liveSignature:" + liveSignature + "\n"
                + "chatImUserId:" + chatImUserId + ", chatImSignature:" + chatImSignature;
    }
}
