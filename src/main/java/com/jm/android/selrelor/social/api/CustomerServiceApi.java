/*
 * Turns social and customer-service actions into HTTP requests. Each static method builds a String
 * map of parameters, takes a path from AppConfig or from the caller, and hands the map, path,
 * callback and a response object or class to a SocialRequests method. Most methods that take a
 * SelreLorBaseActivity first check LoginHelper.isLoggedIn and, when logged out, open the login
 * page instead of sending. The Context-based methods, setPushSwitch and getLabelAttention send
 * without that check. The two customer-service calls go through the private request helper, which
 * gives SocialRequests.execute a separate server URL and API path.
 */
package com.jm.android.selrelor.social.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.tools.ChannelUtils;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.usercenter.component.pojo.CustomerServiceAnswerRsp;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategoryListRsp;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceApi {



    /**
     * 同步关注列表
     *
     * @param httpTaskkCallBack 回调
     */
    public static void syncFollows( SelreLorBaseActivity ac, String version, String offset, ApiCallback httpTaskkCallBack) {

        // When logged out, only the login page opens: no request is sent and httpTaskkCallBack is
        // never invoked from here.
        if (!LoginHelper.isLoggedIn(ac)) {
            LoginHelper.goToLogin(ac);//引导到登录页面
        } else {

            String requestUrlStr = AppConfig.getFollowsSyncUrl();

            Map<String, String> requestParamMap = new HashMap<String, String>();
            requestParamMap.put("version", version);
            requestParamMap.put("offset", offset);
            // version and offset are put even when null. SocialFriendsRsp.class is passed instead
            // of a response object, unlike most methods here, which pass an ApiResponse2 instance.
            SocialRequests.postForClass(httpTaskkCallBack,                        //回调
                    requestParamMap,                    //请求参数
                    requestUrlStr,                        //请求的url
                    SocialFriendsRsp.class                    //返回的类的名字
            );

        }

    }


    /**
     * 获取用户信息
     *
     * @param httpTaskkCallBack 回调
     */
    public static void getUserInfo(SelreLorBaseActivity ac, ApiResponse2 getShowDetailRsp, String userId, ApiCallback httpTaskkCallBack) {

        if (!LoginHelper.isLoggedIn(ac)) {
            LoginHelper.goToLogin(ac);//引导到登录页面
            // This overload alone cancels the progress dialog on the logged-out path, so a dialog
            // opened by the caller before the call is closed when the login page takes over.
            ac.cancelProgressDialog();
        } else {

            String requestUrlStr = AppConfig.getUserInfoUrl();
            Map<String, String> requestParamMap = new HashMap<String, String>();
            // TextUtils.isEmpty is true for both null and "", so with no user id the map stays
            // empty and the request carries no user_id.
            if (!TextUtils.isEmpty(userId)){
                requestParamMap.put("user_id", userId);
            }
            SocialRequests.get(httpTaskkCallBack,                        //回调
                    requestParamMap,                    //请求参数
                    requestUrlStr,                        //请求的url
                    getShowDetailRsp                    //响应对象
            );
        }
    }
    /**
     * 获取用户信息
     *
     * @param httpTaskkCallBack 回调
     */
    public static void getUserInfo(Context ac, ApiResponse2 getShowDetailRsp, String userId, ApiCallback httpTaskkCallBack) {

            // This Context overload has no login check, so it sends the same request to the v1.3
            // userinfo path even when no user is logged in.
            String requestUrlStr = AppConfig.getUserInfoUrl();
            Map<String, String> requestParamMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(userId)){
                requestParamMap.put("user_id", userId);
            }
            SocialRequests.get(httpTaskkCallBack,                        //回调
                    requestParamMap,                    //请求参数
                    requestUrlStr,                        //请求的url
                    getShowDetailRsp                    //响应对象
            );
    }

    /**
     * 获取晒单列表数据
     *
     * @param user_id 用户id
     * @param call    回调
     */
    public static void getShowList(SelreLorBaseActivity ac, ApiResponse2 getShowDetailRsp, String aUrl,
                         boolean needAppendMax, long size, String max, String aShowId, String user_id,int isSelf,ApiCallback call) {
        // The request path comes from the caller as aUrl, not from AppConfig, so this method
        // serves whichever show-list endpoint is passed in.
        if (!LoginHelper.isLoggedIn(ac)){
            LoginHelper.goToLogin(ac);//引导到登录页面
        }else {
            Map<String, String> aParamMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(aShowId)){
                aParamMap.put("show_id", aShowId);
            }
            if (!TextUtils.isEmpty(user_id)){
                aParamMap.put("user_id", user_id);
            }
            //获取每页的条数
            aParamMap.put("size", "" + size);
            //获取max
            if (!needAppendMax && null != max) {
                // max is sent only when needAppendMax is false and max is non-null. For example,
                // needAppendMax=false with max="88" adds max=88, while needAppendMax=true omits it
                // whatever max holds. An empty max is still sent, since only null is checked.
                aParamMap.put("max", max);
            }
            if (isSelf==1){
                // type=1 is added only when isSelf equals 1; any other value, such as 0 or 2,
                // sends no type parameter.
                aParamMap.put("type", "1");
            }
            SocialRequests.get(call, aParamMap, aUrl, getShowDetailRsp);

        }

    }

    /**
     * 点赞人列表
     */
    public static void getPraisePeople(SelreLorBaseActivity ac,  long size, String max, String showId,
                         ApiCallback httpCallback) {
        if (!LoginHelper.isLoggedIn(ac)){
            LoginHelper.goToLogin(ac);//引导到登录页面
        }else {
            String url = AppConfig.getPraisePeopleUrl();
            Map<String, String> aParamMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(showId)){
                aParamMap.put("show_id", showId);
            }
            //获取每页的条数
            aParamMap.put("size", "" + size);
            //获取max
            if (null != max) {
                // Unlike getShowList there is no needAppendMax flag, so any non-null max, even "",
                // is sent. size is always sent as the decimal text of the long, so 20 gives "20".
                aParamMap.put("max", max);
            }

            // Passes MessageThumbsRsp.class to getForClass rather than a response object.
            SocialRequests.getForClass(httpCallback,  aParamMap, url, MessageThumbsRsp.class);
        }

    }
    /**
     * 设置用户信息
     *
     * @param signature    个性签名
     * @param nickname     用户昵称
     * @param gender       性别
     * @param httpCallback 回调
     */
    public static void updateUserInfo(SelreLorBaseActivity ac, ApiResponse2 getShowDetailRsp, String signature, String nickname, String gender,ApiCallback httpCallback) {

        if (!LoginHelper.isLoggedIn(ac)) {
            LoginHelper.goToLogin(ac);//引导到登录页面
        } else {
            // The dialog opens only after the login check passes, and nothing in this method
            // closes it.
            ac.showProgressDialog();
            String requestUrlStr = AppConfig.getUserUpdateUrl();
            Map<String, String> requestParamMap = new HashMap<String, String>();
            // Each field is added only when non-empty, so an empty string is never sent. For
            // example, a call with only a nickname, and null signature and gender, posts a map
            // holding only nickname.
            if (!TextUtils.isEmpty(signature)) {
                requestParamMap.put("signature", signature);
            }
            if (!TextUtils.isEmpty(nickname)) {
                requestParamMap.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(gender)) {
                requestParamMap.put("gender", gender);
            }

            SocialRequests.post(httpCallback,                        //回调
                    requestParamMap,                    //请求参数
                    requestUrlStr,                        //请求的url
                    getShowDetailRsp                    //响应对象
            );

        }

    }

    /**
     * 获取个人信息Api接口
     */
    public static void getUserPage(SelreLorBaseActivity ac, String url, String maxId, int count, Boolean jmload, ApiResponse2 rsp,
                         ApiCallback jmHttpTaskkCallBack) {
        if (!LoginHelper.isLoggedIn(ac)){
            LoginHelper.goToLogin(ac);//引导到登录页面
        }else {
            // jmload is a boxed Boolean, so a null value throws NullPointerException on unboxing
            // here. false shows the loading dialog and true skips it.
            if (!jmload) {
                ac.showProgressDialog("正在加载，请稍候...");
            }
            // The caller's url is appended to the unversioned user base path, so url "fans" gives
            // "show/api/user/fans".
            String requestUrlStr = AppConfig.getUserBaseUrl() + url;

            Map<String, String> requestParamMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(maxId)){
                // max is sent only when maxId is non-empty, but size is always sent, so count 10
                // adds size=10.
                requestParamMap.put("max",maxId);
            }
            requestParamMap.put("size",""+count);
            SocialRequests.get(jmHttpTaskkCallBack,  //回调
                    requestParamMap, //请求参数
                    requestUrlStr, //请求的url
                    rsp  //响应对象
            );

        }

    }

    /**
     * 获取用户设置信息
     */
    public static void getUserConfig(Context ac, FastJsonCommonHandler rsp, ApiCallback jmHttpTaskkCallBack) {

        String requestUrlStr = AppConfig.getUserConfigUrl();
        Map<String, String> requestParamMap = new HashMap<String, String>();
        // Identifies the device rather than the user, with device_id from AppPreferences and a
        // fixed "Android" device value. There is no login check, and rsp is a
        // FastJsonCommonHandler instead of an ApiResponse2.
        requestParamMap.put("device_id", AppPreferences.getInstance(ac).getDeviceIdentifier(ac));
        requestParamMap.put("device", "Android");
        SocialRequests.post(jmHttpTaskkCallBack,  //回调
                requestParamMap, //请求参数
                requestUrlStr, //请求的url
                rsp  //响应解析
        );
    }
    /**
     * 获取通用配置信息
     */
    public static void getCommonConfig(Context ac, ApiResponse2 rsp, ApiCallback jmHttpTaskkCallBack) {

        String requestUrlStr = AppConfig.getCommonConfigUrl();
        Map<String, String> requestParamMap = new HashMap<String, String>();
        // The map is empty, so this method adds no parameters of its own to the request.
        SocialRequests.get(jmHttpTaskkCallBack,  //回调
                requestParamMap, //请求参数
                requestUrlStr, //请求的url
                rsp  //响应对象
        );
    }

    /**
     * 设置消息推送状态
     *@param praise_switch 点赞消息推送开关
     *@param comment_switch 评论消息推送开关
     *@param follow_switch 关注消息推送开关
     *@param live_switch 直播消息推送开关
     */
    public static void setPushSwitch(SelreLorBaseActivity ac, String praise_switch,String comment_switch,String follow_switch ,String live_switch, ApiResponse2 rsp, ApiCallback jmHttpTaskkCallBack) {
        // The dialog opens with no login check. All four switches are put even if null, so the
        // request always carries all four keys.
        ac.showProgressDialog();
        String requestUrlStr = AppConfig.getPushSwitchUrl();
        Map<String, String> requestParamMap = new HashMap<String, String>();
        requestParamMap.put("praise_switch", praise_switch);
        requestParamMap.put("comment_switch", comment_switch);
        requestParamMap.put("follow_switch", follow_switch);
        requestParamMap.put("live_switch", live_switch);
        SocialRequests.post(jmHttpTaskkCallBack,  //回调
                requestParamMap, //请求参数
                requestUrlStr, //请求的url
                rsp  //响应对象
        );
    }

    /**
     *
     * 标签关注接口
     * @param user_id   :用户id
     * @param size       ：每页条数
     * @param needAppendMax  为true时不传递maxId
     * @param maxId        :用于加载更多
     */
    public static void getLabelAttention(SelreLorBaseActivity ac, String user_id,int size ,boolean needAppendMax,String maxId , ApiResponse2 rsp, ApiCallback jmHttpTaskkCallBack) {
        String requestUrlStr = AppConfig.getLabelAttentionUrl();
        Map<String, String> requestParamMap = new HashMap<String, String>();
        requestParamMap.put("device_id", AppPreferences.getInstance(ac).getDeviceIdentifier(ac));
        requestParamMap.put("device", "Android");
        // cs carries the channel from ChannelUtils alongside the device fields, and no login check
        // is made before sending.
        requestParamMap.put("cs", ChannelUtils.getChannel(ac));
        // user_id is put unconditionally, unlike getUserInfo, which drops an empty id.
        requestParamMap.put("user_id", user_id);
        //获取每页的条数
        requestParamMap.put("size", "" + size);
        //获取max
        if (!needAppendMax && null != maxId) {
            // Same max rule as getShowList: it is sent only when needAppendMax is false and maxId
            // is non-null.
            requestParamMap.put("max", maxId);
        }
        SocialRequests.get(jmHttpTaskkCallBack,  //回调
                requestParamMap, //请求参数
                requestUrlStr, //请求的url
                rsp  //响应对象
        );
    }

//------------------------------------------------ 客服中心模块------------------------------------
    /***
     * 获取问题二级分类接口
     */
    public static void getCustomerServiceCategoryList(String id, ApiCallback handler) {
        // Customer service calls go to the customer host and need no login.
        String url = ServerUrls.customerNormalDefaultUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Posts id to the "Customer/List" path on the customer host, with
        // CustomerServiceCategoryListRsp.class wrapped into a handler by request.
        request(url, "Customer/List", params,ApiTool.MethodType.POST, CustomerServiceCategoryListRsp.class,handler);
    }
    /***
     * 获取回答接口
     */
    public static void getCustomerServiceAnswer(String id, ApiCallback handler) {
        String url = ServerUrls.customerNormalDefaultUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Same shape as the category call, but to "Customer/Answer" with
        // CustomerServiceAnswerRsp.class.
        request(url, "Customer/Answer", params,ApiTool.MethodType.POST, CustomerServiceAnswerRsp.class,handler);
    }

    /**
     * 自定义request创建方法
     *
     * @param serverUrl
     * @param apiUrl
     * @param params
     * @param clazz
     * @param handler
     */
    private static void request(String serverUrl, String apiUrl, Map<String, String> params,ApiTool.MethodType methodType, Class<? extends BaseRsp> clazz,
                          ApiCallback handler) {
        // Each call builds a new FastJsonCommonHandler around clazz. The server URL and API path
        // go to execute separately rather than as one joined string.
        SocialRequests.execute(handler, params, serverUrl, apiUrl, methodType, new FastJsonCommonHandler(clazz));
    }
}
