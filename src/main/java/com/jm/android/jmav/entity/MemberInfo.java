/*
 * Holds one member's profile plus live-room flags, extending JavMemberInfo, from which it takes
 * the userId field used by the constructors and toString. Fields are filled one setter at a time,
 * or, for name, avatar, grade and VIP logo, in one step by initFromServer from an AnchorInfoRsp.
 * Several status fields keep the raw server string, and boolean getters derive state from it by
 * comparing against "1" or "0", so callers store the string and query the result. The product list
 * begins empty and only grows.
 */
package com.jm.android.jmav.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberInfo extends JavMemberInfo implements Serializable {

    private String city;//城市
    private String liveGrade;//直播等级
    private String liveGradeIcon;//直播等级 图标
    private String headImageUrl;//头像（头像框）

    private int shopCarNum;//购物车数量
    private int anchorRecommendNum;//主播推荐置顶商品数量
    private String anchorStarShop;//明星店铺名称

    private String gender;//性别
    /**
     * Defaults to "" rather than null, so getAvatar gives an empty string until a constructor,
     * setAvatar or initFromServer writes it; those writes may store null.
     */
    private String avatar = "";//头像
    private String top;  //置顶
    private String vip_logo;
    private String authLogo;//认证类型
    private String recommendDesc;//推荐描述

    private String totalHot;//主播总热度值

    private String hotValue; //粉丝排行榜 主播热度

    //app接口部分参数
    private String isAttention;

    private String grade_type;
    /**
     * Created eagerly so addProductsEntities never meets null; getProductsEntities hands out this
     * same list, so changes made by callers show up here too.
     */
    private List<ProductSearchRsp.ProductsEntity> productsEntities = new ArrayList<>();

    //个人播单收藏和粉丝数
    private String fansCount = "";
    /**
     * fansCount and likeCount both default to "", so an unset count reads as an empty string, not
     * null.
     */
    private String likeCount = "";

    /**
     * grade and svip also default to ""; initFromServer may replace grade with null.
     */
    private String grade = "";
    private String svip = "";
    //顶部礼物实力臣皇冠 的相关属性
    private int crownLogoResId = -1;
    private String nickName;

    private String signature;

    private String totalOnlineCount;

    /**
     * These public fields can be written directly, bypassing the setters; the boolean getters
     * below read is_admin, not_allow_speak, no_speak_switch and not_allow_report as raw strings.
     */
    public String user_age;
    public String distance;
    public String is_admin; //是否是房间的管理员
    public String not_allow_speak;//禁言

    /**
     * No method in this class reads or changes this counter; it starts at 0.
     */
    public int sendMsgNumInLive = 0;
    public String no_speak_switch; //房间禁言
    public String not_allow_report; //举报开关
    //是否已弹出过关注窗口
    public boolean hasShowFollowDialog = false;
    public String shipping_system_id; //是否是（境外商品）

    /**
     * Leaves every field at its declared default, including the empty avatar.
     */
    public MemberInfo() {
    }

    /**
     * Sets only the inherited userId; nickName stays null, so toString prints "null:" followed by
     * the id.
     */
    public MemberInfo(String mUserId) {
        userId = mUserId;
    }

    /**
     * Overwrites the empty avatar default even when avatarPath is null.
     */
    public MemberInfo(String userMemberId, String userNickName, String avatarPath) {
        userId = userMemberId;
        nickName = userNickName;
        avatar = avatarPath;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLiveGrade() {
        return liveGrade;
    }

    public void setLiveGrade(String liveGrade) {
        this.liveGrade = liveGrade;
    }

    public String getLiveGradeIcon() {
        return liveGradeIcon;
    }

    public void setLiveGradeIcon(String liveGradeIcon) {
        this.liveGradeIcon = liveGradeIcon;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public String toString() {
        // Joins nickName and userId with a colon, e.g. "Amy" and "42" give "Amy:42"; a missing
        // part prints as "null".
        return nickName + ":" + userId;
    }

    public int getShopCarNum() {
        return shopCarNum;
    }

    public void setShopCarNum(int shopCarNum) {
        this.shopCarNum = shopCarNum;
    }

    public int getAnchorRecommendNum() {
        return anchorRecommendNum;
    }

    public void setAnchorRecommendNum(int anchorRecommendNum) {
        this.anchorRecommendNum = anchorRecommendNum;
    }

    public String getAnchorStarShop() {
        return anchorStarShop;
    }

    public void setAnchorStarShop(String anchorStarShop) {
        this.anchorStarShop = anchorStarShop;
    }

    /**
     * Copies nickname, avatar and grade unconditionally, so null values in the response replace
     * current ones; vip_logo changes only when user_info is present, otherwise the old logo stays.
     * A null argument throws NullPointerException.
     */
    public void initFromServer(AnchorInfoRsp mAnchorInfoRsp) {
        setNickName(mAnchorInfoRsp.nickname);
        setAvatar(mAnchorInfoRsp.avatar);
        setGrade(mAnchorInfoRsp.grade);
        if (null != mAnchorInfoRsp.user_info) {
            setVip_logo(mAnchorInfoRsp.user_info.vip_logo);
        }
    }

    /**
     * Accessors named GradeType map onto the grade_type field.
     */
    public String getGradeType() {
        return grade_type;
    }

    public void setGradeType(String gradeType) {
        grade_type = gradeType;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String mTop) {
        top = mTop;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String userNickName) {
        nickName = userNickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String userGender) {
        gender = userGender;
    }

    public String getTotalOnlineCount() {
        return totalOnlineCount;
    }

    public void setTotalOnlineCount(String mTotalOnlineCount) {
        totalOnlineCount = mTotalOnlineCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String path) {
        avatar = path;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSvip() {
        return svip;
    }

    public void setSvip(String svip) {
        this.svip = svip;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getAuthLogo() {
        return authLogo;
    }

    public void setAuthLogo(String authLogo) {
        this.authLogo = authLogo;
    }

    public String getHotValue() {
        return hotValue;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    public String getTotalHot() {
        return this.totalHot;
    }

    public void setTotalHot(String totalHot) {
        this.totalHot = totalHot;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public void setVip_logo(String vip_logo) {
        this.vip_logo = vip_logo;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public List<ProductSearchRsp.ProductsEntity> getProductsEntities() {
        return productsEntities;
    }

    /**
     * Appends without checking for duplicates; ArrayList also accepts null entries.
     */
    public void addProductsEntities(ProductSearchRsp.ProductsEntity productsEntity) {
        productsEntities.add(productsEntity);
    }

    public int getCrownLogoResId() {
        return crownLogoResId;
    }

    public void setCrownLogoResId(int crownLogoResId) {
        this.crownLogoResId = crownLogoResId;
    }

    public String getUserAge() {
        return user_age;
    }

    public void setUserAge(String user_age) {
        this.user_age = user_age;
    }

    /**
     * True only when not_allow_speak equals "1"; null, "" or any other value gives false. setGag
     * below stores the raw string.
     */
    public boolean isGag() {
        return "1".equals(not_allow_speak) ? true : false;
    }

    public void setGag(String not_allow_speak) {
        this.not_allow_speak = not_allow_speak;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Same rule as isGag, applied to is_admin.
     */
    public boolean isAdmin() {
        return "1".equals(is_admin) ? true : false;
    }

    public void setIsAdmin(String is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * 房间禁言，如果为1，就限制很多功能了
     */
    public void setGagSwitch(String no_speak_switch) {
        this.no_speak_switch = no_speak_switch;
    }

    /**
     * 房间禁言，如果为1，就限制很多功能了
     */
    public boolean getGagSwitch() {
        // True only for exactly "1"; null counts as false.
        return "1".equals(no_speak_switch) ? true : false;
    }

    /**
     * 设置举报开关
     */
    public void setReportSwitch(String not_allow_report) {
        this.not_allow_report = not_allow_report;
    }

    /**
     * 获取举报开关
     */
    public boolean getReportSwitch() {
        // Opposite default to the other flags: false only for exactly "0", so null, "" and "1" all
        // give true, and a switch never set reads as on.
        return "0".equals(not_allow_report) ? false : true;
    }
}
