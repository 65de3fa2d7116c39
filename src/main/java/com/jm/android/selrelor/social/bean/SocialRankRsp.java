/*
 * User ranking page with a max cursor string and a list of ranked users.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class SocialRankRsp extends BaseRsp {
    public String max;
    public List<UserRank> users;

    public static class UserRank {
        public String uid;
        public String nickname;
        @JMIMG
        public String avatar;
        @JMIMG
        public String vip_logo;
        public String vip;
        public String grade;
        public String rank;
        public String signature;

        /**
         * alternateNames lets either popular_count or active_count from the JSON fill rankCount,
         * so both keys land in the same field.
         */
        @JSONField(alternateNames = {"popular_count","active_count"})
        public String rankCount;
    }
}
