/*
 * Issues user-related social requests and two customer-service lookups as static calls. Six of the
 * social methods first test connectivity with NetworkUtils2; when offline they show the
 * unavailable notice and skip the request. What else happens offline varies: loadUserInfo also
 * cancels the progress dialog, updateUserInfo reports a JMNewError to the listener, and the other
 * four give no callback. Online, each social method builds a HashMap of string parameters and
 * passes it to SocialRequests. The customer-service methods instead go through sendRequest, which
 * builds an ApiRequest for a separate host and calls signRequest on it.
 */
package com.jm.android.selrelor.social.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.selrelor.usercenter.component.pojo.CustomerServiceAnswerRsp;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategoryListRsp;

import java.util.HashMap;
import java.util.Map;

public class SocialUserRequests {
    /**
     * version and offset are forwarded as given, and sendPostClass parses the reply into
     * SocialFriendsRsp.
     */
    public static void syncFriends(SelreLorBaseActivity activity, String version, String offset, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
        } else {
            String path = SocialEndpoints.getFollowsSyncPath();
            Map<String, String> params = new HashMap<>();
            params.put("version", version);
            params.put("offset", offset);

            SocialRequests.sendPostClass(listener, params, path, SocialFriendsRsp.class);
        }
    }

    public static void loadUserInfo(SelreLorBaseActivity activity, BaseJsonData jsonEntityBase, String user_id, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
            // Cancels the activity's progress dialog; the other offline branches in this class
            // leave the dialog as it is.
            activity.cancelProgressDialog();
        } else {
            String path = SocialEndpoints.getUserInfoPath();
            Map<String, String> param = new HashMap<>();
            // user_id is omitted when null or empty, in which case the request carries no
            // parameters at all.
            if (!TextUtils.isEmpty(user_id)) {
                param.put("user_id", user_id);
            }
            SocialRequests.sendGet(listener, param, path, jsonEntityBase);
        }
    }

    /**
     * Sends the same request as loadUserInfo, but accepts any Context and skips the network check,
     * so it still sends while offline.
     */
    public static void loadUserInfoFromContext(Context activity, BaseJsonData jsonEntityBase, String user_id, RspRequestListener listener) {
            String path = SocialEndpoints.getUserInfoPath();
            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(user_id)) {
                param.put("user_id", user_id);
            }
            SocialRequests.sendGet(listener, param, path, jsonEntityBase);
    }

    /**
     * The path comes from the caller rather than from SocialEndpoints. max is sent only when
     * isRefresh is false and max is non-null. An empty string still counts, so on a load-more call
     * max "" is sent as an empty value.
     */
    public static void loadShowsByPath(SelreLorBaseActivity activity, BaseJsonData jsonEntityBase,
                                       String path, boolean isRefresh, long size, String max, String show_id, String uid, int type,
                                       RspRequestListener listener) {

        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
        } else {

            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(show_id)) {
                param.put("show_id", show_id);
            }
            if (!TextUtils.isEmpty(uid)) {
                param.put("user_id", uid);
            }

            param.put("size", "" + size);

            if (!isRefresh && max != null) {
                param.put("max", max);
            }
            // Only type 1 adds type=1; every other value sends no type parameter.
            if (type == 1) {
                param.put("type", "1");
            }
            SocialRequests.sendGet(listener, param, path, jsonEntityBase);
        }
    }

    /**
     * Here max is added whenever it is non-null, since there is no refresh flag, and sendGetClass
     * parses the reply into MessageThumbsRsp.
     */
    public static void loadPraisePeople(SelreLorBaseActivity activity, long size, String max, String show_id, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
        } else {
            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(show_id)) {
                param.put("show_id", show_id);
            }
            param.put("size", "" + size);

            if (max != null) {
                param.put("max", max);
            }

            SocialRequests.sendGetClass(listener, param, SocialEndpoints.getPraisePeoplePath(), MessageThumbsRsp.class);
        }
    }

    public static void updateUserInfo(SelreLorBaseActivity activity, BaseJsonData jsonEntityBase, Map<String, String> params, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
            // Offline is reported to a non-null listener as a fresh JMNewError, so callers waiting
            // on the listener still get a callback.
            if (listener != null) listener.onError(new JMNewError());
        } else {
            String path = SocialEndpoints.getUserUpdatePath();
            // The caller's map is passed straight through as the parameter set; nothing is added
            // here.
            SocialRequests.sendPost(listener, params, path, jsonEntityBase);
        }
    }

    /**
     * isRefresh is a Boolean unboxed by the negation below, so a null value throws
     * NullPointerException. The progress dialog with its loading text appears only when isRefresh
     * is false.
     */
    public static void loadUserByCode(SelreLorBaseActivity activity, String code, String max, int size, Boolean isRefresh,
                                      BaseJsonData mSocialRankHandler, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
        } else {
            if (!isRefresh) {
                activity.showProgressDialog("正在加载，请稍候...");
            }

            // max is added only when non-empty. That is stricter than loadShowsByPath, which can
            // send an empty max.
            String path = SocialEndpoints.getUserBasePath() + code;
            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(max)) {
                param.put("max", max);
            }
            param.put("size", "" + size);

            SocialRequests.sendGet(listener, param, path, mSocialRankHandler);
        }
    }

    /**
     * Posts the stored device info as device_id together with the fixed device name "Android", and
     * makes no network check.
     */
    public static void loadUserConfig(Context activity, FastJsonCommonHandler parser, RspRequestListener listener) {
        String path = SocialEndpoints.getUserConfigPath();
        Map<String, String> param = new HashMap<>();
        param.put("device_id", SelreLorPreference.getInstance(activity).getDeviceInfo(activity));
        param.put("device", "Android");

        SocialRequests.sendPost(listener, param, path, parser);
    }

    /**
     * Sends a GET with an empty parameter map and makes no network check.
     */
    public static void loadCommonConfig(Context activity, BaseJsonData jsonEntityBase, RspRequestListener listener) {
        String path = SocialEndpoints.getCommonConfigPath();
        SocialRequests.sendGet(listener, new HashMap<String, String>(), path, jsonEntityBase);
    }

    /**
     * Shows the progress dialog, then posts the four switch values exactly as given; the dialog is
     * left open on return.
     */
    public static void updatePushSwitch(SelreLorBaseActivity activity,
                                        String praise_switch,
                                        String comment_switch,
                                        String follow_switch,
                                        String live_switch,
                                        BaseJsonData jsonEntityBase, RspRequestListener listener) {
        activity.showProgressDialog();
        String path = SocialEndpoints.getPushSwitchPath();
        Map<String, String> param = new HashMap<>();
        param.put("praise_switch", praise_switch);
        param.put("comment_switch", comment_switch);
        param.put("follow_switch", follow_switch);
        param.put("live_switch", live_switch);
        SocialRequests.sendPost(listener, param, path, jsonEntityBase);
    }

    /**
     * Makes no network check. Alongside the device fields, the channel code from SplashActivity
     * goes in "cs". user_id is put unconditionally, so a null id becomes a null map value. max
     * follows the same refresh rule as loadShowsByPath.
     */
    public static void loadAttentionList(SelreLorBaseActivity activity,
                                         String user_id, int size, boolean isRefresh, String max,
                                         BaseJsonData jsonEntityBase, RspRequestListener listener) {
        String path = SocialEndpoints.getLabelAttentionPath();
        Map<String, String> param = new HashMap<>();
        param.put("device_id", SelreLorPreference.getInstance(activity).getDeviceInfo(activity));
        param.put("device", "Android");
        param.put("cs", SplashActivity.getChannelCode(activity));
        param.put("user_id", user_id);
        param.put("size", "" + size);
        if (!isRefresh && max != null) {
            param.put("max", max);
        }
        SocialRequests.sendGet(listener, param, path, jsonEntityBase);
    }

    public static void loadCustomerCategories(String id, RspRequestListener listener) {
        // The customer-service calls take their host from ServerUrls.h2UcApiDefaultUrl, use a
        // relative path and post only the id, all as a POST.
        String host = ServerUrls.h2UcApiDefaultUrl;
        String path = "Customer/List";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        sendRequest(host, path, params, ApiTool.MethodType.POST, CustomerServiceCategoryListRsp.class, listener);
    }

    /**
     * Identical to loadCustomerCategories apart from the route and the reply type, which is
     * CustomerServiceAnswerRsp.
     */
    public static void loadCustomerAnswers(String id, RspRequestListener listener) {
        String host = ServerUrls.h2UcApiDefaultUrl;
        String path = "Customer/Answer";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        sendRequest(host, path, params, ApiTool.MethodType.POST, CustomerServiceAnswerRsp.class, listener);
    }

    /**
     * Builds the request in one chain from the host and path, the parameters, a
     * FastJsonCommonHandler for clazz, the method type and the listener. build comes last, and
     * signRequest is then invoked on the built request. Nothing is returned, so the caller keeps
     * no handle to the request.
     */
    private static void sendRequest(String host, String path,
                                    Map<String, String> params,
                                    ApiTool.MethodType methodType,
                                    Class<? extends BaseRsp> clazz,
                                    RspRequestListener listener) {
        ApiRequest request = new ApiBuilder(host, path)
                .setParams(params)
                .setNetResponse(new FastJsonCommonHandler(clazz))
                .setMethodType(methodType)
                .setListener(listener)
                .build();
        request.signRequest();
    }
}
