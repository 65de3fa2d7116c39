package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's switches and red points, guide flags, favourites and cart notice time.
 * Values kept by SelreLorPreference (last user name, push and sale reminder switches, pull-down
 * images) are read and written there.
 */
public class AccountPrefs {
    private static final String PREFS_NAME = "account_prefs";
    private static final String KEY_FAVORITE_PREFIX = "favorite_";

    private static AccountPrefs instance = null;

    private final Context context;
    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized static AccountPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPrefs(context);
        }
        return instance;
    }

    private SelreLorPreference preference() {
        return SelreLorPreference.getInstance(context);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Forgets the cart notice time, so the next cart visit may show the notice again. */
    public void reset() {
        prefs.edit().remove("cart_notice_time").apply();
    }

    public boolean shouldShowSearchGuide() {
        return prefs.getBoolean("show_search_guide", true);
    }

    public void setShowSearchGuide(boolean show) {
        putBoolean("show_search_guide", show);
    }

    public void setWishGuideShown() {
        putBoolean("wish_guide_shown", true);
    }

    public void setDynamicInitSuccess(boolean success) {
        putBoolean("dynamic_init_success", success);
    }

    public void setSettingRedPoint(boolean show) {
        putBoolean("setting_red_point", show);
    }

    public boolean isShowSettingRedPoint() {
        return prefs.getBoolean("setting_red_point", false);
    }

    public void setUserInfoRedPoint(boolean show) {
        putBoolean("user_info_red_point", show);
    }

    public boolean isShowUserInfoRedPoint() {
        return prefs.getBoolean("user_info_red_point", false);
    }

    public void setExtBindRedPoint(boolean show) {
        putBoolean("ext_bind_red_point", show);
    }

    public void setExpressBlacklistRedPoint(boolean show) {
        putBoolean("express_blacklist_red_point", show);
    }

    public void setBindMobileRedPoint(boolean show) {
        putBoolean("bind_mobile_red_point", show);
    }

    public boolean isShowBindMobileRedPoint() {
        return prefs.getBoolean("bind_mobile_red_point", false);
    }

    public void setUserInfoCompleteRedPoint(boolean show) {
        putBoolean("user_info_complete_red_point", show);
    }

    public void setShowNicknameRedPoint(boolean show) {
        putBoolean("nickname_red_point", show);
    }

    public void setShowAccountRedPoint(boolean show) {
        putBoolean("account_red_point", show);
    }

    public boolean isSettingVisited() {
        return prefs.getBoolean("setting_visited", false);
    }

    public boolean isShowMessageCount() {
        return prefs.getBoolean("show_message_count", true);
    }

    public void addFavorite(String type, String id) {
        Set<String> ids = new HashSet<String>(prefs.getStringSet(KEY_FAVORITE_PREFIX + type, new HashSet<String>()));
        ids.add(id);
        prefs.edit().putStringSet(KEY_FAVORITE_PREFIX + type, ids).apply();
    }

    public void removeFavorite(String type, String id) {
        Set<String> ids = new HashSet<String>(prefs.getStringSet(KEY_FAVORITE_PREFIX + type, new HashSet<String>()));
        ids.remove(id);
        prefs.edit().putStringSet(KEY_FAVORITE_PREFIX + type, ids).apply();
    }

    public long getCartNoticeTime() {
        return prefs.getLong("cart_notice_time", 0L);
    }

    public void setCartNoticeTime(long time) {
        prefs.edit().putLong("cart_notice_time", time).apply();
    }

    public String getLastUserName() {
        return preference().getLastUsername();
    }

    public void setLastLoginName(String name) {
        preference().setLastUsername(name);
    }

    public boolean isPushAllowed() {
        return preference().isReceivePushMessage();
    }

    public void setPushAllowed(boolean allowed) {
        preference().setReceivePushMessage(allowed);
    }

    public boolean isSaleNotifyAllowed() {
        return preference().isUserCenterAlertSaleOpen();
    }

    public void setSaleNotifyAllowed(boolean allowed) {
        preference().setUserCenterAlertSaleOpen(allowed);
    }

    public int getSaleNotifyTime() {
        return preference().getUserCenterAlertSaleTime();
    }

    public int getPushAdvanceMinutes() {
        return getSaleNotifyTime();
    }

    public boolean isWishNoticeEnabled() {
        return prefs.getBoolean("wish_notice_enabled", true);
    }

    public ArrayList<String> getRefreshHeaderImages() {
        return preference().getPullDownBackgrounds();
    }

    public String getRegisterGuideSwitch() {
        return prefs.getString("register_guide_switch", "");
    }

    public String getOrderTabsJson() {
        return prefs.getString("order_tabs_json", "");
    }
}
