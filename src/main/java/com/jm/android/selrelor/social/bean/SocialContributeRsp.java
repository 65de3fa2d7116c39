/*
 * Maps a post's contribution ranking page: max for paging and a list in which each wrapper pairs a
 * contribution value with its user. The nested SocialContribute is a separate type from the
 * top-level class of that name and reads the response's snake_case keys.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 帖子贡献榜实体类
 */
public class SocialContributeRsp extends BaseRsp {

    public String max = "";
    public List<SocialContributeWrapper> users;

    public static class SocialContributeWrapper {
        public String contribution;
        public SocialContribute user_info;
    }

    public static class SocialContribute {
        public String uid;
        public String nickname;
        @JMIMG
        public String avatar;
        /**
         * 个例签名
         */
        public String signature;
        /**
         * 达人认证说明
         */
        public String recommend_desc;
        public String vip;
        @JMIMG
        public String vip_logo;
        /**
         * V图标URL
         */
        @JMIMG
        public String auth_logo;
    }


}
