/*
 * Response for a user search, with flag and token strings and a list of UsersEntity rows.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SearchUserRsp extends BaseRsp {

    /**
     * Defaults to "0" and empty strings, so these fields are never null when the JSON omits them.
     */
    public String is_micro = "0";
    public String dis_token = "";
    public String tokeninfo = "";
    public List<UsersEntity> users;


    /**
     * Extends BaseRsp like a full response. It carries profile data, the four forbid flags as
     * ints, and message fields such as msg, send_date and show_id.
     */
    public static class UsersEntity extends BaseRsp {
        /**
         * 版本号
         */
        public long _version_;

        public String id;
        public String uid;
        public String nickname;
        public String weibo_nickname;
        public String signature;
        public String gender;
        public int grade;
        public String fans_count;
        /**
         * Only the two annotated image fields set UnitPx to false; the other picture fields here
         * carry no annotation.
         */
        @JMIMG(UnitPx = false)
        public String avatar;
        public String is_attention;

        public String vip;

        @JMIMG(UnitPx = false)
        public String vip_logo;
        /**
         * 封杀信息
         */
        //封杀直播间
        public int forbid_live;
        //封杀逛逛
        public int forbid_post;
        //封杀点赞评论
        public int forbid_comment;
        //全局封杀
        public int global_forbid;

        public String avatar_large;
        public String avatar_small;
        public int copper;

        public String phone_name;

        public String islive;

        public String praise_count;


        public String msg;
        public String send_date;
        public String show_id;
        public String major_pic;

        public String is_checked;
        public String recommend_desc; //推荐语
        public double score;

    }
}
