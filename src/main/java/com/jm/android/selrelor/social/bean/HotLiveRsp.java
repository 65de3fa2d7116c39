/*
 * Response carrying a max value and a list of live rooms, each with room and im ids, host uid and
 * nickname, title, viewer text, hot value, tipType, cover address and host user info.
 */
package com.jm.android.selrelor.social.bean;

import android.graphics.Bitmap;

import com.common.image.annotation.ImageUrl;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class HotLiveRsp extends BaseRsp{
    public String max;
    public List<LiveItemEntity> live_item;

    @Override
    public void onParsed() {
        super.onParsed();
        if(live_item == null){
        }
    }

    public static class LiveItemEntity{
        public String room_id;
        public String im_id;
        public String uid;
        public String nickname;
        public String room_title;
        public String viewer_info;
        public String hot;
        public String tipType;
        @ImageUrl
        public String room_cover;
        public LiveJoinRsp.UserInfoEntity user_info;

        /**
         * An Android Bitmap object kept on the entity next to the room data.
         */
        public Bitmap bottomBitmap;
    }
}
