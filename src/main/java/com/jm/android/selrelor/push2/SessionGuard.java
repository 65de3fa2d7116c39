/*
 * Gates account-dependent actions on login and keeps the sign-up records in AppPreferences in line
 * with the server. signUpActivity and cancelSignUp change the local record first and report
 * success at once. They then send the request and roll back with onFail if the server rejects it.
 * syncUserState uses the static signedIn, lastUid and requesting fields as a per-user cache: it
 * clears stored sign-ups when the user logs out or changes, fetches user state once per user, and
 * skips a new fetch while one is running.
 */
package com.jm.android.selrelor.push2;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.AccountApi;
import com.jm.android.selrelor.api.UpdateRecorder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.CommonParams;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.newrequest.ResponseError;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * 会话锁，用登录相关的校验
 *
 */
public class SessionGuard {
    /**
     * Set only by a successful fetch for lastUid; reset on logout, on a user change, or when a
     * fetch fails or errors.
     */
    public static boolean signedIn = false;
    /**
     * Uid whose state was last fetched successfully, or "" when there is none.
     */
    public static String lastUid = "";

    /**
     * True while fetchUserState is in flight, so overlapping syncUserState calls return early.
     */
    private static boolean requesting = false;

    private static Set<String> activityIds = new HashSet<>();

    /**
     * Clears first, so the set never holds more than one id.
     */
    public static void setActivity(String activity) {
        activityIds.clear();
        activityIds.add(activity);
    }

    public static boolean containsActivity(String activity) {
        return activityIds.contains(activity);
    }

    public static void clearActivities() {
        activityIds.clear();
    }

    /**
     * 带登录状态校验的预约操作，先更新本地状态，请求失败时回滚
     */
    public static boolean signUpActivity(final Context context, final String type, final String activityId, final ApiRequest.ApiWithParamListener listener) {
        if (SessionGuard.ensureLoggedIn(context)) {
            // Optimistic update: the local record and listener.onSuccess(null) come before the
            // server answers, so a listener can get onSuccess and later onFail.
            AppPreferences.getInstance(context).addSignUp(type, activityId);
            if (listener != null) {
                listener.onSuccess(null);
            }
            UpdateRecorder.signUp(context, activityId, type, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(ResponseError responseError) {
                    //Do nothing
                }

                @Override
                public void onFail(ResponseError responseError) {
                    // Rolls back the local add only on onFail. onError keeps the optimistic record
                    // and tells the listener nothing.
                    AppPreferences.getInstance(context).removeSignUp(type, activityId);
                    if (listener != null) {
                        listener.onFail(responseError);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    //Do nothing
                }

            });
            // true means the request was sent, not that it succeeded; false means the user was
            // sent to login instead.
            return true;
        }
        return false;
    }

    public static boolean cancelSignUp(final Context context, final String type, final String activityId, final ApiRequest.ApiWithParamListener listener) {
        if (SessionGuard.ensureLoggedIn(context)) {
            AppPreferences.getInstance(context).removeSignUp(type, activityId);
            if (listener != null) {
                listener.onSuccess(null);
            }
            // Takes type before activityId, the reverse of UpdateRecorder.signUp's order.
            UpdateRecorder.cancelSignUp(context, type, activityId, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(ResponseError responseError) {
                    //Do nothing
                }

                @Override
                public void onFail(ResponseError responseError) {
                    // Re-adds the record removed above when the server rejects the cancel; onError
                    // leaves it removed.
                    AppPreferences.getInstance(context).addSignUp(type, activityId);
                    if (listener != null) {
                        listener.onFail(responseError);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    //Do nothing
                }
            });
            return true;
        }
        return false;
    }

    public static boolean isActivitySignedUp(Context context, String type, String activityId) {
        return AppPreferences.getInstance(context).isSignedUp(type, activityId);
    }

    public static boolean syncUserState(final Context context, final ApiListener listener) {
        // When this flag is set, contexts other than SelreLorBaseActivity get false and no callback.
        if (SdkConstants.onlyBaseActivity) {
            if (!(context instanceof SelreLorBaseActivity)) {
                // 只对JuMeiBaseActivity生效
                return false;
            }
        }

        // Read before the login check; this uid is compared with lastUid and stored on a
        // successful fetch.
        final String currentUser_temp = new SettingsStore(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER).getString("uid", "");
        if (!CommonParams.isUserLogin(context)) {
            // Logged out: drops every cached sign-up and reports success synchronously.
            AppPreferences.getInstance(context).clearSignUps();
            if (listener != null) {
                listener.onSuccess();
            }
            lastUid = "";
            signedIn = false;
        } else {
            // While a fetch runs, later callers get true and their listener is never called; only
            // the listener of the call that started the fetch is notified.
            if (requesting) {
                // 请求过程中，不再重新请求
                return true;
            }

            // Example: lastUid "a" with current uid "b" clears sign-ups and forces a fresh fetch
            // for "b".
            if (!lastUid.equals(currentUser_temp)) {
                AppPreferences.getInstance(context).clearSignUps();
                signedIn = false;
                lastUid = "";
            }

            if (signedIn) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // Set before the call, so calls made during the request hit the early return
                // above.
                requesting = true;
                AccountApi.fetchUserState(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        signedIn = true;
                        requesting = false;
                        // Records the uid read when this sync started, even if the logged-in user
                        // changed during the request.
                        lastUid = currentUser_temp;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        signedIn = false;
                        requesting = false;
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onError() {
                        signedIn = false;
                        requesting = false;
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }
        }
        // Returns false on every path except the in-flight one, including paths that call the
        // listener.
        return false;
    }


    /**
     * 检验是否登录
     *
     * @param ctx
     * @return true-已登录, false-未登录
     */
    public static boolean ensureLoggedIn(Context ctx) {
        if (!CommonParams.isUserLogin(ctx)) {
            // Redirects to the login screen as a side effect of returning false.
            SelreLorBaseActivity.intentToLoginActivity(ctx);
            return false;
        }
        return true;
    }

}
