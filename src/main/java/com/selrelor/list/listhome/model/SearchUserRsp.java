/*
 * Response model for a user search: the matching users plus the is_micro, dis_token and tokeninfo
 * strings. Those three strings start as "0" or empty, so a response that lacks them never leaves
 * them null. UsersEntity mixes types: score is a double, _version_ a long, several flags and
 * counts are ints, and the rest are strings. RecommendUserRsp reuses UsersEntity for its recommend
 * list.
 */
package com.selrelor.list.listhome.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SearchUserRsp extends BaseRsp {

    public List<UsersEntity> users;

    public String is_micro = "0";

    public String dis_token = "";

    public String tokeninfo = "";

    public static class UsersEntity extends BaseRsp {
        public String id;
        public long _version_;
        public int forbid_live;
        public String islive;
        public double score;
        public int global_forbid;
        /**
         * avatar and vip_logo are marked JMIMG with UnitPx false; avatar_large, avatar_small and
         * major_pic are plain strings.
         */
        @JMIMG(UnitPx = false)
        public String avatar;
        public String avatar_large;
        public String avatar_small;
        public String fans_count;
        public String major_pic;
        public String nickname;
        public String gender;
        public String send_date;
        public String show_id;
        public String signature;
        public String vip;
        @JMIMG(UnitPx = false)
        public String vip_logo;
        public String is_attention;
        public String is_checked;
        public String weibo_nickname;
        public String uid;
        public String phone_name;
        public String msg;
        public int grade;
        public String recommend_desc;
        public int forbid_comment;
        public int forbid_post;

        public String praise_count;

        public int copper;
    }

}
