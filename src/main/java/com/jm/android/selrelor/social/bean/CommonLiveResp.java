package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * Live rooms shown by the home live cards (LiveCardLoader, LiveListLoader), parsed by fastjson
 * through FastJsonCommonHandler: the live block's status ("1" when there are rooms to show), its
 * title and "more" link, and the rooms.
 */
public class CommonLiveResp extends BaseRsp {
    private Live live;

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public static class Live {
        private String status;
        private String title;
        private String moreUrl;
        private List<CommonLiveItem> list;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        public List<CommonLiveItem> getList() {
            return list;
        }

        public void setList(List<CommonLiveItem> list) {
            this.list = list;
        }
    }

    /** One live room: who hosts it, its cover and link, and its popularity. */
    public static class CommonLiveItem {
        private String roomId;
        private String roomUrl;
        private String title;
        private String cover;
        private String avatar;
        private String nickName;
        private String signature;
        private String authInfo;
        private String svip;
        private String hot;
        private String viewerCount;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomUrl() {
            return roomUrl;
        }

        public void setRoomUrl(String roomUrl) {
            this.roomUrl = roomUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        public String getSvip() {
            return svip;
        }

        public void setSvip(String svip) {
            this.svip = svip;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getViewerCount() {
            return viewerCount;
        }

        public void setViewerCount(String viewerCount) {
            this.viewerCount = viewerCount;
        }
    }
}
