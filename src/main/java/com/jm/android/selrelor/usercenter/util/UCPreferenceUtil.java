/*
 * Process-wide store for user-center flags and small cached values, kept in the private
 * "sp_usercenter" preference file. Callers obtain the single instance with any Context, then use
 * paired getters and setters per key. Each getter supplies its own default when the key was never
 * written, and each setter commits synchronously before returning.
 */
package com.jm.android.selrelor.usercenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UCPreferenceUtil {

    private static UCPreferenceUtil sInstance;

    /**
     * Synchronized so two threads cannot both build an instance; only the first caller's Context
     * is used, and later ones are ignored.
     */
    public static synchronized UCPreferenceUtil getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new UCPreferenceUtil(context);
        }
        return sInstance;
    }

    /**
     * Only the preference handle is kept, not the Context passed in.
     */
    private SharedPreferences sharedPreferences;
    private static final String SP_USCENTER = "sp_usercenter";

    private UCPreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_USCENTER, Context.MODE_PRIVATE);
    }

    // KEY
    private static final String KEY_SIGN = "key_sign";
    private static final String KEY_SHOW_LIVE_NEW = "key_show_live_new";
    private static final String MEMBER_CENTER_DIALOG = "member_center_dialog";
    private static final String MESSAGE_CACHE_COUNT = "message_cache_count";
    private static final String MESSAGE_CACHE_IMPORTANT = "message_cache_important";
    private static final String CUSTOMER_SERVICE_SEARCH_HISTORY = "customer_service_search_history";
    private static final String MESSAGE_BOX_POP = "message_box_pop" ;

    /**
     * 功能描述: 获取个性签名是否展示
     *
     * @return 有/没有个性签名 引导条（默认没有)
     */
    public boolean getShouldShowPersonalSign() {
        boolean showPersonalSign = sharedPreferences.getBoolean(KEY_SIGN, false);
        return showPersonalSign;
    }

    public void setShouldShowPersonalSign(boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SIGN, flag);
        // commit() blocks until the write finishes, and its success result is dropped here; the
        // other setters follow the same pattern.
        editor.commit();
    }

    public boolean getMemberCenterDialogFirst() {
        // Defaults to true, so the dialog counts as first-time until
        // putMemberCenterDialogFirst(false) is stored.
        return sharedPreferences.getBoolean(MEMBER_CENTER_DIALOG, true);
    }

    public void putMemberCenterDialogFirst(boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MEMBER_CENTER_DIALOG, flag);
        editor.commit();
    }

    public boolean getShouldShowLiveNew() {
        // Defaults to true until cleared with setShouldShowLiveNew(false).
        return sharedPreferences.getBoolean(KEY_SHOW_LIVE_NEW, true);
    }

    public void setShouldShowLiveNew(boolean flag){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_LIVE_NEW, flag);
        editor.commit();
    }

    public int getMessageCacheCount(){
        // Returns 0 when no count has been cached yet.
        return sharedPreferences.getInt(MESSAGE_CACHE_COUNT , 0);
    }

    public void setMessageCacheCount(int count){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MESSAGE_CACHE_COUNT , count);
        editor.commit();
    }

    public boolean getMessageCacheImportant(){
        // False until a value is stored.
        return sharedPreferences.getBoolean(MESSAGE_CACHE_IMPORTANT , false);
    }

    public void setMessageCacheImportant(boolean important){
        SharedPreferences.Editor editor = sharedPreferences.edit() ;
        editor.putBoolean(MESSAGE_CACHE_IMPORTANT , important);
        editor.commit();
    }

    public String getCustomerServiceSearchHistory(){
        return sharedPreferences.getString(CUSTOMER_SERVICE_SEARCH_HISTORY , "") ;
    }

    /**
     * The history is stored as one opaque string; any list structure inside it is up to the
     * caller.
     */
    public void setCustomerServiceSearchHistory(String history){
        SharedPreferences.Editor editor = sharedPreferences.edit() ;
        editor.putString(CUSTOMER_SERVICE_SEARCH_HISTORY , history) ;
        editor.commit() ;
    }
}
