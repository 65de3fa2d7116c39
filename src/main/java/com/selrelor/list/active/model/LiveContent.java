/*
 * Module content for live data on a special page, extending ModelContent, so it also carries
 * page_id and model_type. It holds live room, host profile, VIP and auth details as Strings, plus
 * two join-from values. The only field converted on read is isLiveNow: it is stored as a String
 * but returned as a boolean.
 */
package com.selrelor.list.active.model;

import android.text.TextUtils;

/**
 * description：专场混合直播后，需要特别展示的数据
 */

public class LiveContent extends ModelContent {

    /**
     * Defaults to false until setHaveLiveData is called. The getter is isHaveLiveData and the
     * setter setHaveLiveData.
     */
    private boolean isHaveLiveData;//是否有直播  false  代表无直播


    private String liveLink;//直播页面地址
    private String roomTitle;//房间号标题
    /**
     * Kept as the raw String, with no conversion to boolean, unlike isLiveNow.
     */
    private String isAttention;//是否关注
    private String defaultImg;//默认要显示的背景图
    private String defaultTitle;//默认要显示的title
    private String personalCenterLink;//个人中心链接地址
    /**
     * Kept as a String, so no numeric formatting or arithmetic is done here.
     */
    private String onLineCount;//直播时的房间人数
    private String avatar_small;//左边头像图片
    private String nickName;//姓名下面的标签
    private String signature;//备注名 个性签名
    private String roomCoverUrl;//直播是背景图
    private String vipLogoUrl;//vip等级图标
    private String vipDescription;//vip等级描述
    private String uid;
    private String authLogoUrl;//认证logo
    private String authDescription;//认证描述
    private String hotValue;
    /**
     * Stored exactly as given; only getIsLiveNow interprets it.
     */
    private String isLiveNow;// 1正在直播  0不在直播
    private String grade;//描述类似 G1的

    /**
     * The two join-from values have plain getters and setters with no defaults, so they stay null
     * until set.
     */
    private String live_join_from;
    private String pip_join_from;

    public String getLive_join_from() {
        return live_join_from;
    }

    public void setLive_join_from(String live_join_from) {
        this.live_join_from = live_join_from;
    }

    public String getPip_join_from() {
        return pip_join_from;
    }

    public void setPip_join_from(String pip_join_from) {
        this.pip_join_from = pip_join_from;
    }

    public String getAuthDescription() {
        return authDescription;
    }

    public void setAuthDescription(String authDescription) {
        this.authDescription = authDescription;
    }

    /**
     * Writes the same field as setAvatarSmall, but returns this for chaining.
     */
    public LiveContent setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
        return this;
    }

    public String getAuthLogoUrl() {
        return authLogoUrl;
    }

    public void setAuthLogoUrl(String authLogoUrl) {
        this.authLogoUrl = authLogoUrl;
    }

    /**
     * Reads the avatar_small field, which either setter can write.
     */
    public String getAvatarSmall() {
        return avatar_small;
    }

    public void setAvatarSmall(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHotValue() {
        return hotValue;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isHaveLiveData() {
        return isHaveLiveData;
    }

    public void setHaveLiveData(boolean haveLiveData) {
        isHaveLiveData = haveLiveData;
    }

    /**
     * True only when the stored text equals "1" exactly. For example, "1" gives true, while "0", "
     * 1" and null give false. The value read back is therefore not the value passed to
     * setIsLiveNow.
     */
    public boolean getIsLiveNow() {
        return TextUtils.equals(isLiveNow, "1");
    }

    public void setIsLiveNow(String isLiveNow) {
        this.isLiveNow = isLiveNow;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public void setLiveLink(String liveLink) {
        this.liveLink = liveLink;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnLineCount() {
        return onLineCount;
    }

    public void setOnLineCount(String onLineCount) {
        this.onLineCount = onLineCount;
    }

    public String getPersonalCenterLink() {
        return personalCenterLink;
    }

    public void setPersonalCenterLink(String personalCenterLink) {
        this.personalCenterLink = personalCenterLink;
    }

    public String getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public void setRoomCoverUrl(String roomCoverUrl) {
        this.roomCoverUrl = roomCoverUrl;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVipDescription() {
        return vipDescription;
    }

    public void setVipDescription(String vipDescription) {
        this.vipDescription = vipDescription;
    }

    public String getVipLogoUrl() {
        return vipLogoUrl;
    }

    public void setVipLogoUrl(String vipLogoUrl) {
        this.vipLogoUrl = vipLogoUrl;
    }
}
