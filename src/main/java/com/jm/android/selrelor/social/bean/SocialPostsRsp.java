/*
 * Response holding a page of posts under the JSON key shows, plus a max cursor string and tips.
 * SocialPost is the serializable post; its equality treats two posts in the same live room as one
 * and otherwise compares ids. The other nested classes are plain holders for images, praise users,
 * live info, author info and forward info. MajorPicJggBean and UrlBean are also used by
 * SocialOwnerBlog and SocialLabelListRsp.ShowItem for their multi-size picture lists.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialPostsRsp extends BaseRsp {
    /**
     * Renames the JSON array shows to socialPostList.
     */
    @JSONField(name = "shows")
    public List<SocialPost> socialPostList;
    public String max;
    public String tips;

    public static class SocialPost implements Serializable {

        public String id;
        public String title;
        public String description; // 帖子描述
        public MajorPicEntity major_pic;

        public List<MajorPicJggBean> major_pic_jgg;// 帖子帖图（新）：包含260和640等尺寸
        public String time_des;
        public String where_from;
        public String praise_count;
        public String is_praise;
        public String comment_count;
        public String share_count;
        public String is_attention;
        public String share_url;
        public String is_live;
        public String is_forward;
        public String forward_count;
        public PraiseUser praise_user;
        public ForwardInfo forward_info;//帖子转发属性  （共三种情况 1. 源帖被删除 2. 源帖和转发帖都正常 3.源帖对转发者不可见  ）

        public String video_url; // 视频地址

        public String aspect_ratio;    //视频比例  0.5625(9/16) 等

        public String post_property;
        public String post_type;
        public String duration;
        public LiveInfoEntity liveInfo;  // 直播信息
        public List<LiveInfoEntity> live_infoes;
        public UserInfoEntity user_info;// 主播信息
        /**
         * Starts as an empty string rather than null when the JSON omits it, as do prefix_info and
         * suffix_info.
         */
        public String source_type = "";     //"短视频投稿" 标识

        public String prefix_info = ""; // "写文章"， "给伙伴看"
        public String suffix_info = "";
        public SocialLabel label_info;

        /**
         * Returns a constant, because equals matches on either room_id or id, so no single
         * field is shared by all posts that compare equal.
         */
        @Override
        public int hashCode() {
            // Every post falls into one hash bucket, so a HashSet or HashMap of posts checks each
            // entry through equals.
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // SocialPost.
            if (o == null || getClass() != o.getClass()) return false;
            SocialPost that = (SocialPost) o;
            // same live room counts as equal; otherwise fall back to the post id
            if (liveInfo != null && that.liveInfo != null && liveInfo.room_id != null && liveInfo.room_id.equals(that.liveInfo.room_id)) {
                return true;
            }
            // Reached only when the room ids differ or one side lacks them. Posts with ids "7" and
            // "9" but the same room_id were already equal above. Posts in different rooms that
            // both have id "7" are equal here, and two null ids also count as equal.
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            return true;
        }
    }

    public static class MajorPicEntity implements Serializable {
        @JMIMG
        public String url;
    }

    public static class PraiseUserEntity implements Serializable {
        public String uid;
        public String nickname;
    }

    public static class PraiseUser implements Serializable {
        public int user_count;
        public List<PraiseUserEntity> users;

        @Override
        public String toString() {
            // Prints user_count and the users list; PraiseUserEntity has no toString of its own,
            // so its entries print in Object's default form.
            return "PraiseUser{" +
                    "user_count=" + user_count +
                    ", users=" + users +
                    '}';
        }
    }

    public static class LiveInfoEntity implements Serializable {
        public String praise_count; // 点赞数
        public String room_id; // 房间id
        @JMIMG
        public String room_cover; // 直播封面
        public String avatar; // 头像
        public String nickname;
        public String vip;
        @JMIMG
        public String vip_logo; // vip原始
        public String viewer_count; // 观看人数
        public String room_title; // 房间标题
        public String uid;
        public String im_id; // 聊天室id
        public String signature; // 个性签名
        public String grade; // 等级
        public String sdkType; // 标识是2.0还是1.0
        public String hot;
        public String recommend_desc; //直播间推荐描述
    }

    public static class UserInfoEntity implements Serializable {
        public String uid; // uid
        @JMIMG
        public String avatar; // 头像
        public String nickname; // 昵称
        public String signature; // 个性签名
        public String grade; // 等级
        public String vip; // vip
        @JMIMG
        public String vip_logo; // vip原始图
    }

    /**
     * Has the same fields as SocialOwnerBlog.ForwardInfo, but it is a distinct type without the
     * isSouceDeleted helper.
     */
    public static class ForwardInfo implements Serializable {
        public String post_id;    // 源帖Id
        public String description;  // 源帖描述
        public String is_source_post; // 源帖是否被删除 "1"源帖被删除，否则都是正常帖
        public String source_nickname; // 源帖原作者
        public String source_user_id;  // 源帖原作者id
    }

    public static class MajorPicJggBean implements Serializable {
        /**
         * Each entry wraps one UrlBean holding a large and a small image URL.
         */
        public UrlBean url;
    }

    public static class UrlBean implements Serializable {
        public String large_img;
        public String small_img;
    }
}
