/*
 * Response listing recommended users in two forms: showinfo with RecommendEntity rows, and
 * recommend with SearchUserRsp.UsersEntity rows.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RecommendUserRsp extends BaseRsp {
    /**
     * 推荐用户 有哪些
     */
    public List<RecommendEntity> showinfo;

    public static class RecommendEntity {
        public String id;
        public String uid;
        public String nickname;
        public String signature;
        public String gender;
        public String grade;
        @JMIMG
        public String avatar;
        public String fans_count;
        public String is_attention;
        public String vip;
        public String description;
        public String recommend_desc;
        public String post_type;
        @JMIMG
        public String vip_logo;
        /**
         * Defaults to "0" when the JSON omits it.
         */
        public String praise_count = "0";
        public int is_praise;
        public String is_checked;
        @JMIMG
        public String major_pic;

    }

    /**
     * Reuses the search-user entity instead of RecommendEntity.
     */
    public List<SearchUserRsp.UsersEntity> recommend;
    public int total;
    /**
     * Numeric here and defaulting to 0, unlike the string max tokens in the other list responses.
     */
    public int max = 0;
}
