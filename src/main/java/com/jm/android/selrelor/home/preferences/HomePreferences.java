/*
 * Process-wide singleton over the private "home_preference" SharedPreferences file, with typed
 * getters and setters for home-screen settings: per-tab first-start times and popup flags, ad
 * refresh settings, refresh schedules, coupon tip state, an API host switch and a pull-down header
 * image URL. Most setters write synchronously with commit, while the header URL uses apply. The
 * instance registers itself as the file's change listener and passes each change on to a
 * synchronized set of added listeners, so callers can observe writes without holding the
 * SharedPreferences themselves.
 */
package com.jm.android.selrelor.home.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.StringUtils;
import com.jm.android.selrelor.handler.DynamicInitHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HomePreferences implements OnSharedPreferenceChangeListener {

    /**
     * Context given to the first getInstance call, held for as long as the static instance lives.
     */
    private Context context;
    private static HomePreferences instance;
    private SharedPreferences preferences;

    /**
     * Synchronized so add, remove and dispatch may come from different threads; a listener added
     * twice is held once.
     */
    private Set<OnSharedPreferenceChangeListener> listeners = Collections
            .synchronizedSet(new HashSet<OnSharedPreferenceChangeListener>());

    private HomePreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("home_preference", Context.MODE_PRIVATE);
        // SharedPreferences keeps registered listeners weakly; the static instance field keeps
        // this object strongly reachable so it stays registered.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls cannot create two.
     * Contexts passed after the first call are ignored.
     */
    public synchronized static HomePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new HomePreferences(context);
        }
        return instance;
    }

    public void addListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 设置某标签该天首次启动app的时间
     *
     * @param currTabPos 标签位置
     * @param timeMills  启动app的时间戳
     */
    public void setFirstStartTime(String currTabPos, long timeMills) {
        Editor editor = preferences.edit();
        // The key is suffixed with the tab position, e.g. tab "2" stores under first_start_time_2,
        // so each tab keeps its own value.
        editor.putLong("first_start_time_" + currTabPos, timeMills);
        editor.commit();
    }

    /**
     * 获取某标签该天首次启动app的时间
     *
     * @param currTabPos 标签位置
     */
    public long getFirstStartTime(String currTabPos) {
        // Returns 0 when that tab has no stored time.
        return preferences.getLong("first_start_time_" + currTabPos, 0);
    }

    /**
     * 设置抢去买入口该天的显示状态
     *
     * @param currTabPos 标签位置
     */
    public void setQrqmPopupShown(String currTabPos, boolean is) {
        Editor editor = preferences.edit();
        // Keyed per tab like the start time; an unset tab reads as false.
        editor.putBoolean("qrqm_popupwindow_show_" + currTabPos, is);
        editor.commit();
    }

    /**
     * 获取抢去买入口该天的显示状态
     *
     * @param currTabPos 标签位置
     */
    public boolean isQrqmPopupShown(String currTabPos) {
        return preferences.getBoolean("qrqm_popupwindow_show_" + currTabPos, false);
    }

    public void setAdRefreshTime(long adRefreshTime) {
        // Zero and negative values are stored as 0, the same as the unset default.
        if (adRefreshTime <= 0) {
            adRefreshTime = 0;
        }
        Editor editor = preferences.edit();
        editor.putLong("ad_refresh_time", adRefreshTime);
        editor.commit();
    }

    public long getAdRefreshTime() {
        return preferences.getLong("ad_refresh_time", 0);
    }

    public void setAdCommonRefreshStatus(String adCommonRefreshStatus) {
        // Only input that StringUtils.toIntOrDefault turns into 1 stores true; any other value, or
        // one that falls back to the default 0, stores false.
        boolean rt = StringUtils.toIntOrDefault(adCommonRefreshStatus, 0) == 1;
        Editor editor = preferences.edit();
        editor.putBoolean("ad_common_refresh_status", rt);
        editor.commit();
    }

    public boolean isAdCommonRefreshStatus() {
        return preferences.getBoolean("ad_common_refresh_status", false);
    }

    public void setRefreshDayHours(String refreshDayHours) {
        // Null is normalised to an empty string before storing.
        if (TextUtils.isEmpty(refreshDayHours))
            refreshDayHours = "";
        Editor editor = preferences.edit();
        editor.putString("refresh_day_hours", refreshDayHours);
        editor.commit();
    }

    public String[] getRefreshDayHours() {
        String str = preferences.getString("refresh_day_hours", "");
        // Comma-separated list, e.g. "8,12" gives ["8","12"]; trailing empty pieces are dropped by
        // split, so "8,12," gives the same.
        return str.split(",");
    }

    public void setRefreshTimestamp(String refreshTimestamp) {
        if (TextUtils.isEmpty(refreshTimestamp))
            refreshTimestamp = "";
        Editor editor = preferences.edit();
        editor.putString("refresh_timestamp", refreshTimestamp);
        editor.commit();
    }

    public String[] getRefreshTimestamp() {
        String refreshTimestamp = preferences.getString("refresh_timestamp", "");
        // Same comma split as getRefreshDayHours.
        return refreshTimestamp.split(",");
    }

    public void setBackgroundIntervalTime(String time) {
        if (TextUtils.isEmpty(time))
            time = "";
        Editor editor = preferences.edit();
        editor.putString("background_interval_time", time);
        editor.commit();
    }

    public String getBackgroundIntervalTime() {
        return preferences.getString("background_interval_time", "");
    }

    /**
     * 设置是否显示现金券过期提示
     */
    public void setShowCashCouponTips(boolean showCashCouponTips) {
        Editor editor = preferences.edit();
        editor.putBoolean("is_show_cash_coupon_tips", showCashCouponTips);
        editor.commit();
    }

    /**
     * 获取是否显示现金券过期提示
     */
    public boolean isShowCashCouponTips() {
        return preferences.getBoolean("is_show_cash_coupon_tips", false);
    }

    /**
     * 设置是否使用新的mapi的host
     */
    public void setUseSelrelorMapi(boolean isUseSelrelorMapi) {
        Editor editor = preferences.edit();
        editor.putBoolean("is_use_selrelor_mapi", isUseSelrelorMapi);
        editor.commit();
    }

    /**
     * 返回是否使用新的mapi的host，默认为不使用
     */
    public boolean isUseSelrelorMapi() {
        return preferences.getBoolean("is_use_selrelor_mapi", false);
    }

    /**
     * 保存现金券过期提示最新时间
     */
    public void saveCashCouponTipsTime() {
        // Stores device time shifted by DynamicInitHandler.syncTime seconds, scaled to
        // milliseconds; a syncTime of 5 stores now plus 5000 ms.
        long time = System.currentTimeMillis() + DynamicInitHandler.syncTime * 1000L;
        Editor editor = preferences.edit();
        editor.putLong("show_cash_coupon_tips_latest_time", time);
        editor.commit();
    }

    /**
     * 获取现金券过期提示最新时间
     */
    public long getCashCouponTipsLatestTime() {
        return preferences.getLong("show_cash_coupon_tips_latest_time", 0);
    }

    /**
     * 设置下拉刷新的背景图的url
     */
    public void setPullDownHeadBgUrl(String url) {
        Editor editor = preferences.edit();
        // An empty or null URL removes the key, so the getter then returns null.
        if (TextUtils.isEmpty(url)) {
            editor.remove("pull_down_head_bg_url");
        } else {
            editor.putString("pull_down_head_bg_url",url);
        }
        // apply writes to disk asynchronously, unlike the commit used by the other setters; the
        // in-memory value is visible to getters at once.
        editor.apply();
    }

    /**
     * 获取下拉刷新的背景图的url
     */
    public String  getPullDownHeadBgUrl() {
        return preferences.getString("pull_down_head_bg_url", null);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Iterates an array snapshot so a listener may add or remove listeners during dispatch
        // without a ConcurrentModificationException.
        for (OnSharedPreferenceChangeListener l : listeners.toArray(new OnSharedPreferenceChangeListener[0])) {
            l.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
