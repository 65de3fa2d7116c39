/*
 * Response with a list of room entries and a more flag string. An entry's identity is its uid,
 * imId and roomId together. equals and hashCode compare only these three, null-safely, so two
 * entries that differ only in other fields count as the same in hash-based collections.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class LiveNotHotRsp extends BaseRsp {

    public List<LiveMoreItemEntity> list;
    public String more;

    public static class LiveMoreItemEntity {
        public String avatar;
        public String city;

        @JMIMG
        public String roomCover;
        public String imId;
        public String roomTitle;
        public String roomId;
        public String isFollow;
        public String viewerCount;
        public String signature;

        public String sdkType;

        public String mobileClientInfo;

        /**
         * Starts as an empty LiveJoinRsp.UserInfoEntity, the same type the join response uses.
         */
        public LiveJoinRsp.UserInfoEntity userInfo = new LiveJoinRsp.UserInfoEntity();

        public static class TopicList {
            public String topicId;
            public String topicName;
        }


        public List<TopicList> topicList;

        public String nickName;
        public String uid;
        public String start_time;
        public String fansHot;


        @Override
        public boolean equals(Object o1) {
            if (this == o1) return true;
            // The getClass check means a subclass instance never equals a base instance.
            if (o1 == null || getClass() != o1.getClass()) return false;

            LiveMoreItemEntity that = (LiveMoreItemEntity) o1;

            // Two nulls match; null against a value does not.
            if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
            if (imId != null ? !imId.equals(that.imId) : that.imId != null) return false;
            return roomId != null ? roomId.equals(that.roomId) : that.roomId == null;
        }

        @Override
        public int hashCode() {
            // A 31-multiplier hash over the same three fields, counting null as 0: uid "a" with
            // the others null gives 97 * 31 * 31 = 93217.
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (imId != null ? imId.hashCode() : 0);
            result = 31 * result + (roomId != null ? roomId.hashCode() : 0);
            return result;
        }
    }
}
