/*
 * Tracks which wish activities the user has liked by keeping a local copy in SelreLorPreference
 * and syncing it with the server. add and del update the local copy first and report success at
 * once, then call the server; only add rolls back, and only when the server reports onFail. check
 * reads only the local copy. renovate reloads every liked activity for the logged-in user, and
 * static flags make it skip reloading while a request is in flight, once data is loaded for the
 * same user, or when the user is logged out. A separate static set holds at most one item id that
 * is waiting to be added.
 */
package com.selrelor.list.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.api.WishApis;
import com.selrelor.list.handler.WishedActiveHandler;

import java.util.HashSet;
import java.util.Set;

public class WishActiveManager {

    /**
     * Set before the sync request starts and cleared in each of its three callbacks, so only one
     * sync runs at a time.
     */
    private static boolean isWishActivityLoading = false;

    private static Set<String> sPendingAddToWish = new HashSet<String>();

    public static boolean isDataLoaded = false;

    public static String currentUser = "";

    public static void putToPendingAddToWishes(String item_id) {
        // Clearing before adding means the set holds at most one id, and each call replaces the
        // previous one.
        sPendingAddToWish.clear();
        sPendingAddToWish.add(item_id);
    }

    public static boolean needAddToWishes(String item_id) {
        return sPendingAddToWish.contains(item_id);
    }

    public static void clearPendingAddToWishes() {
        sPendingAddToWish.clear();
    }

    /**
     * wish活动添加
     * @param context 传入的context
     * @param type 对应类型
     * @param activity_id 对应的活动id
     * @param listener ApiWithParamListener
     * @return 已登录并发起添加时返回true，未登录返回false
     */
    public static boolean add(final Context context, final String type, final String activity_id, final ApiRequest.ApiWithParamListener listener) {
        // Returns true as soon as the like is saved locally and the caller's onSuccess has fired
        // with null, before the server responds. A server onFail clears the like and forwards the
        // failure, while onError leaves the local like in place.
        boolean returnValue = false;
        if((UserUtil.isLogin(context))) {
            // The like is saved before the listener fires, so a check call made inside onSuccess
            // already sees it as liked.
            SelreLorPreference.getInstance(context).saveActiveLike(type, activity_id);
            returnValue = true;
            if (listener != null) {
                listener.onSuccess(null);
            }
            WishApis.addwishactivity(context, activity_id,type, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {

                }

                @Override
                public void onFail(BaseJsonData response) {
                    // This rolls back the optimistic save so local state matches the server again.
                    SelreLorPreference.getInstance(context).clearActiveLike(type, activity_id);
                    if (listener != null) {
                        listener.onFail(response);
                    }
                }

                @Override
                public void onError(NetError error) {

                }
            });
        }
        return returnValue;
    }

    /**
     * Clears the like locally and reports success at once; every server callback is empty, so the
     * local copy stays cleared whatever the server answers.
     */
    public static boolean del(final Context context, final String type, final String activity_id, final ApiRequest.ApiWithParamListener listener){
        boolean returnValue = false;
        if((UserUtil.isLogin(context))) {
            SelreLorPreference.getInstance(context).clearActiveLike(type,activity_id);
            returnValue = true;
            if (listener != null) {
                listener.onSuccess(null);
            }
            WishApis.delwishactivity(context, type, activity_id, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {

                }

                @Override
                public void onFail(BaseJsonData response) {

                }

                @Override
                public void onError(NetError error) {

                }
            });
        }
        return returnValue;
    }

    public static boolean check(final Context context, final String type, final String activity_id) {
        // Only local state is read here, so it reflects the optimistic add and del changes before
        // the server confirms them.
        return SelreLorPreference.getInstance(context).isActiveLiked(type, activity_id);
    }

    /**
     * Returns true only when a sync is already running. It returns false in every other case,
     * including when a new request has just been started and when ServerUrls.flagCh is set, in
     * which case nothing happens and the listener is never called.
     */
    public static boolean renovate(final Context context, final ApiListener listener) {
        boolean isRequesting = false;
        if(!ServerUrls.flagCh){
            // The uid is read up front so it can be compared with currentUser now and stored once
            // a load succeeds.
            final String currentUser_temp = new SettingManager(BaseApplication.getAppContext()).useDb(JmSettingConfig.DB_NAME.USER).getString("uid", "");
            // When logged out, this clears all local likes, reports success at once, and resets
            // state so the next login triggers a fresh load.
            if (!HttpHelper.isLoggedIn(context)) {
                //not log in
                SelreLorPreference.getInstance(context).clearActiveLikes();
                if (listener != null) {
                    listener.onSuccess();
                }
                currentUser = "";
                isDataLoaded = false;
            } else if (isWishActivityLoading) {
                //request is doing
                isRequesting = true;
            } else {
                // Example: if currentUser is "A" and the stored uid is "B", the local likes are
                // cleared and a reload is forced for "B".
                if (!currentUser.equals(currentUser_temp)) {
                    //switch log in user
                    SelreLorPreference.getInstance(context).clearActiveLikes();
                    isDataLoaded = false;
                    currentUser = "";
                }

                // Data already loaded for this user is reused without a request.
                if (isDataLoaded) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // Set before the request is sent, so a renovate call made while it is pending
                    // returns true.
                    isWishActivityLoading = true;
                    reuqestWishActivity(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            isDataLoaded = true;
                            isWishActivityLoading = false;
                            // currentUser is taken from the uid captured when the call began, and
                            // it is set only on success.
                            currentUser = currentUser_temp;
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failed load leaves isDataLoaded false, so the next renovate call
                            // sends the request again.
                            isDataLoaded = false;
                            isWishActivityLoading = false;
                            if (listener != null) {
                                listener.onFail();
                            }
                        }

                        @Override
                        public void onError() {
                            isDataLoaded = false;
                            isWishActivityLoading = false;
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    });
                }
            }
        }
        return isRequesting;
    }

    /**
     * 请求全部wish活动
     * @param listener ApiListener
     */
    private static void reuqestWishActivity(ApiListener listener) {
        String path = "/Wish/AllActivity";
        String host = ServerUrls.apiDefaultUrl;
        String apitag = "wishactivity";
        // Builds a POST to ServerUrls.apiDefaultUrl plus "/Wish/AllActivity", tagged
        // "wishactivity", with the given listener and an anonymous WishedActiveHandler as the
        // response handler.
        ApiRequest request = new ApiBuilder(host, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setTag(apitag)
                .setListener(listener)
                .setNetResponse(new WishedActiveHandler() {
                })
                .build();
        request.signRequest();
    }
}
