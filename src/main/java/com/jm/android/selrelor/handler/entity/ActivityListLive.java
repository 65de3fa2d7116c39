/*
 * Plain data holder for a live-room entry in an activity list. It covers the room (live flag,
 * online count, title, cover, hot value, link) and its host (uid, nickname, avatar, grade,
 * signature, logos and descriptions). Every field is a private String, read and written only
 * through getter and setter pairs, with no parsing, checks or conversion.
 */
package com.jm.android.selrelor.handler.entity;

/**
 * There is no constructor or initializer, so every field is null until its setter runs.
 */
public class ActivityListLive {

    /**
     * The live flag is kept as text, so any string set is returned unchanged and callers do their
     * own comparison.
     */
    private String isLiveNow;
    /**
     * Counts and hot values are strings with no numeric validation, so a non-numeric value passes
     * through as is.
     */
    private String onlineCount;
    private String roomTitle;
    private String roomCover;
    private String hotValue;
    private String liveLink;
    private String defaultTitle;

    /**
     * The follow state is also held as a string flag, not a boolean.
     */
    private String isAttention;
    private String authLogo;
    private String defaultImg;

    private String personalCenterLink;

    /**
     * The VIP logo and VIP description are independent fields; setting one leaves the other
     * unchanged.
     */
    private String  vipLogo;
    private String uid;
    private String nickName;
    /**
     * The accessors keep the underscore (getAvatar_small), so its bean property name is
     * avatar_small, unlike the camelCase names of the other fields.
     */
    private String avatar_small;
    private String grade;
    private String signature;
    private String authDescription;
    /**
     * The auth and VIP descriptions pair with authLogo and vipLogo but are set separately.
     */
    private String vipDescription;


    /**
     * Getters return the stored reference directly and give null for anything never set.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }


    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVipDescription() {
        return vipDescription;
    }

    public void setVipDescription(String vipDescription) {
        this.vipDescription = vipDescription;
    }

    public String getAuthDescription() {
        return authDescription;
    }

    public void setAuthDescription(String authDescription) {
        this.authDescription = authDescription;
    }
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getIsLiveNow() {
        return isLiveNow;
    }

    public void setIsLiveNow(String isLiveNow) {
        this.isLiveNow = isLiveNow;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public void setLiveLink(String liveLink) {
        this.liveLink = liveLink;
    }

    public String getPersonalCenterLink() {
        return personalCenterLink;
    }

    public void setPersonalCenterLink(String personalCenterLink) {
        this.personalCenterLink = personalCenterLink;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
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

    public String getAuthLogo() {
        return authLogo;
    }

    public void setAuthLogo(String authLogo) {
        this.authLogo = authLogo;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getVipLogo() {
        return vipLogo;
    }

    public void setVipLogo(String vipLogo) {
        this.vipLogo = vipLogo;
    }
}
