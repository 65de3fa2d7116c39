/*
 * Share configuration: an anchor id, a default share type and a set of per-channel details. With
 * fastjson's alternate names, the channel set is read from the key channels, self or visitor.
 * initMap indexes the five channels by the integers 1 to 5 in two maps, one for details and one
 * for channel names, and can first copy each channel's text into its title.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmav.core.JavLogger;

import java.util.HashMap;

// Live share info entity
public class LiveShareInfo {
    public static final String TAG = "LiveShareInfo";
    
    public String anchor_id;

    @JSONField(alternateNames = {"self", "visitor"})
    public ShareChannels channels;

    // Default share method
    @JSONField(name = "default")
    public String defaultShareType;

    // Specific Channel Definition
    public static class ShareChannels {
        public ShareChannelDetailInfo moments;
        public ShareChannelDetailInfo webchat;
        public ShareChannelDetailInfo sina;
        public ShareChannelDetailInfo qqspace;
        public ShareChannelDetailInfo qq;

        /**
         * Keys 1 to 5 follow the five channel fields in declaration order; this map stays empty
         * until initMap runs.
         */
        public HashMap<Integer, ShareChannelDetailInfo> shareChannelMap = new HashMap<>();
        public HashMap<Integer, String> shareTypeMap = new HashMap<>();

        public void initMap(boolean isLive) {
            try {
                // With isLive, text overwrites title on four channels; the qq channel keeps its
                // own title.
                if (isLive) {
                    if (moments != null) {
                        moments.title = moments.text;
                    }
                    if (webchat != null) {
                        webchat.title = webchat.text;
                    }
                    if (sina != null) {
                        sina.title = sina.text;
                    }
                    if (qqspace != null) {
                        qqspace.title = qqspace.text;
                    }
                }
                // Null channels are stored too, so get(n) can return null even though key n is
                // present.
                shareChannelMap.put(1, moments);
                shareChannelMap.put(2, webchat);
                shareChannelMap.put(3, sina);
                shareChannelMap.put(4, qqspace);
                shareChannelMap.put(5, qq);
                // Same keys as shareChannelMap, mapping each number to that channel's name string.
                shareTypeMap.put(1, "moments");
                shareTypeMap.put(2, "webchat");
                shareTypeMap.put(3, "sina");
                shareTypeMap.put(4, "qqspace");
                shareTypeMap.put(5, "qq");
            } catch (Exception e) {
                // Any exception is logged under TAG and swallowed, which can leave the maps partly
                // filled.
                JavLogger.error(TAG, e.getMessage());
            }
        }
    }

    public static class ShareChannelDetailInfo {
        public String text;
        public String title;
        public String pic;
        public String url;
        public String nativeUrl;
    }
}
