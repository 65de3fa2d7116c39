/*
 * Serializable record of one post in the video list, with fields named as the JSON keys they are
 * filled from. The post_type string selects normal "0", special "1" or video "2". Equality and
 * hashing use the same five fields, so two posts count as equal when they share type, id, title,
 * image and author, and they are safe as set or map keys.
 */
package com.jm.android.selrelor.detail.video.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;

public class LiveVideo implements Serializable {
    public static final String BLOG_NORMAL = "0";
    public static final String BLOG_SPECIAL = "1";
    public static final String BLOG_VIDEO = "2";

    /**
     * Defaults to special, so a post with no type from the server still reports isSpecialBlog().
     */
    public String post_type = BLOG_SPECIAL;
    public String title;
    public String description;
    @JMIMG(UnitPx = false)
    public String major_pic;
    public String share_count;
    public String comment_count;
    public String praise_count;
    public String forward_count = "0";
    public String share_url;
    public String user_id;
    public long create_time;
    public String is_praise;
    public String video_url;
    public String aspect_ratio;
    public String duration;
    public String id;
    public String time_des;
    public String video_w;
    public String video_h;
    public String video_time;
    public String is_attention;
    /**
     * Starts at 1, so a post is only a forward when the server sends 0 together with forward_info.
     */
    public int is_forward = 1;
    public ForwardInfo forward_info;

    /**
     * Compares only post_type, id, title, major_pic and user_id; counts, text and video fields are
     * ignored, and null equals null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveVideo blog = (LiveVideo) o;

        if (post_type != null ? !post_type.equals(blog.post_type) : blog.post_type != null) return false;
        if (id != null ? !id.equals(blog.id) : blog.id != null) return false;
        if (title != null ? !title.equals(blog.title) : blog.title != null) return false;
        if (major_pic != null ? !major_pic.equals(blog.major_pic) : blog.major_pic != null) return false;
        if (user_id != null ? !user_id.equals(blog.user_id) : blog.user_id != null) return false;

        return true;
    }

    /**
     * Mixes the same five fields as equals in the same order, with 31 as multiplier and 0 for a
     * null field, which keeps equal objects at equal hashes.
     */
    @Override
    public int hashCode() {
        int result = post_type != null ? post_type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (major_pic != null ? major_pic.hashCode() : 0);
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        return result;
    }

    /**
     * Returns false for a null or empty post_type; otherwise it is an exact string match, so "02"
     * is not a video.
     */
    public boolean isVideoBlog() {
        return !TextUtils.isEmpty(post_type) && post_type.equals(BLOG_VIDEO);
    }

    public boolean isSpecialBlog() {
        return !TextUtils.isEmpty(post_type) && post_type.equals(BLOG_SPECIAL);
    }

    public boolean isNormalBlog() {
        return !TextUtils.isEmpty(post_type) && post_type.equals(BLOG_NORMAL);
    }

    public boolean isForwardBlog() {
        return forward_info != null && is_forward == 0;
    }

    public boolean hasVideoSource() {
        return !TextUtils.isEmpty(video_url);
    }

    /**
     * Details of the source post a forward points to.
     */
    public static class ForwardInfo implements Serializable {
        public String post_id;
        public String description;
        public String is_source_post;
        public String source_user_id;
        public String source_nickname;

        /**
         * True only when is_source_post is exactly "1"; null or any other value gives false.
         */
        public boolean isSouceDeleted() {
            return "1".equals(is_source_post);
        }
    }
}
