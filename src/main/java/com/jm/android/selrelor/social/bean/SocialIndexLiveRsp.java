/*
 * Maps a page of live rooms: paging and autoplay settings plus LiveInfo entries with host, room,
 * product and topic data. LiveInfo equality and hash rest on room_id alone, so a HashSet or
 * List.contains treats two entries with the same room_id as one.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SocialIndexLiveRsp extends BaseRsp {
    public String max;
    public String haveNextPage;
    public String smallListType;
    public String notHotText;
    public String autoplay;
    /**
     * Defaults to 15 when the response has no autoplay_duration; it is a long, while the autoplay
     * flag itself is a string.
     */
    public long autoplay_duration = 15;
    public List<LiveInfo> live_item;

    public static class LiveInfo {
        public String uid; //用户id
        public String sdkType;
        public String im_id;
        public String room_title;
        @JMIMG
        public String room_cover;
        public String room_id;
        public String praise_count; //粉丝数
        public String msg_count; //消息数量
        public String is_follow; //!0为已关注
        public String vip;
        public String signature; //个例签名
        public String hot;
        public String grade;
        public String tipType;
        public String authorizedInfo;
        public String nickname;
        public String city;
        public String avatar;
        public String share_url;
        public String share_text;
        public List<ProductInfos> productInfos;
        public List<TopicList> topicList;
        public String start_time;
        public String viewer_count;
        public UserInfo user_info;  //新版直播间显示
        public String mobileClientInfo;

        /**
         * Extra host details for the newer room layout; only vip_logo carries JMIMG, auth_logo
         * does not.
         */
        public static class UserInfo {
            public String recommend_desc;
            @JMIMG
            public String vip_logo;
            public String auth_logo;
        }

        public static class ProductInfos {
            @JMIMG
            public String image;
            public String price;
        }

        public static class TopicList {
            public String topicName;
            public String topicId;
        }

        //对此列表数据按 room_id 去重
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LiveInfo that = (LiveInfo) o;

            // Two entries with a null room_id are equal; for example, room_id "88" from two pages
            // matches even if viewer_count differs.
            return room_id != null ? room_id.equals(that.room_id) : that.room_id == null;

        }

        @Override
        public int hashCode() {
            return room_id != null ? room_id.hashCode() : 0;
        }
    }
}
