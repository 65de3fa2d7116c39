/*
 * Response listing praisePeople entries with a max value; after parsing, each entry's is_attention
 * is copied into its nested user entity, so code reading SearchUserRsp.UsersEntity sees that value
 * there.
 */
package com.jm.android.selrelor.social.bean;

import com.common.image.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MessageThumbsRsp extends BaseRsp {

    public String max;

    public List<PraisePeopleEntity> praisePeople;

    @Override
    public void onParsed() {
        super.onParsed();
        if (praisePeople != null) {
            for (PraisePeopleEntity item : praisePeople) {
                // Each entry must carry a user_info object.
                item.user_info.is_attention = item.is_attention;
            }
        }
    }

    public static class PraisePeopleEntity {

        public SearchUserRsp.UsersEntity user_info;
        public String id;
        public String is_attention;

        /**
         * Nested user shape with its own avatar, vip_logo and count fields; the praisePeople list
         * holds SearchUserRsp.UsersEntity instead.
         */
        public static class UserInfoEntity {

            @ImageUrl
            public String avatar;
            public String nickname;
            public String uid;
            public String signature;
            public String grade;
            public String vip;
            public String fans_count;
            public String praise_count;

            @ImageUrl
            public String vip_logo;

        }
    }
}
