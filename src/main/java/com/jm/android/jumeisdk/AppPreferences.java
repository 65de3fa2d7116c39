/*
 * Persists the app's small settings and flags through one shared SettingsManager, which is
 * switched to the SELRELOR type on every access, and also keeps like records in a separate
 * SharedPreferences file opened directly. Callers reach it through the synchronized getInstance
 * singleton, so every caller works on one manager and one stored Context. Most methods are paired
 * put/get wrappers around fixed keys with a default for missing values. The more involved paths
 * are the server clock offset (syncServerTime feeds getServerDate, which cookie expiry checks
 * use), the cookie text round trip, per-user keys built by appending a uid, the lazily created
 * request GUID and the cached hashed device identifier.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.request.JMCookie;
import com.jm.android.jumeisdk.request.CookieParser;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.jumeisdk.settings.SettingsRegistry.SettingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppPreferences {

    /**
     * The single instance, created on the first getInstance call and never replaced.
     */
    private static AppPreferences instance = null;

    private final String preferenceName = "selrelor_preference";
    /**
     * Name of the SharedPreferences file that the like-record methods open directly with
     * MODE_PRIVATE, outside the SettingsManager store.
     */
    private final String activeLikePreferenceName = "selrelor_preference_active_like";

    /**
     * The Context from the first getInstance call, kept for the singleton's whole lifetime; the
     * like methods, getUserAgent and the uid lookups use it.
     */
    private Context context;
    private SettingsManager preferences = null;

    /**
     * Synchronized so that two threads calling first cannot build two instances; once an instance
     * exists, the context argument of later calls is ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private AppPreferences(Context context) {
        this.context = context;
        // The selected setting type is state on this shared manager. Every accessor therefore
        // calls useType(SELRELOR) before get or put, so a type chosen by an earlier call cannot
        // redirect the key.
        preferences = new SettingsManager(context).useType(SettingsRegistry.SettingType.SELRELOR);
    }

    /**
     * 标记为已经完成首单
     */
    public void markFirstBuyDone() {
        preferences.useType(SettingType.SELRELOR).put("is_first_buy", false);
    }

    /**
     * 判断是否为首单
     */
    public boolean isFirstBuy() {
        preferences.useType(SettingType.SELRELOR);
        // Reads true until markFirstBuyDone has stored false, so a fresh install counts as a first
        // order.
        return preferences.get("is_first_buy", true);
    }

    //设置特卖超时时间是否需要刷新
    public void setSpecialTimeNeedRefresh(boolean isNeed) {
        preferences.useType(SettingType.SELRELOR).put("is_specialtime_needrefresh", isNeed);
    }

    //获取特卖超时时间是否需要刷新
    public boolean isSpecialTimeNeedRefresh() {
        return preferences.useType(SettingType.SELRELOR).get("is_specialtime_needrefresh", false);
    }

    //保存安装来源的信息（只保存第一次）
    public void saveSetupSource(String source) {
        preferences.useType(SettingType.SELRELOR);
        // Only an empty stored value is replaced, so the first non-empty source saved wins; saving
        // an empty source leaves the slot open for a later one.
        if (TextUtils.isEmpty(preferences.get("setup_source", ""))) {
            preferences.put("setup_source", source);
        }
    }

    //获取安装来源的信息
    public String getSetupSource() {
        return preferences.useType(SettingType.SELRELOR).get("setup_source", "");
    }

    /**
     * 生成User-Agent
     */
    public String getUserAgent() {
        // A separate manager reads the HTTPHEAD values, so the shared manager keeps its SELRELOR
        // selection. The result has the form "SelreLor/<client_v> (<model>; Android; Android OS ;
        // <system>; zh) ApacheHttpClient/4.0", with "zh" used when no language is stored.
        SettingsManager sm = new SettingsManager(context)
                .useType(SettingType.HTTPHEAD);

        StringBuffer sb = new StringBuffer();
        sb.append("SelreLor/");
        String h = sm.get("client_v", AppConfig.clientVersion) + " ";
        sb.append(h + "(");
        String m = AppConfig.deviceModel + "; ";
        sb.append(m);
        sb.append("Android; Android OS ; ");
        String r = AppConfig.systemVersion + "; ";
        sb.append(r);
        String language = sm.get("language", "zh");
        sb.append(language);
        sb.append(") ApacheHttpClient/4.0");
        return sb.toString();
    }

    /**
     * 保存禁止标志信息
     */
    public void saveForbiddenInfo(ForbiddenInfo forbiddenInfo) {
        preferences.useType(SettingType.SELRELOR);
        // The four fields are written one after another with no transaction, and getForbiddenInfo
        // reads them back under the same keys with false, "", 0 and 0 as the defaults.
        preferences.put("forbidden_is_forbidden", forbiddenInfo.isForbidden);
        preferences.put("forbidden_url", forbiddenInfo.url);
        preferences.put("forbidden_interval", forbiddenInfo.interval);
        preferences.put("forbidden_server_time", forbiddenInfo.serverTime);
    }

    /**
     * 获得禁止标志信息
     */
    public ForbiddenInfo getForbiddenInfo() {
        ForbiddenInfo forbiddenInfo = new ForbiddenInfo();
        preferences.useType(SettingType.SELRELOR);
        forbiddenInfo.isForbidden = preferences.get("forbidden_is_forbidden", false);
        forbiddenInfo.url = preferences.get("forbidden_url", "");
        forbiddenInfo.interval = preferences.get("forbidden_interval", 0L);
        forbiddenInfo.serverTime = preferences.get("forbidden_server_time", 0L);

        return forbiddenInfo;
    }

    /**
     * 设置应用禁止标志信息
     */
    public void setAppForbidden(boolean isForbidden) {
        preferences.useType(SettingType.SELRELOR).put("is_app_forbidden", isForbidden);
    }

    /**
     * 获得应用禁止标志信息
     *
     * @return 是否禁止显示App
     */
    public boolean isAppForbidden() {
        return preferences.useType(SettingType.SELRELOR).get("is_app_forbidden", false);
    }

    /**
     * 保存上次切换焦点到其它应用的时间
     */
    public void setLastAppPauseTime(long time) {
        preferences.useType(SettingType.SELRELOR).put("last_app_pause_time",
                time);
    }

    /**
     * 获取上次切换焦点到其它应用的时间
     */
    public long getLastAppPauseTime() {
        // With nothing stored, this returns the current time, so a caller that subtracts it from
        // now gets about zero instead of a huge gap.
        return preferences.useType(SettingType.SELRELOR).get("last_app_pause_time",
                System.currentTimeMillis());
    }

    /**
     * 保存上次HTTP请求的时间
     */
    public void setLastHttpRequestTime(long time) {
        preferences.useType(SettingType.SELRELOR).put("last_http_request_time",
                time);
    }

    /**
     * 获取上次HTTP请求的时间
     */
    public long getLastHttpRequestTime() {
        return preferences.useType(SettingType.SELRELOR).get("last_http_request_time", (long) 0);
    }

    /**
     * 获得是否显示引导标志信息
     */
    public String getHasShowGuideView() {
        String hasGuideView = "";
        try {
            // Any exception from the read is swallowed and leaves "" as the result, the same value
            // as "never shown".
            hasGuideView = preferences.useType(SettingType.SELRELOR).get("has_show_guide_view", "");
        } catch (Exception e) {
        }
        SelrelorLogManager.getInstance().info("SelreLorPreference", "getHasShowGuideView=" + hasGuideView);
        return hasGuideView;
    }

    /**
     * 设置已经显示过引导标志信息
     */
    public void markGuideViewShown() {
        // Stores the current client version instead of a boolean, so getHasShowGuideView returns
        // the version of the last marking and callers can tell whether the guide was shown for
        // this version.
        preferences.useType(SettingType.SELRELOR).put("has_show_guide_view", AppConfig.clientVersion);
    }

    /**
     * 获取magic box失败次数
     */
    public int getMagicBoxErrorTimes() {
        int magicBoxFailTimes = 0;
        try {
            // A failed read is swallowed and counted as 0 errors.
            magicBoxFailTimes = preferences.useType(SettingType.SELRELOR).get("key_magic_box_error_times", 0);
        } catch (Exception e) {
        }
        SelrelorLogManager.getInstance().info("SelreLorPreference", "getMagicBoxFailTimes=" + magicBoxFailTimes);
        return magicBoxFailTimes;
    }

    /**
     * 设置是否接受push message
     */
    public void setReceivePushMessage(boolean isEnable) {
        preferences.useType(SettingType.SELRELOR).put("receive_push_message", isEnable);
    }

    /**
     * 获得是否接受push message
     */
    public boolean isReceivePushMessage() {
        return preferences.useType(SettingType.SELRELOR).get("receive_push_message", true);
    }

    /**
     * 保存购物车关闭广告内容
     */
    public void setShopcarPreCloseAd(String content) {
        preferences.useType(SettingType.SELRELOR).put("shopcar_pre_close_ad", content);
    }

    /**
     * 获取购物车关闭广告内容
     */
    public String getShopcarPreCloseAd() {
        // Unlike most string getters here, the default is null, so callers must handle null when
        // nothing was saved.
        return preferences.useType(SettingType.SELRELOR).get("shopcar_pre_close_ad", null);
    }

    /**
     * 记录key
     */
    public void markFlagTrue(String key) {
        // Only ever writes true; nothing in this class sets such a key back to false.
        preferences.useType(SettingType.SELRELOR).put(key, true);
    }

    /**
     * 判断key对应的值
     */
    public boolean isFlagSet(String key) {
        // Any key never marked reads as false. Keys share the SELRELOR store with every other setting
        // here, so they must not reuse the names of those settings.
        return preferences.useType(SettingType.SELRELOR).get(key, false);
    }

    /**
     * 设置底部导航数据是否请求成功
     */
    public void setBottomDataSuccess(boolean flag) {
        preferences.useType(SettingType.SELRELOR).put("is_bottom_data_success", flag);
    }

    /**
     * 判断底部导航数据是否请求成功
     */
    public boolean isBottomDataSuccess() {
        return preferences.useType(SettingType.SELRELOR).get("is_bottom_data_success", false);
    }

    /**
     * 保存app首次成功启动的时间
     */
    public void saveAppFirstSuccessTime() {
        preferences.useType(SettingType.SELRELOR).put("app_first_succ_time", System.currentTimeMillis());
    }

    /**
     * 更新是否是新用户的标记（首次成功启动后24小时内为新用户）
     */
    public void updateNewUserFlags() {
        // A missing start time reads as 0, so newTime - 0 is far above the window and the user is
        // treated as not new.
        long oldTime = preferences.useType(SettingType.SELRELOR).get("app_first_succ_time", 0L);
        long newTime = System.currentTimeMillis();
        // The window is 86,400,000 ms; for example, a start saved at T and a call at T + 3 h gives
        // 10,800,000, which is below it, so the three flags become "1", "true" and "1".
        boolean shouldReport = (newTime - oldTime) < 24 * 60 * 60 * 1000;
        if (shouldReport) {
            AppConfig.newUserFlag = "1";
            AppConfig.isNewUser = "true";
            AppConfig.newUserCode = "1";
        } else {
            AppConfig.newUserFlag = "0";
            AppConfig.isNewUser = "false";
            AppConfig.newUserCode = "0";
        }
    }

    /**
     * 保存上一次登录的用户名
     */
    public void setLastUserName(String username) {
        preferences.useType(SettingType.SELRELOR).put("last_user_name", username);
    }

    /**
     * 获取上一次登录的用户名
     */
    public String getLastUserName() {
        return preferences.useType(SettingType.SELRELOR).get("last_user_name", "");
    }

    /**
     * 保存下拉切换背景
     */
    public void savePullDownBackgrounds(ArrayList<String> backgrounds) {
        ArrayList<String> reals = new ArrayList<String>();
        // Null and empty entries are dropped before joining, so the stored text has no empty items
        // from the input.
        for (String pic : backgrounds) {
            if (!TextUtils.isEmpty(pic)) {
                reals.add(pic);
            }
        }
        // Entries are joined with ";", so an entry that contains ";" would be split into several
        // entries by getPullDownBackgrounds.
        preferences.useType(SettingType.SELRELOR).put("pull_down_bg", TextUtils.join(";", reals.toArray()));
    }

    /**
     * 读取下拉切换背景
     */
    public ArrayList<String> getPullDownBackgrounds() {
        String bgs = preferences.useType(SettingType.SELRELOR).get("pull_down_bg", "");
        // When nothing is stored, "".split(";") gives one empty string, so the result is a list
        // holding "" and not an empty list.
        return new ArrayList<String>(Arrays.asList(bgs.split(";")));
    }

    /**
     * 读取临时登录名
     */
    public String getTempLoginName() {
        return preferences.useType(SettingType.SELRELOR).get("temp_login_name", "");
    }

    /**
     * 获取本地cookie集合（过滤掉已过期、名称或值为空的cookie）
     */
    @Deprecated
    public Map<String, JMCookie> getLocalCookies() {
        String savedCookies = preferences.useType(SettingType.SELRELOR).get("local_cookies", "");
        Map<String, JMCookie> map = new HashMap<String, JMCookie>();
        Map<String, JMCookie> retMap = new HashMap<String, JMCookie>();
        if (!TextUtils.isEmpty(savedCookies)) {
            // Records are separated by ";jumeicookie;"; split drops the trailing empty piece left
            // by the separator that saveLocalCookies appends after each cookie.
            String[] cookies = savedCookies.split(";jumeicookie;");
            JMCookie theCookie = null;
            for (String c : cookies) {
                try {
                    // A record that fails to parse becomes null and is skipped instead of aborting
                    // the whole read.
                    theCookie = CookieParser.parseRawCookie(c);
                } catch (Exception e) {
                    theCookie = null;
                }

                if (theCookie != null) {
                    // Keyed by cookie name, so when two records share a name the later one
                    // replaces the earlier one.
                    map.put(theCookie.getName(), theCookie);
                }
            }
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Expiry is checked against the server-corrected clock from getServerDate, which is
            // computed again for each key; cookies with an empty name or value are dropped too.
            if (map.get(key) != null && !(map.get(key)).isExpired(getServerDate())
                    && !TextUtils.isEmpty(map.get(key).getValue())
                    && !TextUtils.isEmpty(map.get(key).getName())) {
                retMap.put(map.get(key).getName(), map.get(key));
            }
        }
        return retMap;
    }

    /**
     * 保存本地cookie
     */
    @Deprecated
    public void saveLocalCookies(Map<String, JMCookie> cookies) {
        StringBuffer ret = new StringBuffer();
        Set<String> set = cookies.keySet();
        Iterator<String> iterator = set.iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (cookies.get(key) != null) {
                // Each non-null cookie is written as its toString text plus the separator; reading
                // it back depends on CookieParser.parseRawCookie accepting that text.
                ret.append(cookies.get(key).toString() + ";jumeicookie;");
            }
        }
        preferences.useType(SettingType.SELRELOR).put("local_cookies", ret.toString());
    }

    /**
     * 删除本地cookies
     */
    public void clearLocalCookies() {
        // Writes an empty string, which getLocalCookies treats as no cookies and answers with an
        // empty map.
        preferences.useType(SettingType.SELRELOR).put("local_cookies", "");
    }

    /**
     * 设置服务器与当前手机时间的偏差
     */
    private void setServerTimeDiff(long timeDiff) {
        preferences.useType(SettingType.SELRELOR).put("server_time_diff",
                timeDiff);
    }

    /**
     * 获得服务器与当前手机时间的偏差
     */
    private long getServerTimeDiff() {
        return preferences.useType(SettingType.SELRELOR).get("server_time_diff",
                (long) 0);
    }

    /**
     * 服务器日期
     */
    public Date getServerDate() {
        // Adds the stored offset to the device clock; for example, with an offset of 5000 ms, a
        // device time of 10:00:00 gives a server date of 10:00:05.
        return new Date(System.currentTimeMillis() + getServerTimeDiff());
    }

    /**
     * 服务器时间（秒）
     */
    public long getServerTimeSeconds() {
        // Integer division truncates, so 1,700,000,000,999 ms gives 1,700,000,000 s.
        return (System.currentTimeMillis() + getServerTimeDiff()) / 1000;
    }

    /**
     * 设置服务器时间
     */
    public void syncServerTime(Date serverTime) {
        // Stores server minus device time in ms; a server running behind the device gives a
        // negative offset, and both readers above add it back.
        setServerTimeDiff(serverTime.getTime() - System.currentTimeMillis());
    }

    /**
     * 设置是否已经显示了baby user对话框
     */
    public void setBabyUserDialogOpened(boolean bool) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("is_baby_user_dialog_opened", bool);
    }

    /**
     * 用户是否已经显示了baby user对话框
     */
    public boolean isBabyUserDialogOpened() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("is_baby_user_dialog_opened", false);
    }

    /**
     * 设置用户是否为baby user
     */
    public void setBabyUser(boolean isBabyUser) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("is_baby_user", isBabyUser);
    }

    public void setSmsShowImgCode(boolean flag){
        preferences.useType(SettingType.SELRELOR);
        preferences.put("sms_show_imgcode",flag);
    }
    
  
    public void setSmsShowImgCodeHandler(boolean flag){
        preferences.useType(SettingType.SELRELOR);
        preferences.put("sms_show_imgcode_handler",flag);
    }

    public boolean isSmsShowImgCode(){
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("sms_show_imgcode",false);
    }

    /**
     * 保存短信混淆字符串
     */
    public void setSmsConfuseStr(String str) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("sms_confuse_str", str);
    }

    /**
     * 获取本地保存的设备标识
     */ 
    private String getDeviceId() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("device_id","");
    }

    /**
     * 保存设备标识到本地
     */
    private void setDeviceId(String str) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("device_id", str);
    }

    public String getSmsConfuseStr() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("sms_confuse_str","");
    }

    /**
	 * The key of an activity like, used by store, remove and lookup here and in
	 * SelreLorPreference: the tag is remapped ("act" becomes "jmstore", "pop" becomes "partner")
	 * and followed by the value, so ("act", "123") is stored under "jmstore123".
	 */
	static String activeLikeKey(String tag, String value) {
		// Tags other than "act" and "pop", null included, are used unchanged; a null tag turns
		// into the text "null" in the key.
		if ("act".equals(tag)) {
			tag = "jmstore";
		}
		else if ( "pop".equals(tag)) {
			tag = "partner";
		}
		return tag + value;
	}

    /**
	 * 保存活动点赞记录
	 */
	public void storeActiveLike(String tag, String value) {
		// The stored value is the same value that forms part of the key, so a lookup needs only
		// the key to exist with non-empty text.
		String key = activeLikeKey(tag, value);
		SharedPreferences sp = context.getSharedPreferences(
				activeLikePreferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Log.i("cxtest", "store{" + key + ":" + value + "}");
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the file is written.
		editor.commit();
	}

	/**
	 * 删除本地点赞记录
	 */
	public void removeActiveLike(String tag, String value) {
		String key = activeLikeKey(tag, value);
		SharedPreferences sp = context.getSharedPreferences(
                activeLikePreferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Overwrites the value with "" instead of removing the key; hasActiveLike reads "" as not
		// liked, so the effect is the same for lookups.
		editor.putString(key, "");
		editor.commit();
	}

	/**
	 * 查询是否点赞
	 */
	public Boolean hasActiveLike(String tag, String value) {
		String key = activeLikeKey(tag, value);
		SharedPreferences sp = context.getSharedPreferences(
                activeLikePreferenceName, Context.MODE_PRIVATE);
		// A missing key and a key emptied by removeActiveLike both read as "", and both give
		// false.
		String v = sp.getString(key, "");
		if (TextUtils.isEmpty(v))
			return false;
		return true;
	}

	/**
	 * 清空点赞记录
	 */
	public void clearActiveLikes() {
		Log.i("cxtest", "clear");
		SharedPreferences sp = context.getSharedPreferences(
                activeLikePreferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// This clears the whole like-record file and does not touch the SELRELOR settings.
		editor.clear();
		editor.commit();
	}

    /**
     * 设置已经显示过操作引导标志
     */
    public void markActivityGuideShown() {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("is_activity_guide", true);
    }

    /**
     * 是否已显示操作引导
     */
    public boolean isActivityGuideShown() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("is_activity_guide", false);
    }

    /**
     * 保存心愿数显示时间戳
     */
    public void saveLastWishNumShowTime() {
        preferences.useType(SettingType.SELRELOR);
        // Stores the current time in milliseconds as a long.
        preferences.put("last_wish_num_show_time", new Date().getTime());
    }

    public void setRegAd(String url) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("is_reg_ad", url);
    }

    public void setRegSuccessAd(String url) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("is_reg_success_ad", url);
    }

    /**
     * 获得注册成功之后，是否还有活动的标记
     */
    public String getRegSuccessAd() {
        preferences.useType(SettingType.SELRELOR);
        // Defaults to "disable" instead of "", so callers can test for that text when nothing was
        // saved.
        return preferences.get("is_reg_success_ad", "disable");
    }


    /**
     * Returns a stored identifier when there is one; otherwise it builds one from device values,
     * MD5-hashes it and stores it, so later calls return the same text.
     */
    public String getDeviceIdentifier(Context context) {
        String md5 = "";

        try {
            // A null context gives "" at once, without reading or writing anything.
            if (null == context){
                return md5;
            }
            // The lookup and the store both go through the singleton, so the cached value is
            // shared with every other caller.
            if(!TextUtils.isEmpty(AppPreferences.getInstance(context).getDeviceId())) {
                md5=AppPreferences.getInstance(context).getDeviceId();
                return md5;
            }

            // 由IMEI、IMSI、MAC地址和androidId组合生成设备标识
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Any of these values may be null, and string concatenation then adds the text "null"
            // to the input of the hash.
            String imei = tm.getDeviceId();
            String imsi = tm.getSubscriberId();

            String macAddress = "";
            // A failure to read the MAC address is caught here, so the identifier is still built
            // with an empty MAC part.
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                macAddress = info.getMacAddress();
            } catch (Exception ex) {
                ex.printStackTrace();
                macAddress = "";
            }
            // The order of the parts fixes the hash input: only new identifiers would change if
            // the order changed, because a stored identifier is returned before this line is
            // reached.
            md5 = imei + imsi + macAddress + androidId;
            md5 = Md5Util.md5(md5);

            AppPreferences.getInstance(context).setDeviceId(md5);
        } catch (Exception e) {
            e.printStackTrace();
            md5 = "";
        }

        return md5;
    }

    /**
     * 保存用户手机号码
     */
    public void setPhoneNumber(String number) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("phonenumber", number);
    }

    /**
     * 获取用户手机号码
     */
    public String getPhoneNumber() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("phonenumber", "");
    }

    /**
     * 保存phonetitle
     */
    public void setPhoneTitle(String title) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("phonetitle", title);
    }

    /**
     * 保存phonedesc
     */
    public void setPhoneDesc(String desc) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("phonedesc", desc);
    }

    public void markSocialGuideShown() {
        // The flag is kept per user by appending the uid to the key; with no uid, nothing is
        // written.
        String uid = CookieHelper.getUid(context);
        if (!TextUtils.isEmpty(uid)) {
            preferences.useType(SettingType.SELRELOR);
            preferences.put("is_show_social_guide" + uid, true);
        }
    }

    public boolean isSocialGuideShown() {
        String uid = CookieHelper.getUid(context);
        preferences.useType(SettingType.SELRELOR);
        // A null or empty uid still reads, with a key that the mark method never writes, so the
        // result is false.
        return preferences.get("is_show_social_guide" + uid, false);
    }

    public void setSocialBlogText(String text) {
        String uid = CookieHelper.getUid(context);
        // Empty text is not saved, so clearing must go through clearSocialBlogText, which writes
        // "".
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(text)) {
            preferences.useType(SettingType.SELRELOR);
            preferences.put("social_blog_text" + uid, text);
        }
    }

    public void clearSocialBlogText() {
        String uid = CookieHelper.getUid(context);
        if (!TextUtils.isEmpty(uid)) {
            preferences.useType(SettingType.SELRELOR);
            preferences.put("social_blog_text" + uid, "");
        }
    }

    public String getSocialBlogText() {
        String uid = CookieHelper.getUid(context);
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("social_blog_text" + uid, "");
    }

    /**
     * 获取请求的GUID，不存在时生成并保存
     */
    public String getRequestGuid() {
        preferences.useType(SettingType.SELRELOR);
        String guid = preferences.get("request_guid", "");
        if (TextUtils.isEmpty(guid)) {
            // Double-checked creation: the read before this lock is unsynchronized, and the second
            // read inside it makes sure that only one thread creates and stores a GUID when
            // several find it empty at once.
            synchronized (preferences) {
                // useType is called again inside the lock because the selected type is shared
                // state on this manager.
                guid = preferences.useType(SettingType.SELRELOR).get("request_guid", "");
                if (TextUtils.isEmpty(guid)) {
                    guid = UUID.randomUUID().toString();
                    preferences.put("request_guid", guid);
                }
            }
        }
        return guid;
    }



    public void clearSignInfo() {
        preferences.useType(SettingType.SELRELOR);
        // Resets the three sign values, the id as an int 0 and the expiry as a long 0.
        preferences.put("sign_th_id", 0);
        preferences.put("sign_token", "");
        preferences.put("sign_expire_time", 0L);
    }

    public void setUserCenterInfo(String info) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_info", info);
    }

    public void setUserCenterAlertSale(boolean isAlertSale) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_is_open_alert_sale", isAlertSale);
    }

    public boolean isUserCenterAlertSale() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_is_open_alert_sale", true);
    }

    public void setUserCenterAlertSaleTime(int time) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_alert_sale_time", time);
    }

    public int getUserCenterAlertSaleTime() {
        preferences.useType(SettingType.SELRELOR);
        // Defaults to 25 when no time was saved.
        return preferences.get("user_center_alert_sale_time", 25);
    }

    public String getUserCenterInfo() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_info", "");
    }

    public void clearUserCenterInfo() {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_info", "");
    }

    public void setUserCenterInfoData(String data, String userId) {
        preferences.useType(SettingType.SELRELOR);
        // Data is kept per user by appending userId to the key; a null userId gives a key ending
        // in "null".
        preferences.put("user_center_info_data" + userId, data);
    }

    public String getUserCenterInfoData(String userId) {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_info_data" + userId, "");
    }

    public void clearUserCenterInfoData() {
        preferences.useType(SettingType.SELRELOR);
        // Clears data only for user ids "0", "1", "2" and so on, stopping at the first id with no
        // data; for example, with data under "0", "1" and "5", ids 0 and 1 are cleared, the loop
        // stops at 2, and "5" is kept.
        int i = 0;
        while (true) {
            String userId = String.valueOf(i);
            // getUserCenterInfoData sets the SELRELOR type again on each step, so the put below
            // still uses that type.
            String data = getUserCenterInfoData(userId);
            if (TextUtils.isEmpty(data)) {
                break;
            } else {
                preferences.put("user_center_info_data" + userId, "");
            }
            i++;
        }
    }

    public void setUserCenterSettingPoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_setting_point", isPoint);
    }

    public boolean isUserCenterSettingPoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_setting_point", false);
    }

    public void setUserCenterModifyUserInfoPoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_modify_user_info_point", isPoint);
    }

    public boolean isUserCenterModifyUserInfoPoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_modify_user_info_point", false);
    }

    public void setUserCenterBindAccountPoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_bind_account_point", isPoint);
    }

    public boolean isUserCenterBindAccountPoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_bind_account_point", false);
    }

    public void setUserCenterBindMobilePoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_bind_mobile_point", isPoint);
    }

    public boolean isUserCenterBindMobilePoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_bind_mobile_point", false);
    }

    public void setUserCenterUserInfoCompletePoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_userinfo_complete_point", isPoint);
    }

    public boolean isUserCenterUserInfoCompletePoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_userinfo_complete_point", false);
    }

    public void setUserCenterBlackListInfoPoint(boolean isPoint) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("user_center_black_list_info_point", isPoint);
    }

    public boolean isUserCenterBlackListInfoPoint() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("user_center_black_list_info_point", false);
    }

    public void setPushUid(String pushUid) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("push_uid", pushUid);
    }

    public boolean isJpushDialogShown(String dialogName) {
        preferences.useType(SettingType.SELRELOR);
        // The dialog name is appended to "jpush_dialog_", so each named dialog has its own flag,
        // false until it is marked.
        return preferences.get("jpush_dialog_" + dialogName, false);
    }

    public void markJpushDialogShown(String dialogName) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("jpush_dialog_" + dialogName, true);
    }

    public void setHomePushShopMessage(int count) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("home_push_shop_mesg", count);
    }

    public int getHomePushShopMessage() {
        preferences.useType(SettingType.SELRELOR);
        return preferences.get("home_push_shop_mesg", 0);
    }

    public void setSocialPublishVideoData(String data, String userId) {
        // An empty userId or empty data is ignored, so neither a shared key nor an empty value is
        // written here.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(userId)) {
            preferences.useType(SettingType.SELRELOR);
            preferences.put("social_publish_video_data_" + userId, data);
        }
    }

    public String getSocialPublishVideoData(String userId) {
        String data;
        // An empty userId returns "" without reading, which matches the setter refusing empty ids.
        if (TextUtils.isEmpty(userId)) {
            data = "";
        } else {
            preferences.useType(SettingType.SELRELOR);
            data = preferences.get("social_publish_video_data_" + userId, "");
        }
        return data;
    }

    public void clearSocialPublishVideoData(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            preferences.useType(SettingType.SELRELOR);
            preferences.put("social_publish_video_data_" + userId, "");
        }
    }

    public void setShopcarPreToastNoticeTime(long time) {
        preferences.useType(SettingType.SELRELOR);
        preferences.put("shopcar_pre_toast_notice_time", time);
    }

    public long getShopcarPreToastNoticeTime() {
        preferences.useType(SettingType.SELRELOR);
        // Defaults to 0, so before any save the last notice looks as if it was at epoch time.
        return preferences.get("shopcar_pre_toast_notice_time", (long) 0);
    }
}
