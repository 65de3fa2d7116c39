/*
 * Keeps home-screen settings in a private SharedPreferences file named "home_preference", reached
 * through one lazily built instance. Each setting has a typed setter and getter. Some keys get a
 * user id appended, so each user keeps a separate value. Setters write with commit, except the
 * pull-down background URL, which uses apply. The instance registers itself as the store's change
 * listener and passes every change on to the listeners added through addChangeListener, so callers
 * see writes to this file without registering on the store themselves.
 */
package com.jm.android.selrelor.home.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.handler.DynamicInitHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 首页相关属性
 */
public class HomePreferenceManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the application context, not the caller's, so the long-lived singleton does not keep
     * an Activity alive.
     */
    private Context context;
    private SharedPreferences preferences;
    private static HomePreferenceManager instance;

    /**
     * A synchronized set, so add and remove calls from different threads do not corrupt it; adding
     * the same listener twice still gives one notification.
     */
    private Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners = Collections.synchronizedSet(new HashSet<SharedPreferences.OnSharedPreferenceChangeListener>());

    private HomePreferenceManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("home_preference", Context.MODE_PRIVATE);
        // The store keeps its listeners weakly, but the static instance stays reachable, so this
        // registration lasts for the life of the process.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Synchronized so that two threads racing on the first call create only one instance; the
     * context passed on later calls is ignored.
     */
    public synchronized static HomePreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomePreferenceManager(context);
        }
        return instance;
    }

    public void addChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The key is the prefix plus uId, so uId "42" writes "first_start_time_42" and a null uId
     * writes "first_start_time_null"; commit blocks until the value is written.
     */
    public void setFirstStartTime(String uId, long time) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("first_start_time_" + uId, time);
        editor.commit();
    }

    public long getFirstStartTime(String uId) {
        // Returns 0 when nothing was stored for this user.
        return preferences.getLong("first_start_time_" + uId, 0L);
    }

    /**
     * 设置权益区域弹窗
     */
    public void setQrqmPopupShown(String uId, boolean status) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("qrqm_popupwindow_show_" + uId, status);
        editor.commit();
    }

    /**
     * 是否已显示权益区域弹窗
     */
    public boolean isQrqmPopupShown(String uId) {
        return preferences.getBoolean("qrqm_popupwindow_show_" + uId, false);
    }

    /**
     * 设置广告刷新时间戳
     */
    public void setAdRefreshTime(long adRefreshTime) {
        // Negative values are clamped, so -5 is stored as 0, which matches the getter's default
        // for "unset".
        if (adRefreshTime <= 0) {
            adRefreshTime = 0;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("ad_refresh_time", adRefreshTime);
        editor.commit();
    }

    public long getAdRefreshTime() {
        return preferences.getLong("ad_refresh_time", 0L);
    }

    public void setAdCommonRefreshStatus(String status) {
        // Only a status that toIntOrDefault turns into 1 enables the flag: "1" gives true, while
        // "0" or "2" give false.
        boolean isOpen = StringUtils.toIntOrDefault(status, 0) == 1;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ad_common_refresh_status", isOpen);
        editor.commit();
    }

    public boolean isAdCommonRefreshStatus() {
        return preferences.getBoolean("ad_common_refresh_status", false);
    }

    public void setRefreshDayHours(String hours) {
        // A null is stored as "", so the getter's split never meets a null.
        if (TextUtils.isEmpty(hours)) {
            hours = "";
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("refresh_day_hours", hours);
        editor.commit();
    }

    public String[] getRefreshDayHours() {
        // Splits on commas, so "8,12,20" gives ["8","12","20"]. An empty stored value gives [""]
        // rather than an empty array, and trailing empty parts are dropped, so "8,12," gives
        // ["8","12"].
        return preferences.getString("refresh_day_hours", "").split(",");
    }

    public void setRefreshTimestamp(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = "";
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("refresh_timestamp", timestamp);
        editor.commit();
    }

    public String[] getRefreshTimestamp() {
        // Same splitting as getRefreshDayHours: an unset value yields a one-element array holding
        // "".
        return preferences.getString("refresh_timestamp", "").split(",");
    }

    public void setBackgroundIntervalTime(String timeInterval) {
        if (TextUtils.isEmpty(timeInterval)) {
            timeInterval = "";
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("background_interval_time", timeInterval);
        editor.commit();
    }

    public String getBackgroundIntervalTime() {
        String bgIntervalTime = preferences.getString("background_interval_time", "");
        return bgIntervalTime;
    }

    /**
     * 设置现金券 温馨提示 设置
     */
    public void setShowCashCouponTips(boolean isShowTips) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_show_cash_coupon_tips", isShowTips);
        editor.commit();
    }

    /**
     * 返回现金券是否需要显示温馨提示
     */
    public boolean isShowCashCouponTips() {
        boolean isShowCashCouponTips = preferences.getBoolean("is_show_cash_coupon_tips", false);
        return isShowCashCouponTips;
    }

    public void setUseSelrelorMapi(boolean isUseSelrelorMapi) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_use_selrelor_mapi", isUseSelrelorMapi);
        editor.commit();
    }

    /**
     * 记录 现金券温馨提示最后一次显示时间
     */
    public void recordCashCouponTipsTime() {
        // Adds DynamicInitHandler.syncTime scaled by 1000 to the device clock, so a syncTime of 3
        // adds 3000 ms. Code reading this value back should compare it against a time shifted the
        // same way.
        long currentTimeMillions = System.currentTimeMillis() + DynamicInitHandler.syncTime * 1000L;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("show_cash_coupon_tips_latest_time", currentTimeMillions);
        editor.commit();
    }

    /**
     * 获取现金券 最后一次显示温馨提示的时间
     */
    public long getCashCouponTipsLatestTime() {
        long latestTime = preferences.getLong("show_cash_coupon_tips_latest_time", 0);
        return latestTime;
    }

    /**
     * 首页下拉刷新时的背景图 URL，为空时清除
     */
    public void setPullDownHeadBgUrl(String url) {
        SharedPreferences.Editor edit = preferences.edit();
        // An empty or null URL removes the key, so the getter then returns null rather than "".
        if (TextUtils.isEmpty(url)) {
            edit.remove("pull_down_head_bg_url");
        } else {
            edit.putString("pull_down_head_bg_url", url);
        }
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // used by the other setters.
        edit.apply();
    }

    /**
     * 获取 首页下拉刷新时的背景图 URL
     */
    public String getPullDownHeadBgUrl() {
        return preferences.getString("pull_down_head_bg_url", null);
    }

    /**
     * 记录 tips展示时间
     */
    public void recordSelrelorValueTipTime() {
        // Uses the same syncTime offset as recordCashCouponTipsTime.
        long currentTimeMillions = System.currentTimeMillis() + DynamicInitHandler.syncTime * 1000L;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("show_selrelor_value_tip", currentTimeMillions);
        editor.commit();
    }

    /**
     * 获取 tips最后一次显示时间
     */
    public long getSelrelorValueTipTime() {
        long lasttime = preferences.getLong("show_selrelor_value_tip", 0);
        return lasttime;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Listeners are first copied into an array, so a listener can remove itself during its
        // callback without disturbing the loop.
        SharedPreferences.OnSharedPreferenceChangeListener[] snapshot =
                listeners.toArray(new SharedPreferences.OnSharedPreferenceChangeListener[0]);
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : snapshot) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
