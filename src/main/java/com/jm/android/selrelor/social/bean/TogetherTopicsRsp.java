/*
 * Holds one page of a topic listing: the topic's own header data plus a list of room entries, with
 * the page number and page size that produced the list. Every field is public and has no logic, so
 * the values are filled in from outside. Counts, ids and flags are kept as strings rather than
 * numbers or booleans, so readers must convert and check them themselves.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class TogetherTopicsRsp extends BaseRsp {

    /**
     * A long value, so it keeps a full timestamp that would overflow an int.
     */
    public long systemTime;
    public String showCode;
    /**
     * Describes the topic as a whole, separate from the per-room entries in list.
     */
    public TopicInfoBean topicInfo;
    // 是否还有更多数据
    public String more;
    public int pageSize;
    public int pageNumber;
    /**
     * One page of entries; pageNumber and pageSize tell which slice of the full result this list
     * holds.
     */
    public List<TopicDetailBean> list;

    /**
     * Header data for the topic: cover, id, name and the nested official-activity block.
     */
    public static class TopicInfoBean {
        public String topicCover;
        public String topicId;
        public String topicName;
        public TopicOfficialActivityBean topicOfficialActivity;

        // 标记是不是活动话题
        public String isActiveTopic;

        /**
         * Profile data for the account tied to the topic's official activity, with its own nested
         * user info.
         */
        public static class TopicOfficialActivityBean {
            public String uid;
            public String signature;
            public String nickName;
            public String avatar;
            public UserInfoBean userInfo;
            public String vip;

            // 标记是不是活动话题
            public String activeTopic;

            /**
             * Has the same fields as TopicDetailBean.UserInfoBean, but the two are separate nested
             * types, so a value of one cannot be assigned to the other.
             */
            public static class UserInfoBean {
                @com.alibaba.fastjson.annotation.JMIMG
                public String auth_logo;
                @com.alibaba.fastjson.annotation.JMIMG
                public String vip_logo;
                public String recommend_desc;
            }
        }
    }

    /**
     * One room entry in the page: title, cover, counters, host profile and the host's follow
     * state.
     */
    public static class TopicDetailBean {
        /**
         * The viewer, praise and message counts are strings, so they must be parsed before any
         * arithmetic.
         */
        public String viewer_count;
        public String praise_count;
        // 弹幕数量
        public String msg_count;
        public String grade;
        public String room_title;
        @com.alibaba.fastjson.annotation.JMIMG
        public String room_cover;
        public String uid;
        // 是否关注
        public String is_follow;
        public String nickname;
        public String room_id;
        public String signature;
        public String avatar;
        public String start_time;
        // 直播类型
        public String sdkType;
        public String hot;
        public String city;
        public UserInfoBean user_info;
        public String im_id;
        // 直播标识
        public String tipType;

        /**
         * Kept apart from the UserInfoBean under TopicOfficialActivityBean, even though the fields
         * are the same.
         */
        public static class UserInfoBean {
            @com.alibaba.fastjson.annotation.JMIMG
            public String auth_logo;
            @com.alibaba.fastjson.annotation.JMIMG
            public String vip_logo;
            public String recommend_desc;
        }
    }
}
