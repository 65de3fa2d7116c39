/*
 * Response with room, anchor, count, stream, share and AV fields. onParsed normalizes it: a cover
 * given as a JSON object is reduced to one entry, and a missing user_info gets an empty entity.
 * When user_info is present, onParsed instead prepares the share channels and converts the
 * guide-attention thresholds from strings to ints.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveJoinRsp extends BaseRsp {
    public String tip;
    public String isPc;
    public String is_live;
    public String live_is_end;
    public String not_allow_speak;
    public String is_admin;
    //当前房间观众数
    public String viewer_count;
    public String online_count;
    public String play_count;
    public String like_count;
    public String roomId;
    public String imId;
    public String sdkType;
    public String title;
    public String pullUrl;
    public String avatar;
    public String signature;
    public String totalHot;
    public String hotValue;
    public String grade;
    public GuideAttentionInfo guide_attention_info;
    public String nickname;
    public UserInfoEntity user_info;
    public String fansCount;
    public String room_type;

    public String cover;
    public String city;
    public String authorizedInfo;
    public String anchorStarShop;
    public String is_attention;

    public LiveTencentParam clientParams;
    public List<String> hardware_speedup_blacklist;

    public String shipping_system_id;

    public LiveShareInfo share;

    public String share_title;
    public String share_text;
    public String share_url;

    public String isMirror;
    public String liveAdminAccount;

    public String coordinate; // 经纬度
    public String address; // 用户的地址字段

    //av 配置信息
    //av参数开关
    public String avRulesSwitch = "";
    //av api配置信息
    public Map<String, String> avRules;
    //av 默认规则
    public String defaultRule = "";

    /**
     * Starts as a new SpecialInfo, so it is non-null from construction.
     */
    public SpecialInfo specialInfo = new SpecialInfo();

    /**
     * An int, so it reads 0 when never set.
     */
    public int live_time;

    /**
     * 关注主播的服务端下发的指导文案
     */
    public static class GuideAttentionInfo {
        /**
         * Thresholds arrive as strings; onParsed copies them into mMsgCount and mWatchTime.
         */
        public String message_count_attention = "0";
        public String message_count_attention_tip = "喜欢跟ta聊天,关注一下呗";
        public String watch_time_attention_tip = "喜欢我,关注一下吧";
        public String watch_time_attention = "0";

        /**
         * Start at 0 and stay 0 if the matching string fails to parse.
         */
        public int mMsgCount = 0;
        public int mWatchTime = 0;
    }

    public static class UserInfoEntity {
        @JMIMG
        public String vip_logo = "";
        @JMIMG
        public String auth_logo = "";
        public String recommend_desc = "";
        public String uid = "";

        public String vip = "";

    }

    @Override
    public void onParsed() {
        super.onParsed();
        // A null or empty cover is left alone.
        if (!TextUtils.isEmpty(cover)) {
            try {
                // new JSONObject throws JSONException for text that is not a JSON object, such as
                // a plain URL, which sends control to the catch.
                JSONObject object = new JSONObject(cover);
                // optString returns an empty string when the "225" key is missing, so cover can
                // end up empty.
                cover = object.optString("225");
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not a JSON object goes through parseImageJson instead.
                cover = parseImageJson(cover);
            }
        }
        // This branch only fills in an empty UserInfoEntity; the share and guide steps in the else
        // branch run only when user_info was present.
        if (user_info == null) {
            user_info = new UserInfoEntity();
        } else {
            if (share != null && share.channels != null) {
                // Same share preparation as the other responses: initMap(true) on server channels,
                // otherwise channels built from the flat share fields.
                share.channels.initMap(true);
            } else {
                LiveShareInfo.ShareChannels channels = SocialUtils.buildShareInfo(true, false, share_title, share_text, cover, share_url);
                share = new LiveShareInfo();
                share.channels = channels;
            }
            if (guide_attention_info != null) {
                try {
                    // Integer.parseInt throws NumberFormatException on null or non-digits such as
                    // "abc", leaving mMsgCount at 0; "30" gives 30.
                    guide_attention_info.mMsgCount = Integer.parseInt(guide_attention_info.message_count_attention);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    // Parsed in its own try, so a bad message count does not block the watch-time
                    // value.
                    guide_attention_info.mWatchTime = Integer.parseInt(guide_attention_info.watch_time_attention);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // The fallback instance keeps the default tips and zero thresholds.
                guide_attention_info = new GuideAttentionInfo();
            }
        }

    }
}
