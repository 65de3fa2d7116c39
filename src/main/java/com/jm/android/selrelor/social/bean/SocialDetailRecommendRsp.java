/*
 * Maps a page of recommended posts: max for paging and Recommend entries holding ids, cover image,
 * praise state and count, creation time and post type.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 超话原创超模推荐
 */
public class SocialDetailRecommendRsp extends BaseRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    public String max;
    public List<Recommend> recommend_post;

    public static class Recommend implements Serializable {

        public String user_id; //用户id
        public String id; //帖子id
        @JMIMG(UnitPx = false)
        public String major_pic; //动态封面
        public String sel_praise; //是否点赞动态  1 为已经点赞
        public String description;
        public String create_time; //动态添加时间
        public String praise_count; //点赞数量
        /**
         * Unlike the string fields here, post_type is parsed to an int, so a missing key leaves it
         * at 0.
         */
        public int post_type; //动态总类区分 0 图文  1视频

        public String descriptionInvisible;//超话非官方标签埋点
    }

}
