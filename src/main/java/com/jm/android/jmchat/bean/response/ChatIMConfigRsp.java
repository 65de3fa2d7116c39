/*
 * Reply of the config endpoint as FastJson fills it. It holds account and signature strings and
 * flag-like values kept as strings. Nested objects carry the burn-after-reading time, the
 * new-message vibration setting, the text length and the sound recording time.
 */
package com.jm.android.jmchat.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class ChatIMConfigRsp extends BaseRsp {

    public String privateImSignature;
    public String privateImUserId;
    public BurnConfig burnAfterReading;
    public NewMsgConfig newMessage;
    public TextConfig text;
    public String forbidden;
    public String forbiddenDesc;
    public String strangerSendLimit;
    public SoundRecordingConfig sound;
    public String systemMessageAccount;
    public String userId;
    public String liveAdminAccount;
    public String signature;

    public static class TextConfig {
        public int length;
    }

    public static class SoundRecordingConfig {
        public int time;
    }

    public static class NewMsgConfig {
        /**
         * The alternate name lets a JSON key "shake" also fill vibration.
         */
        @JSONField(alternateNames = "shake")
        public String vibration;
    }

    public static class BurnConfig {
        public int time;
    }
}
