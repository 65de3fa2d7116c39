/*
 * Reads and writes the app's flags, counters, timestamps and push/forbidden records in one private
 * preferences file. Getters fall back to fixed defaults when a key is missing. A few keys are
 * built at runtime from a caller's id. Record-style methods split a PhoneEntry or ScheduledItem
 * across several keys and rebuild a new object from them on read.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ScheduledItem;
import unnamed.PhoneEntry;

/**
 * Singleton over the "selrelor_preference" file. Every store uses commit(), which writes
 * synchronously. The key strings must stay as written, or existing saved values can no longer be
 * read.
 */
public class SelreLorPreference {
    public static final String TAG = "SelreLorPreference";
    private static final String PUSH_RESPONSE_APPID = "push_response_appid";
    private static final String PUSH_RESPONSE_USERID = "push_response_userid";
    private static final String PUSH_RESPONSE_CHANNELID = "push_response_channelid";
    private static final String PUSH_INFO_SEND_TO_SERVER_RESULT = "send_to_server_result";
    private static final String KEY_SHOW_GUIDE_VIEW = "key_show_guide_view";
    // 存放已显示过引导页时写入的标记值
    private static final String HAS_SHOW_GUIDE_VIEW = "has_show_guide_view";
    private static final String LAST_PAYMETHOD_KEY = "lastpaymethod";
    private static final String IS_RECEIVE_PUSH_MSG_KEY = "receive_push_message";
    private static final String IS_APP_FORBIDDEN = "is_app_forbidden";
    private static final String LAST_APP_PAUSE_TIME = "last_app_pause_time";
    private static final String FORBIDDEN_IS_FORBIDDEN = "forbidden_is_forbidden";
    private static final String FORBIDDEN_URL = "forbidden_url";
    private static final String FORBIDDEN_INTERVAL = "forbidden_interval";
    private static final String FORBIDDEN_SERVERTIME = "forbidden_server_time";
    private static final String APP_QUEUE_COUNTDOWN_TIME = "app_queue_countdonw_time";
    private static final String KEY_MAGIC_BOX_ERROR_TIMES = "key_magic_box_error_times";
    private static final String DEFAULT_EMPTY_STRING = "";
    private static final String LAST_HTTP_REQUEST_TIME = "last_http_request_time";
    public static final String KEY_SEARCHWORD = "key_searchword";
    private static SelreLorPreference mInstance = null;
    private final String SHAREDPREFERENCE_NAME = "selrelor_preference";
    /**
     * The constructor keeps a reference to the Context passed to the first getInstance call.
     */
    private android.content.Context mCtx;
    private android.content.SharedPreferences mSharedPreferences;

    private SelreLorPreference(final android.content.Context ctx) {
        mCtx = ctx;
        mSharedPreferences = mCtx.getSharedPreferences(SHAREDPREFERENCE_NAME,
                android.content.Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context is used, and later contexts are ignored. The method is
     * synchronized so two threads cannot both create the instance.
     */
    public synchronized static SelreLorPreference getInstance(
            final android.content.Context ctx) {
        if (mInstance == null) {
            mInstance = new SelreLorPreference(ctx);
        }
        return mInstance;
    }

    /**
     * Read, add one and write: a stored 2 becomes 3, and a missing value becomes 1.
     * getMagicBoxFailTimes supplies the base, so a stored non-int restarts the count at 1.
     */
    public void saveMagicBoxFailState() {
        int failTimes = getMagicBoxFailTimes();
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putInt(KEY_MAGIC_BOX_ERROR_TIMES, failTimes + 1);
        editor.commit();
    }

    public int getMagicBoxFailTimes() {
        int failTimes = 0;
        // SharedPreferences throws ClassCastException when the key holds another type. That case
        // is swallowed and 0 is returned.
        try {
            failTimes = mSharedPreferences.getInt(KEY_MAGIC_BOX_ERROR_TIMES, 0);
        } catch (Exception e) {
        }

        SelreLorLogMng.getInstance().i(TAG, "getMagicBoxFailTimes=" + failTimes);
        return failTimes;
    }

    public void saveShowGuideViewState() {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        // Stores the fixed marker "2.21" as a string, which getHasShowGuideView returns.
        editor.putString(HAS_SHOW_GUIDE_VIEW, "2.21");
        editor.commit();
    }

    public boolean getShowGuideViewState() {

        boolean showGuideView = false;

        // Reads the boolean under the literal "key_show_guide_view", the same text as
        // KEY_SHOW_GUIDE_VIEW. It is false when missing, and also when a wrong stored type throws
        // and is logged.
        try {
            showGuideView = mSharedPreferences.getBoolean("key_show_guide_view", false);

        } catch (Exception e) {
            SelreLorLogMng.getInstance().e("SelreLorPreference", "isFirstOpenApp Exception");
        }

        SelreLorLogMng.getInstance().i(TAG, "getShowGuideViewState=" + showGuideView);
        return showGuideView;
    }

    public String getHasShowGuideView() {

        String hasShowGuideView = DEFAULT_EMPTY_STRING;

        try {
            // Returns "" until saveShowGuideViewState has run, and also when the stored value is
            // not a string.
            hasShowGuideView = mSharedPreferences.getString(HAS_SHOW_GUIDE_VIEW,
                    DEFAULT_EMPTY_STRING);
        } catch (Exception e) {
        }
        SelreLorLogMng.getInstance().i(TAG, "getHasShowGuideView=" + hasShowGuideView);
        return hasShowGuideView;

    }

    public void storeSendPushInfoResult(String appid, boolean result) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        // The key is the prefix joined to appid with no separator, so appid "42" gives
        // "send_to_server_result42". Each appid has its own flag, false until stored.
        editor.putBoolean(PUSH_INFO_SEND_TO_SERVER_RESULT + appid, result);
        editor.commit();
    }

    public boolean getSendPushInfoResult(String appid) {
        return mSharedPreferences.getBoolean(PUSH_INFO_SEND_TO_SERVER_RESULT
                + appid, false);
    }

    /**
     * code, label and note go to the appid, userid and channelid keys. getPushResponseInfo maps
     * them back the same way, with "" as the default. A null entry throws.
     */
    public void storePushResponseInfo(PhoneEntry mPhoneEntry) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putString(PUSH_RESPONSE_APPID, mPhoneEntry.code);
        editor.putString(PUSH_RESPONSE_USERID, mPhoneEntry.label);
        editor.putString(PUSH_RESPONSE_CHANNELID, mPhoneEntry.note);
        editor.commit();
    }

    public PhoneEntry getPushResponseInfo() {
        PhoneEntry phone = new PhoneEntry();
        phone.code = mSharedPreferences.getString(PUSH_RESPONSE_APPID, "");
        phone.label = mSharedPreferences.getString(PUSH_RESPONSE_USERID, "");
        phone.note = mSharedPreferences.getString(PUSH_RESPONSE_CHANNELID, "");
        return phone;
    }

    public void storeProductDetailAdColsed(String group_id) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        // group_id is the key itself, with no prefix. It shares the file's key space, so an id
        // equal to another key here would overwrite that value.
        editor.putBoolean(group_id, true);
        editor.commit();
    }

    public boolean hasProductDetailAdColsed(String group_id) {
        return mSharedPreferences.getBoolean(group_id, false);
    }

    public void storeLastPayMethod(String method) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putString(LAST_PAYMETHOD_KEY, method);
        editor.commit();
    }

    public String getLastPayMethod() {
        return mSharedPreferences.getString(LAST_PAYMETHOD_KEY, "");
    }

    public void storeIsReceivePushMsg(boolean ifReceive) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putBoolean(IS_RECEIVE_PUSH_MSG_KEY, ifReceive);
        editor.commit();
    }

    public boolean isReceivePushMsg() {
        // Defaults to true, so push messages count as accepted until false is stored.
        return mSharedPreferences.getBoolean(IS_RECEIVE_PUSH_MSG_KEY, true);
    }

    public void storeIsAppForbidden(boolean isForbidden) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putBoolean(IS_APP_FORBIDDEN, isForbidden);
        editor.commit();
    }

    public boolean isAppForbidden() {
        return mSharedPreferences.getBoolean(IS_APP_FORBIDDEN, false);
    }

    public void storeAppLastPauseTime(long time) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putLong(LAST_APP_PAUSE_TIME, time);
        editor.commit();
    }

    public long getAppLastPauseTime() {
        // With no stored pause time the current time is returned, so the time elapsed since it is
        // 0.
        return mSharedPreferences.getLong(LAST_APP_PAUSE_TIME,
                System.currentTimeMillis());
    }

    /**
     * enabled, name, startTime and endTime go to the four forbidden_* keys in that order.
     * getAppForbiddenInfo reads them back into a new ScheduledItem, defaulting to false, "", 0 and
     * 0.
     */
    public void storeAppForbiddenInfo(ScheduledItem mScheduledItem) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putBoolean(FORBIDDEN_IS_FORBIDDEN, mScheduledItem.enabled);
        editor.putString(FORBIDDEN_URL, mScheduledItem.name);
        editor.putLong(FORBIDDEN_INTERVAL, mScheduledItem.startTime);
        editor.putLong(FORBIDDEN_SERVERTIME, mScheduledItem.endTime);
        editor.commit();
    }

    public ScheduledItem getAppForbiddenInfo() {
        ScheduledItem mScheduledItem = new ScheduledItem();
        mScheduledItem.enabled = mSharedPreferences.getBoolean(
                FORBIDDEN_IS_FORBIDDEN, false);
        mScheduledItem.name = mSharedPreferences.getString(FORBIDDEN_URL, "");
        mScheduledItem.startTime = mSharedPreferences.getLong(FORBIDDEN_INTERVAL,
                0);
        mScheduledItem.endTime = mSharedPreferences.getLong(FORBIDDEN_SERVERTIME,
                0);

        return mScheduledItem;
    }

    public void storeAppQueueCountDownTime(long time) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putLong(APP_QUEUE_COUNTDOWN_TIME, time);
        editor.commit();
    }

    public long getAppQueueCountDownTime() {
        // 0 is returned when no countdown has been stored.
        return mSharedPreferences.getLong(APP_QUEUE_COUNTDOWN_TIME, 0);
    }

    public long getLastHttpRequestTime() {
        // 0 means no request time has been recorded.
        return mSharedPreferences.getLong(LAST_HTTP_REQUEST_TIME, 0);
    }

    public void storeLastHttpRequestTime(long time) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences
                .edit();
        editor.putLong(LAST_HTTP_REQUEST_TIME, time);
        editor.commit();
    }

    public void saveSearchWord(String searchword) {
    }
}
