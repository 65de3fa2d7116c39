/*
 * Serializable record of one video room: ids, share text and link, host profile, counters and VIP
 * data. Every field is a String, so an instance can be serialized with no extra work.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class VideoItem implements Serializable
{


    public String room_id;
    public String share_text;
    public String share_url;

    /**
     * hot, msg_count, praise_count and viewer_count are strings, so callers must parse them before
     * comparing or adding.
     */
    public String hot;
    public String room_title;
    @com.alibaba.fastjson.annotation.JMIMG
    public String room_cover;
    public String uid;
    /**
     * A string flag, not a boolean.
     */
    public String is_follow;
    public String msg_count;
    public String nickname;
    public String city;
    public String praise_count;
    public String grade;
    public String im_id;
    public String avatar;
    public String start_time;

    public String signature;

    public String viewer_count;

    /**
     * Holds the authorization info as raw text with no parsing.
     */
    public String authorizedInfo;

    public String vip;
    @com.alibaba.fastjson.annotation.JMIMG
    public String vip_logo;


}
