package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

/**
 * Small per-device record: closed ads and guides, the remembered payment per user, the push and
 * reminder switches and the contact card. Values kept by SelreLorPreference (server time, last
 * user name, bottom bar, pull-down images, sale reminder) are read and written there.
 */
public class AdClosedRecord {
    private static final String PREFS_NAME = "ad_closed_record";
    private static final String KEY_CLOSED_PREFIX = "closed_";
    private static final String KEY_VIDEO_EVENT_PREFIX = "video_event_";

    private static AdClosedRecord instance = null;

    private final Context context;
    private final SharedPreferences prefs;
    private final ArrayList<Object> frontCovers = new ArrayList<Object>();

    private AdClosedRecord(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized static AdClosedRecord getInstance(Context context) {
        if (instance == null) {
            instance = new AdClosedRecord(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    private SelreLorPreference preference() {
        return SelreLorPreference.getInstance(context);
    }

    /** Region name left out when two full addresses are compared. */
    public static String getIgnoredRegionName(Context context) {
        return getInstance(context).prefs.getString("ignored_region_name", "");
    }

    /** Street name left out when two full addresses are compared. */
    public static String getIgnoredStreetName(Context context) {
        return getInstance(context).prefs.getString("ignored_street_name", "");
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean isClosed(String key) {
        return prefs.getBoolean(KEY_CLOSED_PREFIX + key, false);
    }

    public boolean isClosed() {
        return prefs.getBoolean("active_view_closed", false);
    }

    public void markActiveViewClosed() {
        prefs.edit().putBoolean("active_view_closed", true).apply();
    }

    public void recordGuideClosed() {
        prefs.edit().putBoolean("guide_closed", true).apply();
    }

    public boolean isExtraContentShown() {
        return prefs.getBoolean("extra_content_shown", false);
    }

    public void setExtraContentShown(boolean shown) {
        prefs.edit().putBoolean("extra_content_shown", shown).apply();
    }

    public boolean needsRefresh() {
        return prefs.getBoolean("needs_refresh", false);
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        prefs.edit().putBoolean("needs_refresh", needsRefresh).apply();
    }

    public int getGroupTipDate() {
        return prefs.getInt("group_tip_date", 0);
    }

    public void setGroupTipDate(int date) {
        prefs.edit().putInt("group_tip_date", date).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public String getHostConfig() {
        return prefs.getString("host_config", "");
    }

    public String getRegisterAdStatus() {
        return prefs.getString("register_ad_status", "");
    }

    public void setEncodedAccount(String account) {
        prefs.edit().putString("encoded_account", account).apply();
    }

    public void setPhone(String phone) {
        preference().setPhoneNumber(phone);
    }

    public void setLastMobile(String mobile) {
        preference().setLastUsername(mobile);
    }

    public String getLastUserName() {
        return preference().getLastUsername();
    }

    public void clearUser() {
        prefs.edit().remove("encoded_account").apply();
    }

    public String getVideoEvent(String uid) {
        return prefs.getString(KEY_VIDEO_EVENT_PREFIX + uid, "");
    }

    public void clearVideoEvent(String uid) {
        prefs.edit().remove(KEY_VIDEO_EVENT_PREFIX + uid).apply();
    }

    public void setMiPushRegId(String regId) {
        prefs.edit().putString("mipush_reg_id", regId).apply();
    }

    public void setRegistrationId(String registrationId) {
        prefs.edit().putString("jpush_registration_id", registrationId).apply();
    }

    public boolean isPushOn() {
        return preference().isReceivePushMessage();
    }

    public boolean isPushEnabled() {
        return isPushOn();
    }

    public boolean shouldShowNotification() {
        return isPushOn();
    }

    public boolean isWishNoticeEnabled() {
        return prefs.getBoolean("wish_notice_enabled", true);
    }

    public boolean isSaleRemindEnabled() {
        return preference().isUserCenterAlertSaleOpen();
    }

    public int getRemindTime() {
        return preference().getUserCenterAlertSaleTime();
    }

    public void setRemindTime(int time) {
        preference().setUserCenterAlertSaleTime(time);
    }

    public int getAlertSaleInterval() {
        return getRemindTime();
    }

    public boolean isCustomServiceEnabled() {
        return prefs.getBoolean("custom_service_enabled", false);
    }

    public String getContactPhone() {
        return preference().getPhoneNumber();
    }

    public String getContactTitle() {
        return prefs.getString("contact_title", "");
    }

    public String getContactDescription() {
        return prefs.getString("contact_description", "");
    }

    public boolean isBottomLoaded() {
        return preference().isBottomDataSuccess();
    }

    public ArrayList<String> getPullDownImageUrls() {
        return preference().getPullDownBackgrounds();
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getFrontCovers() {
        return (ArrayList<T>) frontCovers;
    }

    public Date getServerDate() {
        return preference().getServerDate();
    }

    public Date getServerTime() {
        return getServerDate();
    }

    public Date getClosedTime() {
        return getServerDate();
    }
}
