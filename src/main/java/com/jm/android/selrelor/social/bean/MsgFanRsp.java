/*
 * Response bean for a fan list: each FansEntity wraps a nested UserinfoEntity for the follower's
 * profile plus an is_attention flag. Every value, counts included, is kept as a string, and avatar
 * is marked as an image URL.
 */
package com.jm.android.selrelor.social.bean;

import com.image.url.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MsgFanRsp extends BaseRsp
{
    public static class FansEntity
    {
        public static class UserinfoEntity
        {
            public String uid;
            public String nickname;
            @ImageUrl public String avatar;
            public String vip;
            public String vip_logo;
            public String signature;
            public String grade;
            public String fans_count;
            public String praise_count;
        }
        public UserinfoEntity userinfo;
        
        public String is_attention;
    }
    
    public String max;
    public List<FansEntity> fans;
}
