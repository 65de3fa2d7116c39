/*
 * Holds the live room of an anchor linked to a product. parse reads string fields from the
 * response's "data" object, and the getters return them unchanged. Every field stays null when the
 * response or "data" is missing, and isLiveNow stays false.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class DetailJavRoomInfo extends BaseJsonData {
    private String uid; //用户id
    private String onlineCount; //主播在线用户
    private String nickname; //主播昵称
    private String liveLink; //主播链接
    private String avatar_large; //大头像
    private String avatar_small; //小头像
    private String vipLogo; //V标
    private String roomId; //房间号
    /**
     * True only when "isLiveNow" is exactly the string "1"; any other value or a missing key gives
     * false.
     */
    private boolean isLiveNow = false; //是否直播中

    @Override
    public void parse(JSONObject jsonData) {
        super.parse(jsonData);
        if (jsonData != null) {
            final JSONObject mDetailJavRoomInfoObj = jsonData.optJSONObject("data");
            if (mDetailJavRoomInfoObj != null) {
                this.uid = mDetailJavRoomInfoObj.optString("uid");
                this.onlineCount = mDetailJavRoomInfoObj.optString("onlineCount");
                this.nickname = mDetailJavRoomInfoObj.optString("nickname");
                this.liveLink = mDetailJavRoomInfoObj.optString("liveLink");
                this.avatar_large = mDetailJavRoomInfoObj.optString("avatar_large");
                this.avatar_small = mDetailJavRoomInfoObj.optString("avatar_small");
                this.roomId = mDetailJavRoomInfoObj.optString("roomId");
                this.isLiveNow = "1".equals(mDetailJavRoomInfoObj.optString("isLiveNow"));
                // vipLogo arrives as an object of size-keyed URLs. BitmapUtils.findClosestSize
                // picks a key by comparing against the screen width, and the URL stored under that
                // key is kept, or "" if the object has no such key. Without the object, vipLogo
                // stays null.
                JSONObject vipLogoObj = mDetailJavRoomInfoObj.optJSONObject("vipLogo");
                if (vipLogoObj != null) {
                    int index = BitmapUtils.findClosestSize(vipLogoObj, DensityUtils.getScreenWidth());
                    this.vipLogo = vipLogoObj.optString(String.valueOf(index));
                }
            }
        }
    }

    public String getUid() {
        return uid;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public String getAvatarLarge() {
        return avatar_large;
    }

    public String getAvatarSmall() {
        return avatar_small;
    }

    public String getVipLogo() {
        return vipLogo;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isLiveNow() {
        return isLiveNow;
    }

    @Override
    public String toString() {
        // Lists every field except roomId and isLiveNow.
        return "DetailJavRoomInfo{" + "uid='" + uid + '\'' + ", onlineCount='" + onlineCount + '\'' + ", nickname='" + nickname + '\'' + ", liveLink='" + liveLink + '\'' + ", avatar_large='" + avatar_large + '\'' + ", avatar_small='" + avatar_small + '\'' + ", vipLogo='" + vipLogo + '\'' + '}';
    }
}
