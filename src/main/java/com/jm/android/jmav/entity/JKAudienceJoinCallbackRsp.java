/*
 * Response with the anchor's avatar, city, attention and live flags, viewer count and a nested
 * VipInfo block. Flags and the viewer count are strings, so they need parsing before numeric use.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class JKAudienceJoinCallbackRsp extends BaseRsp {

    public String anchorAvatar;
    public String city;
    public String isAttention;
    public String isLive;
    public VipInfo vipInfo;


    public String viewerCount;


    public static class VipInfo {

        @JMIMG
        public String auth_logo;
        @JMIMG
        public String vip_logo;
        public String recommend_desc;
    }


}
