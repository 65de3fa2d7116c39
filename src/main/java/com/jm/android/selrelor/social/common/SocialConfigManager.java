/*
 * Singleton that gates entry to the social section on three pieces of data, user config, common
 * config and user profile, fetched over the network and cached in SharedPreferences. enterSocial
 * keeps the caller in a weak reference and runs loadAll, which only sends the requests whose data
 * is missing or not from the API; each callback posts a code to messageHandler and
 * ConfigMessageHandler writes the results back into this object's package-private fields. A round
 * ends through notifyFinished, which clears loading and calls the finish listener registered under
 * the caller's simple class name with 0 success, 1 no network, 2 failure or 3 banned. The getters
 * return defaults or prefs-built values when nothing is loaded and reset flags so the next round
 * fetches again.
 */
package com.jm.android.selrelor.social.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.EntranceHost;
import com.jm.android.jmav.core.EntranceHost.FinishListener;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.SocialUserConfig;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.api.CustomerServiceApi;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * <b>用户配置管理类</b> <br/>
 * <p/>
 * 配置分为3种： <br/>
 * 【1】用户配置 <br/>
 * 【2】公共配置 <br/>
 * 【3】用户信息：包括用户昵称，用户头像等 <br/>
 * <p/>
 * 每次进入社区前会请求尚未加载成功的配置，成功后缓存起来 <br/>
 */
public class SocialConfigManager implements EntranceHost {
    // 单例
    private static SocialConfigManager instance;

    private SocialConfigManager() {
        // Gives the runner the main looper and a ConfigMessageHandler bound to this instance; the
        // callbacks post their result codes through this runner.
        messageHandler = new DelayedTaskRunner(Looper.getMainLooper(), new ConfigMessageHandler(this));
    }

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized SocialConfigManager getInstance() {
        if (instance == null) {
            instance = new SocialConfigManager();
        }

        return instance;
    }

    public static boolean isLoggedIn(Context context) {
        // Reads the HTTP header settings; a user counts as logged in only when both the account
        // and the tk value are non-empty.
        SettingsManager settingManager = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String acc = settingManager.get("account", "");
        String token = settingManager.get("tk", "");
        //账号和token都不为空才算已登录
        return (!"".equals(acc) && !"".equals(token));
    }

    //用户信息rsp的所有缓存
    void cacheUserRsp(SocialUserRsp user) {
        // Null users are ignored; every value is written in one apply on the social_sp_info file.
        if (user != null) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            if (edit != null) {
                edit.putString("uid", user.uid);
                // Keeps the first non-empty avatar of large, normal and small; for example an
                // empty avatar_large and avatar "a" stores "a".
                edit.putString("avatar", TextUtils.isEmpty(user.avatar_large) ? (TextUtils.isEmpty(user.avatar) ? user.avatar_small : user.avatar) : user.avatar_large);
                edit.putString("nickname", user.nickname);
                edit.putString("vip", user.vip);
                edit.putString("private_chat", user.privateChat);
                //直播等级
                if (user.live_level_info != null) {
                    // Live grade keys are only written when level info exists, so stale values
                    // remain otherwise.
                    edit.putString("live_grade", user.live_level_info.live_level_text);
                    edit.putString("live_grade_url", user.live_level_info.live_level_background);
                }
                edit.apply();
            }
        }
    }

    void cacheUserConfig(SocialUserConfig userConfig) {
        SharedPreferences preferences = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // A null config is stored as an empty string, which is how clearUserCache wipes it;
            // DisableCircularReferenceDetect makes fastjson write repeated objects in full rather
            // than as references.
            String str = userConfig == null ? "" : JSON.toJSONString(userConfig, SerializerFeature.DisableCircularReferenceDetect);
            editor.putString("social_user_config", str);
            editor.apply();
        }
    }

    void applyUserConfig(SocialUserConfig userConfig) {
        // Stores https_enable in the user settings and switches the API method type immediately;
        // userConfig must be non-null.
        SettingsManager settingManager = new SettingsManager(SelreLorApplication.appContext).useType(SettingsRegistry.SettingType.USER);
        settingManager.put("https_enable", userConfig.https_enable);
        SelreLorApplication.setApiMethodType(userConfig.https_enable);
    }

    /**
     * Removes the remembered default tab so the next session starts without one.
     */
    private void clearDefaultTab() {
        SharedPreferences preferences = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("default_select_tab_code");
            editor.apply();
        }
    }

    void cacheCommonConfig(SocialConfigRsp rsp) {
        if (rsp != null) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Only a non-empty signature is written, so an empty one leaves the previous sigtext
            // in place; rsp.document must be non-null.
            if (!TextUtils.isEmpty(rsp.document.signature)) {
                editor.putString("sigtext", rsp.document.signature);
            }
            editor.apply();
        }
    }

    /**
     * 缓存vip图标
     *
     * @param vipLogoUrl vipLogoUrl
     */
    void cacheVipLogo(String vipLogoUrl) {
        // Empty URLs are skipped, leaving any cached logo in the social_reward_file preferences.
        if (!TextUtils.isEmpty(vipLogoUrl)) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE);
            sp.edit().putString("social_s_vip_logo", vipLogoUrl).apply();
        }
    }

    /**
     * 缓存榜单tabs
     *
     * @param top top
     */
    void cacheLiveTop(LiveConfigRsp.Top top) {
        if (top != null) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_reward_rank_tabs_file", Context.MODE_PRIVATE);
            // Stores the tabs in their string form under a fixed key.
            sp.edit().putString("social_reward_rank_tabs_key", top.toString()).apply();
        }
    }

    public void setSynWeibo(int syn) {
        SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // The key ends with the current uid, so each user keeps a separate setting; getSocialUser
        // may rebuild the user from prefs to supply that uid.
        sp.edit().putInt("social_syn_weibo" + getSocialUser(SelreLorApplication.appContext).uid, syn).apply();
    }

    public int getSynWeibo() {
        SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // Returns 0 when nothing is stored for the current uid.
        return sp.getInt("social_syn_weibo" + getSocialUser(SelreLorApplication.appContext).uid, 0);
    }

    public void setSynWeiboToken(String synWeiboToken) {
        SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        sp.edit().putString("social_syn_weibo_token", synWeiboToken).apply();
    }

    public String getSynWeiboToken() {
        SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        return sp.getString("social_syn_weibo_token", "");
    }

    @Override
    public void registerFinishListener(FinishListener listener, String tag) {
        synchronized (lock) {
            // A null listener removes the tag instead of storing null.
            if (listener == null) {
                finishListeners.remove(tag);
            } else {
                finishListeners.put(tag, listener);
            }
        }
    }

    @Override
    public void unregisterFinishListener(String tag) {
        synchronized (lock) {
            // Empty tags are ignored.
            if (!TextUtils.isEmpty(tag)) {
                finishListeners.remove(tag);
            }
        }
    }

    // 控制是否正在请求
    private boolean loading = false;
    // 是否加载配置是否都成功
    boolean loadSucceeded = true;
    // 用户信息是否已经加载好
    boolean userInfoLoaded = false;

    void notifyFinished(int result) {
        // The context is read from the weak reference; if it was collected or never set, no
        // listener is called, but loading is still cleared.
        Context context = activityRef.get();
        loading = false;

        // The banned toast is shown even when no listener is found.
        if (result == 3) {
            showBannedToast(SelreLorApplication.appContext);
        }
        synchronized (lock) {
            if (context != null) {
                // Listeners are looked up by the context's simple class name, so a tag must equal
                // that name to receive results.
                String key = context.getClass().getSimpleName();
                FinishListener listener = finishListeners.get(key);
                if (listener != null) {
                    listener.onFinished(result);
                }
            }
        }
    }

    void notifyListener(int result) {
        // The ResultListener only hears about the user-config request, through
        // ConfigMessageHandler.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    // 用户配置接口返回-1表示被禁用
    final boolean isBanned() {
        // True only when a user-config response has been parsed and its code is -1.
        return (userConfigHandler != null && userConfigHandler.getCode() == -1);
    }

    private void showBannedToast(Context context) {
        if (userConfigHandler != null) {
            // Falls back to a built-in message when the server gave none; nothing is shown before
            // any user-config response exists.
            String msg = userConfigHandler.getMessage();
            Toast.makeText(context, TextUtils.isEmpty(msg) ? "由于您的某些行为,您已经被禁止使用此功能" : msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取用户配置，在成功获取后可用，否则进行初始化
     *
     * @return 用户配置
     */
    public SocialUserConfig getUserConfig() {
        SocialUserConfig ret = userConfig;

        // The default object is not stored; resetting the flags makes the next loadAll fetch the
        // user config again.
        if (ret == null) {
            userConfigLoaded = false;
            loadSucceeded = true;
            ret = new SocialUserConfig();
        }

        return ret;
    }

    /**
     * 获取通用配置信息
     *
     * @return 通用配置
     */
    public SocialConfigRsp getCommonConfig() {
        SocialConfigRsp ret = commonConfig;
        // As with getUserConfig, the default is returned unsaved and the flags are reset so a
        // later round refetches.
        if (ret == null) {
            commonConfigLoaded = false;
            loadSucceeded = true;
            ret = new SocialConfigRsp();
        }

        return ret;
    }

    /**
     * 获取用户个人信息，比如头像，昵称签名
     */
    public SocialUserRsp getSocialUser(Context context) {
        // A missing user or an empty uid rebuilds the user from cookies and prefs and marks it as
        // not loaded.
        if (socialUser == null || TextUtils.isEmpty(socialUser.uid)) {
            userInfoLoaded = false;
            loadSucceeded = true;

            buildUserInfoFromPrefs(context);
        }

        return socialUser;
    }

    private void buildUserInfoFromPrefs(Context context) {
        // Mirrors what cacheUserRsp writes, reading only the chosen avatar back into avatar.
        SharedPreferences sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        //初始化数据
        socialUser = new SocialUserRsp();
        socialUser.uid = CookieHelper.getUid(context);
        socialUser.account = CookieHelper.getAccount(context);

        socialUser.avatar = sp.getString("avatar", "");
        //其它的，vip和昵称
        socialUser.nickname = sp.getString("nickname", "");
        socialUser.vip = sp.getString("vip", "");
        // Private chat defaults to the closed value when nothing was cached.
        socialUser.privateChat = sp.getString("private_chat", "CLOSE_PRIVATE_CHAT");
        //设置直播等级
        socialUser.live_level_info = new SocialUserRsp.LiveGrade();
        socialUser.live_level_info.live_level_text = sp.getString("live_grade", "");
        socialUser.live_level_info.live_level_background = sp.getString("live_grade_url", "");

        // mIsLoal marks this user as prefs-built, which makes loadAll request fresh user info.
        socialUser.mIsLoal = true;
    }

    /**
     * Starts empty, so notifyFinished finds no listener until enterSocial sets a context.
     */
    private WeakReference<Context> activityRef = new WeakReference<>(null);
    DelayedTaskRunner messageHandler;

    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    //刷新status操作===全局变量
    private RefreshFixPersonalInfoStatusHandler refreshStatus;

    public void setRefreshStatus(RefreshFixPersonalInfoStatusHandler refreshStatus) {
        // A null argument installs defaults: no avatar flag and nickname suggestion on.
        if (refreshStatus == null) {
            this.refreshStatus = new RefreshFixPersonalInfoStatusHandler();
            this.refreshStatus.is_avatar = false;
            this.refreshStatus.is_suggest_change_nickname = true;
        } else {
            this.refreshStatus = refreshStatus;
        }
    }

    /**
     * 重置信息
     */
    public void resetRefreshStatus(boolean avatar) {
        // Always starts from a fresh object; only when avatar is true are the two flags set, the
        // avatar one on and the nickname one off.
        this.refreshStatus = new RefreshFixPersonalInfoStatusHandler();
        if (avatar) {
            this.refreshStatus.is_avatar = true;
            this.refreshStatus.is_suggest_change_nickname = false;
        }
    }

    public RefreshFixPersonalInfoStatusHandler getRefreshStatus() {
        // The object made for a null status is returned but not kept.
        if (refreshStatus == null) {
            return new RefreshFixPersonalInfoStatusHandler();
        }
        return refreshStatus;
    }

    /**
     * 供外部调用，用来选择对用户昵称是设置默认值还是默认空值
     *
     * @param nickName 1代表需要，0代表不需要
     */
    public void updateNicknameSuggest(String nickName) {
        if (refreshStatus == null) {
            refreshStatus = new RefreshFixPersonalInfoStatusHandler();
        }
        // Only "1" and "0" change the flag; any other value leaves it, and a null nickName throws.
        if (nickName.equals("1")) {
            refreshStatus.is_suggest_change_nickname = true;
        } else if (nickName.equals("0")) {
            refreshStatus.is_suggest_change_nickname = false;
        }
    }

    /**
     * 注销时清除用户缓存
     */
    public void logout() {
        // Wipes the user config and its cached copy, the default tab and the stored weibo token
        // before resetting the in-memory state.
        clearUserCache();
        clearDefaultTab();
        setSynWeiboToken("");

        commonConfig = null;
        commonConfigLoaded = false;
        socialUser = null;
        userInfoLoaded = false;

        loading = false;
        refreshStatus = null;


        // All finish listeners are dropped, so screens must register again after logout.
        synchronized (lock) {
            finishListeners.clear();
        }

        //推送信息,页签管理
        clearPushInfo();
        // Posts a plain string event on the default EventBus for subscribers that close the social
        // index.
        EventBus.getDefault().post("finishSocialIndex");

    }

    private void clearPushInfo() {
        if (SelreLorApplication.appContext != null) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                if (edit != null) {
                    edit.putString("key_push_info", "");
                    edit.apply();
                }
            }
        }
    }

    private void clearUserCache() {
        // Resets loading too, so a following enterSocial is not blocked by an unfinished round.
        userConfig = null;
        userConfigLoaded = false;
        loading = false;
        cacheUserConfig(null);
        clearDefaultTab();
    }

    /**
     * 跟新用户信息，主要针对编辑用户信息
     */
    public void updateSocialUser(SocialUserRsp socialUser) {
        // Marks user info as loaded without mIsLoal being changed here, then caches it.
        this.socialUser = socialUser;
        userInfoLoaded = true;
        cacheUserRsp(this.socialUser);
        // 同步直播个人信息的昵称和头像
        VideoMemberRegistry.selfMemberInfo.setNickName(this.socialUser.nickname);
        // Uses the same avatar order as cacheUserRsp: large, then normal, then small.
        VideoMemberRegistry.selfMemberInfo.setAvatar(
                TextUtils.isEmpty(this.socialUser.avatar_large)
                        ? (TextUtils.isEmpty(this.socialUser.avatar)
                        ? this.socialUser.avatar_small
                        : this.socialUser.avatar)
                        : this.socialUser.avatar_large);
    }


    public void openSocialPage(Context context, int pageType, HashMap<String, String> param) {
        startSocialPage(context, pageType, param);
    }

    /**
     * 进入社区的统一方法
     */
    public void startSocialPage(Context context, int pageType, HashMap<String, String> param) {
        //一级判断是否登录
        if (isLoggedIn(context)) {
            Intent intent = null;
            // Only page types 0, 3 and 4 map to a screen; any other type starts nothing.
            switch (pageType) {
                case 0: {
                    intent = new Intent(context, SocialIndexActivityV2.class);
                    break;
                }
                case 3: {
                    intent = new Intent(context, MessageActivity.class);
                    break;
                }
                case 4: {
                    intent = new Intent(context, OwnerActivity.class);
                    break;
                }
                default:
                    break;
            }
            if (intent != null) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            // Page type and parameters travel as extras through the login-check route.
            Bundle bundle = new Bundle();
            bundle.putInt("page_type", pageType);
            bundle.putSerializable("page_param", param);
            RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_enter")).putExtras(bundle).start(context);
        }
    }

    /**
     * 进入社区
     */
    public void enterSocial(Context context) {
        // The reference is updated before the loading check, so a second caller during a load
        // replaces the first as the one notified.
        activityRef = new WeakReference<>(context);
        JavLogger.info("entrance", "社区入口-进入社区");

        // A round already in flight makes this call return at once; that round's result goes to
        // the newest stored context.
        if (loading) {
            JavLogger.info("entrance", "社区入口-正在loading");
            return;
        }
        if (context == null) {
            // With a null context the weak reference holds null, so this report reaches no
            // listener.
            notifyFinished(2);
            loading = false;
            JavLogger.info("entrance", "社区入口-activity为空");
            return;
        }

        // Without network the round ends with 1 and nothing is requested.
        if (!LoginHelper.isNetworkAvailable(SelreLorApplication.appContext)) {
            LoginHelper.handleNetworkError(SelreLorApplication.appContext);
            notifyFinished(1);
            loading = false;
            JavLogger.info("entrance", "社区入口-无网络");
        } else {
            loadAll();
        }
    }

    private void loadAll() {
        loading = true;
        // Each round starts as successful; the first failure message clears this flag.
        loadSucceeded = true;
        // With both configs loaded the round finishes at once with 0, even if user info is still
        // not loaded.
        if ((userConfigLoaded && commonConfigLoaded)) {
            loading = false;
            JavLogger.info("entrance", "社区入口-已经加载好了");
            notifyFinished(0);
            return;
        }
        JavLogger.info("entrance", "社区入口-新的加载");
        // Only data parsed from the API counts; a missing config or one built elsewhere is
        // requested again.
        if (userConfig == null || !userConfig.mIsApiData) {
            userConfigLoaded = false;
            loadUserConfig();
        } else {
            userConfigLoaded = true;
        }

        if (commonConfig == null || !commonConfig.mIsApiData) {
            commonConfigLoaded = false;
            loadCommonConfig();
        } else {
            commonConfigLoaded = true;
        }

        // A missing user or one built from prefs triggers a user-info request.
        if (socialUser == null || socialUser.mIsLoal) {
            userInfoLoaded = false;
            loadUserInfo();
        } else {
            userInfoLoaded = true;
        }

        // Live config is fetched at most until it loads once, and it does not decide the round's
        // outcome.
        if (!liveConfigLoaded) {
            loadLiveConfig();
        }
    }

    private void loadUserConfig() {
        // A fresh handler each time; UserConfigCallback carries no data, so ConfigMessageHandler
        // reads the result from this field.
        userConfigHandler = new FastJsonCommonHandler<>(SocialUserConfig.class);
        UserConfigCallback callback = new UserConfigCallback(this);
        //用户设置信息
        CustomerServiceApi.getUserConfig(SelreLorApplication.appContext, userConfigHandler, callback);
    }

    private void loadCommonConfig() {
        // CommonConfigCallback replaces this field with the response's own handler on success.
        commonConfigHandler = new FastJsonCommonHandler<>(SocialConfigRsp.class);
        CommonConfigCallback callback = new CommonConfigCallback(this);
        CustomerServiceApi.getCommonConfig(SelreLorApplication.appContext, (ApiResponse2) commonConfigHandler, (ApiCallback) callback); //公共配置
    }

    private void loadLiveConfig() {
        LiveConfigCallback callback = new LiveConfigCallback(this);
        // The live config is requested for the uid found in the cookies.
        String uid = CookieHelper.getUid(SelreLorApplication.appContext);
        AvApi.getLiveConfig(callback, uid);//直播配置
    }

    private void loadUserInfo() { // 用户信息
        // The new object only supplies the class for parsing; the result message handler reads
        // fetchedUserInfo when it arrives.
        fetchedUserInfo = new SocialUserRsp();
        SocialUserInfoCallback callback = new SocialUserInfoCallback(this);
        CustomerServiceApi.getUserInfo(SelreLorApplication.appContext, new FastJsonCommonHandler(fetchedUserInfo.getClass()),"", callback);
    }

    /**
     * Set by the success messages and reset by the getters and logout; with commonConfigLoaded and
     * userInfoLoaded it decides when a round reports 0.
     */
    boolean userConfigLoaded = false; // 用户配置是否已加载

    boolean commonConfigLoaded = false;// 公共配置是否已加载

    boolean liveConfigLoaded = false; // 直播配置是否已加载

    /**
     * Parsed responses; isBanned and showBannedToast read the code and message of the user-config
     * one.
     */
    FastJsonCommonHandler<SocialUserConfig> userConfigHandler;
    FastJsonCommonHandler<SocialConfigRsp> commonConfigHandler;

    /**
     * The three cached results; loadAll checks their API markers to decide what to request again.
     */
    SocialUserConfig userConfig;
    SocialConfigRsp commonConfig;
    SocialUserRsp socialUser;
    // 用于接收调用用户信息接口返回的信息,socialUser是根据fetechedUserInfo来初始化的
    SocialUserRsp fetchedUserInfo;
    /**
     * Filled outside this class before the live-config success message; that case reads it.
     */
    LiveConfigRsp liveConfig;
    /**
     * Keyed by tag, which notifyFinished matches against the calling context's simple class name;
     * guarded by lock.
     */
    private HashMap<String, FinishListener> finishListeners = new HashMap<>();
    private final Object lock = new Object();

    private final int msgUserConfigOk = 100001;
    private final int msgUserConfigFail = 100002;
    private final int msgUserConfigError = 100003;

    private final int msgCommonConfigOk = 100004;
    private final int msgCommonConfigFail = 100005;
    private final int msgCommonConfigError = 100006;

    private final int msgUserInfoOk = 100007;
    private final int msgUserInfoFail = 100008;
    private final int msgUserInfoError = 100012;
    private final int msgLiveConfigFail = 100009;
    private final int msgLiveConfigOk = 100010;
    private final int msgLiveConfigError = 100011;

    /**
     * Receives only the user-config outcome, 0 or 2.
     */
    private ResultListener listener;

    /**
     * 回调接口
     */
    interface ResultListener {
        public void onResult(int ret);
    }


}
