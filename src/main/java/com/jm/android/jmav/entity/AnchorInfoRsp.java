/*
 * Response model for a user's profile: display details, counters, moderation and chat flags, badge
 * info, a member list and live-forwarding info. Almost every value, counts and 0/1 flags included,
 * is kept as a string, so callers compare or parse text themselves.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfoRsp extends BaseRsp {

    public UserInfoEntity user_info;

    public String avatar;
    public String nickname;
    public String total_time;
    public String fans_count;
    public String play_count;
    public String like_count;
    public String follow_count;
    public String gender;
    public String signature;
    public String city;
    public String user_age;

    public String is_attention;// 0关注，1，没有关注

    public String liveGrade;

    public String start_count;//开播次数

    public String is_admin;//0:不是管理员; 1:是管理员

    public String no_speak_switch;//0:未开启全员禁言 1:已开启全员禁言

    public String not_allow_speak;//是否被禁言（0:没被禁言 1:已被禁言）

    public String not_allow_report;//是否被举报（0:没被举报 1:已被举报）

    public String gradeBackGround;//维度产生的背景
    public String grade;
    public String gradeText;
    public String totalOnlineCount;
    public String totalHot;
    public String distance;

    /**
     * Starts as an empty list rather than null, so iteration works when the field was never
     * assigned.
     */
    public List<MemberInfo> members = new ArrayList<>();

    public ForwardLiveInfo forwardLiveInfo;

    public String receiveRedEnvelope;
    public String sendRedEnvelope;
    @JMIMG
    public String liveGradeIcon;

    public String privateChat;//私聊（0：有权限 1：没权限）

    /**
     * Excluded from JSON in both directions, so it stays "" after parsing unless the caller sets
     * it.
     */
    @JSONField(serialize = false, deserialize = false)
    public String uid = "";

    public static class UserInfoEntity {

        @JMIMG
        public String auth_logo;//如果有 显示认证标志，没有不显示
        @JMIMG
        public String vip_logo;//如果有（会员）图标：vip，svip，四个等级 没有就不显示
        public String recommend_desc_new;
        public String recommend_desc;//小标签
    }

    /**
     * Countdown values arrive as strings, and count_down_seconds must be parsed before any
     * arithmetic.
     */
    public static class ForwardLiveInfo{
        public String forwardUrl;
        public String count_down_text;
        public String count_down_seconds;
    }
}
