/*
 * Room status for HEARTBEATMESSAGE: audience counts, room settings, version strings and a
 * top-three heat list. Every string field starts empty except isMirror, which starts null.
 * hottop3_list also starts empty, so a missing value reads as "" or as no entries.
 */
package com.jm.android.jmav.core.im.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.msg.base.IM;

import java.util.ArrayList;

/**
 * HEARTBEATMESSAGE
 */
public class IMHeartBeatMsg extends IM {

    /**
     * Its annotation keeps it out of fastjson output and input.
     */
    public static final @JSONField(serialize = false, deserialize = false) String SPECIAL_CLOSED = "-1"; // 特惠期间特关闭

    /**
     * 参加人数
     */
    public String join_rate = "";
    /**
     * 赞人数
     */
    public String like_rate = "";
    /**
     * 打赏人数
     */
    public String money_rate = "";
    /**
     * 关注人数
     */
    public String attention_rate = "";
    /**
     * 分享人数
     */
    public String share_rate = "";
    /**
     * 在线人数（直播间虚拟人数)
     */
    public String online_count = "";
    /**
     * 在线人数（实际人数）
     */
    public String online_count_real = "";
    /**
     * 直播间ID
     */
    public String room_id = "";
    /**
     * HOTTOP3基准热度
     */
    public String totalHot = "";
    /**
     * AV SDK视频通话规则
     */
    public String avSdkRule = "";
    /**
     * 直播间背景图片
     */
    public String liveImage = "";
    /**
     * 分享到微信的链接是H5的还是原生的
     */
    public String hrefAlwaysH5 = "";
    /**
     * 是否支持直播和连线地址动态切换
     */
    public String hrefDynamic = "";

    public String text_rate = "";
    /**
     * Android版本
     */
    public String versionAndroid = "";
    /**
     * IOS版本
     */
    public String versionIOS = "";

    /**
     * 是否是镜像
     */
    public String isMirror;
    /**
     * 所处的特殊时期ID
     */
    public String specialId = "";

    /**
     * One entry of hottop3_list; each field defaults to an empty string.
     */
    public static class IMTopThree {
        public String list_no = ""; //榜单序号
        public String user_id = "";
        public String nick_name = "";
        public String head_url = ""; //头像
        public String grade_type = "";
        /**
         * 每个人的热度
         */
        public String heat_degree = "";
    }

    /**
     * Starts as an empty list, not null, so it can be iterated before any data is filled in.
     */
    public ArrayList<IMTopThree> hottop3_list = new ArrayList<IMTopThree>();

    public String netAnalyzeClient = "";
    public String netAnalyzeSwitch = "";
    public String netAnalyzeAnchor = "";
    public String netAnalyzeStrategy = "";
}
