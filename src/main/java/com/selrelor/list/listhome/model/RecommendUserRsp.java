/*
 * Response model for a recommendation list. recommend reuses the SearchUserRsp user entry, while
 * showinfo holds fuller entries with avatar, counts, praise state and a main picture with its
 * pixel size. total and max are plain ints that stay 0 when absent.
 */
package com.selrelor.list.listhome.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RecommendUserRsp extends BaseRsp {

    /**
     * String constants with the same kind of values as the post_type field.
     */
    public static final String TYPE_VIDEO = "3";
    public static final String TYPE_IMG = "4";
    public int total;

    public int max = 0;

    public List<SearchUserRsp.UsersEntity> recommend;
    public List<RecommendEntity> showinfo;

    public static class RecommendEntity {
        @JMIMG
        public String avatar;
        public String description;
        public String fans_count;
        public String gender;
        public String grade;
        public String id;
        public String is_attention;
        public String is_checked;
        public String nickname;
        public String recommend_desc;
        public String signature;
        public String uid;
        public String vip;
        @JMIMG
        public String vip_logo;
        /**
         * 喜欢数
         */
        public String praise_count  = "0";
        /**
         * 是否收藏
         */
        public int is_praise;

        /**
         * Marked JMIMG with UnitPx false, unlike avatar and vip_logo above, which use the
         * defaults.
         */
        @JMIMG(UnitPx = false)
        public String major_pic;
        public int major_pic_w;
        public int major_pic_h;

        public String post_type;
    }


}
