/*
 * Process-wide store for a handful of user-centre flags and values, kept in one private
 * shared-preferences file. getInstance creates the single instance on its first call, using the
 * application context. Each getter reads one key with its own default, and each setter writes one
 * key and commits. The class holds only the SharedPreferences handle, so each read reflects the
 * last committed write.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private SharedPreferences sharedPreferences;
    private static final String SP_USCENTER = "sp_usercenter";
    private static final String KEY_SIGN = "key_sign";
    private static final String MEMBER_CENTER_DIALOG = "member_center_dialog";
    private static final String KEY_SHOW_LIVE_NEW = "key_show_live_new";
    private static final String MESSAGE_CACHE_COUNT = "message_cache_count";
    private static final String MESSAGE_CACHE_IMPORTANT = "message_cache_important";
    private static final String CUSTOMER_SERVICE_SEARCH_HISTORY = "customer_service_search_history";
    private static final String MESSAGE_BOX_POP = "message_box_pop";

    private static PreferenceUtil sInstance;

    /**
     * Synchronized so two threads cannot both see null and build two instances. Only the first
     * caller's context is used; contexts passed later are ignored.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceUtil(context.getApplicationContext());
        }
        return sInstance;
    }


    /**
     * Only the application context is used, so the singleton keeps no reference to an activity.
     */
    private PreferenceUtil(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SP_USCENTER, Context.MODE_PRIVATE);
    }


    //个性签名
    public boolean getShouldShowPersonalSign() {
        // Defaults to false, so the personal sign stays hidden until it is set.
        return sharedPreferences.getBoolean(KEY_SIGN, false);
    }
    public void setShouldShowPersonalSign(boolean isShow) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_SIGN, isShow);
        // commit writes synchronously on the calling thread, and its boolean result is dropped
        // here, as it is in every setter.
        edit.commit();
    }

    //第一次进入会员中心弹框

    public boolean getMemberCenterDialogFirst() {
        // Defaults to true, so a missing key reports a first visit until false is stored.
        return sharedPreferences.getBoolean(MEMBER_CENTER_DIALOG, true);
    }

    public void putMemberCenterDialogFirst(boolean isFirst) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(MEMBER_CENTER_DIALOG, isFirst);
        edit.commit();
    }


    //直播New浮标展示
    public boolean getShouldShowLiveNew() {
        // Defaults to true when the key has never been written.
        return sharedPreferences.getBoolean(KEY_SHOW_LIVE_NEW, true);
    }

    public void setShouldShowLiveNew(boolean isShow) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_SHOW_LIVE_NEW, isShow);
        edit.commit();
    }

    public int getMessageCacheCount() {
        // Returns 0 when no count has been stored.
        return sharedPreferences.getInt(MESSAGE_CACHE_COUNT, 0);
    }

    public void setMessageCacheCount(int mCount) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MESSAGE_CACHE_COUNT, mCount);
        edit.commit();
    }

    public boolean getMessageCacheImportant() {
        return sharedPreferences.getBoolean(MESSAGE_CACHE_IMPORTANT, false);
    }

    public void setMessageCacheImportant(boolean isImportant) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(MESSAGE_CACHE_IMPORTANT, isImportant);
        edit.commit();
    }

    public String getCustomerServiceSearchHistory() {
        // The history is stored as one string; when unset it reads as an empty string.
        return sharedPreferences.getString(CUSTOMER_SERVICE_SEARCH_HISTORY, "");
    }

    public void setCustomerServiceSearchHistory(String str) {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CUSTOMER_SERVICE_SEARCH_HISTORY, str);
        edit.commit();
    }
}
