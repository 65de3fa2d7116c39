/*
 * Holds per-user live-session state: quality-strategy settings, mirror flags, location, IM
 * credentials and a bit mask of permissions. Most members are plain getters and setters. The logic
 * lies in the permission bit operations, the client-id fallback to userId and the location check
 * on coordinate. initStrategyConfig resets the quality fields except the map of available
 * strategies.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;

import java.io.Serializable;
import java.util.Map;

public class JavMemberInfo implements Serializable {

    // ===== 画质策略相关 ===== start
    // 是否允许自动降画质
    private boolean allowChangeQualityStrategy = DEFAULT_ALLOW_CHANGE_QUALITY_STRATEGY;
    // 初始画质档次类型
    private String defaultQualityStrategyName;
    // 支持的画质列表
    private Map<String, String> availableQualityStrategies;
    // 当前画质
    private QualityLevel currentQualitySetting;
    // 服务端下发的画质
    private QualityLevel serverDefinedQualitySetting;
    // 当前画质策略
    private QualityStrategy currentQualityStrategy;
    // ===== 画质策略相关 ===== end

    private long privilege;

    /**
     * Bit mask in which each permission is one or more bits, set by addJavPermission, cleared by
     * removeJavPermission and tested by hasJavPermission; there is no getter, so in this class it
     * is read only through hasJavPermission.
     */
    private long javPermission;

    private String isMirror;// 当前用户是否开启镜像功能

    private String showMirror;// 是否显示镜像功能

    private String serverDefinedMirror;// 服务端下发的是否开启镜像功能

    private String coordinate; // 用户的经纬度坐标

    private String address; // 用户的地址字段

    /**
     * A compile-time constant, so the field initializer above already sees false even though this
     * declaration comes later.
     */
    private static final boolean DEFAULT_ALLOW_CHANGE_QUALITY_STRATEGY = false;// 默认不允许降级

    /**
     * Starts empty rather than null and is the value getLiveClientId falls back to.
     */
    protected String userId = "";

    private String imSig;

    private String account;

    private String liveClientId;

    /**
     * 初始化直播画质相关配置
     */
    public void initStrategyConfig() {
        // Resets to false, the same value as the default constant; availableQualityStrategies is
        // left as it was.
        allowChangeQualityStrategy = false;
        // Empty string, not null, so callers can compare it without a null check.
        defaultQualityStrategyName = "";
        currentQualitySetting = null;
        serverDefinedQualitySetting = null;
        currentQualityStrategy = null;
    }

    public boolean isAllowChangeQualityStrategy() {
        return allowChangeQualityStrategy;
    }

    public void setAllowChangeQualityStrategy(boolean allowChangeQualityStrategy) {
        this.allowChangeQualityStrategy = allowChangeQualityStrategy;
    }

    public String getDefaultQualityStrategyName() {
        return defaultQualityStrategyName;
    }

    public void setDefaultQualityStrategyName(String defaultQualityStrategyName) {
        this.defaultQualityStrategyName = defaultQualityStrategyName;
    }

    public Map<String, String> getAvailableQualityStrategies() {
        return availableQualityStrategies;
    }

    public void setAvailableQualityStrategies(Map<String, String> availableQualityStrategies) {
        this.availableQualityStrategies = availableQualityStrategies;
    }

    public QualityLevel getCurrentQualitySetting() {
        return currentQualitySetting;
    }

    public void setCurrentQualitySetting(QualityLevel currentQualitySetting) {
        this.currentQualitySetting = currentQualitySetting;
    }

    public QualityLevel getServerDefinedQualitySetting() {
        return serverDefinedQualitySetting;
    }

    public void setServerDefinedQualitySetting(QualityLevel serverDefinedQualitySetting) {
        this.serverDefinedQualitySetting = serverDefinedQualitySetting;
    }

    public QualityStrategy getCurrentQualityStrategy() {
        return currentQualityStrategy;
    }

    public void setCurrentQualityStrategy(QualityStrategy currentQualityStrategy) {
        this.currentQualityStrategy = currentQualityStrategy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String phone) {
        userId = phone;
    }

    public String getIMSig() {
        return imSig;
    }

    public void setIMSig(String imSig) {
        this.imSig = imSig;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getPrivilege() {
        return privilege;
    }

    public void setPrivilege(long privilege) {
        this.privilege = privilege;
    }

    public void setJavPermission(long javPermission) {
        this.javPermission = javPermission;
    }

    public void addJavPermission(long permission) {
        // OR sets the given bits and keeps the others: 6 (binary 110) after adding 1 becomes 7.
        javPermission |= permission;
    }

    public void removeJavPermission(long permission) {
        // AND with the complement clears only the given bits: 6 & ~4 leaves 2.
        javPermission &= (~permission);
    }

    public boolean hasJavPermission(long permission) {
        // True if any bit of the mask is set, not all of them: with 6 stored, masks 2 and 3 give
        // true and mask 1 gives false.
        return (javPermission & permission) != 0;
    }

    /**
     * 获取直播的客户端ID
     *
     * @return liveClientId，为空时返回userId
     */
    public String getLiveClientId() {
        // Both null and empty fall back, so setLiveClientId("") brings back the userId value.
        return TextUtils.isEmpty(liveClientId) ? userId : liveClientId;
    }

    public void setLiveClientId(String cid) {
        liveClientId = cid;
    }

    // 当前用户是否开启镜像功能
    public String isMirror() {
        // Returns a String despite the is prefix, so callers must compare its value themselves.
        return isMirror;
    }

    public void setMirror(String mirror) {
        isMirror = mirror;
    }

    // 是否显示镜像功能
    public String isShowMirror() {
        return showMirror;
    }

    public void setShowMirror(String showMirror) {
        this.showMirror = showMirror;
    }

    // 服务端下发的是否开启镜像功能
    public String getServerDefinedMirror() {
        return serverDefinedMirror;
    }

    public void setServerDefinedMirror(String serverDefinedMirror) {
        this.serverDefinedMirror = serverDefinedMirror;
    }

    // 用户的经纬度坐标
    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getCoordinate() {
        return coordinate;
    }

    // 用户的地址字段
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public boolean hasLocationPermission() {
        // Only checks that a coordinate string was stored; any non-empty text counts, whatever its
        // format.
        return !TextUtils.isEmpty(coordinate);
    }

}
