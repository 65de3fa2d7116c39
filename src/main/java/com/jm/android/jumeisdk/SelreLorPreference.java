/*
 * Keeps the SDK's app-wide flags, timestamps and strings behind one process-wide instance from
 * getInstance. Most accessors share one SettingManager and select the DB_NAME.SELRELOR store
 * before each read or write, so callers need no setup beyond getting the instance. Active-like
 * markers live in their own SharedPreferences file, and the user agent is read through a second
 * manager opened on DB_NAME.HTTPHEAD. A server-time offset stored by syncServerTime drives
 * getServerDate and getServerTimeSeconds. getLocalCookies then uses that server time to decide
 * which saved cookies it still returns.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.request.CookieParser;
import com.jm.android.jumeisdk.request.JMCookie;
import com.jm.android.jumeisdk.settings.JmSettingConfig.DB_NAME;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The constructor is private, so the only way in is getInstance, and every caller shares the same
 * backing stores.
 */
public class SelreLorPreference {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static SelreLorPreference instance = null;

    /**
     * Application context, so the singleton holds no Activity; used for SharedPreferences files
     * and uid lookups.
     */
    private Context context;

    /**
     * Shared manager for the SELRELOR store. getRequestGuid also locks on this object.
     */
    private SettingManager settings;

    private final String preferenceName = "selrelor_preference";

    /**
     * Names a separate SharedPreferences file that holds only active-like markers, so
     * clearActiveLikes can wipe it whole without touching other settings.
     */
    private final String activeLikePreferenceName = "selrelor_preference_active_like";

    /**
     * getInstance already passes an application context; calling getApplicationContext again just
     * ensures the field never holds a shorter-lived context.
     */
    private SelreLorPreference(Context context){
        this.context = context.getApplicationContext();
        this.settings = new SettingManager(context).useDb(DB_NAME.SELRELOR);
    }
    
    /**
     * Synchronized so that two concurrent first calls still build a single instance; the context
     * passed on later calls is ignored.
     */
    public synchronized static SelreLorPreference getInstance(Context context) {
        if(instance == null) {
            instance = new SelreLorPreference(context.getApplicationContext()); 
        }
        return instance;
    }

    /**
     * 用户是否购买过
     */
    public void setNotFirstBuy() {
        // Only ever writes false, so once this runs isFirstBuy stays false; before that the read
        // falls back to its default of true.
        settings.useDb(DB_NAME.SELRELOR).putBoolean("is_first_buy",false);
    }
    public boolean isFirstBuy() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getBoolean("is_first_buy",true);
    }
    
    /**
     * 特卖会列表是否需要刷新
     * @param isNeedRefresh
     */
    public void setSpecialTimeNeedRefresh(boolean isNeedRefresh) {
        // The flag defaults to false when it was never written, so refresh is requested only after
        // an explicit true.
        settings.useDb(DB_NAME.SELRELOR).putBoolean("is_specialtime_needrefresh",isNeedRefresh);
    }

    public boolean isSpecialTimeNeedRefresh() {
        return settings.useDb(DB_NAME.SELRELOR).getBoolean("is_specialtime_needrefresh",false);
    }

    /**
     * 来源渠道号的存取
     */
    public void saveSetupSource(String sourceCode) {
        settings.useDb(DB_NAME.SELRELOR);
        // Keeps only the first non-empty source: saving "A" and then "B" leaves "A" stored,
        // because the second call finds a non-empty value and skips the write.
        if(TextUtils.isEmpty(settings.getString("setup_source", ""))) {
            settings.putString("setup_source", sourceCode);
        }
    }
    public String getSetupSource() {
        // Returns "" until saveSetupSource has stored a non-empty code.
        return settings.useDb(DB_NAME.SELRELOR).getString("setup_source","");
    }

    /**
     * 获取User-Agent
     * @return
     */
    public String getUserAgent() {
        // A separate manager is used here so the shared settings object is not switched away from
        // DB_NAME.SELRELOR.
        SettingManager preferences = new SettingManager(context).useDb(DB_NAME.HTTPHEAD);
        // Builds, for example, "SelreLor/<client_v> (<model>; Android; Android OS ; <release>; zh)
        // ApacheHttpClient/4.0". The version and language come from the HTTPHEAD store, with
        // fallbacks to ServerUrls.appVersion and "zh".
        String client_v = preferences.getString("client_v", ServerUrls.appVersion)+" ";
        String deviceModel = ServerUrls.deviceModel+"; ";
        String systemVersion = ServerUrls.osRelease+"; ";
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("SelreLor"+"/");
        userAgent.append(client_v);
        userAgent.append("(");
        userAgent.append(deviceModel);
        userAgent.append("Android; Android OS ; ");
        userAgent.append(systemVersion);
        userAgent.append(preferences.getString("language","zh"));
        userAgent.append(") ");
        userAgent.append("ApacheHttpClient/4.0");
        return userAgent.toString();
    }

    /**
     * 请求限制存取
     */
    public void saveForbiddenInfo(RequestRecord forbiddenInfo) {
        settings.useDb(DB_NAME.SELRELOR);
        // Maps RequestRecord fields onto the forbidden keys: selected is the flag, text the URL,
        // createTime the interval and updateTime the server time. getForbiddenInfo reads them back
        // in the same mapping.
        settings.putBoolean("forbidden_is_forbidden", forbiddenInfo.selected);
        settings.putString("forbidden_url", forbiddenInfo.text);
        settings.putLong("forbidden_interval", forbiddenInfo.createTime);
        settings.putLong("forbidden_server_time", forbiddenInfo.updateTime);
    }

    public RequestRecord getForbiddenInfo() {
        RequestRecord forbiddenInfo = new RequestRecord();
        settings.useDb(DB_NAME.SELRELOR);
        // Unset keys give false, "" and 0, so a record that was never saved reads as not
        // forbidden.
        forbiddenInfo.selected = settings.getBoolean("forbidden_is_forbidden", false);
        forbiddenInfo.text = settings.getString("forbidden_url", "");
        forbiddenInfo.createTime = settings.getLong("forbidden_interval", 0L);
        forbiddenInfo.updateTime = settings.getLong("forbidden_server_time", 0L);
        return forbiddenInfo;
    }

    public void setAppForbidden(boolean isAppInqueue) {
        settings.useDb(DB_NAME.SELRELOR).putBoolean("is_app_forbidden", isAppInqueue);
    }
    
    public boolean isAppForbidden() {
        return settings.useDb(DB_NAME.SELRELOR).getBoolean("is_app_forbidden", false);
    }

    public void setLastAppPauseTime(long appLastPauseTime) {
        settings.useDb(DB_NAME.SELRELOR).putLong("last_app_pause_time", appLastPauseTime);
    }
    public long getLastAppPauseTime() {
        // Defaults to the current time when nothing was written, so an elapsed-time check against
        // now gives about 0 rather than a huge span.
        return settings.useDb(DB_NAME.SELRELOR).getLong("last_app_pause_time", System.currentTimeMillis());
    }

    public void setLastHttpRequestTime(long httpRequestTime) {
        settings.useDb(DB_NAME.SELRELOR).putLong("last_http_request_time", httpRequestTime);
    }
    public long getLastHttpRequestTime() {
        // 0 when never written, so the time since the last request is measured from the epoch.
        return settings.useDb(DB_NAME.SELRELOR).getLong("last_http_request_time", 0L);
    }
    
    public String getHasShowGuideView() {
        String showflag = "";
    	// A failing read is swallowed and the empty default is returned; the value is logged in
    	// either case.
    	try {
    	       showflag = settings.useDb(DB_NAME.SELRELOR).getString("has_show_guide_view", "");	
    	}catch (Exception e) {
		}
        LogManager.getInstance().logInfo("SelreLorPreference","getHasShowGuideView="+showflag);
        return showflag;
    }
    
    public void setHasShowGuideView() {
        // Stores the running appVersion rather than a boolean, so getHasShowGuideView returns the
        // version in which the guide was marked, or "" if it never was.
        settings.useDb(DB_NAME.SELRELOR).putString("has_show_guide_view", ServerUrls.appVersion);
    }
    
    public int getMagicBoxFailTimes() {
        int showflag = 0;
    	try {
    	       // As with the guide flag, a read failure leaves 0 and the value is logged.
    	       showflag = settings.useDb(DB_NAME.SELRELOR).getInt("key_magic_box_error_times", 0);	
    	}catch (Exception e) {
		}
        LogManager.getInstance().logInfo("SelreLorPreference","getMagicBoxFailTimes="+showflag);
        return showflag;
    }
    
    public void setReceivePushMessage(boolean isReveive) {
        settings.useDb(DB_NAME.SELRELOR).putBoolean("receive_push_message", isReveive);
    }
    
    public boolean isReceivePushMessage() {
        // Defaults to true, so push messages count as enabled until set to false.
        return settings.useDb(DB_NAME.SELRELOR).getBoolean("receive_push_message", true);
    }
    
    public void setAdFlagShown(String adFlag) {
        // The caller's flag string is used directly as a key in the SELRELOR store, so it shares a
        // key space with the fixed keys in this class.
        settings.useDb(DB_NAME.SELRELOR).putBoolean(adFlag, true);
    }
    
    public boolean isAdFlagShown(String adFlag) {
        return settings.useDb(DB_NAME.SELRELOR).getBoolean(adFlag, false);
    }

    public void setBottomDataSuccess(boolean isSuccess) {
        settings.useDb(DB_NAME.SELRELOR).putBoolean("is_bottom_data_success", isSuccess);
    }
    public boolean isBottomDataSuccess() {
        return settings.useDb(DB_NAME.SELRELOR).getBoolean("is_bottom_data_success", false);
    }
    /**
     * 刷新新用户标识
     * 首次成功打开应用24小时内为新用户
     */
    public void refreshNewUserFlags() {
        long firstOpenAppTime = settings.useDb(DB_NAME.SELRELOR).getLong("app_first_succ_time", 0L);
        // Reads the first successful open time, defaulting to 0. The user is new while fewer than
        // 86,400,000 ms have passed: first open at 1,000,000 and now 50,000,000 gives 49,000,000,
        // so new. With no stored time the gap is the whole current epoch time, so never new.
        boolean isNewUser = (System.currentTimeMillis() - firstOpenAppTime < 24 * 60 * 60 * 1000);
        // All three ServerUrls fields are set together in each branch, so they always hold the
        // same new-user state.
        if(isNewUser) {
            ServerUrls.zeroStringB = "1";
            ServerUrls.falseString = "true";
            ServerUrls.zeroStringA = "1";
        }
        else {
            ServerUrls.zeroStringB = "0";
            ServerUrls.falseString = "false";
            ServerUrls.zeroStringA = "0";
        }
    }

    /**
     * 保存最近登陆的用户名
     * @param lastUsername
     */
    public void setLastUsername(String lastUsername) {
        settings.useDb(DB_NAME.SELRELOR).putString("last_user_name", lastUsername);
    }
    public String getLastUsername() {
        return settings.useDb(DB_NAME.SELRELOR).getString("last_user_name", "");
    }
    public void savePullDownBackgrounds(ArrayList<String> pulldownbackground) {
        // Skips null and empty entries before joining with ';', so ["a", "", "b"] is stored as
        // "a;b".
        ArrayList<String> pulllist = new ArrayList<String>();
        for (String string : pulldownbackground) {
            if (!TextUtils.isEmpty(string)) {
                pulllist.add(string);
            }
        }
        settings.useDb(DB_NAME.SELRELOR).putString("pull_down_bg", TextUtils.join(";", pulllist.toArray()));
    }
    
    public ArrayList<String> getPullDownBackgrounds() {
        String sList = settings.useDb(DB_NAME.SELRELOR).getString("pull_down_bg", "");
        // Splits on ';'. An empty stored value yields a one-element list holding "", not an empty
        // list.
        return new ArrayList<String>(Arrays.asList(sList.split(";")));
    }

    /**
     * 临时登录处理：记录登录的用户名
     */
    public String getTempLoginName() {
        // No setter for this key appears in this class; the read returns "" when it was never
        // written.
        return settings.useDb(DB_NAME.SELRELOR).getString("temp_login_name", "");
    }

    /**
     * 读取本地保存的cookie，过滤掉过期或无效的
     * @return
     */
    @Deprecated
    public Map<String, JMCookie> getLocalCookies() {
        String cookiest = settings.useDb(DB_NAME.SELRELOR).getString("local_cookies","");
        Map<String, JMCookie> cookiems = new HashMap<String, JMCookie>();
        Map<String, JMCookie> cookieresult = new HashMap<String, JMCookie>();
        if(!TextUtils.isEmpty(cookiest)) {
            // Entries are split on the literal separator that saveLocalCookies writes after each
            // cookie. The trailing separator leaves no empty last element, because split drops
            // trailing empty strings.
            String [] cookiear = cookiest.split(";jumeicookie;");/*强制写死cookie的分割为*/
            for(String cookiess : cookiear){
                JMCookie lcookie = null;
                try
                {
                     // A segment that fails to parse is skipped. Parsed cookies are keyed by name,
                     // so a later cookie with the same name replaces an earlier one.
                     lcookie = CookieParser.parseRawCookie(cookiess);
                }
                catch (Exception e) {
                }
                if(lcookie != null)
                    cookiems.put(lcookie.getName(), lcookie);
            }
        }
        //检查cookie是否过期
        Set<String> keys = cookiems.keySet();
        for(String key : keys) {
            // Keeps a cookie only if it has not expired at the server-adjusted time from
            // getServerDate and has a non-empty name and value. The result map is keyed by name
            // again.
            if(cookiems.get(key) != null
                    && cookiems.get(key).isExpired(getServerDate()) == false
                    && !TextUtils.isEmpty(cookiems.get(key).getValue())
                    && !TextUtils.isEmpty(cookiems.get(key).getName()))
                cookieresult.put(cookiems.get(key).getName(), cookiems.get(key));
        }
        return cookieresult;
    }
    @Deprecated
    public void saveLocalCookies(Map<String, JMCookie> cookies) {
        // Builds one string of every non-null cookie's toString form, each followed by the
        // separator. getLocalCookies reads the string back by parsing each form with CookieParser.
        StringBuilder sb = new StringBuilder();
        Set<String> keys = cookies.keySet();
        for(String coo : keys) {
            if(cookies.get(coo) != null)
                sb.append(cookies.get(coo).toString() + ";jumeicookie;");/*强制写死cookie的分割为*/
        }
        // Replaces the whole stored string, so cookies missing from the map are dropped from
        // storage.
        settings.useDb(DB_NAME.SELRELOR).putString("local_cookies", sb.toString());
    }
    public void clearLocalCookies() {
        // Writing "" makes getLocalCookies skip parsing and return an empty map.
        settings.useDb(DB_NAME.SELRELOR).putString("local_cookies", "");
    }

    /**
     * 服务器时间同步
     * @param timeDiff
     */
    private void setServerTimeDiff(long timeDiff) {
        // Offset in milliseconds, server time minus device time; it can be negative.
        settings.useDb(DB_NAME.SELRELOR).putLong("server_time_diff", timeDiff);
    }
    private long getServerTimeDiff() {
        return settings.useDb(DB_NAME.SELRELOR).getLong("server_time_diff", 0L);
    }
    public Date getServerDate() {
        // Adds the stored offset to the device clock; with no sync yet the offset is 0 and this is
        // just the local time.
        return new Date(System.currentTimeMillis() + getServerTimeDiff());
    }
    public long getServerTimeSeconds() {
        // Integer division truncates toward zero, so 12,999 ms adjusted time gives 12 seconds.
        return (System.currentTimeMillis() + getServerTimeDiff()) / 1000;
    }
    public void syncServerTime(Date date) {
            // Stores the server date minus the local time: a server date 5,000 ms ahead of the
            // device stores 5000, which getServerDate and getServerTimeSeconds add back to the
            // local clock.
            setServerTimeDiff(date.getTime() - System.currentTimeMillis());
    }

    /**
     * 宝宝用户处理
     * @param isOpened
     */
    public void setBabyUserDialogOpened(boolean isOpened) {
        settings.useDb(DB_NAME.SELRELOR);
        // Only a setter for the baby-user flags is defined here besides isBabyUserDialogOpened;
        // reads default to false.
        settings.putBoolean("is_baby_user_dialog_opened", isOpened);
    }
    public boolean isBabyUserDialogOpened() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getBoolean("is_baby_user_dialog_opened", false);
    }

    public void setBabyUser(boolean isBabyUser) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putBoolean("is_baby_user", isBabyUser);
    }

    /**
     * 是否显示短信图片验证码
     * @param isShow
     */
    public void setSmsShowImgCode(boolean isShow) {
        settings.useDb(DB_NAME.SELRELOR);
        // The plain flag and the handler flag are separate keys; isSmsShowImgCode reads only the
        // first.
        settings.putBoolean("sms_show_imgcode", isShow);
    }
    public void setSmsShowImgCodeHandler(boolean isShow) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putBoolean("sms_show_imgcode_handler", isShow);
    }
    public boolean isSmsShowImgCode() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getBoolean("sms_show_imgcode", false);
    }
    /**
     * 短信混淆字串
     */
    public void setSmsConfuseStr(String str) {
        settings.useDb(DB_NAME.SELRELOR);
        // Stored and returned as given; the getter returns "" when nothing was saved.
        settings.putString("sms_confuse_str", str);
    }
    
    public String getSmsConfuseStr() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getString("sms_confuse_str", "");
    }
    
    public void saveActiveLike(String type,String activeid)
    {
        // Save, clear and lookup use AppPreferences.activeLikeKey: "act" becomes "jmstore", "pop"
        // becomes "partner", followed by the id with no separator, e.g. "jmstore123".
        String key=AppPreferences.activeLikeKey(type, activeid);
        // Stores the id itself as the value, so any non-empty value marks the item as liked.
        // commit writes synchronously before returning.
        SharedPreferences mActiveSharedPreferences = context.getSharedPreferences(activeLikePreferenceName, Context.MODE_PRIVATE);
        Editor editor = mActiveSharedPreferences.edit();
        Log.i("cxtest", "store{"+key+":"+activeid+"}");
        editor.putString(key, activeid);
        editor.commit();
    }
    
    public void clearActiveLike(String type,String activeid)
    {
        String key=AppPreferences.activeLikeKey(type, activeid);
        SharedPreferences mActiveSharedPreferences = context.getSharedPreferences(activeLikePreferenceName, Context.MODE_PRIVATE);
        Editor editor = mActiveSharedPreferences.edit();
        // Writes "" rather than removing the key; isActiveLiked treats an empty value the same as
        // a missing one.
        editor.putString(key, "");
        editor.commit();
    }
    
    public Boolean isActiveLiked(String type,String activity_id)
    {
        String key=AppPreferences.activeLikeKey(type, activity_id);
        SharedPreferences mActiveSharedPreferences = context.getSharedPreferences(activeLikePreferenceName, Context.MODE_PRIVATE);
        String wishedactives = mActiveSharedPreferences.getString(key,"");
        // Only emptiness is checked, so any non-empty stored value counts as liked whatever id it
        // holds.
        if(TextUtils.isEmpty(wishedactives)) {
            return false;
        }
        else {
            return true;
        }
    }
    
    public void clearActiveLikes()
    {
        Log.i("cxtest", "clear");
        SharedPreferences mActiveSharedPreferences = context.getSharedPreferences(activeLikePreferenceName, Context.MODE_PRIVATE);
        Editor editor = mActiveSharedPreferences.edit();
        // Empties only the active-like preference file; settings in DB_NAME.SELRELOR are untouched.
        editor.clear();
        editor.commit();
    }
    
    public void setActivityGuideShown(){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putBoolean("is_activity_guide", true);
    }
    
    public boolean isActivityGuide() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getBoolean("is_activity_guide",false);
    }
    
    public void setLastWishNumShowTime() {
        settings.useDb(DB_NAME.SELRELOR);
        // Records device wall-clock time in ms, not the server-adjusted time from getServerDate.
        settings.putLong("last_wish_num_show_time", new Date().getTime());
    }
    
    public void setRegAd(String register_page) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("is_reg_ad", register_page);
    }
    
    public void setRegSuccessAd(String register_success) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("is_reg_success_ad", register_success);
    }
    
    public String getRegSuccessAd() {
        settings.useDb(DB_NAME.SELRELOR);
        // Returns "disable" when nothing was stored, unlike most string getters here, which
        // default to "".
        return settings.getString("is_reg_success_ad", "disable");
    }
    
    public String getDeviceInfo(Context context) {
    	// Uses the context passed in, not the stored field, and delegates entirely to
    	// AppPreferences.
    	return AppPreferences.getInstance(context).getDeviceIdentifier(context);
    }
    public void setPhoneNumber(String phone) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("phonenumber", phone);
    }
    
    public String getPhoneNumber() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getString("phonenumber", "");
    } 
    
    public void setPhoneTitle(String phonetitle) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("phonetitle", phonetitle);
    }
    public void setPhoneDesc(String phonedesc) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("phonedesc", phonedesc);
    }
    
    public void setSocialGuideShown() {
        // The key is suffixed with the current uid, so each account gets its own flag; nothing is
        // written when the uid is empty.
        String uid = HttpCookieManager.getUid(context);
        if(!TextUtils.isEmpty(uid)){
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("is_show_social_guide"+uid, true);
        }
    }
    public boolean isSocialGuideShown() {
        String uid = HttpCookieManager.getUid(context);
        settings.useDb(DB_NAME.SELRELOR);
        // Reads using whatever uid is current, without the setter's empty check. An empty uid
        // reads a key this class never writes, so the result is false.
        return settings.getBoolean("is_show_social_guide"+uid, false);
        
    }
    
    public void setSocialBlogText(String text){
        String uid = HttpCookieManager.getUid(context);
        // Both uid and text must be non-empty, so an empty text cannot overwrite a draft here;
        // clearSocialBlogText does that instead.
        if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(text)){
            settings.useDb(DB_NAME.SELRELOR);
            settings.putString("social_blog_text"+uid, text);
        }
    }
    
    public void clearSocialBlogText(){
        String uid = HttpCookieManager.getUid(context);
        if(!TextUtils.isEmpty(uid)){
            settings.useDb(DB_NAME.SELRELOR);
            // Blanks the draft for the current uid only; drafts saved under other uids stay.
            settings.putString("social_blog_text"+uid, "");
        }
    }
	
    public String getSocialBlogText(){
        String uid = HttpCookieManager.getUid(context);
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getString("social_blog_text"+uid, "");
    }

    /**
     * Returns a random UUID created on first demand and persisted, so later calls return the same
     * value until the key is cleared.
     */
    public String getRequestGuid() {

        final String guidKey = "request_guid";
        settings.useDb(DB_NAME.SELRELOR);
        String guid = settings.getString(guidKey, "");
        if (TextUtils.isEmpty(guid)) {
            // The unlocked read skips locking once a value exists. Re-reading under the settings
            // lock stops two racing first callers from each storing a different UUID.
            synchronized (settings) {
                guid = settings.getString(guidKey, "");
                if (TextUtils.isEmpty(guid)) {
                    // 双重锁定
                    guid = UUID.randomUUID().toString();
                    settings.putString(guidKey, guid);
                }
            }
        }

        return guid;
    }
    
    public void clearSignInfo() {
            settings.useDb(DB_NAME.SELRELOR);
            // Resets the sign values to 0, "" and 0L rather than removing the keys.
            settings.putInt("sign_th_id", 0);
            settings.putString("sign_token","");
            settings.putLong("sign_expire_time", 0L);
    }
    
    public void setUserCenterInfo(String info) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putString("user_center_info", info);
    }
    
    
    public void setUserCenterAlertSaleOpen(boolean isAlertSale) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putBoolean("user_center_is_open_alert_sale", isAlertSale);
    }
    public boolean isUserCenterAlertSaleOpen() {
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getBoolean("user_center_is_open_alert_sale", true);
    }
    
    public void setUserCenterAlertSaleTime(int time) {
        settings.useDb(DB_NAME.SELRELOR);
        settings.putInt("user_center_alert_sale_time", time);
    }
    public int getUserCenterAlertSaleTime() {
        settings.useDb(DB_NAME.SELRELOR);
        // Defaults to 25 when no time has been saved.
        return settings.getInt("user_center_alert_sale_time", 25);
    }
    
    public String getUserCenterInfo() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getString("user_center_info", "");
    }
    public void clearUserCenterInfo() {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putString("user_center_info", "");
    }
    public void setUserCenterInfoData(String info,String prefix) {
            settings.useDb(DB_NAME.SELRELOR);
            // The prefix is appended directly, so entry i lives under user_center_info_data
            // followed by the decimal i; clearUserCenterInfoData depends on that naming.
            settings.putString("user_center_info_data"+prefix, info);
    }
    public String getUserCenterInfoData(String prefix) {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getString("user_center_info_data"+prefix, "");
    }
    public void clearUserCenterInfoData() {
            settings.useDb(DB_NAME.SELRELOR);
            // Walks indices 0, 1, 2 and so on, and stops at the first empty one. With data at 0
            // and 1 it blanks both and stops at 2; after a gap, higher indices are left as they
            // are.
            for (int i = 0; ; i++) {
                    String text = getUserCenterInfoData(String.valueOf(i));
                    if(TextUtils.isEmpty(text)){
                            return;
                    }
                    settings.putString("user_center_info_data"+String.valueOf(i), "");
            }
    }
    public void setUserCenterSettingPoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_setting_point", status);
    }
    public boolean isUserCenterSettingPoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_setting_point", false);
    }
    public void setUserCenterModifyUserInfoPoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_modify_user_info_point", status);
    }
    public boolean isUserCenterModifyUserInfoPoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_modify_user_info_point", false);
    }
    public void setUserCenterBindAccountPoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_bind_account_point", status);
    }
    public boolean isUserCenterBindAccountPoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_bind_account_point", false);
    }	
    public void setUserCenterBindMobilePoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_bind_mobile_point", status);
    }
    public boolean isUserCenterBindMobilePoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_bind_mobile_point", false);
    }
    public void setUserCenterUserInfoCompletePoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_userinfo_complete_point", status);
    }
    public boolean isUserCenterUserInfoCompletePoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_userinfo_complete_point", false);
    }
    public void setUserCenterBlackListInfoPoint(boolean status) {
            settings.useDb(DB_NAME.SELRELOR);
            settings.putBoolean("user_center_black_list_info_point", status);
    }
    public boolean isUserCenterBlackListInfoPoint() {
            settings.useDb(DB_NAME.SELRELOR);
            return settings.getBoolean("user_center_black_list_info_point", false);
    }

    
    public void setPushUid(String pushuid){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("push_uid", pushuid);
    }
    
    public boolean isJpushDialogShown(String location){
        settings.useDb(DB_NAME.SELRELOR);
        // One flag per location string, so each location's dialog is tracked separately.
        return settings.getBoolean("jpush_dialog_"+location, false);
    }
    
    public void setJpushDialogShown(String location){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putBoolean("jpush_dialog_"+location, true);
    }
    public void setHomePushShopMesg(int date){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putInt("home_push_shop_mesg", date);
    }
    public int getHomePushShopMesg(){
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getInt("home_push_shop_mesg", 0);
    }
    
    public void setSocialPublishVideoData(String date,String uid){
        // Does nothing when either the data or the uid is empty, so an empty value never replaces
        // a saved one.
        if(TextUtils.isEmpty(date) || TextUtils.isEmpty(uid))
            return;
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("social_publish_video_data_"+uid, date);
        
    }
    public String getSocialPublishVideoData(String uid){
        // An empty uid returns "" without touching the store.
        if(TextUtils.isEmpty(uid))
            return "";
        settings.useDb(DB_NAME.SELRELOR);
        return settings.getString("social_publish_video_data_"+uid, "");
    }
    
    public void clearSocialPublishVideoData(String uid){
        if(TextUtils.isEmpty(uid))
            return;
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("social_publish_video_data_"+uid, "");
    }
    
    public void setShopcarPreCloseAd(String adFlag) {
        settings.useDb(DB_NAME.SELRELOR).putString("shopcar_pre_close_ad", adFlag);
    }
    
    public String getShopcarPreCloseAd() {
        // Defaults to null, so callers must handle a missing value.
        return settings.useDb(DB_NAME.SELRELOR).getString("shopcar_pre_close_ad",null);
    }
    
    public void setShopcarPreToastNoticeTime(long time){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putLong("shopcar_pre_toast_notice_time",time);
    }

    public long getShopcarPreToastNoticeTime(){
        settings.useDb(DB_NAME.SELRELOR);
        // 0 when no notice time was stored.
        return settings.getLong("shopcar_pre_toast_notice_time",0L);
    }
    public void setShopcarPreToastNoticeText(String text){
        settings.useDb(DB_NAME.SELRELOR);
        settings.putString("shopcar_pre_toast_notice_text",text);
    }
    
    public String getShopcarPreToastNoticeText(){
        settings.useDb(DB_NAME.SELRELOR);
        // Like the close-ad flag, this returns null when nothing was stored.
        return settings.getString("shopcar_pre_toast_notice_text",null);
    }
}
