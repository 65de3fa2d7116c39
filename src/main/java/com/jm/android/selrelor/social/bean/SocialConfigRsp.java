/*
 * Holds app-wide social settings from one response: live heartbeat and praise timings, icon image
 * URLs, display text in DocumentEntity, help links, the server time offset and praise settings per
 * viewer count. After parsing, onParsed copies the ignorebracket flag into the static
 * ServerUrls.ignoreBracket, so this response changes shared state that other code reads.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SocialConfigRsp extends BaseRsp {

    public String people_times;
    public String praise_times;
    public String live_heart_seconds;
    /**
     * icon and document start as empty instances, so they are non-null even when the response
     * omits those keys.
     */
    public IconEntity icon = new IconEntity();
    public DocumentEntity document = new DocumentEntity();
    public String question_url;
    public String integral_url;
    public String score_explaintion_url;
    //时间误差
    public String msg_delay;
    public String system_time;
    public String ignorebracket;
    /**
     * Starts false, and no code in this class sets it.
     */
    public boolean mIsApiData = false;

    public String live_min_version;

    //在线列表粉丝点赞数列表
    public List<LiveParaiseConfigEntity> live_paraise_config;
    public String vip_logo;

    @Override
    public void onParsed() {
        super.onParsed();
        // Only a non-empty value touches the static flag, so a missing ignorebracket leaves the
        // previous ServerUrls.ignoreBracket in place; "1" gives true and "0" gives false, and the
        // text must be a decimal integer for Integer.valueOf.
        if (!TextUtils.isEmpty(ignorebracket)) {
            ServerUrls.ignoreBracket = Integer.valueOf(ignorebracket) != 0;
        }
    }

    public static class IconEntity {
        @JMIMG
        public String doyen;
        @JMIMG
        public String like;
        @JMIMG
        public String follow_topic;
        @JMIMG
        public String label_show;
    }

    public static class DocumentEntity {
        public String show_desc;
        public String show_post;
        public String ta_show_post;
        public String show_like;
        public String ta_show_like;
        public String fans_empty;
        public String follow_empty;
        public String search_empty;
        public String msg_praise;
        public String msg_comment;
        public String msg_fans;
        public String msg_praise_empty;
        public String msg_comment_empty;
        public String msg_fans_empty;
        public String community_name;
        public String label_prefix = "";
        public String label_blacklist;
        public String search_title;
        public String copper;
        public String gold;
        public String show_reedit_desc;
        public String signature;
    }

    public static class LiveParaiseConfigEntity {
        /**
         * viewer_count : 2000
         * interval : 3
         */

        public String viewer_count;
        public String interval;
    }

    /**
     * Maps the JSON keys "1" and "2" to value1 and value2 through the JSONField names.
     */
    public static class VipLogoEntity extends BaseRsp{
        @JMIMG
        @JSONField(name = "1")
        public String value1;

        @JMIMG
        @JSONField(name = "2")
        public String value2;
    }
}
