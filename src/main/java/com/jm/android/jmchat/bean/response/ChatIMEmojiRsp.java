/*
 * Face-list reply: emoji groups, each with title, icon URL, type, layout and entries.
 */
package com.jm.android.jmchat.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class ChatIMEmojiRsp extends BaseRsp {

    /**
     * The JSON key facesConf also fills this list, as list does for emojiList.
     */
    @JSONField(alternateNames = "facesConf")
    public List<EmojiConfig> emojiConfigs;

    public static class EmojiConfig {
        public String faceTitleName;
        public String faceTitleUrl;
        public String type;
        public String layout;
        @JSONField(alternateNames = "list")
        public List<Emoji> emojiList;

    }

    public static class Emoji {
        public String id;
        public String tip;
        public String content;
    }

}
