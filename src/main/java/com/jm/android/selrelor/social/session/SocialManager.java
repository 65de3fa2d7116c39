/*
 * A process-wide session cache for the social module. It holds the user config, common config and
 * user response, fetches whichever is missing or only built locally, saves them to shared
 * preferences and reports the result to listeners. onAttach stores the current activity and calls
 * loadConfigs, which sends up to three requests; their callbacks post the message codes below to
 * callbackHandler, whose ConfigMessageHandler updates the ready flags and dataValid and calls
 * notifyListeners. Results are 0 success, 1 no network, 2 failure and 3 user config error (code
 * -1). Persistence reads preferences through the attached activity, so an activity must be
 * attached before results arrive.
 */
package com.jm.android.selrelor.social.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.a.a_2;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.SocialUserConfig;
import com.jm.android.jmav.net.ActivityListener;
import com.jm.android.jmav.net.ActivityListener.IntCallback;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialFoundActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivity;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.SocialCommonConfig;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.response.SocialConfigResponse;
import com.jm.android.selrelor.tracker.RequestErrorHandler;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.CookieProvider;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.http.HttpRequest;
import com.jm.android.jumeisdk.http.RequestDispatcher;
import com.jm.android.jumeisdk.task.job.ImageLoadJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SocialManager implements ActivityListener {
    /**
     * Created lazily in getInstance, without locking.
     */
    private static SocialManager instance = null;
    /**
     * Holds the profile-fix status flags and may be null; getRefreshStatusHandler then returns a
     * fresh default object.
     */
    private RefreshFixPersonalInfoStatusHandler refreshStatusHandler;
    private StatusListener statusListener;

    /**
     * Starts as a single-thread scheduled executor; runInBackground swaps in a plain single-thread
     * executor if this one has been shut down or terminated.
     */
    private ExecutorService executor;
    private ReadWriteLock listenerLock;
    /**
     * Guarded by listenerLock.
     */
    private HashMap<String, IntCallback> listeners;
    /**
     * Set on every onAttach. It is the context for preferences, network checks and toasts, and its
     * simple class name decides which listeners hear results.
     */
    private Activity activity;

    /**
     * Replaced with a new handler on every user config request and passed to that request;
     * ConfigMessageHandler later reads its data, and hasUserConfigError reads its code.
     */
    public FastJsonCommonHandler<SocialUserConfig> userConfigHandler;
    /**
     * These per-request holders receive the fetched results, and ConfigMessageHandler copies a
     * result into the committed fields below only after it passes its check.
     */
    SocialConfigResponse commonConfigHandler;
    SocialUserRsp fetchedUserRsp;
    /**
     * Committed values. loadConfigs requests a config again unless it is flagged mIsApiData, and
     * the user response unless it is not locally built.
     */
    SocialUserConfig userConfig;
    SocialCommonConfig commonConfig;
    SocialUserRsp userRsp;
    /**
     * ConfigMessageHandler is built without an explicit Looper, so it handles messages on the
     * thread that first called getInstance.
     */
    Handler callbackHandler;

    /**
     * Message codes 100001 to 100009, in the order loaded, failed, error for the user config, then
     * the common config, then the user response. ConfigMessageHandler switches on the same literal
     * numbers, so the two must change together.
     */
    final public int userConfigLoaded;
    final public int userConfigFailed;
    final public int userConfigError;
    final public int commonConfigLoaded;
    final public int commonConfigFailed;
    final public int commonConfigError;
    final public int userRspLoaded;
    final public int userRspFailed;
    final public int userRspError;

    final public static String[] channelPrefixes = { "360_", "支付宝_", "百度_", "蘑菇街_", "聚美微店_", "JMWX_", "ext_", "JM"};

    /**
     * Result 0 needs all three ready flags and dataValid to be true. dataValid turns false on the
     * first failure of a round, and loadConfigs sets it true again.
     */
    boolean userConfigReady;
    boolean commonConfigReady;
    boolean userRspReady;
    boolean dataValid;

    /**
     * While loading is true, onAttach only stores the activity. Every call to notifyListeners that
     * gets past its network check clears it, as do clearSession and clearUserConfig.
     */
    private boolean loading;
    private boolean suspended;

    /**
     * Receives the user config status: 0 when valid data was stored, 2 when it was missing or
     * empty.
     */
    public interface StatusListener {
        public void onStatusChanged(int status);
    }

    private SocialManager() {
        userConfigLoaded = 100001;
        userConfigFailed = 100002;
        userConfigError = 100003;
        commonConfigLoaded = 100004;
        commonConfigFailed = 100005;
        commonConfigError = 100006;
        userRspLoaded = 100007;
        userRspFailed = 100008;
        userRspError = 100009;

        userConfigReady = false;
        commonConfigReady = false;
        userRspReady = false;
        dataValid = true;

        loading = false;
        suspended = false;

        executor = Executors.newSingleThreadScheduledExecutor();
        listenerLock = new ReentrantReadWriteLock();
        listeners = new HashMap<String, IntCallback>();
        callbackHandler = new ConfigMessageHandler(this);
    }

    /**
     * Writes uid, nickname, vip and one avatar to social_sp_info. If avatar_large is empty and
     * avatar is "a.jpg", "a.jpg" is stored; avatar_small is stored only when both of the others
     * are empty, even if it is empty too.
     */
    void saveUserRsp(SocialUserRsp userRsp) {
        if (userRsp == null) {
            return;
        }

        if(activity == null){
            return;
        }

        SharedPreferences.Editor editor = activity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE).edit();
        if (editor == null) {
            return;
        }

        editor.putString("uid", userRsp.uid);

        String avatar = (TextUtils.isEmpty(userRsp.avatar_large) ?
                (TextUtils.isEmpty(userRsp.avatar) ? userRsp.avatar_small:userRsp.avatar) : userRsp.avatar_large);
        editor.putString("avatar", avatar);
        editor.putString("nickname", userRsp.nickname);
        editor.putString("vip", userRsp.vip);
        editor.commit();
    }

    /**
     * Passing null stores an empty string under social_user_config, which is how clearUserConfig
     * wipes the saved copy; otherwise the string a_2.a returns for the config is stored.
     */
    void saveUserConfig(SocialUserConfig userConfig) {
        if (activity == null) {
            return;
        }

        SharedPreferences pref = activity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        if (editor == null) {
            return;
        }

        String config = userConfig == null ? "" : a_2.a(userConfig);
        editor.putString("social_user_config", config);
        editor.commit();
    }

    /**
     * Stores only non-empty values, so an empty sigtext or count in a new config keeps the
     * previously saved one. It expects an attached activity and non-null mDocConfig and
     * mLiveConfig.
     */
    void saveCommonConfig(SocialCommonConfig commonConfig){
        if(commonConfig == null) {
            return;
        }

        SharedPreferences social = activity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = social.edit();
        if(!TextUtils.isEmpty(commonConfig.mDocConfig.mSigTxt)){
            editor.putString("sigtext", commonConfig.mDocConfig.mSigTxt);
        }
        if(!TextUtils.isEmpty(commonConfig.mLiveConfig.mPraiseTimes)){
            editor.putString("praise_times", commonConfig.mLiveConfig.mPraiseTimes);
        }
        if(!TextUtils.isEmpty(commonConfig.mLiveConfig.mPeopleTimes)){
            editor.putString("people_times", commonConfig.mLiveConfig.mPeopleTimes);
        }
        editor.commit();
    }

    /**
     * Writes to the separate social_reward_file. A null or empty logo is skipped, so the saved one
     * stays.
     */
    void saveVipLogo(String vipLogo){
        if(TextUtils.isEmpty(vipLogo)){
            return;
        }else{
            activity.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE).edit().
                    putString("social_s_vip_logo", vipLogo).commit();
        }
    }

    /**
     * A null observer removes the key instead, and a second registration under the same key
     * replaces the first.
     */
    public void registerListener(IntCallback observer, String key) {
        listenerLock.writeLock().lock();
        if (observer == null) {
            listeners.remove(key);
        }
        else {
            listeners.put(key, observer);
        }
        listenerLock.writeLock().unlock();
    }

    /**
     * A null or empty key is ignored.
     */
    public void unregisterListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            listenerLock.writeLock().lock();
            listeners.remove(key);
            listenerLock.writeLock().unlock();
        }
    }

    /**
     * With no network it returns without notifying and without clearing loading, except for
     * result 1, which is always delivered. Result 0 also persists the live config, and result 3
     * also shows the error toast.
     */
    void notifyListeners(int result) {
        if (result != 1 && !NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }

        loading = false;
        if (result == 0) {
            saveLiveConfig();
        }
        if (result == 3) {
            showErrorToast(activity);
        }

        listenerLock.readLock().lock();
        // Copying under the read lock lets listeners register or unregister from inside onProgress
        // without deadlock or concurrent modification of the map being iterated.
        HashMap<String, IntCallback> tmpListeners = new HashMap<String, IntCallback>(listeners);
        listenerLock.readLock().unlock();

        for (Map.Entry<String, IntCallback> entry : tmpListeners.entrySet()) {
            String key = entry.getKey();
            // For example, with OwnerActivity attached, a listener under "OwnerActivity" or "msg"
            // is called and one under "SocialIndexActivity" is not.
            if (key.equals("msg") || (activity != null && key.equals(activity.getClass().getSimpleName()))) {
                IntCallback listener = entry.getValue();
                if (listener != null) {
                    listener.onProgress(result);
                }
            }
        }
    }

    void notifyStatusListener(int result) {
        if (statusListener != null)
            statusListener.onStatusChanged(result);
    }

    /**
     * Called only for result 0. Writes the string a_2.a returns for the live config to the
     * live_config file, and does nothing when either config part is null.
     */
    private void saveLiveConfig() {

        if (commonConfig != null && commonConfig.mLiveConfig != null) {
            SharedPreferences pref = activity.getSharedPreferences("live_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String liveData = a_2.a(commonConfig.mLiveConfig);
            editor.putString("live", liveData);
            editor.commit();
        }
    }

    /**
     * Whichever thread calls this first creates the instance, and callbackHandler is bound to that
     * thread.
     */
    public static SocialManager getInstance() {

        if (instance == null) {
            instance = new SocialManager();
        }

        return instance;
    }

    public void openPage(Context context, int type, HashMap<String, String> params) {
        navigateToPage(context, type, params);
    }

    /**
     * When logged in, types 0, 1, 3 and 4 open their pages and any other type does nothing. When
     * logged out, any type opens LoginActivity with request code 2035 and passes the requested
     * type and params as extras.
     */
    public void navigateToPage(Context context, int type, HashMap<String, String> params) {

        if (isLoggedIn(context)) {
            Class pageClass = null;
            switch (type) {
                case 0:
                    pageClass = SocialIndexActivity.class;
                    break;
                case 1:
                    pageClass = SocialFoundActivity.class;
                    break;
                case 3:
                    pageClass = MessageActivity.class;
                    break;
                case 4:
                    pageClass = OwnerActivity.class;
                    break;
                default:
                    break;
            }

            if (pageClass != null) {
                Intent intent = new Intent(context, pageClass);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }
        } else {

            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("requestcode", 2035);
            intent.putExtra("page_type", type);
            intent.putExtra("page_param", params);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        if (loading)
            return;

        // A null activity is reported as failure 2.
        if (this.activity == null) {
            notifyListeners(2);
            loading = false;
            return;
        }

        // No network: show the notice and send 1, the only result notifyListeners delivers while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            NetworkUtils.showNetworkUnavailable(this.activity);
            notifyListeners(1);
            loading = false;
            return;
        }

        loadConfigs();
    }

    /**
     * Starts a load round: dataValid is set true again, and each part is requested only if it is
     * not already usable; a part that is skipped counts as ready.
     */
    private void loadConfigs() {
        loading = true;
        dataValid = true;
        // This shortcut sends 0 without looking at userRspReady.
        if (userConfigReady && commonConfigReady) {
            loading = false;
            notifyListeners(0);
            return;
        }

        if (userConfig != null && userConfig.mIsApiData)
            userConfigReady = true;
        else {
            userConfigReady = false;
            requestUserConfig();
        }

        if (commonConfig != null && commonConfig.mIsApiData)
            commonConfigReady = true;
        else {
            commonConfigReady = false;
            requestCommonConfig();
        }

        if (userRsp != null && !userRsp.mIsLoal) {// mIsLoal 为本地生成的数据
            userRspReady = true;
        } else {
            userRspReady = false;
            requestUserRsp();
        }
    }

    /**
     * A fresh handler each round means an old code -1 is dropped and does not trigger
     * hasUserConfigError again.
     */
    private void requestUserConfig() {
        userConfigHandler = new FastJsonCommonHandler(SocialUserConfig.class);
        UserConfigCallback callback = new UserConfigCallback(this, activity);
        SocialRequests.loadDeviceInfo(activity, userConfigHandler, callback);
    }

    /**
     * results is shared with CommonConfigCallback, which takes element 0 as the response on
     * success.
     */
    private void requestCommonConfig() {
        commonConfigHandler = new SocialConfigResponse();
        ArrayList<BaseJsonData> results = new ArrayList<BaseJsonData>();
        CommonConfigCallback callback = new CommonConfigCallback(this, activity, results);
        SocialRequests.loadFeedList(activity, commonConfigHandler, callback, results, true);
    }

    /**
     * The new object only supplies the class for parsing; UserRspCallback overwrites
     * fetchedUserRsp with the parsed result.
     */
    private void requestUserRsp() {
        fetchedUserRsp = new SocialUserRsp();
        UserRspCallback callback = new UserRspCallback(this, activity);
        FastJsonCommonHandler handler = new FastJsonCommonHandler(fetchedUserRsp.getClass());
        SocialRequests.sendUserInfoInBackground(activity,  handler, "", callback);
    }

    /**
     * True only when the latest user config request left code -1 on its handler; this selects
     * result 3 and the toast.
     */
    public boolean hasUserConfigError() {
        return userConfigHandler != null && userConfigHandler.getCode() == -1;
    }

    /**
     * Shows the server message when there is one and a fixed ban notice otherwise. Nothing is
     * shown before the first user config request.
     */
    public void showErrorToast(Context context) {
        if (userConfigHandler != null) {
            String msg = userConfigHandler.getMessage();
            Toast.makeText(context, TextUtils.isEmpty(msg) ? "由于您的某些行为,您已经被禁止使用此功能" : msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Never returns null. With no stored config it returns an empty object and clears
     * userConfigReady, so the next loadConfigs cannot take its early shortcut.
     */
    public SocialUserConfig getUserConfig() {

        if (userConfig == null) {
            userConfigReady = false;
            dataValid = true;
            return new SocialUserConfig();
        }
        return userConfig;
    }

    public SocialCommonConfig getCommonConfig() {

        if (commonConfig == null) {
            commonConfigReady = false;
            dataValid = true;
            return new SocialCommonConfig();
        }
        return commonConfig;
    }

    /**
     * Unlike the config getters, a missing response is created and kept: a local object holding
     * only the cookie uid and mIsLoal, so loadConfigs still fetches the real one and later calls
     * get this same object.
     */
    public SocialUserRsp getUserRsp(Context context) {

        if (userRsp == null) {
            userRspReady = false;
            dataValid = true;
            createLocalUserRsp(context);
        }

        return userRsp;
    }

    private void createLocalUserRsp(Context context) {

        String uid = CookieProvider.getUid(context);

        userRsp = new SocialUserRsp();
        userRsp.uid = uid;
        userRsp.mIsLoal = true;
    }

    /**
     * null installs a default whose flags mean no avatar and a suggested nickname change.
     */
    public void setRefreshStatusHandler(RefreshFixPersonalInfoStatusHandler handler) {
        if (handler == null) {
            refreshStatusHandler = new RefreshFixPersonalInfoStatusHandler();
            refreshStatusHandler.is_avatar = false;
            refreshStatusHandler.is_suggest_change_nickname = true;
            return;
        }
        refreshStatusHandler = handler;
    }

    /**
     * Always starts from a new object; the flags are set only when hasImg is true, otherwise the
     * object's own defaults stay.
     */
    public void initRefreshStatus(boolean hasImg){
        refreshStatusHandler = new RefreshFixPersonalInfoStatusHandler();
        if (hasImg){
            refreshStatusHandler.is_avatar = true;
            refreshStatusHandler.is_suggest_change_nickname = false;
        }
    }

    /**
     * value must be non-null. Only "1" and "0" change the flag; any other value leaves it as it
     * is.
     */
    public void updateRefreshStatus(String value) {
        if (refreshStatusHandler == null) {
            refreshStatusHandler = new RefreshFixPersonalInfoStatusHandler();
        }
        if (value.equals("1")) {
            refreshStatusHandler.is_suggest_change_nickname = true;
        } else if (value.equals("0")) {
            refreshStatusHandler.is_suggest_change_nickname = false;
        }
    }

    /**
     * A null handler yields a new default object on each call, and that object is not stored.
     */
    public RefreshFixPersonalInfoStatusHandler getRefreshStatusHandler() {
        return refreshStatusHandler == null ? new RefreshFixPersonalInfoStatusHandler() : refreshStatusHandler;
    }

    /**
     * Drops the cached configs, response, refresh status and every listener, and blanks the saved
     * push info. The attached activity and dataValid are kept.
     */
    public void clearSession() {
        clearUserConfig();
        commonConfig = null;
        commonConfigReady = false;
        userRsp = null;
        userRspReady = false;
        loading = false;
        refreshStatusHandler = null;

        listenerLock.writeLock().lock();
        listeners.clear();
        listenerLock.writeLock().unlock();

        clearPushInfo();
    }

    /**
     * Uses the application context, so it works without an attached activity.
     */
    private void clearPushInfo(){
        if(SelreLorApplication.appContext != null){
            SharedPreferences pref = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            if (pref == null) {
                return;
            }
            SharedPreferences.Editor editor = pref.edit();
            if (editor == null) {
                return;
            }

            editor.putString("key_push_info", "");
            editor.commit();
        }
    }

    /**
     * Also blanks the saved copy through saveUserConfig(null), which writes only while an activity
     * is attached.
     */
    public void clearUserConfig() {
        userConfig = null;
        userConfigReady = false;
        loading = false;
        saveUserConfig(null);
    }

    /**
     * rsp must be non-null: saveUserRsp ignores null, but the nickname read below would not. The
     * nickname and avatar are pushed to VideoMemberRegistry.selfMemberInfo, using the same avatar fallback as
     * saveUserRsp.
     */
    public void setUserRsp(SocialUserRsp rsp) {
        userRsp = rsp;
        userRspReady = true;
        saveUserRsp(rsp);

        VideoMemberRegistry.selfMemberInfo.setNickName(userRsp.nickname);

        String avatar = (TextUtils.isEmpty(userRsp.avatar_large) ?
                (TextUtils.isEmpty(userRsp.avatar) ? userRsp.avatar_small:userRsp.avatar) : userRsp.avatar_large);
        VideoMemberRegistry.selfMemberInfo.setAvatar(avatar);
    }

    /**
     * Sets the error listener first, then runs the request through the dispatcher on the
     * background executor.
     */
    public void init(HttpRequest request) {
        request.setListener(new RequestErrorHandler());
        runInBackground(new RequestDispatcher(request));
    }

    /**
     * Submits to the current executor. If that executor is shut down or terminated, it is replaced
     * with a new single-thread executor and the job goes there instead.
     */
    private void runInBackground(ImageLoadJob callback) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            PrimaryRunnable primary = new PrimaryRunnable(this, callback);
            executor.execute(primary);
            return;
        }

        executor = Executors.newSingleThreadExecutor();
        if (!executor.isShutdown() && !executor.isTerminated()) {
            SecondaryRunnable secondary = new SecondaryRunnable(this, callback);
            executor.execute(secondary);
        }
    }

    /**
     * Callbacks post only while an activity is attached and not finishing; the handler itself is
     * only checked for null.
     */
    public boolean isHandlerAlive(Handler handler) {
        return (handler != null && activity != null && !activity.isFinishing());
    }

    /**
     * Logged in means both account and tk are non-empty in the httphead preferences, and a missing
     * key reads as empty.
     */
    public static boolean isLoggedIn(Context c){
        SharedPreferences mHttpHead = c.getSharedPreferences(
                "httphead", Context.MODE_PRIVATE);
        String mAccount = mHttpHead.getString("account", "");
        String tk = mHttpHead.getString("tk", "");
        if ("".equals(mAccount) || "".equals(tk)) {
            return false;
        }
        return true;
    }
}
