/*
 * Lazily created singleton that loads the social module's startup data and routes entry into its
 * screens. start() fetches whichever of user config, common config and user info is missing. Their
 * callbacks post messages to SocialConfigHandler, which fills the package-private fields and ready
 * flags and ends in notifyCallbacks, reaching the CacheCallbacks registered by tag. openSocialPage
 * and openPage choose between login, the beginner screen, a personal-info status load, the
 * owner-data screen and the main screen. ConfigRequestTasks run on a single-thread executor.
 */
package com.jm.android.selrelor.social.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.api.BindRequest;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.notice.ApiErrorMessage;
import com.jm.android.selrelor.storage.LocalConfig;
import com.jm.android.selrelor.social.activity.BeginnerActivity;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.SocialMainActivity;
import com.jm.android.selrelor.social.bean.SocialCommonConfig;
import com.jm.android.selrelor.social.bean.SocialUserConfig;
import com.jm.android.selrelor.social.bean.UserInfo;
import com.jm.android.selrelor.social.helper.SocialFeatureConfig;
import com.jm.android.selrelor.social.feed.AttentionApi;
import com.jm.android.selrelor.social.response.SocialConfigParser;
import com.jm.android.selrelor.social.response.SocialUserConfigHandler;
import com.jm.android.selrelor.social.response.UserInfoHandler;
import com.jm.android.jumeisdk.CookieParams;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.UserSession;
import com.jm.android.jumeisdk.data.task.TaskAction;
import com.jm.android.jumeisdk.net.BaseHandler;
import com.jm.android.jumeisdk.net.ConfigRequestTask;
import com.jm.android.jumeisdk.net.RequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SocialConfigManager {

	private Activity activity;
	/**
	 * True while a load from fetchConfigs is unfinished; start() ignores calls until
	 * notifyCallbacks or reset clears it.
	 */
	private boolean loading;
	private StateListener stateListener;
	private static SocialConfigManager instance;

	public interface CacheCallback {
		public void onCacheChanged(int result);
	}

	public interface StateListener {
		public void onStateChanged(int result);
	}

	public static final String[] channelPrefixes = { "360_", "支付宝_", "百度_",
			"蘑菇街_", "聚美微店_", "JMWX_", "ext_", "JM" };
	public final int msgUserConfigOk = 100000 + 1;
	public final int msgUserConfigFailed = 100000 + 2;
	public final int msgUserConfigError = 100000 + 3;

	public final int msgCommonConfigOk = 100000 + 4;
	public final int msgCommonConfigFailed = 100000 + 5;
	public final int msgCommonConfigError = 100000 + 6;

	public final int msgUserInfoOk = 100000 + 7;
	public final int msgUserInfoFailed = 100000 + 8;
	public final int msgUserInfoError = 100000 + 9;

	/**
	 * A config that did not come from the API is replaced by an empty one. Its readiness is
	 * cleared so the next start() fetches it again, and loadSuccess is reset to true.
	 */
	public SocialUserConfig getUserConfig() {
		if (this.userConfig == null || !this.userConfig.mIsApiData) {
			this.userConfigReady = false;
			this.loadSuccess = true;
			return new SocialUserConfig();
		} else {
			return userConfig;
		}
	}

	public SocialCommonConfig getCommonConfig() {
		if (this.commonConfig == null || !this.commonConfig.mIsApiData) {
			this.commonConfigReady = false;
			this.loadSuccess = true;
			return new SocialCommonConfig();
		} else {
			return commonConfig;
		}
	}

	/**
	 * With no info, this stores and returns a placeholder holding only the cookie uid. Its mIsLoal
	 * flag makes fetchConfigs request the real info later.
	 */
	public UserInfo getUserInfo(Context context) {
		if (this.userInfo == null) {
			this.userInfoReady = false;
			this.loadSuccess = true;
			this.createLocalUserInfo(context);
		}
		return userInfo;

	}

	private void createLocalUserInfo(Context context) {
		String uid = CookieParams.getUid(context);
		userInfo = new UserInfo();
		userInfo.uid = uid;
		userInfo.mIsLoal = true;
	}

	/**
	 * uid and nickname are written only when non-empty, so earlier values survive a partial
	 * response. The avatar is taken from the first non-empty of avatar_large, avatar and
	 * avatar_small.
	 */
	void saveUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			LocalConfig mLocalConfig = LocalConfig.getInstance(activity);
			if (!TextUtils.isEmpty(userInfo.uid)) {
				mLocalConfig.put("uid", userInfo.uid);
			}
			String ar = userInfo.avatar_large;
			if (TextUtils.isEmpty(ar)) {
				ar = userInfo.avatar;
				if (TextUtils.isEmpty(ar)) {
					ar = userInfo.avatar_small;
				}
			}
			mLocalConfig.put("avatar", ar);
			if (!TextUtils.isEmpty(userInfo.nickname)) {
				mLocalConfig.put("nickname", userInfo.nickname);
			}
		}
	}

	/**
	 * A null config writes an empty string, which clearUserConfig uses to erase the stored copy.
	 */
	void saveUserConfig(SocialUserConfig userConfig) {
		LocalConfig mLocalConfig = LocalConfig.getInstance(activity);
		mLocalConfig.put("social_user_config", userConfig == null ? ""
				: com.a.a.a_2.a(userConfig));
	}

	/**
	 * mDocConfig and mLiveConfig must be non-null, since they are dereferenced directly. Empty
	 * fields leave the stored values unchanged.
	 */
	void saveCommonConfig(SocialCommonConfig commonConfig) {
		if (commonConfig != null) {
			LocalConfig mLocalConfig = LocalConfig.getInstance(activity);
			if (!TextUtils.isEmpty(commonConfig.mDocConfig.mSigTxt)) {
				mLocalConfig.put("sigtext",
						commonConfig.mDocConfig.mSigTxt);
			}

			if (!TextUtils.isEmpty(commonConfig.mLiveConfig.mPraiseTimes)) {
				mLocalConfig.put("praise_times",
						commonConfig.mLiveConfig.mPraiseTimes);
			}
			if (!TextUtils.isEmpty(commonConfig.mLiveConfig.mPeopleTimes)) {
				mLocalConfig.put("people_times",
						commonConfig.mLiveConfig.mPeopleTimes);
			}
		}
	}

	void saveVipLogo(String vip_logo) {
		if (!TextUtils.isEmpty(vip_logo)) {
			SharedPreferences preferences2 = activity.getSharedPreferences(
					"social_reward_file", Context.MODE_PRIVATE);
			preferences2.edit().putString("social_s_vip_logo", vip_logo)
					.commit();
		}
	}

	/**
	 * A single thread runs request tasks one at a time in submission order.
	 */
	private ExecutorService executor = Executors
			.newSingleThreadScheduledExecutor();
	private ReadWriteLock cacheLock = new ReentrantReadWriteLock();
	private HashMap<String, CacheCallback> cache = new HashMap<String, CacheCallback>();

	public void putCallback(CacheCallback callback, String tag) {
		cacheLock.writeLock().lock();
		if (callback == null)
			cache.remove(tag);
		else
			cache.put(tag, callback);
		cacheLock.writeLock().unlock();
	}

	public void removeCallback(String activityName) {
		if (!TextUtils.isEmpty(activityName)) {
			cacheLock.writeLock().lock();
			cache.remove(activityName);
			cacheLock.writeLock().unlock();
		}
	}

	/**
	 * Does nothing while the network is unavailable, except for result 1, the no-network failure
	 * itself. Result 0 persists the live config before any
	 * callback runs.
	 */
	void notifyCallbacks(int result) {
		// loading is cleared before any callback runs, so a callback that calls start() begins a
		// new load.
		if (result == 1 || NetworkUtils.isNetworkAvailable(activity)) {
			loading = false;
			if (result == 0) {
				saveLiveConfig();
			}
			// Callbacks run on a copy made after the read lock is released, so they may call
			// putCallback or removeCallback. Taking the write lock while this thread held the read
			// lock would block forever.
			cacheLock.readLock().lock();
			HashMap<String, CacheCallback> cachecopy = new HashMap<String, CacheCallback>(
					cache);
			cacheLock.readLock().unlock();
			// only the "msg" callback and the one of the current activity are notified
			for (Map.Entry<String, CacheCallback> entry : cachecopy.entrySet()) {
				// Tags are matched against the activity's simple class name. For example, with
				// SocialMainActivity current, a callback tagged OwnerDataActivity stays registered
				// but is skipped.
				String aname = entry.getKey();
				if (aname.equals("msg")
						|| (activity != null && aname.equals(activity
								.getClass().getSimpleName()))) {
					CacheCallback callback = entry.getValue();
					if (callback != null)
						callback.onCacheChanged(result);
				}
			}
		}
	}

	void notifyStateListener(int result) {
		if (stateListener != null)
			stateListener.onStateChanged(result);
	}

	/**
	 * Reached only for result 0. The live config is committed under the key live in the
	 * live_config preferences file.
	 */
	private void saveLiveConfig() {
		if (commonConfig != null && commonConfig.mLiveConfig != null) {
			String liveConfig = com.a.a.a_2
					.a(commonConfig.mLiveConfig);
			SharedPreferences preferences = activity.getSharedPreferences(
					"live_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("live", liveConfig);
			editor.commit();
		}
	}

	private void startBeginnerActivity(Context context) {
		if (null != context) {
			Intent intent = new Intent(context, BeginnerActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
			// that is not an activity.
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	private void startSocialMain(Context context, int page_type,
			HashMap<String, String> page_param) {
		if (null != context) {
			Intent intent = new Intent(context, SocialMainActivity.class);
			if (3 == page_type) {
				intent.putExtra("EXTRA_ENTER_SOCIAL_MSG_CENTER", true);
			}
			intent.putExtra("page_type", page_type);
			intent.putExtra("page_param", page_param);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	public static SocialConfigManager getInstance() {
		if (instance == null) {
			instance = new SocialConfigManager();
		}
		return instance;
	}

	/**
	 * Routing order: a user who is not logged in goes to LoginAndRegisterActivity. A user who is
	 * not activated goes to BeginnerActivity after a status load that reopens nothing. With no
	 * status and no request running, a load with openPage set hands the decision to
	 * PersonalInfoCallback, which calls this method again. Otherwise the owner-data screen or the
	 * main screen opens. Example: if the status is null while a request runs, the load is skipped,
	 * openOwnerDataIfNeeded returns false and SocialMainActivity starts.
	 */
	public void openSocialPage(Context context, int page_type,
			HashMap<String, String> page_param) {
		if (!isLoggedIn(context)) {
			Intent intent = new Intent();
			intent.setClass(context, LoginAndRegisterActivity.class);
			intent.putExtra("requestcode", 2035);
			intent.putExtra("page_type", page_type);
			intent.putExtra("page_param", page_param);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return;
		} else if (!UserSession.getInstance(context).isSocialActivated()) {
			if (personalInfoStatus == null && !requesting)
				loadPersonalInfo(context, page_type, page_param, false);
			startBeginnerActivity(context);
			return;
		} else if (personalInfoStatus == null && !requesting)
			loadPersonalInfo(context, page_type, page_param, true);
		else if (!openOwnerDataIfNeeded(context, page_type, page_param, false))
			startSocialMain(context, page_type, page_param);
	}

	/**
	 * Follows the same routing as openSocialPage but skips the login check and passes openPage
	 * true, so the owner-data screen gets no extra_show_guide. A load started here finishes
	 * through openSocialPage.
	 */
	public void openPage(Context context, int page_type,
			HashMap<String, String> page_param) {
		if (!UserSession.getInstance(context).isSocialActivated()) {
			if (personalInfoStatus == null && !requesting)
				loadPersonalInfo(context, page_type, page_param, false);
			startBeginnerActivity(context);
			return;
		} else if (personalInfoStatus == null && !requesting)
			loadPersonalInfo(context, page_type, page_param, true);
		else if (!openOwnerDataIfNeeded(context, page_type, page_param, true))
			startSocialMain(context, page_type, page_param);
	}

	/**
	 * Set while a personal-info request is in flight, so the open methods do not start a second
	 * one; PersonalInfoCallback clears it on every outcome.
	 */
	boolean requesting;

	protected void loadPersonalInfo(Context context, int page_type,
			HashMap<String, String> page_param, boolean openPage) {
		requesting = true;
        BindRequest.requestPersonalInfoStatus(context,
        		new PersonalInfoCallback(this, context, openPage, context, page_type, page_param));

	}

	/**
	 * Starts OwnerDataActivity and returns true only when a status exists that is unchecked or
	 * needs modification, and skipOwnerData is off.
	 */
	public boolean openOwnerDataIfNeeded(Context context, int page_type,
			HashMap<String, String> page_param, boolean openPage) {
		boolean ret = false;
		if (!isPersonalInfoIncomplete() && !SocialFeatureConfig.skipOwnerData) {
			Intent intent = new Intent(context, OwnerDataActivity.class);
			intent.putExtra("page_type", page_type);
			intent.putExtra("extra_is_guide", 1);
			if (!openPage)
				intent.putExtra("extra_show_guide", 1);
			intent.putExtra("page_param", page_param);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			ret = true;
		}
		return ret;
	}

	/**
	 * True for no status, or for a checked status without needModify; true makes
	 * openOwnerDataIfNeeded skip the owner-data screen. Example: isChecked false and needModify
	 * false gives false.
	 */
	public boolean isPersonalInfoIncomplete() {
		return (personalInfoStatus == null || (personalInfoStatus.isChecked && !personalInfoStatus.needModify));
	}

	/**
	 * The activity is replaced on every call, even during a load, so pending results go to the
	 * newest activity's callbacks.
	 */
	public void start(Activity activity) {
		this.activity = activity;
		if (!loading) {
			if (this.activity != null) {
				if (NetworkUtils.isNetworkAvailable(this.activity)) {
					fetchConfigs();
				} else {
					NetworkUtils.showNetworkError(this.activity);
					notifyCallbacks(1);
					loading = false;
				}
			} else {
				notifyCallbacks(2);
				loading = false;
			}
		}
	}

	/**
	 * loadSuccess is reset so a failure in an earlier load cannot block this one. If all three
	 * parts are ready, callbacks get 0 at once. Otherwise each missing part is requested and
	 * SocialConfigHandler reports 0 when the last one succeeds.
	 */
	private void fetchConfigs() {
		loading = true;
		loadSuccess = true;
		if (userConfigReady && commonConfigReady && userInfoReady) {
			loading = false;
			notifyCallbacks(0);
		} else {
			if (userConfig == null || !userConfig.mIsApiData) {
				userConfigReady = false;
				fetchUserConfig();
			} else {
				userConfigReady = true;
			}
			if (commonConfig == null || !commonConfig.mIsApiData) {
				commonConfigReady = false;
				{
					fetchCommonConfig();
				}
			} else {
				commonConfigReady = true;
			}
			if (userInfo == null || userInfo.mIsLoal) {
				userInfoReady = false;
				fetchUserInfo();
			} else {
				userInfoReady = true;
			}
		}
	}

	SocialUserConfig userConfig;
	/**
	 * SocialConfigHandler reads this field when the Ok message arrives, so a newer fetch replaces
	 * what a pending message will read.
	 */
	SocialUserConfigHandler userConfigRequest;

	private void fetchUserConfig() {
		userConfigRequest = new SocialUserConfigHandler();
		UserConfigCallback userConfigCallback = new UserConfigCallback(this, activity);
		AttentionApi.requestUserConfig(activity, userConfigRequest, userConfigCallback);
	}

	SocialCommonConfig commonConfig;
	SocialConfigParser commonConfigRequest;

	private void fetchCommonConfig() {
		commonConfigRequest = new SocialConfigParser();
		ArrayList<BaseHandler> commonConfigList = new ArrayList<BaseHandler>();
		CommonConfigCallback commonConfigCallback = new CommonConfigCallback(this, activity,
						commonConfigList);
		AttentionApi.requestCommonConfig(activity, commonConfigRequest, commonConfigCallback, commonConfigList, true);
	}

	UserInfo userInfo;
	UserInfoHandler userInfoRequest;

	private void fetchUserInfo() {
		userInfoRequest = new UserInfoHandler();
    	UserInfoCallback userInfoCallback = new UserInfoCallback(this, activity);
        AttentionApi.requestUserInfo(activity, userInfoRequest, "", userInfoCallback);
	}

    boolean userConfigReady = false;
    boolean commonConfigReady = false;
    boolean userInfoReady = false;

    /**
     * Created with the manager, so it is bound to the Looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new SocialConfigHandler(this);

    /**
     * Cleared by the first failure of a load; after that, failed and error messages stay silent
     * and no 0 is sent.
     */
    boolean loadSuccess = true;

	private SocialConfigManager() {
	}

	/**
	 * Clears all three parts, the personal-info status and every registered callback, and erases
	 * the stored user config, so the next start() refetches everything.
	 */
	public void reset() {
		clearUserConfig();
		commonConfig = null;
		commonConfigReady = false;
		userInfo = null;
		userInfoReady = false;
		loading = false;
		personalInfoStatus = null;
		cacheLock.writeLock().lock();
		cache.clear();
		cacheLock.writeLock().unlock();
	}

	public void clearUserConfig() {
		userConfig = null;
		userConfigReady = false;
		loading = false;
		saveUserConfig(null);
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		this.userInfoReady = true;
		saveUserInfo(userInfo);
	}

	private RefreshFixPersonalInfoStatusHandler personalInfoStatus;

	/**
	 * null stores an unchecked status that needs modification, so openOwnerDataIfNeeded opens the
	 * owner-data screen unless skipOwnerData is set.
	 */
	public void setPersonalInfoStatus(
			RefreshFixPersonalInfoStatusHandler handler) {
		if (handler == null) {
			personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
			personalInfoStatus.isChecked = false;
			personalInfoStatus.needModify = true;
		} else {
			personalInfoStatus = handler;
		}
	}

	/**
	 * true yields a checked status without needModify, so the owner-data screen is skipped. false
	 * keeps the defaults of a new handler.
	 */
	public void resetPersonalInfoStatus(boolean b) {
		personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
		if (b) {
			personalInfoStatus.isChecked = true;
			personalInfoStatus.needModify = false;
		}
	}

	/**
	 * flag must be non-null. Only "1" and "0" change needModify; any other value leaves it as it
	 * is.
	 */
	public void updatePersonalInfoFlag(String flag) {
		if (personalInfoStatus == null) {
			personalInfoStatus = new RefreshFixPersonalInfoStatusHandler();
		}
		if (flag.equals("1")) {
			this.personalInfoStatus.needModify = true;
		} else if (flag.equals("0")) {
			this.personalInfoStatus.needModify = false;
		}

	}

	public RefreshFixPersonalInfoStatusHandler getPersonalInfoStatus() {
		return personalInfoStatus == null ? new RefreshFixPersonalInfoStatusHandler()
				: personalInfoStatus;
	}

	/**
	 * Checks only that the handler exists and the current activity is set and not finishing.
	 * Callbacks use it to drop results after the activity ends.
	 */
	public boolean isHandlerAlive(Handler mhandler) {
		return (mhandler != null && activity != null && !activity.isFinishing());
	}

	public static boolean isLoggedIn(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"httphead", Context.MODE_PRIVATE);
		String account = sp.getString("account", "");
		String tk = sp.getString("tk", "");
		return !("".equals(account) || "".equals(tk));
	}

	public void requestInitialData(RequestConfig requestconfig) {
		ApiErrorMessage notifyer = new ApiErrorMessage();
		requestconfig.setErrorNotifier(notifyer);
		runTask(new ConfigRequestTask(requestconfig));
	}

	/**
	 * A shut-down or terminated executor is replaced by a new single-thread executor, and the task
	 * is submitted there as a RetrySubmitTask.
	 */
	private void runTask(TaskAction task) {
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(new SubmitTask(this, task));
		} else {
			executor = Executors.newSingleThreadExecutor();
			if (!executor.isShutdown() && !executor.isTerminated())
				executor.execute(new RetrySubmitTask(this, task));
		}
	}
}
