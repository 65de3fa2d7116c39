/*
 * Wraps a private SharedPreferences file for user-center flags, strings and timestamps behind one
 * process-wide instance. Each setter writes with commit, so it completes on the calling thread.
 * updateSpWithRsp turns a red-point response into nine booleans. Six go to SelreLorPreference and
 * three to this file, then the optional callback runs.
 */
package com.selrelor.usercenter.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;

public class UCPreferenceUtil {

    private static final String SP_USCENTER = "sp_usercenter";
    private static final String KEY_SIGN = "key_sign";
    private static final String KEY_BIRTH = "key_birth";
    private static final String KEY_AVATAR = "key_avatar";
    private static final String KEY_SHOW_LIVE_NEW = "key_show_live_new";
    private static final String EXT_LOGIN_REGISTER_FLAG = "ext_login_register_flag";
    private static final String QA_GUIDE = "qa_guide";
    private static UCPreferenceUtil sInstance;

    /**
     * Synchronized lazy creation; holding the application context rather than the one passed in
     * keeps the singleton from retaining an Activity.
     */
    public static synchronized UCPreferenceUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UCPreferenceUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private UCPreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_USCENTER, Context.MODE_PRIVATE);
    }

    public boolean getShouldShowPersonalSign() {
        // An absent key reads as false, so sign, birth and avatar hints stay hidden until a
        // response sets them.
        return sharedPreferences.getBoolean(KEY_SIGN, false);
    }

    public void setShouldShowPersonalSign(boolean isSigned) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SIGN, isSigned);
        // commit writes synchronously and its boolean result is ignored; the same holds for every
        // setter in this class.
        editor.commit();
    }

    public boolean getShouldShowBirth() {
        return sharedPreferences.getBoolean(KEY_BIRTH, false);
    }

    public void setShouldShowBirth(boolean showBirth) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_BIRTH, showBirth);
        editor.commit();
    }

    public boolean getShouldShowAvatar() {
        return sharedPreferences.getBoolean(KEY_AVATAR, false);
    }

    public void setShouldShowAvatar(boolean showAvatar) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_AVATAR, showAvatar);
        editor.commit();
    }


    public String getExtLoginRegisterFlag() {
        // A missing flag reads as an empty string, never null.
        return sharedPreferences.getString(EXT_LOGIN_REGISTER_FLAG, "");
    }

    public void putExtLoginRegisterFlag(String flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXT_LOGIN_REGISTER_FLAG, flag);
        editor.commit();
    }


    private static final String OrderListTabs = "order_list_tabs";
    private static final String KEY_CLOSE_NOTIFICATION_TIME = "key_close_notification_time";//关闭通知栏弹窗的时间
    private static final String KEY_AVATAR_HINT_TIME = "key_avatar_hint_time";//头像提示弹窗的时间

    public boolean getQAFirstGuide() {
        // Defaults to true, so the guide counts as first-time until putQAFirstGuide(false) is
        // stored.
        return sharedPreferences.getBoolean(QA_GUIDE, true);
    }

    public void putQAFirstGuide(boolean isFirst) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(QA_GUIDE, isFirst);
        editor.commit();
    }

    public String getOrderListTabs() {
        return sharedPreferences.getString(OrderListTabs, "");
    }

    public void putOrderListTabs(String response_data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(OrderListTabs, response_data);
        editor.commit();
    }

    public boolean getShouldShowLiveNew() {
        // Also defaults to true until explicitly set to false.
        return sharedPreferences.getBoolean(KEY_SHOW_LIVE_NEW, true);
    }

    public void setShouldShowLiveNew(boolean shouldShow) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_LIVE_NEW, shouldShow);
        editor.commit();
    }

    private static final String CUSTOMER_SERVICE_SEARCH_HISTORY = "customer_service_search_history";

    public String getCustomerServiceSearchHistory() {
        return sharedPreferences.getString(CUSTOMER_SERVICE_SEARCH_HISTORY, "");
    }

    public void setCustomerServiceSearchHistory(String history) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CUSTOMER_SERVICE_SEARCH_HISTORY, history);
        editor.commit();
    }

    public long getAvatarHintTime() {
        // Zero means no time has been recorded yet.
        return sharedPreferences.getLong(KEY_AVATAR_HINT_TIME, 0);
    }

    public void setAvatarHintTime(long avatar_hint_time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_AVATAR_HINT_TIME, avatar_hint_time);
        editor.commit();
    }

    /**
     * Assigned once in the constructor and used by every getter and setter.
     */
    private SharedPreferences sharedPreferences;

    public long getCloseNotificationTime() {
        return sharedPreferences.getLong(KEY_CLOSE_NOTIFICATION_TIME, 0);
    }

    public void setCloseNotificationTIme(long close_notification_time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_CLOSE_NOTIFICATION_TIME, close_notification_time);
        editor.commit();
    }

    /**
     * rsp must not be null. Only status "1" applies the response flags; "1".equals also tolerates
     * a null status.
     */
    public void updateSpWithRsp(Context context, CallBack callBack, RedPointRsp rsp) {
        if ("1".equals(rsp.status)) {
            // Each flag is true only for exactly 1, so setting = 2 yields false.
            boolean setting = rsp.setting == 1 ? true : false;
            boolean userinfo = rsp.userinfo == 1 ? true : false;
            boolean ext_bind = rsp.ext_bind == 1 ? true : false;
            boolean bind_mobile = rsp.bind_mobile == 1 ? true : false;
            boolean userinfo_complete = rsp.userinfo_complete == 1 ? true : false;
            boolean express_blacklist = rsp.express_blacklist == 1 ? true : false;
            boolean showSign = rsp.personal_comment == 1;
            boolean showBirth = rsp.birthday == 1;
            boolean showAvatar = rsp.avatar == 1;
            showOrHideRedPoint(context, callBack, setting, userinfo, ext_bind, bind_mobile, userinfo_complete, express_blacklist, showSign, showBirth, showAvatar);
        } else {
            // Any other status clears all nine flags.
            showOrHideRedPoint(context, callBack, false, false, false, false, false, false, false, false, false);
        }


    }

    /**
     * Six flags go to SelreLorPreference and three to this file. The callback, if given, runs after
     * all nine writes, on the caller's thread.
     */
    private void showOrHideRedPoint(Context context, CallBack callBack, boolean setting, boolean userinfo, boolean ext_bind, boolean bind_mobile, boolean userinfo_complete, boolean express_blacklist, boolean showSign, boolean showBirth, boolean showAvatar) {
        SelreLorPreference.getInstance(context).setUserCenterSettingPoint(setting);
        SelreLorPreference.getInstance(context).setUserCenterModifyUserInfoPoint(userinfo);
        SelreLorPreference.getInstance(context).setUserCenterBindAccountPoint(ext_bind);
        SelreLorPreference.getInstance(context).setUserCenterBindMobilePoint(bind_mobile);
        SelreLorPreference.getInstance(context).setUserCenterUserInfoCompletePoint(userinfo_complete);
        SelreLorPreference.getInstance(context).setUserCenterBlackListInfoPoint(express_blacklist);
        // getInstance returns this same object, since the constructor is private and only
        // getInstance creates one.
        UCPreferenceUtil.getInstance(context).setShouldShowPersonalSign(showSign);
        UCPreferenceUtil.getInstance(context).setShouldShowBirth(showBirth);
        UCPreferenceUtil.getInstance(context).setShouldShowAvatar(showAvatar);

        // A null callback is allowed and simply skipped.
        if (callBack != null) {
            callBack.callBack();
        }
    }

    public interface CallBack {
        void callBack();
    }
}
