/*
 * Keeps static, process-wide login and liked-activity state for wish activities. refreshLoginState
 * loads the logged-in user's liked activities once per uid and records that uid. It resets the
 * local likes when the user logs out or changes. addActivity and removeActivity change the local
 * likes first, report success at once and undo the change on failure responses. hasActivity
 * answers from local storage, and ensureLoggedIn gates the writes by opening the login screen.
 * Server callbacks arrive later, so the static flags carry state between calls.
 */
package com.jm.android.selrelor.session;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.WishActivityApis;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 持愿活动登录的简单封装
 */
public class SessionManager {


    /**
     * True only after a refresh has succeeded for cachedUid. It is cleared on logout, on a uid
     * change and when a refresh fails.
     */
    public static boolean loggedIn = false;
    /**
     * Uid whose likes were last loaded; empty when none are loaded.
     */
    public static String cachedUid = "";

    /**
     * Set while a refresh request is in flight, so further calls return true without starting
     * another request.
     */
    private static boolean refreshing = false;

    /**
     * replaceActivityId keeps this set to at most one id: replacing with "7" after "5" leaves just
     * {"7"}.
     */
    private static Set<String> activityIds = new HashSet<String>();

    public static void replaceActivityId(String id) {
        activityIds.clear();
        activityIds.add(id);
    }

    public static boolean containsActivityId(String id) {
        return activityIds.contains(id);
    }

    public static void clearActivityIds() {
        activityIds.clear();
    }

    /**
     * 关注活动：先写入本地状态，请求失败时回滚。
     */
    public static boolean addActivity(final Context context, final String type, final String activity_id, final ApiRequest.ApiWithParamListener listener) {


        if (!ensureLoggedIn(context)) {
            return false;
        }


        // Optimistic update: the like is saved and the listener is told of success before the
        // server replies. onFail and onError roll the like back and report the failure. The method
        // returns false only when logged out, after opening login.
        SelreLorPreference.getInstance(context).saveActiveLike(type, activity_id);

        if (listener != null) {
            listener.onSuccess(null);
        }

        WishRequests.addWishActivity(context, activity_id, type, new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData data) {

            }

            @Override
            public void onFail(BaseJsonData data) {
                SelreLorPreference.getInstance(context).clearActiveLike(type, activity_id);
                if (listener != null) {
                    listener.onFail(data);
                }
            }

            @Override
            public void onError(NetError netError) {
                SelreLorPreference.getInstance(context).clearActiveLike(type, activity_id);
                if (listener != null) {
                    listener.onError(netError);
                }
            }
        });


        return true;
    }


    /**
     * 取消关注活动
     */
    public static boolean removeActivity(final Context context, final String type, final String activity_id, final ApiRequest.ApiWithParamListener listener) {

        // A logged-out caller is sent to login and gets false.
        if (!ensureLoggedIn(context)) {
            return false;
        }

        // Follows the same optimistic pattern as addActivity: the like is cleared and success
        // reported before the server replies. A fail response restores the like and reports the
        // failure.
        SelreLorPreference.getInstance(context).clearActiveLike(type, activity_id);

        if (listener != null) {
            listener.onSuccess(null);
        }

        WishRequests.delWishActivity(context, type, activity_id, new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData data) {

            }

            @Override
            public void onFail(BaseJsonData data) {
                SelreLorPreference.getInstance(context).saveActiveLike(type, activity_id);
                if (listener != null) {
                    listener.onFail(data);
                }
            }

            @Override
            public void onError(NetError netError) {

            }
        });

        return true;

    }

    /**
     * 是否已经关注活动
     */
    public static boolean hasActivity(Context context, String type, String activity_id) {
        // Reads only the local preference state, which refreshLoginState, addActivity and
        // removeActivity update.
        return SelreLorPreference.getInstance(context).isActiveLiked(type, activity_id);
    }

    /**
     * 刷新登录用户的数据。
     *
     * @return true 已有刷新请求在进行中；其余情况 false。
     */
    public static boolean refreshLoginState(final Context context, final ApiListener listener) {

        // With ServerUrls.flagCh set, only SelreLorBaseActivity contexts refresh. Other contexts
        // return false without calling the listener.
        if (ServerUrls.flagCh && !(context instanceof SelreLorBaseActivity)) {
            return false;
        }

        // The uid is read from the user settings store at call time, with "" when absent, and
        // captured for the success callback below.
        final String currentUser_temp = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER).getString("uid", "");

        // When logged out, the local likes are cleared, the listener hears success and the cached
        // state resets, so a later login starts from nothing.
        if (!HttpHelper.isLoggedIn(context)) {
            SelreLorPreference.getInstance(context).clearActiveLikes();


            if (listener != null) {
                listener.onSuccess();
            }
            cachedUid = "";
            loggedIn = false;
            return false;
        }

        // A second caller during a refresh gets true, and its listener is never called.
        if (refreshing) {
            return true;
        }

        // A different uid means the likes belong to another user. For example, cachedUid "123"
        // with a stored uid "456" clears the likes and forces a new request. On success, that
        // request sets cachedUid to "456".
        if (!cachedUid.equals(currentUser_temp)) {
            SelreLorPreference.getInstance(context).clearActiveLikes();
            loggedIn = false;
            cachedUid = "";
        }

        // When the same uid is already loaded, no request is made and success is reported at once.
        if (loggedIn) {
            if (listener != null) {
                listener.onSuccess();
            }
            return false;
        }

        // Every callback clears refreshing, so a finished request, whether it succeeded or not,
        // lets the next call try again.
        refreshing = true;

        WishActivityApis.requestWishActivities(new ApiListener() {

            @Override
            public void onSuccess() {
                loggedIn = true;
                refreshing = false;
                // cachedUid takes the uid read when the refresh started, not one read when it
                // finished.
                cachedUid = currentUser_temp;
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                loggedIn = false;
                refreshing = false;
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onError() {
                loggedIn = false;
                refreshing = false;
                if (listener != null) {
                    listener.onError();
                }
            }
        });

        return false;
    }

    /**
     * 确保登录，未登录时跳转登录页
     */
    public static boolean ensureLoggedIn(Context context) {

        // When logged out, the login screen is opened from the given context and false is
        // returned, so callers stop before changing anything.
        if (!HttpHelper.isLoggedIn(context)) {

            SelreLorBaseActivity.intentToLoginActivity(context);
            return false;
        }

        return true;
    }


}
