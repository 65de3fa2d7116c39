/*
 * Heartbeat response with counts, rules and switches, a nested per-category rate block and a top
 * list. Most fields start as empty strings and the nested objects start allocated, so reading an
 * unassigned value gives "" or an empty object, not null.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;

public class HeartBeatRsp extends BaseRsp {
    public String totalHot = "";
    public String online_count_real = "";
    //主播的uid
    public String room_id = "";
    public String online_count = "";

    public String avSdkRule = "";
    /**
     * 镜像翻转 1有效
     */
    public String isMirror = "";

    /**
     * The four netAnalyze fields and specialInfo have no initializer and are null until assigned,
     * unlike the fields above.
     */
    public String netAnalyzeSwitch;

    public String netAnalyzeStrategy;

    public String netAnalyzeClient;

    public String netAnalyzeAnchor;

    public SpecialInfo specialInfo;

    public HeartSendCategory send_category = new HeartSendCategory();

    /**
     * Starts empty rather than null; a JSON null for top would still replace it.
     */
    public ArrayList<HeartTopThree> top = new ArrayList<HeartTopThree>();

    public static class HeartSendCategory {
        public String join_rate = "";
        public String like_rate = "";
        public String text_rate = "";
        public String money_rate = "";
        public String attention_rate = "";
        public String share_rate = "";
        public String barrage_rate = "";
        public String cable_rate = "";
        public String system_rate = "";
        public String other_rate = "";
    }

    public static class HeartTopThree {
        public String nickName = "";
        public String avatar = "";
        public String no = "";
        public String hot = "";
        public String uid = "";
        public String vipLevel = "";
        public String gender ="";
    }
}
