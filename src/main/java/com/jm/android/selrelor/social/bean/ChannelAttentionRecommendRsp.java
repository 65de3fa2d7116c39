/*
 * Response for the channel's followed-channel recommendations: a list of posts plus max and tips
 * strings. Each SocialBlog nests user, main picture, live room, reward and praise data in nested
 * classes. The nested classes implement Serializable, so a whole post can be serialized together.
 * SocialBlog defines equality by live room id first and post id second, and hashCode follows the
 * same order. As a result, hash-based collections treat two entries for the same room as one.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.image.url.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 频道 关注频道推荐
 */
public class ChannelAttentionRecommendRsp extends BaseRsp {
    public String max;
    public List<SocialBlog> shows;
    public String tips;

    /**
     * Java serialization of a post needs the type of every non-null field to be Serializable; each
     * nested class declared here implements it.
     */
    public static class SocialBlog implements Serializable {
        public List<SocialLabel> labels;
        public String share_url;

        public String is_live;

        public String is_attention;// # 是否已关注
        public VideoItem videoitem;
        public SocialLabel label_info;
        /**
         * Unlike the other fields, these start as empty strings, so they are non-null until
         * something overwrites them.
         */
        public String prefix_info = "";
        public String suffix_info = "";

        public int post_type;
        public String source_type;
        public String comment_count;
        public String share_count;
        public String id;
        public String praise_count;    //# 点赞数
        public String video_url;//# 如果为视频则为视频地址
        public String description;    //内容
        public UserInfoEntity user_info;    //用户信息
        public List<SocialShow> shows;    //晒图
        public MajorPicEntity major_pic;
        public LiveinfoEntity liveinfo;
        public String title;    //标题
        public String is_praise; //是否已点赞


        public static class LiveinfoEntity implements Serializable {
            public String vip;
            public String praise_count;
            public String room_id;
            public String viewer_count;
            public String city;
            @ImageUrl
            public String room_cover;
            public String authorizedInfo;
            public String im_id;
            public String avatar;
            public String grade;
            public String start_time;
            public String msg_count;
            public String recommend_desc;
            public String nickname;
            public String room_title;
            public String hot;
            public String uid;
            public String signature;
            public String is_follow;
            @ImageUrl
            public String vip_logo;//# vip类型的logo地址
        }

        public List<SocialComment> comments;
        public RewardEntity reward;

        public String desc_more;

        public PraiseUser praise_user;

        public int mIsNull;

        public static class RewardEntity implements Serializable {
            public String total_gold;
            public List<RewardsListItem> rewards;

            public static class RewardsListItem implements Serializable {
                public String avatar;
                public String grade;
                public String gold;
                public String nickname;
                public String uid;
                @ImageUrl
                public String pic;
            }
        }

        public static class UserInfoEntity implements Serializable {
            public String signature;
            public String grade;
            @ImageUrl
            public String vip_logo;//# vip类型的logo地址
            public String nickname;
            public String uid;
            @ImageUrl
            public String avatar;
            public String vip;
        }

        public static class MajorPicEntity implements Serializable {

            @ImageUrl
            public String url;
            public List<BlogLabel> labels;
        }

        /**
         * A shared non-empty room id wins even when post ids differ: room "7" with id "a" equals
         * room "7" with id "b". If only one side has a room id, or both have different ones, the
         * result is false: room "7" with id "a" against no room with id "a" is false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            // getClass rather than instanceof, so a subclass instance never equals a plain
            // SocialBlog.
            if (o == null || getClass() != o.getClass())
                return false;
            SocialBlog blog = (SocialBlog) o;
            // 同一直播间视为相同，否则按帖子id比较
            if (liveinfo != null && blog.liveinfo != null && !TextUtils.isEmpty(liveinfo.room_id) && liveinfo.room_id.equals(blog.liveinfo.room_id)) {
                return true;
            }
            // An entry with a room only matches the same room.
            if ((liveinfo != null && !TextUtils.isEmpty(liveinfo.room_id))
                    || (blog.liveinfo != null && !TextUtils.isEmpty(blog.liveinfo.room_id))) {
                return false;
            }
            // Without rooms, the post id decides. Entries with empty ids only match themselves.
            return !TextUtils.isEmpty(id) && id.equals(blog.id);
        }

        /**
         * Mirrors equals: the room id hash when a room id exists, otherwise the post id hash,
         * otherwise the identity hash. Entries equal by room therefore share a hash whatever their
         * ids. Entries with no room and an empty id only equal themselves, so the identity hash is
         * enough for them.
         */
        @Override
        public int hashCode() {
            if (liveinfo != null && !TextUtils.isEmpty(liveinfo.room_id)) {
                return liveinfo.room_id.hashCode();
            } else if(!TextUtils.isEmpty(id)) {
                return id.hashCode();
            }else {
                return super.hashCode();
            }
        }

        public static class PraiseUser implements Serializable {
            public String type;
            public int user_count;
            public List<UsersEntity> users;

            public static class UsersEntity implements Serializable {
                public String nickname;
                public String uid;
            }

            /**
             * Joins nicknames with full-width commas: users "a" and "b" build "a，b，", and the
             * trailing separator is then removed to give "a，b". A null or empty users list yields
             * an empty string.
             */
            public String getNames() {
                StringBuilder sb = new StringBuilder();
                if (users != null) {
                    for (UsersEntity u : users) {
                        sb.append(u.nickname).append("，");
                    }
                }
                String tmp = sb.toString();
                // The length check keeps deleteCharAt from running on an empty builder, which
                // would throw.
                if (tmp.length() > 0) {
                    sb.deleteCharAt(tmp.length() - 1);
                }
                return sb.toString();
            }

            /**
             * Prints only user_count and users, not type; each UsersEntity in the list prints as
             * default object text because it has no toString of its own.
             */
            @Override
            public String toString() {
                return "PraiseUser{" +
                        "user_count=" + user_count +
                        ", users=" + users +
                        '}';
            }
        }
    }
}
