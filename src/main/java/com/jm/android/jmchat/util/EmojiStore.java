package com.jm.android.jmchat.util;

import android.text.TextUtils;

import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji set: the built-in default (the Unicode emoticons block, U+1F600 to U+1F64F, as
 * one small "emoji" page set) used until or unless the server's face list arrives, and the
 * conversion of an emoji's content (its code points in hex, e.g. "1f604" or "0x1F604", several
 * joined by '_' or '-') to the text that is drawn and inserted.
 */
public class EmojiStore {
    private static final int FIRST_EMOTICON = 0x1F600;
    private static final int LAST_EMOTICON = 0x1F64F;

    /**
     * The default set, built on first use; the chat screen drops it once its pages are built.
     */
    public static ChatIMEmojiRsp cache;

    public static synchronized ChatIMEmojiRsp getDefaultEmoji() {
        if (cache == null) {
            ChatIMEmojiRsp rsp = new ChatIMEmojiRsp();
            ChatIMEmojiRsp.EmojiConfig config = new ChatIMEmojiRsp.EmojiConfig();
            config.type = "emoji";
            config.layout = "small";
            config.emojiList = new ArrayList<>();
            for (int code = FIRST_EMOTICON; code <= LAST_EMOTICON; code++) {
                ChatIMEmojiRsp.Emoji emoji = new ChatIMEmojiRsp.Emoji();
                emoji.id = Integer.toHexString(code);
                emoji.content = emoji.id;
                config.emojiList.add(emoji);
            }
            rsp.emojiConfigs = new ArrayList<>();
            rsp.emojiConfigs.add(config);
            cache = rsp;
        }
        return cache;
    }

    public static ChatIMEmojiRsp getEmojiConfig() {
        return getDefaultEmoji();
    }

    public static List<ChatIMEmojiRsp.Emoji> getDefaultEmojis() {
        return getDefaultEmoji().emojiConfigs.get(0).emojiList;
    }

    /**
     * Content that is not a list of hex code points is returned as it is.
     */
    public static String parseEmoji(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String part : content.trim().split("[_\\-\\s]+")) {
            String hex = part;
            if (hex.startsWith("0x") || hex.startsWith("0X") || hex.startsWith("U+") || hex.startsWith("u+")) {
                hex = hex.substring(2);
            }
            try {
                text.appendCodePoint(Integer.parseInt(hex, 16));
            } catch (IllegalArgumentException e) {
                return content;
            }
        }
        return text.toString();
    }
}
