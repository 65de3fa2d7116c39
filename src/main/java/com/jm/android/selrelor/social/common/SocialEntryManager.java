/*
 * Loads and caches the data the social section needs before it opens: user config, common config,
 * user info and live config. startLoading fires the missing requests one after another without
 * waiting, and each request callback posts a message code to a main-looper handler. The handler
 * stores the result in a field, persists parts of it to SharedPreferences, and reports a result to
 * the listener registered under the simple class name of the context last passed to enter. Result
 * codes are 0 when all three main parts are ready, 1 for no network, 2 for failure, and 3 when the
 * user config handler's code is -1. Getters fall back to empty objects or saved preferences and
 * clear the ready flags so the next enter reloads, and logout clears the cached state.
 */
package com.jm.android.selrelor.social.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.SocialUserConfig;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.customerservice.mqtt.log.MqttLog;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * @name 社区入口管理类
 * @description 管理社区入口时的config信息
 * @note 分为三个层次，第一层为userConfig，第二层为commonConfig，第三层userInfo，并发请求
 */
public class SocialEntryManager implements FinishCallbacks {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares these fields.
     */
    private static SocialEntryManager instance;
    private SocialUserConfig userConfig;
    private SocialConfigRsp commonConfig;
    private SocialUserRsp userInfo;
    private LiveConfigRsp liveConfig;
    /**
     * Holds the in-flight user info response; it is copied into userInfo only when the
     * userInfoSuccess message is handled.
     */
    private SocialUserRsp userInfoResult;
    /**
     * The handlers are kept as fields because the main-looper handler reads getData and getCode
     * after the message arrives; isUserConfigError and showUserConfigMessage also read
     * userConfigHandler.
     */
    private FastJsonCommonHandler<SocialUserConfig> userConfigHandler;
    private FastJsonCommonHandler<SocialConfigRsp> commonConfigHandler;
    private RefreshFixPersonalInfoStatusHandler personalInfoStatus;
    /**
     * Message codes, one per request outcome, routed by the single switch in handler; being final
     * ints with constant initializers lets them serve as case labels.
     */
    private final int userConfigSuccess = 100001;
    private final int userConfigFailed = 100002;
    private final int userConfigError = 100003;
    private final int commonConfigSuccess = 100004;
    private final int commonConfigFailed = 100005;
    private final int commonConfigError = 100006;
    private final int userInfoSuccess = 100007;
    private final int userInfoFailed = 100008;
    private final int userInfoError = 100009;
    private final int liveConfigSuccess = 100010;
    private final int liveConfigFailed = 100011;
    private final int liveConfigError = 100012;

    /**
     * The three ready flags become true when their data is stored, and result 0 from the handler
     * needs all three plus loadOk.
     */
    private boolean userConfigReady = false;
    private boolean commonConfigReady = false;
    private boolean userInfoReady = false;
    /**
     * Cleared on the first failure of a load, so that later failures in the same load are not
     * reported again; reset to true by startLoading and by the getters.
     */
    private boolean loadOk = true;
    /**
     * Makes enter return early while a load is running; notifyFinished clears it.
     */
    private boolean loading = false;
    /**
     * Set only when a live config success is handled, and nothing in this class resets it, so live
     * config is fetched at most once successfully.
     */
    private boolean liveConfigLoaded = false;
    private ResultCallback callback;
    /**
     * A weak reference, so the manager does not keep the caller alive; it starts empty, so a
     * notifyFinished before any enter finds no context and reaches no listener.
     */
    private WeakReference<Context> activityRef = new WeakReference<Context>(null);
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();//单线程池
    /**
     * Guards listeners across register, unregister, notify and logout.
     */
    private final Object lock = new Object();
    /**
     * Keyed by simple class name, so each class has at most one listener, and a later registration
     * replaces the earlier one.
     */
    private HashMap<String, FinishCallbacks.OnFinishedListener> listeners = new HashMap<String, FinishCallbacks.OnFinishedListener>();

    interface ResultCallback {
        void onResult(int result);
    }


    public static synchronized SocialEntryManager getInstance() {
        if (instance == null) {
            instance = new SocialEntryManager();
        }
        return instance;
    }

    /**
     * Counts as logged in only when both account and tk in the HTTPHEAD store are non-empty; a
     * missing key reads as "" and so counts as logged out.
     */
    public static boolean isLogin(Context context) {
        boolean isLogin = false;
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String account = jmSettings.getString("account", "");
        String tk = jmSettings.getString("tk", "");
        if ((!"".equals(account)) && (!"".equals(tk))) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 保存用户信息到本地
     * @param info
     */
    private void saveUserInfo(SocialUserRsp info) {
        // A null info writes nothing and leaves the previously saved values.
        if (info != null) {
            SharedPreferences socialSp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = socialSp.edit();
            if (editor != null) {
                editor.putString("uid", info.uid);
                // Picks the first non-empty of avatar_large, avatar and avatar_small; for example,
                // an empty large with avatar "a.png" stores "a.png".
                String avatar = TextUtils.isEmpty(info.avatar_large) ? (TextUtils.isEmpty(info.avatar) ? info.avatar_small : info.avatar) : info.avatar_large;
                editor.putString("avatar", avatar);
                editor.putString("nickname", info.nickname);
                editor.putString("vip", info.vip);
                editor.putString("private_chat", info.privateChat);
                // The grade keys are written only when level info exists; otherwise the older
                // saved grade stays.
                if (info.live_level_info != null) {
                    editor.putString("live_grade", info.live_level_info.live_level_text);
                    editor.putString("live_grade_url", info.live_level_info.live_level_background);
                }
                editor.apply();
            }
        }
    }

    /**
     * 保存用户的设置信息到本地
     * @param config
     */
    private void saveUserConfig(SocialUserConfig config) {
        SharedPreferences socialSp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (socialSp != null) {
            SharedPreferences.Editor editor = socialSp.edit();
            // A null config is stored as an empty string, which is how clearUserConfig wipes it;
            // circular reference detection is disabled, so fastjson writes repeated objects in
            // full instead of as references.
            editor.putString("social_user_config",
                    config == null ? "" : JSON.toJSONString(config, SerializerFeature.DisableCircularReferenceDetect));
            editor.apply();
        }
    }

    /**
     * 应用用户配置数据
     */
    private void applyUserConfig(SocialUserConfig config) {
        // The config must be non-null; it is called only after the handler has checked the user
        // config data.
        SettingManager jmSettings = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER);
        jmSettings.putBoolean("https_enable", config.https_enable);
        SelreLorApplication.setApiMethodType(config.https_enable);
    }

    /**
     * 清除默认选择的TAB
     */
    private void clearDefaultSelectTab() {
        SharedPreferences socialSp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (socialSp != null) {
            SharedPreferences.Editor editor = socialSp.edit();
            editor.remove("default_select_tab_code");
            editor.apply();
        }
    }

    /**
     * 保存基础Config相关的信息到本地
     * @param commonConfig
     */
    private void saveCommonConfig(SocialConfigRsp commonConfig) {
        if (commonConfig != null) {
            SharedPreferences socialSp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = socialSp.edit();
            // Requires document to be non-null; an empty signature keeps the previously saved
            // sigtext.
            if (!TextUtils.isEmpty(commonConfig.document.signature)) {
                editor.putString("sigtext", commonConfig.document.signature);
            }
            editor.apply();
        }
    }

    /**
     * 存储VIP标志
     * @param vipLogo
     */
    private void saveVipLogo(String vipLogo) {
        // An empty or null logo is ignored, keeping any older value.
        if (!TextUtils.isEmpty(vipLogo)) {
            SharedPreferences mPreferences = SelreLorApplication.appContext.
                    getSharedPreferences("social_reward_file", Context.MODE_PRIVATE);
            mPreferences.edit().putString("social_s_vip_logo", vipLogo).apply();
        }
    }

    /**
     * 存储直播间礼物排行榜tab
     * @param top
     */
    private void saveLiveTop(LiveConfigRsp.Top top) {
        if (top != null) {
            SharedPreferences mPreferences = SelreLorApplication.appContext.
                    getSharedPreferences("social_reward_rank_tabs_file", Context.MODE_PRIVATE);
            // Stored as whatever text LiveConfigRsp.Top's toString produces.
            mPreferences.edit().putString("social_reward_rank_tabs_key", top.toString()).apply();
        }
    }

    /**
     * 设置同步微博
     * @param value
     */
    public void setSynWeibo(int value) {
        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // The key is suffixed with the current uid, so each account keeps its own setting; for uid
        // "123" the key is "social_syn_weibo123". getUserInfo may rebuild userInfo from
        // preferences when it is not in memory.
        mPreferences.edit().putInt("social_syn_weibo" + getUserInfo(SelreLorApplication.appContext).uid, value).apply();
    }

    /**
     * 是否同步微博
     * @return
     */
    public int getSynWeibo() {

        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // Returns 0 when this account never stored a value.
        return mPreferences.getInt("social_syn_weibo" + getUserInfo(SelreLorApplication.appContext).uid, 0);
    }

    public void setVideoSynWeibo(int value) {
        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // Same per-uid scheme as setSynWeibo, under the "social_video_syn_weibo" prefix.
        mPreferences.edit().putInt("social_video_syn_weibo" + getUserInfo(SelreLorApplication.appContext).uid, value).apply();
    }

    public int getVideoSynWeibo() {

        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        return mPreferences.getInt("social_video_syn_weibo" + getUserInfo(SelreLorApplication.appContext).uid, 0);
    }

    /**
     * 存储微博token
     * @param token
     */
    public void setSynWeiboToken(String token) {
        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        // Unlike the sync flags, the token is not per user; logout clears it by writing "".
        mPreferences.edit().putString("social_syn_weibo_token", token).apply();
    }

    /**
     * 获取微博token
     * @return
     */
    public String getSynWeiboToken() {
        SharedPreferences mPreferences = SelreLorApplication.appContext.
                getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        return mPreferences.getString("social_syn_weibo_token", "");
    }

    /**
     * 注册监听。
     * 以 activity 为维度注册监听。
     *
     * @param className
     */
    public void registerListener(OnFinishedListener listener, String className) {
        synchronized (lock) {
            // Passing a null listener removes the entry for className instead of storing null.
            if (listener == null) {
                listeners.remove(className);
            } else {
                listeners.put(className, listener);
            }
        }
    }

    /**
     * 注销监听。
     * 以 activity 为维度注册监听。
     *
     * @param className
     */
    public void unregisterListener(String className) {
        synchronized (lock) {
            // A null or empty className is ignored, because TextUtils.isEmpty treats null as
            // empty.
            if (!TextUtils.isEmpty(className)) {
                listeners.remove(className);
            }
        }
    }

    private void notifyFinished(int result) {
        Context activity = activityRef.get();
        // loading is cleared before any listener runs, so a listener that calls enter again is not
        // turned away as "already loading".
        loading = false;
        // Result 3 shows the user config toast before the listener is told.
        if (result == 3) {
            showUserConfigMessage(SelreLorApplication.appContext);
        }
        synchronized (lock) {
            // The listener is looked up by the simple class name of the context given to the last
            // enter; if that context was collected or has no listener, the result is dropped.
            if (activity != null) {
                String className = activity.getClass().getSimpleName();
                FinishCallbacks.OnFinishedListener l = listeners.get(className);
                if (l != null) {
                    l.onFinished(result);
                }
            }
        }
    }

    private void notifyCallback(int result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    //根据相应的页面，跳转相应的页面
    public void openSocialPage(final Context context, int pageType, HashMap<String, String> pageParam) {
        checkLoginAndOpen(context, pageType, pageParam);
    }

    //根据相应的页面，跳转相应的页面
    public void checkLoginAndOpen(final Context context, final int pageType, final HashMap<String, String> pageParam) {
        // When logged out, the page type and params travel in the login route's extras, so the
        // social entry can be resumed after login.
        if (!isLogin(context)) {
            Bundle bundle = new Bundle();
            bundle.putInt("page_type", pageType);
            bundle.putSerializable("page_param", pageParam);
            Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_enter")).withExtras(bundle).start(context);
        } else {
            Class classInstance = null;
            // Only page types 0, 3 and 4 map to a screen; any other value opens nothing.
            switch (pageType) {
                case 0:{
                    classInstance = SocialIndexActivityV2.class;
                } break;
                case 3: {
                    classInstance = MessageActivity.class;
                } break;
                case 4: {
                    classInstance = OwnerActivity.class;
                } break;
            }
            if (classInstance != null) {
                Intent intent = new Intent(context, classInstance);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 进入社区入口时调用该方法，启动社区请求，自动异步调用
     *
     */
    public void enter(Context activity) {
        // The reference is replaced even when a load is already running, so the result goes to the
        // listener of the latest caller.
        activityRef = new WeakReference<Context>(activity);
        JavLogger.debug("entrance", "社区入口-进入社区");
        // The order matters: a running load wins, then a null context gives 2, then no network
        // shows a tip and gives 1.
        if (loading) {
            JavLogger.debug("entrance", "社区入口-正在loading");
            return;
        } else if (activity == null) {
            notifyFinished(2);
            loading = false;
            JavLogger.debug("entrance", "社区入口-activity为空");
            return;
        } else if (!NetworkUtils2.isNetworkAvailable(SelreLorApplication.appContext)) {
            NetworkUtils2.showNetworkTip(SelreLorApplication.appContext);
            notifyFinished(1);
            loading = false;
            JavLogger.debug("entrance", "社区入口-无网络");
            return;
        } else {
            startLoading();
        }
    }

    /**
     * 开始真正加载
     */
    private void startLoading() {
        loading = true;
        // Each attempt starts optimistic; the first failure message flips it.
        loadOk = true;
        // With both configs ready this reports 0 at once without checking userInfoReady, unlike
        // the handler, which needs all three.
        if (userConfigReady && commonConfigReady) {
            loading = false;
            JavLogger.debug("entrance", "社区入口-已经加载好了");
            notifyFinished(0);
            return;
        } else {
            JavLogger.debug("entrance", "社区入口-新的加载");
            // Cached data whose mIsApiData flag is false is requested again rather than trusted.
            if (userConfig != null && userConfig.mIsApiData) {
                userConfigReady = true;
            } else {
                userConfigReady = false;
                requestUserConfig();
            }
            if (commonConfig != null && commonConfig.mIsApiData) {
                commonConfigReady = true;
            } else {
                commonConfigReady = false;
                requestCommonConfig();
            }
            // User info rebuilt from preferences carries mIsLoal true, so it is fetched again
            // here.
            if (userInfo != null && !userInfo.mIsLoal) {
                userInfoReady = true;
            } else {
                userInfoReady = false;
                requestUserInfo();
            }
            // Live config is requested on each load until one success has been handled; its
            // outcome never changes the reported result.
            if (!liveConfigLoaded) {
                requestLiveConfig();
            }
        }
    }


    /**
     * 加载全局配置数据
     */
    private void requestUserConfig() {
        // A fresh handler per request receives the parsed response; the message carries no data,
        // so the handler reads it back from this field.
        userConfigHandler = new FastJsonCommonHandler<SocialUserConfig>(SocialUserConfig.class);
        RspRequestListener requestListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug("entrance", "getUserConfig:onExFailed");
                handler.sendEmptyMessage(userConfigFailed);
            }

            @Override
            public void onSuccess(RequestResult data) {
                JavLogger.debug("entrance", "getUserConfig:onExSuccess");
                handler.sendEmptyMessage(userConfigSuccess);
            }

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug("entrance", "getUserConfig:onExError");
                handler.sendEmptyMessage(userConfigError);
            }
        };
        SocialUserRequests.loadUserConfig(SelreLorApplication.appContext, userConfigHandler, requestListener);
    }

    /**
     * 加载基础配置数据
     */
    private void requestCommonConfig() {
        commonConfigHandler = new FastJsonCommonHandler<SocialConfigRsp>(SocialConfigRsp.class);
        RspRequestListener requestListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug("entrance", "getCommonConfig:onExFailed");
                handler.sendEmptyMessage(commonConfigFailed);
            }

            @Override
            public void onSuccess(RequestResult data) {
                // Success is signalled only when the request's default JSON data is a
                // FastJsonCommonHandler; otherwise no message is sent and commonConfigReady stays
                // false for this load.
                BaseJsonData baseJsonData = data.getRequestParams().getDefaultJsonData();
                if (baseJsonData instanceof FastJsonCommonHandler) {
                    // Replaces the field with the instance the request actually filled, which the
                    // handler then reads.
                    commonConfigHandler = (FastJsonCommonHandler<SocialConfigRsp>) baseJsonData;
                    JavLogger.debug("entrance", "getCommonConfig:onExSuccess");
                    handler.sendEmptyMessage(commonConfigSuccess);
                }
            }

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug("entrance", "getCommonConfig:onExError");
                handler.sendEmptyMessage(commonConfigError);
            }
        };
        SocialUserRequests.loadCommonConfig(SelreLorApplication.appContext, (BaseJsonData) commonConfigHandler, requestListener);
    }

    private void requestLiveConfig() {
        SocialLiveApi.getLiveGlobalConfig(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                JavLogger.debug("entrance", "getLiveConfig:onError");
                handler.sendEmptyMessage(liveConfigError);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.debug("entrance", "getLiveConfig:onExFailed");
                handler.sendEmptyMessage(liveConfigFailed);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug("entrance", "getLiveConfig:onSuccess");
                // A null response sends no message, so liveConfigLoaded stays false and the next
                // load asks again.
                liveConfig = (LiveConfigRsp) getRsp(data);
                if (liveConfig != null) {
                    handler.sendEmptyMessage(liveConfigSuccess);
                }

            }
        }, HttpCookieManager.getUid(SelreLorApplication.appContext));
    }
    /**
     * 加载用户主数据
     *
     */
    private void requestUserInfo() {
        // A placeholder whose class tells the parser what to build; on success it is replaced by
        // the parsed response.
        userInfoResult = new SocialUserRsp();
        RspRequestListener requestListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug("entrance", "getUserInfoData:onExFailed");
                handler.sendEmptyMessage(userInfoFailed);
            }

            @Override
            public void onSuccess(RequestResult data) {
                // A null response sends no message, leaving userInfoReady false for this load.
                userInfoResult = (SocialUserRsp) getRsp(data);
                if (userInfoResult != null) {
                    JavLogger.debug("entrance", "getUserInfoData:onExSuccess");
                    handler.sendEmptyMessage(userInfoSuccess);
                }
            }

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug("entrance", "getUserInfoData:onExError");
                handler.sendEmptyMessage(userInfoError);
            }
        };
        SocialUserRequests.loadUserInfoFromContext(SelreLorApplication.appContext, new FastJsonCommonHandler(userInfoResult.getClass()), "", requestListener);
    }

    /**
     * Messages are handled on the main looper, so the field updates and listener calls in this
     * switch run on the main thread.
     */
    private LeakSafeHandler handler = new LeakSafeHandler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case userConfigSuccess:
                    // Data counts as valid only when it is non-null and its toString is not empty;
                    // otherwise it is treated as a failure.
                    if (userConfigHandler != null && userConfigHandler.getData() != null
                            && !userConfigHandler.getData().toString().equals("")) {
                        userConfig = userConfigHandler.getData();
                        saveUserConfig(userConfig);
                        applyUserConfig(userConfig);
                        userConfigReady = true;
                        notifyCallback(0);
                    } else {
                        loadOk = false;
                        // A user config handler code of -1 gives result 3, which also shows the
                        // toast; anything else gives 2.
                        if (isUserConfigError()) {
                            notifyFinished(3);
                        } else {
                            notifyFinished(2);
                        }
                        notifyCallback(2);
                    }
                    // Each success case runs this check, so whichever of the three arrives last
                    // sends 0; for example, user info then common then user config means only the
                    // user config message sends it, provided no failure came first.
                    if (loadOk && userConfigReady && commonConfigReady && userInfoReady) {
                        notifyFinished(0);
                    }
                    break;
                // Live config failures are ignored, so they never end a load.
                case liveConfigFailed:
                case liveConfigError:
                    break;
                case userConfigFailed:
                case userConfigError:
                case commonConfigFailed:
                case commonConfigError:
                case userInfoFailed:
                case userInfoError:
                    // The loadOk guard reports only the first failure of a load; later failures
                    // are silent.
                    if (loadOk) {
                        loadOk = false;
                        if (isUserConfigError()) {
                            notifyFinished(3);
                        } else {
                            notifyFinished(2);
                        }
                    }
                    break;
                case commonConfigSuccess:
                    if (commonConfigHandler != null && commonConfigHandler.getData() != null
                            && !commonConfigHandler.getData().toString().equals("")) {
                        commonConfig = commonConfigHandler.getData();
                        commonConfigReady = true;
                        saveCommonConfig(commonConfig);
                        // Publishes two document values into the static ConfigFlags cache fields.
                        ConfigFlags.cacheKey = commonConfig.document.search_empty;
                        ConfigFlags.cacheValue = commonConfig.document.signature;
                        if (commonConfig.vip_logo != null) {
                            saveVipLogo(commonConfig.vip_logo);
                        }
                    } else {
                        loadOk = false;
                        notifyFinished(2);
                    }
                    if (loadOk && userConfigReady && commonConfigReady && userInfoReady) {
                        notifyFinished(0);
                    }

                    break;
                case userInfoSuccess:
                    // Guards the null case, which reports failure 2 instead of storing.
                    if (userInfoResult == null) {
                        loadOk = false;
                        notifyFinished(2);
                    } else {
                        userInfo = userInfoResult;
                        // Marks the data as fetched, so startLoading does not request it again.
                        userInfo.mIsLoal = false;
                        userInfoReady = true;
                        saveUserInfo(userInfo);
                    }
                    if (loadOk && userConfigReady && commonConfigReady && userInfoReady) {
                        notifyFinished(0);
                    }
                    break;
                case liveConfigSuccess:
                    if (liveConfig != null) {
                        liveConfigLoaded = true;
                        saveLiveTop(liveConfig.top);
                        LiveSessionHolder.setLiveConfig(liveConfig);
                        final SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
                        HashMap<String, String> descriptions = new HashMap<String, String>();
                        // A null list is only logged, so nothing is uploaded.
                        if (liveConfig.uploadLogDateList == null) {
                            JavLogger.error("entrance", "LOAD_LIVECONFIG_SUCCESS()...list:" + liveConfig.uploadLogDateList);
                        } else {
                            descriptions.put("logType", String.valueOf(liveConfig.uploadLogType));
                            descriptions.put("logLevel", String.valueOf(liveConfig.uploadLogLevel));

                            // 上传尚未上传过的日期的日志文件
                            for (final String logDate : liveConfig.uploadLogDateList) {
                                // Each date string is its own preference key, so a date already
                                // marked true is skipped in later loads.
                                if (!sp.getBoolean(logDate, false)) {
                                    File currentLogFile = new File(JavLogger.logDirPath, String.format("JavCore-%s.log", logDate));
                                    // The SDK log names use the date without hyphens, so
                                    // "YYYY-MM-DD" becomes "YYYYMMDD".
                                    String sdkLogDate = logDate.replaceAll("-","");
                                    File currentAVSdkLogFile = new File(JavLogger.imsdkLogDirPath, String.format("QAVSDK_%s.log", sdkLogDate));
                                    File currentIMSdkLogFile = new File(JavLogger.imsdkLogDirPath, String.format("imsdk_%s.log", sdkLogDate));
                                    List<File> fileList = new ArrayList<File>();
                                    fileList.add(currentLogFile);
                                    fileList.add(currentAVSdkLogFile);
                                    fileList.add(currentIMSdkLogFile);
                                    descriptions.put("logDate", logDate);
                                    JavLogger.uploadLogs(descriptions, fileList, new JavLogger.UploadCallback() {
                                        @Override
                                        public void onUploadResult(int result) {
                                            if (result == 0) {
                                                sp.edit().putBoolean(logDate, true).apply();
                                            }
                                        }
                                    });
                                    // The date is marked right after the upload starts, so it is
                                    // not retried in later loads whatever the upload result.
                                    sp.edit().putBoolean(logDate, true).apply();
                                }
                            }

                            // The MQTT log is sent for every listed date, including dates skipped
                            // above as already uploaded.
                            for (String logDate : liveConfig.uploadLogDateList) {
                                MqttLog.sendMttpLog(
                                        SelreLorApplication.appContext, logDate);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false tells Android the callback did not consume the message, so the
            // Handler's own handleMessage also runs.
            return false;
        }
    });

    /**
     * 用户配置数据是否加载失败
     * @return
     */
    private boolean isUserConfigError() {
        // Code -1 from the user config request is the case reported as result 3 and shown as a
        // toast.
        return userConfigHandler != null && userConfigHandler.getCode() == -1;
    }

    /**
     * 展示用户配置数据加载失败的信息
     * @param context
     */
    private void showUserConfigMessage(Context context) {
        String tips = null;
        // The toast appears only when a user config request has been made; an empty server message
        // falls back to the fixed ban text.
        if (userConfigHandler != null) {
            tips = userConfigHandler.getMessage();
            if (TextUtils.isEmpty(tips)) {
                tips = "由于您的某些行为,您已经被禁止使用此功能";
            }
            Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取用户配置信息
     * @return
     */
    public SocialUserConfig getUserConfig() {
        // The empty object returned is not stored; clearing the ready flag and resetting loadOk
        // make the next enter request the config again.
        if (userConfig == null) {
            userConfigReady = false;
            loadOk = true;
            return new SocialUserConfig();
        }
        return userConfig;
    }

    /**
     * 获取通用配置信息
     * @return
     */
    public SocialConfigRsp getCommonConfig() {
        // Same fallback as getUserConfig: an unstored empty object, and the flags are reset so the
        // next load refetches.
        if (commonConfig == null) {
            commonConfigReady = false;
            loadOk = true;
            return new SocialConfigRsp();
        }
        return commonConfig;
    }

    /**
     * 获取用户信息
     * 当前为空时从sp中读取
     * @param context
     * @return
     */
    public SocialUserRsp getUserInfo(Context context) {
        // Null info or an empty uid triggers a rebuild from preferences, and the rebuilt object is
        // marked local so the next load refetches it.
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid)) {
            userInfoReady = false;
            loadOk = true;
            loadUserInfoFromPrefs(context);
        }
        return userInfo;
    }

    private void loadUserInfoFromPrefs(Context context) {
        SharedPreferences socialSp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        userInfo = new SocialUserRsp();
        // uid and account come from the cookie store, not from preferences; the avatar is the one
        // already resolved by saveUserInfo, and privateChat defaults to "CLOSE_PRIVATE_CHAT".
        userInfo.uid = HttpCookieManager.getUid(context);
        userInfo.account = HttpCookieManager.getAccount(context);
        userInfo.avatar = socialSp.getString("avatar", "");
        userInfo.nickname = socialSp.getString("nickname", "");
        userInfo.vip = socialSp.getString("vip", "");
        userInfo.privateChat = socialSp.getString("private_chat", "CLOSE_PRIVATE_CHAT");
        userInfo.live_level_info = new SocialUserRsp.LiveGrade();
        userInfo.live_level_info.live_level_text = socialSp.getString("live_grade", "");
        userInfo.live_level_info.live_level_background = socialSp.getString("live_grade_url", "");
        userInfo.mIsLoal = true;
    }

    public void setPersonalInfoStatus(RefreshFixPersonalInfoStatusHandler userInfoStatus) {
        // A null status becomes a default meaning no avatar set and a nickname change suggested.
        if (userInfoStatus == null) {
            personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
            personalInfoStatus.is_avatar = false;
            personalInfoStatus.is_suggest_change_nickname = true;
        } else {
            this.personalInfoStatus = userInfoStatus;
        }
    }

    public void setPersonalInfoComplete(boolean infoComplete) {
        // Always replaces the status; with false, the fields keep the class defaults.
        personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
        if (infoComplete) {
            personalInfoStatus.is_avatar = true;
            personalInfoStatus.is_suggest_change_nickname = false;
        }
    }

    public RefreshFixPersonalInfoStatusHandler getPersonalInfoStatus() {
        // When unset, a new object is returned on each call and not stored, so changes to it are
        // lost.
        return personalInfoStatus == null ? new RefreshFixPersonalInfoStatusHandler() : personalInfoStatus;
    }

    public void setSuggestChangeNickname(String isSuggest) {
        if (personalInfoStatus == null) {
            personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
        }
        // Only "1" and "0" change the flag; any other value leaves it, and a null argument throws.
        if (isSuggest.equals("1")) {
            personalInfoStatus.is_suggest_change_nickname = true;
        } else if (isSuggest.equals("0")) {
            personalInfoStatus.is_suggest_change_nickname = false;
        }
    }

    /**
     * 注销登录
     */
    public void logout() {
        // Clears the user config, the default tab, the weibo token, cached data, flags, listeners
        // and push info, then posts "finishSocialIndex" on the default EventBus; liveConfigLoaded
        // is left as is.
        clearUserConfig();
        clearDefaultSelectTab();
        setSynWeiboToken("");
        commonConfig = null;
        commonConfigReady = false;
        userInfo = null;
        userInfoReady = false;
        loading = false;
        personalInfoStatus = null;
        synchronized (lock) {
            listeners.clear();
        }
        clearPushInfo();
        EventBus.getDefault().post("finishSocialIndex");
    }

    private void clearPushInfo() {
        if (SelreLorApplication.appContext != null) {
            SharedPreferences socialSp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            if (socialSp != null) {
                SharedPreferences.Editor editor = socialSp.edit();
                if (editor != null) {
                    // The push info is blanked by writing an empty string rather than removing the
                    // key.
                    editor.putString("key_push_info", "");
                    editor.apply();
                }
            }
        }
    }

    /**
     * 清除掉用户配置信息，退登的时候回调用该方法
     */
    private void clearUserConfig() {
        userConfig = null;
        userConfigReady = false;
        loading = false;
        saveUserConfig(null);
        // logout calls clearDefaultSelectTab again right after this, which repeats the same
        // removal.
        clearDefaultSelectTab();
    }

    public void updateUserInfo(SocialUserRsp userInfo) {
        // The argument must be non-null: saveUserInfo skips null, but the registry updates below
        // dereference it.
        this.userInfo = userInfo;
        userInfoReady = true;
        saveUserInfo(userInfo);
        VideoMemberRegistry.selfMemberInfo.setNickName(this.userInfo.nickname);
        // Uses the same large, normal, small avatar fallback as saveUserInfo, so the video member
        // avatar matches the saved one.
        String avatar = TextUtils.isEmpty(this.userInfo.avatar_large) ?
                (TextUtils.isEmpty(this.userInfo.avatar) ? this.userInfo.avatar_small : this.userInfo.avatar) : this.userInfo.avatar_large;
        VideoMemberRegistry.selfMemberInfo.setAvatar(avatar);
    }
}
