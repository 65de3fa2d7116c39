/*
 * Turns scheme URLs, web URLs and external URIs into screen launches, shares, downloads and other
 * actions. parseUrlToSchemeEntity2 splits a scheme URL into a type text and a query-parameter map,
 * and URLSchemeEntity maps that text to a SCHEME_TYPE. The static entry points parse the URL and
 * call dispatchScheme on a new engine, which checks platform and login and then switches on the
 * type to a handler. Handlers build an Intent or Bundle and start it through launchWithIntent,
 * buildRouter or Router. pendingFlag carries a jump flag from jumpWithFinishListener to
 * messageHandler, and the static cachedScheme holds a from-page only during openUrlWithFromPage.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.social.dialog.VersionUpdateDialog;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.jmav.activity.HostXingDianActivity;
import com.jm.android.selrelor.GroupDetailActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.QAnswerDetailActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerListActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerQustActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.jmnetworkprobe.ui.JMProbeActivity;
import com.jm.android.selrelor.push.PushNotificationHelper;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import android.content.ActivityNotFoundException;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.activity.shopcar.ShopCarGiftListActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.FlowActivity;
import com.jm.android.selrelor.MallEffectDetailActivity;
import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.share.util.QRShareManager;
import com.selrelor.usercenter.component.activities.feedback.FeedbackActivity;
import com.selrelor.usercenter.component.activities.help.SelreLorHlpActivity;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import android.os.Build;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.activities.calendar.SaleCalendarActivity;
import android.content.SharedPreferences;
import android.util.Log;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.selrelor.CoutuanCommentActivity;
import com.jm.android.selrelor.GroupBuyActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.buy.presenter.AddCartManager2;
import com.jm.android.selrelor.detail.product.counter.CounterListDialog;
import com.jm.android.selrelor.home.activity.SpecialRecommendActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.UpdateActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.pojo.CustomerServiceProduct;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.mqtt.service.local.MqttServiceManager;
import com.selrelor.usercenter.component.pojo.CustomServiceOrder;
import com.jm.android.jmav.activity.LiveListActivity;
import com.jm.android.jmav.activity.RewardRankActivity;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.AllBrandActivity;
import com.jm.android.selrelor.SelreLorEntryActivity;
import com.jm.android.selrelor.home.activity.CardActivity;
import com.jm.android.selrelor.social.activity.ChooseVideoActivity;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.OwnerDataActivity;
import com.jm.android.selrelor.social.activity.SocialClothesCollocationActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialFindExpertActivity;
import com.jm.android.selrelor.social.activity.SocialGridCategorysActivity;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.activity.SocialSearchActivity;
import com.jm.android.selrelor.social.activity.SocialSearchBlogActivity;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.selrelor.protocol.pipe.LivePipe;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.loanlib.faceplusplus.LivenessActivity;
import com.jm.android.selrelor.navigation.map.MapChooser;
import com.jm.android.selrelor.social.activity.CustomerServiceAnswerActivity;
import com.jm.android.selrelor.social.activity.CustomerServiceCategoryListActivity;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.selrelor.login.loginbiz.activities.phoneverify.PhoneVerityActivity;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.login.loginbiz.activities.bindaccount.BindAccountActivity;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameActivity;
import com.selrelor.usercenter.component.activities.setting.MemberCenterActivity;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryActivity;
import com.selrelor.usercenter.component.activities.setting.MemberLevelActivity;
import com.selrelor.usercenter.component.activities.setting.MemberUpgradedActivity;
import com.selrelor.usercenter.component.activities.setting.SettingActivity;
import org.greenrobot.eventbus.EventBus;
import com.jm.android.selrelor.baselib.tools.ArrayUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.usercenter.UserVerityActivity;
import com.selrelor.login.loginbiz.activities.bindphone.BindPhoneActivity;
import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Each instance wraps one Context. Instance handlers launch from it, while the static helpers take
 * a Context argument. Whether that Context is an Activity changes behaviour: launchWithIntent adds
 * FLAG_ACTIVITY_NEW_TASK for other contexts, startIntent can only return results to an Activity,
 * and several handlers cast it to SelreLorBaseActivity or Activity.
 */
public class URLSchemeEngine implements URLSchemeEngineConstant {

    /**
     * -1 means unset. jumpWithFinishListener copies the entity's jumpIntentFlag here before it
     * starts the magic-box thread. messageHandler then adds FLAG_ACTIVITY_NEW_TASK when the value
     * is not -1, and dispatchActiveList cancels notification 200 under the same test. The value
     * stays until the next magic-box jump on this instance.
     */
    private int pendingFlag = -1;
    /**
     * Read only by messageHandler's 1404211856 case, which shows it as a toast; it starts as an
     * empty string.
     */
    private String currentFromType = "";
    /**
     * openUrlWithFromPage sets this just before openScheme and resets it to "" right after, so
     * openUrl sees it only during that call. openUrl copies a non-empty value into
     * entity.fromPage, or passes it to putEagleExtras as the statistic label for http urls.
     */
    private static String cachedScheme;

    /**
     * scheme跳转结束监听
     */
    public interface OnSchemeJumpFinishListener {
        /**
         * scheme跳转结束回调
         *
         * @param entity 跳转所用的scheme实体
         */
        void onSchemeJumpFinish(URLSchemeEntity entity);
    }
    /**
     * Alias lists for putFromParam. Asked for one of these keys, it scans the matching list in
     * order and takes the first non-empty parameter. For example, with fp=a and frompage=b and no
     * fromPage, fromPage resolves to "a", because fp comes before frompage.
     */
    public static String[] fromPageKeys =  new String[]{"fromPage","fp","frompage"};
    public static String[] fromTypeKeys = new String[]{"fromType", "ft", "fromtype"};
    public static String[] fromIdKeys = new String[]{"fromId", "fid", "fromid"};
    public static String[] fromPageAttriKeys = new String[]{"fromPageAttri", "fpa", "frompageattri"};

    /**
     * The Context that instance handlers launch from and show toasts on; some handlers cast it to
     * an Activity type.
     */
    Context context;
    public URLSchemeEngine(Context context, String comeInType) {
        this.context = context;
    }
    public URLSchemeEngine(Context context) {
        this(context, "");
    }

    /**
     * As initialised the list is empty, and isAllowedScheme then accepts any url. Once it holds
     * entries, startExternalScheme opens only urls that start with one of them.
     */
    private static String[] allowedSchemePrefixes = new String[0];

    /*
	 * call back: the magic box's request (LoadMagicBoxTask) answers with 0, 1 or 2
	 */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper, so the
        // magic-box worker thread and the subscribe callbacks can post here. what 0 opens the
        // magic box; 1 and 2 toast the text in obj or a fixed fallback; 4 and 5 show fixed toasts;
        // 2021 opens SubSetActivity; 1404211856 toasts currentFromType. Other values are ignored.
        @Override
        public void handleMessage(Message msg) {
            String text;
            switch (msg.what) {
                case 0: {
                    // the magic box's data: its sound switch is kept, then the box opens with its list
                    MagicListHandler handler = (MagicListHandler) msg.obj;
                    // commit() writes synchronously, so the show_voice value is stored before
                    // MagicActivity is started below.
                    context.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
                            .putString("show_voice", handler.show_voice).commit();
                    Intent intent = new Intent(context, MagicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moment", handler.moment);
                    bundle.putStringArrayList("listData", handler.listData);
                    intent.putExtras(bundle);
                    // Same rule launchWithIntent applies to jumpIntentFlag: any value other than
                    // -1 asks for a new task.
                    if (pendingFlag != -1) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                break;
                case 1:
                    text = (String) msg.obj;
                    // A null or empty obj falls back to the fixed text. Cases 1 and 2 are handled
                    // the same way.
                    if (TextUtils.isEmpty(text)) {
                            /*获取失败*/
                        text = "获取魔盒数据失败，请稍后再试";
                    }
                    showToast(text);
                    break;
                case 2:
                         /*没有获取成功*/
                    text = (String) msg.obj;
                    if (TextUtils.isEmpty(text)) {
                            /*获取失败*/
                        text = "获取魔盒数据失败，请稍后再试";
                    }
                    showToast(text);
                    break;
                case 4:
                    // 访问数据网络出错
                    showToast("请求数据失败，请稍后重试");
                    break;
                case 5:
                    showToast("已加入收藏列表");
                    break;
                // subscribeProduct posts this when the server answers with code 31500. The intent
                // gets FLAG_ACTIVITY_NEW_TASK here whatever the Context type, and opens
                // SubSetActivity with phone=false.
                case 2021: {
                    Intent intent = new Intent();
                    intent.setClass(URLSchemeEngine.this.context, SubSetActivity.class);
                    intent.putExtra("phone", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
                case 1404211856:
                    showToast(currentFromType);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断是否是 scheme
     */
    public static boolean isSchemeUrl(String url) {
        // Null and empty strings are rejected before delegating, so
        // URLSchemeEventDispatcher.schemeContains never receives null.
        if (TextUtils.isEmpty(url))
            return false;
        return URLSchemeEventDispatcher.schemeContains(url);
    }

    /**
     * scheme 解析
     */
    public static URLSchemeEntity parseUrlToSchemeEntity2(String originUrl) {
        // Returns null for any url that isSchemeUrl rejects. Callers such as openUrl and
        // dispatchWithLabel show VersionUpdateDialog when they get null.
        if (!URLSchemeEngine.isSchemeUrl(originUrl)) {
            return null;
        }
        ToolsHelper.d("URLSchemeEngine", "sourceUrl:" + originUrl);
        URLSchemeEntity scheme = new URLSchemeEntity();
        // The url is stored unchanged. buildRouter and launchWithIntent later forward it as the
        // source_scheme extra, and several handlers reuse it as the route itself.
        scheme.setSrouceUrl(originUrl);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        try {
            String type = "";
            String urlInfo = originUrl;
            // The first '?' ends the type text. For "<scheme>://page/search/list?label=a", if
            // isValidScheme accepts it as a page url, type becomes "search/list", and
            // HttpHelper.parseSchemeUrl handles the query below.
            int indexOf = urlInfo.indexOf("?");
            // Without a query, the type runs to the end of the url. This branch checks page and
            // action urls but not entry ones. A url that matches neither but contains the fixed
            // http prefix tested below gets type "custom-service".
            if (indexOf == -1) {
                // 不带参数
                if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "page")) {
                    type = urlInfo.substring(urlInfo.indexOf("//page/")
                            + "//page/".length());
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "action")) {
                    type = urlInfo.substring(urlInfo.indexOf("//action/")
                            + "//action/".length());
                } else if (urlInfo.contains("http://jumeimall/")) {
                    /*来自于客服*/
                    type = "custom-service";
                }
            } else {
                // With a query the type stops at the '?', and entry urls are accepted too. For
                // example, "<scheme>://entry/web-auth?token=t" gives "web-auth" when isValidScheme
                // accepts it. A url that matches none of the three leaves type as "".
                if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "page")) {
                    type = urlInfo.substring(urlInfo.indexOf("//page/")
                            + "//page/".length(), indexOf);
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "action")) {
                    type = urlInfo.substring(urlInfo.indexOf("//action/")
                            + "//action/".length(), indexOf);
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "entry")) {
                    type = urlInfo.substring(urlInfo.indexOf("//entry/")
                            + "//entry/".length(), indexOf);
                }
            }
            // setType looks the text up in lower case. "" or a text that no constant carries
            // becomes SCHEME_TYPE.NONE.
            scheme.setType(type);
        } catch (Exception e) {
            // Any exception while slicing out the type, such as a StringIndexOutOfBoundsException
            // from substring, makes the whole parse return null rather than a half-filled entity.
            return null;
        }
        // Parameters are parsed in a separate try. A failure here keeps the entity and its type
        // but leaves the params map empty, and requireJumpParams then stops the handlers that need
        // parameters and shows VersionUpdateDialog.
        try {
            paramsMap = HttpHelper.parseSchemeUrl(originUrl);
        } catch (Exception e) {
            // 参数解析失败时跳过这部分解析，只记录日志
            LogManager.getInstance().logError(
                    "URLSchemeEngine",
                    " parseUrlToSchemeEntity() e = " + e.getMessage());
        }
        // setSchemeJumpParams also copies the platform parameter into entity.platform, which
        // isPlatformSupported checks before dispatch.
        scheme.setSchemeJumpParams(paramsMap);
        return scheme;
    }

    /**
     * Returns the entity's own map, not a copy, so handlers that write into it change the entity.
     * A null or empty map shows VersionUpdateDialog and returns null. Callers return at once, so a
     * scheme without query parameters never reaches those handlers' launches.
     */
    private HashMap<String, String> requireJumpParams(URLSchemeEntity scheme) {
        HashMap<String, String> params = scheme.getSchemeJumpParams();
        if (params == null || params.size() <= 0) {
            showPromptDialog();
            return null;
        }
        return params;
    }

    /**
     * Passes when platform is null, empty, or "android" in any letter case after trimming, so "
     * Android " passes and "ios" fails. A null entity also fails. A failure shows a toast and
     * makes dispatchScheme return without launching anything.
     */
    private boolean isPlatformSupported(URLSchemeEntity scheme) {
        if (scheme != null
                && (TextUtils.isEmpty(scheme.platform)
                || "android".equalsIgnoreCase(scheme.platform.trim()))) {

            return true;

        } else {
            showToast("此活动为iphone或者ipad活动，android暂不支持此活动。");
            return false;
        }
    }

    /**
     * The login page starts through launchWithIntent with the caller's intent. The requestcode
     * extra and any other extras the caller added go to LoginActivity, together with the entity's
     * flags, source url and from parameters.
     */
    private void redirectToLogin(Context context, Intent intent, final URLSchemeEntity entity) {
        showToast("您需要先登录");
        launchWithIntent(context, LoginActivity.class, entity,intent);
    }

    /**
     * Starts cls with a fresh intent that has no handler-specific extras; launchWithIntent
     * supplies the rest.
     */
    private static void launchActivity(Context context, Class<?> cls, URLSchemeEntity scheme) {
        Intent intent = new Intent(context, cls);
        launchWithIntent(context, cls, scheme, intent);
    }
    /**
     * Builds a Router for a fixed route or the source url and packs the entity's data into extras.
     * Order matters: enter_source and source_scheme come first, then from parameters only where
     * the intent lacks them, then every scheme parameter, which replaces a caller extra with the
     * same key. Only the intent's extras reach the router, not its flags or component, so flags
     * are set on the router directly.
     */
    public static Router buildRouter(URLSchemeEntity scheme,Intent intent, String path) {
        // The route goes through UriSchemePipe.markDispatched before the Router is made from it.
        Uri uri = UriSchemePipe.markDispatched(Uri.parse(path));
        Router router = Router.create(uri.toString());
        // Callers pass null when they add no extras of their own.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("enter_source", scheme.statisticLabel);//统计来源
        intent.putExtra("source_scheme", scheme.getSrouceUrl());
        // Any jumpIntentFlag other than -1 adds FLAG_ACTIVITY_NEW_TASK. The x-flags parameter is
        // added as well when it is non-zero.
        if (scheme.jumpIntentFlag != -1) {
            router.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (scheme.getFlags() != 0) {
            router.withFlags(scheme.getFlags());
        }
        // Here -1 stands for no request code; in launchWithIntent, 0 does. X-Intent_Request_Code
        // "10010" gives 10010, while "0", "abc" or a missing key give -1.
        int requestCode = -1;
        if (scheme.getSchemeJumpParams() != null && scheme.getSchemeJumpParams().containsKey("X-Intent_Request_Code")) {
            // 这时，activity 是需要使用结果的。
            String requestCodeStr = scheme.getSchemeJumpParams().get("X-Intent_Request_Code");

            int tempRequestCode = ToolsDefault.parseInt(requestCodeStr, -1);
            if (tempRequestCode != 0) {
                requestCode = tempRequestCode;
            } else {
                requestCode = -1;
            }
        }
        router.withRequestCode(requestCode);

        // putFromParam resolves fromPage, fromType, fromId and fromPageAttri from their short and
        // lowercase aliases before the raw copy below, and skips keys the caller already set.
        Map<String,String> params = scheme.getSchemeJumpParams();
        if (params != null && params.size() > 0) {
            putFromParam(intent, params, "fromPage");
            putFromParam(intent, params, "fromType");
            putFromParam(intent, params, "fromId");
            putFromParam(intent, params, "fromPageAttri");
        }
        // Copies every scheme parameter as a String extra after the caller's extras, so a
        // parameter wins over a caller extra with the same key. With openShopCart, a parameter
        // fp=x replaces its fp=shop_car.
        Set<Map.Entry<String,String>> entrySet = params.entrySet();
        for (Map.Entry<String,String> entry : entrySet ) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        router.withExtras(intent.getExtras());
        return router;
    }
    /**
     * Opens the entity's source url itself as the route, with every parameter as a String extra.
     * Unlike buildRouter it skips markDispatched, enter_source, source_scheme, from-parameter
     * resolution and request codes. x-flags go to withFlags unchecked, and FLAG_ACTIVITY_NEW_TASK
     * is added when jumpIntentFlag is not -1. jumpByEntity uses it for CUSTOM_H5_SERVICE.
     */
    public static void openByRouter(Context context, URLSchemeEntity scheme){
        Bundle bundle = new Bundle();
        HashMap<String,String> params = scheme.getSchemeJumpParams();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            bundle.putString(key, params.get(key));
        }
        Router router = Router.create(scheme.getSrouceUrl());
        router.withFlags(scheme.getFlags())
                .withExtras(bundle);
        if (scheme.jumpIntentFlag != -1) {
            router.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        router.start(context);

    }
    /**
     * Common launcher for handlers that name an activity class. It stamps enter_source, adds
     * flags, forwards source_scheme when non-empty and resolves the from parameters. It then
     * either broadcasts to the picture-in-picture path or starts cls, for a result when
     * X-Intent_Request_Code holds a non-zero number. Unlike buildRouter, it does not copy the raw
     * scheme parameters into the intent.
     */
    public static void launchWithIntent(Context context, Class<?> cls, URLSchemeEntity scheme, Intent intent) {
        intent.putExtra("enter_source", scheme.statisticLabel);//统计来源
        // FLAG_ACTIVITY_NEW_TASK is added when a new task was asked for, or when the Context is
        // not an Activity, because starting an activity from a non-Activity context needs that
        // flag.
        if (scheme.jumpIntentFlag != -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // x-flags from the parameters are OR-ed onto whatever flags the handler already set.
        if (scheme.getFlags() != 0) {
            intent.addFlags(scheme.getFlags());
        }
        // enter_source is put even when empty, but source_scheme is only added for a non-empty
        // source url.
        if (!TextUtils.isEmpty(scheme.getSrouceUrl())) {
            intent.putExtra("source_scheme", scheme.getSrouceUrl());
        }
        Map<String,String> params = scheme.getSchemeJumpParams();
        if (params != null && params.size() > 0) {
            putFromParam(intent, params, "fromPage");
            putFromParam(intent, params, "fromType");
            putFromParam(intent, params, "fromId");
            putFromParam(intent, params, "fromPageAttri");
        }
        // 0 means no result is wanted. X-Intent_Request_Code "10010" gives 10010, while "0", a
        // non-number or a missing key keep 0 and lead to a plain startActivity. openLogin sets
        // this key so that LoginActivity returns a result.
        int requestCode = 0;
        if (scheme.getSchemeJumpParams() != null && scheme.getSchemeJumpParams().containsKey("X-Intent_Request_Code")) {
            // 这时，activity 是需要使用结果的。
            String requestCodeStr = scheme.getSchemeJumpParams().get("X-Intent_Request_Code");

            int tempRequestCode = ToolsDefault.parseInt(requestCodeStr, 0);
            if (tempRequestCode != 0) {
                requestCode = tempRequestCode;
            } else {
                requestCode = 0;
            }
        }

        // When JavRoom.isActivityDisplay() is true, the intent is not started. It goes out as a
        // broadcast with action action.display.pip and the target class name under
        // start_activity_action, and the request code is not used.
        if (JavRoom.isActivityDisplay()) {
            // 显示在了pip窗口中。
            intent.setAction("action.display.pip");
            intent.putExtra("start_activity_action",cls.getName());
            context.sendBroadcast(intent);
        }else{
            intent.setClass(context, cls);

            // Every launch on this branch carries home_fragment_type. Handlers that set it
            // themselves, like startAppMain, keep their value; the rest get fragment_type_home.
            String fragmentType = intent.getStringExtra("home_fragment_type");
            if (TextUtils.isEmpty(fragmentType)) {
                intent.putExtra("home_fragment_type", "fragment_type_home");
            }
            startIntent(context, intent, requestCode);
        }
    }

    /**
     * A null Context or intent does nothing. A non-zero request code uses startActivityForResult
     * only when the Context is an Activity. From other contexts the activity still starts, but no
     * result can come back.
     */
    private static void startIntent(Context context, Intent intent, int requestCode) {
        if (context == null || intent == null ) {
            return ;
        }
        if ( requestCode == 0) {
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private void showToast(String text) {
        ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reply used by requireJumpParams and by handlers whose required parameter is empty; it
     * shows on the instance Context.
     */
    private void showPromptDialog() {
        new VersionUpdateDialog(context).show();
    }

    /**
     * returnCode becomes the INTENT_WHICH_TAB extra, not an activity request code. dispatchScheme
     * passes -1 for MALL_DETAIL, DETAIL and DEAL_DETAIL, 1 for DETAIL_DETAIL and ALL_DETAIL, 2 for
     * DETAIL_PHOTO and 3 for DETAL_PRAISE.
     */
    public void jump(URLSchemeEntity scheme, int returnCode, String logTag, JumpableImage jumpableImage, String frimurl) {
        jumpWithListener(scheme, returnCode, null, logTag, jumpableImage, frimurl);
    }

    /**
     * Builds the ProductDetailsActivity intent for the detail types. The product comes from itemid
     * with type, or else from hashid or productid. The from extras are written in layers, and each
     * layer can replace the one before: jumpableImage and frimurl defaults, then frompage-style
     * parameters, then fromPage-style parameters, then frompageattri once more. launchWithIntent
     * does the start, and the listener is called after it.
     */
    public void jumpWithListener(final URLSchemeEntity scheme, int requestCode, OnSchemeJumpFinishListener onSchemeJumpFinishListener, final String logTag, final JumpableImage jumpableImage, final String frimurl) {

        HashMap<String, String> pathParams = requireJumpParams(scheme);
        if (pathParams == null) {
            return;
        }
        boolean auto_share = false;
        Intent intent = new Intent();
        String autoshare = pathParams.get("autoshare");
        // Only the exact lowercase text "true" turns auto-share on; "True" or "1" leave it false.
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            auto_share = true;
        }
        intent.putExtra("autoshare", auto_share);

        // 商品详情类Intent 数据
        String itemid = pathParams.get("itemid");
        // Default product kind. The itemid branch switches it to "mall" for mall goods types, and
        // the productid branch sets "mall" as well.
        String subscription = "deal";
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        // 关联商品
        ArrayList<String> currentidList = new ArrayList<String>();
        ArrayList<String> currenttypeList = new ArrayList<String>();

        // itemid wins over hashid and productid. Example: itemid=7&type=t&currentitemid=9 puts
        // idList [7], type [t] and currentitemid [9]; currentitemtype stays an empty list.
        if (!TextUtils.isEmpty(itemid))// itemid获取
        {
            // 关联商品参数
            String sType = pathParams.get("type");
            String current_item_id = pathParams.get("currentitemid");
            String current_item_type = pathParams.get("currentitemtype"); // 关联商品的相关信息
            // GOODS_TYPE maps the type text to a goods type; only isMall() affects subscription.
            GOODS_TYPE eType = GOODS_TYPE.getJumpTypeByText(sType);
            if (eType.isMall()) {
                subscription = "mall";
            }
            idList.add(itemid);
            typeList.add(sType);
            // 关联商品
            if (!TextUtils.isEmpty(current_item_id)) {
                currentidList.add(current_item_id);
            }
            if (!TextUtils.isEmpty(current_item_type)) {
                currenttypeList.add(current_item_type);
            }
            intent.putExtra("idList", idList);
            // In this branch the type list goes under the key "type"; the hashid/productid branch
            // puts it under "typeList".
            intent.putExtra("type", typeList);
            intent.putExtra("currentitemid", currentidList);
            intent.putExtra("currentitemtype", currenttypeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("sourcetype", "WAP列表页");
            intent.putExtra("INTENT_WHICH_TAB", requestCode);

        } else {
            // Without itemid, hashid is preferred over productid. hashid=h&productid=p gives
            // idList [h], typeList [hash_id] and subscription deal. productid alone gives [p],
            // [product_id] and mall.
            String hashid = pathParams.get("hashid");// 获取hashid还是productid
            String productid = pathParams.get("productid");
            // With neither id, the prompt shows and the method returns, so nothing launches and
            // the listener is not called.
            if (TextUtils.isEmpty(hashid) && TextUtils.isEmpty(productid)) {
                showPromptDialog();
                return;
            }

            if (!TextUtils.isEmpty(hashid)) {
                idList.add(hashid);
                typeList.add("hash_id");
                subscription = "deal";
            } else {
                idList.add(productid);
                typeList.add("product_id");
                subscription = "mall";
            }

            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("INTENT_WHICH_TAB", requestCode);
        }

        // jumpableImage decides the first layer of from extras. With no crrent_page, fromPage is
        // eagleFp or url_scheme and fromType is logTag, and a non-empty frimurl turns this into
        // fromPage webview with fromPageAttri "fromurl=<url>". With a crrent_page, the image's own
        // page, type and attribute are copied.
        if (TextUtils.isEmpty(jumpableImage.crrent_page)) {
            intent.putExtra("fromPage", TextUtils.isEmpty(jumpableImage.eagleFp) ? "url_scheme" : jumpableImage.eagleFp);
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(frimurl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + frimurl);
            }

            intent.putExtra("fromType", logTag);
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", jumpableImage.crrent_page);
            intent.putExtra("fromType", jumpableImage.crrent_type);
            // fromId prefers ad_id, then materialId, then an empty string.
            intent.putExtra("fromId", TextUtils.isEmpty(jumpableImage.ad_id) ? TextUtils.isEmpty(jumpableImage.materialId) ? "" : jumpableImage.materialId : jumpableImage.ad_id);
            intent.putExtra("fromPageAttri", jumpableImage.eageleFPA);
        }

        // Once frompage is non-empty, the lowercase from parameters override the layer above, and
        // the other three are copied even when null. The sell_type put here is written again
        // further down by the selltype block.
        String from_page = pathParams.get("frompage");
        if (!TextUtils.isEmpty(from_page)) {
            String from_type = pathParams.get("fromtype");
            String from_page_attri = pathParams.get("frompageattri");
            String from_id = pathParams.get("fromid");
            String sell_type = pathParams.get("sell_type");
            intent.putExtra("fromPage", from_page);
            intent.putExtra("fromType", from_type);
            intent.putExtra("fromId", from_id);
            intent.putExtra("fromPageAttri", from_page_attri);
            intent.putExtra("sell_type", sell_type);
        }


        // The camelCase from parameters come later and so win over the lowercase ones:
        // fromPage=a&frompage=b ends with fromPage "a".
        String fromPage = pathParams.get("fromPage");
        if (!TextUtils.isEmpty(fromPage)) {
            String fromType = pathParams.get("fromType");
            String fromPageAttri = pathParams.get("fromPageAttri");
            String fromId = pathParams.get("fromId");
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("fromType", fromType);
            intent.putExtra("fromId", fromId);
            intent.putExtra("fromPageAttri", fromPageAttri);
        }

        // from is never null in the intent; a missing parameter becomes an empty string.
        intent.putExtra("from", TextUtils.isEmpty(pathParams.get("from")) ? "" : pathParams.get("from"));
        if (!TextUtils.isEmpty(pathParams.get("star_shop_id"))) {
            intent.putExtra("star_shop_id", pathParams.get("star_shop_id"));
        }
        if (!TextUtils.isEmpty(pathParams.get("star_shop_name"))) {
            intent.putExtra("star_shop_name", pathParams.get("star_shop_name"));
        }
        if (pathParams.containsKey("discount") && !TextUtils.isEmpty(pathParams.get("discount"))) {
            intent.putExtra("discount", pathParams.get("discount"));
        }
        // Only the exact text "true" gives true; any other non-empty value gives false.
        if (pathParams.containsKey("is_brand_discount") && !TextUtils.isEmpty(pathParams.get("is_brand_discount"))) {
            intent.putExtra("is_brand_discount", TextUtils.equals(pathParams.get("is_brand_discount"), "true") ? true : false);
        }

        /**goods detail*/
        String sellType = getSellType((Map) pathParams);
        if (TextUtils.isEmpty(sellType)) {
            intent.putExtra("selltype", context.getClass().getSimpleName());
            intent.putExtra("sell_type", context.getClass().getSimpleName());
            intent.putExtra("selllabel", "");
            intent.putExtra("sell_label", "");
        } else {
            intent.putExtra("selltype", sellType);
            intent.putExtra("sell_type", sellType);
            String sellLabel = getSellLabel(pathParams);
            intent.putExtra("selllabel", sellLabel);
            intent.putExtra("sell_label", sellLabel);
        }

        String sellparams = pathParams.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }

        // frompageattri is applied a last time, after the camelCase block, so the lowercase
        // parameter wins for this key: fromPageAttri=b&frompageattri=c ends with "c".
        String fpa = pathParams.get("frompageattri");
        if (!TextUtils.isEmpty(fpa)) {
            intent.putExtra("fromPageAttri", fpa);
        }

        // need_login is passed through as text. The login gate for a whole scheme is the separate
        // needlogin parameter that dispatchScheme checks.
        if (!TextUtils.isEmpty(pathParams.get("need_login"))) {
            intent.putExtra("need_login", pathParams.get("need_login"));
        }


        if (!TextUtils.isEmpty(pathParams.get("author_id"))) {
            intent.putExtra("author_id", pathParams.get("author_id"));
        }

        if (!TextUtils.isEmpty(pathParams.get("video_id"))) {
            intent.putExtra("video_id", pathParams.get("video_id"));
        }

        //---------------短视频
        intent.putExtra("video_url", pathParams.get("video_url"));
        // These video extras, like video_url above, are put even when the parameter is absent, so
        // the extra exists with a null value.
        intent.putExtra("video_pic", pathParams.get("video_pic"));
        intent.putExtra("video_h", pathParams.get("video_h"));
        intent.putExtra("video_x", pathParams.get("video_x"));

        //---------------短视频


        intent.putExtra("source_page", pathParams.get("source_page"));

        // sell_params is only a fallback. It fills sellparams when that key was empty; for
        // example, sell_params=x alone gives sellparams "x".
        if (TextUtils.isEmpty(pathParams.get("sellparams")) && !TextUtils.isEmpty(pathParams.get("sell_params"))) {
            intent.putExtra("sellparams", pathParams.get("sell_params"));
        }

        // The INTENT_WHICH_TAB value set above is separate from the activity request code, which
        // launchWithIntent takes from X-Intent_Request_Code.
        launchWithIntent(context, ProductDetailsActivity.class, scheme,intent);

        // The listener is called once the start call returns, not when the page finishes.
        if (onSchemeJumpFinishListener != null)
            onSchemeJumpFinishListener.onSchemeJumpFinish(scheme);
    }

    /**
     * Opens GroupDetailActivity for COUTUAN_DETAIL. fromPage defaults to url_scheme, and a
     * non-empty fromURL overrides it with webview plus a fromurl attribute. Sell params are read
     * through getSellParams, which accepts sellparams, sellParams or sell_params; the
     * question-and-answer handlers below read only sellparams.
     */
    public void openGroupDetail(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent groupDetailIntent = new Intent();
        String item_id = params.get("itemid");
        String type = params.get("type");
        String fromPage = params.get("frompage");
        String fromPageAttri = params.get("frompageattri");
        String fromId = params.get("fromid");
        String fromType = params.get("fromtype");
        String autoShare = params.get("autoshare");
        String thirdparty_id = params.get("tid");
        groupDetailIntent.putExtra("itemid", item_id);
        groupDetailIntent.putExtra("type", type);
        String sellType = URLSchemeEngine.getSellType(params);
        if (!TextUtils.isEmpty(sellType)) {
            groupDetailIntent.putExtra("sell_type", sellType);
        }
        String sellLabel = URLSchemeEngine.getSellLabel(params);
        if (!TextUtils.isEmpty(sellLabel)) {
            groupDetailIntent.putExtra("sell_label", sellLabel);
        }
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "url_scheme";
        }
        groupDetailIntent.putExtra("fromPage", fromPage);
        if (!TextUtils.isEmpty(fromPageAttri)) {
            groupDetailIntent.putExtra("fromPageAttri", fromPageAttri);
        }
        if (!TextUtils.isEmpty(fromId)) {
            groupDetailIntent.putExtra("fromId", fromId);
        }
        if (!TextUtils.isEmpty(fromType)) {
            groupDetailIntent.putExtra("fromType", fromType);
        }
        // autoshare is true only for the exact text "true", and the extra is written as false
        // otherwise.
        if (!TextUtils.isEmpty(autoShare) && autoShare.equals("true")) {
            groupDetailIntent.putExtra("autoshare", true);
        } else {
            groupDetailIntent.putExtra("autoshare", false);
        }
        groupDetailIntent.putExtra("tid", thirdparty_id);
        if (!TextUtils.isEmpty(fromURL)) {
            groupDetailIntent.putExtra("fromPage", "webview");
            groupDetailIntent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = URLSchemeEngine.getSellParams(params);
        if (!TextUtils.isEmpty(sellparams)) {
            groupDetailIntent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, GroupDetailActivity.class, stat, groupDetailIntent);
    }

    /**
     * QAnswerListActivity for QSTANSER_LIST. The keys use underscores, item_id and from_type,
     * unlike itemid in the detail handlers, and values pass through even when null.
     */
    public void openQuestionAnswerList(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String item_id = params.get("item_id");
        String type = params.get("type");
        String from_type = params.get("from_type");
        String pubed_qst = params.get("pubed_qst");
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("from_type", from_type);
        intent.putExtra("pubed_qst", pubed_qst);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerListActivity.class, stat, intent);
    }

    /**
     * QAnswerDetailActivity for QSTANSER_DETAIL. question_id joins item_id and type, and the sell
     * and fromURL handling matches openQuestionAnswerList.
     */
    public void openQuestionAnswerDetail(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String item_id = params.get("item_id");
        String type = params.get("type");
        String question_id = params.get("question_id");
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("question_id", question_id);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerDetailActivity.class, stat, intent);
    }

    /**
     * QAnswerQustActivity for QSTANSER_ASK. It forwards the product url, description and id along
     * with item_id, type and from_type.
     */
    public void openQuestionAsk(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String product_url = params.get("product_url");
        String product_desc = params.get("product_desc");
        String product_id = params.get("product_id");
        String item_id = params.get("item_id");
        String type = params.get("type");
        String from_type = params.get("from_type");
        intent.putExtra("product_url", product_url);
        intent.putExtra("product_desc", product_desc);
        intent.putExtra("product_id", product_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("from_type", from_type);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerQustActivity.class, stat, intent);
    }

    /**
     * ACTIVITY_DETAIL2 goes to the activity/detailv2 route. Parameters with an empty key are left
     * out of this bundle, and buildRouter then copies the full map onto the same intent.
     */
    public void openActiveDetail(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (String key : jumpParams.keySet()) {
            String value = jumpParams.get(key);
            if (TextUtils.isEmpty(key)) continue;
            bundle.putString(key, value);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/activity/detailv2");
        router.start(this.context);
    }

    /**
     * Entry point from dispatchScheme for the list and activity types; no listener is passed.
     */
    public void jumpToActivePage(URLSchemeEntity stat, JumpableImage jumpableImage, String fromURL) {
        this.dispatchActiveList(stat, null, jumpableImage, fromURL);
    }

    /**
     * Opens ActiveListActivity for the list and activity types, and label is required. Every
     * parameter goes in as an extra. DEAL_LIST and ACTIVITY_DETAIL then add label, while MALL_LIST
     * adds labelMall; GLOBAL_DEAL_LIST and ACTIVITY_INFO get only the raw parameters and the
     * common extras. The from extras follow jumpWithListener's jumpableImage rules, except that
     * fromType defaults to empty.
     */
    public void dispatchActiveList(URLSchemeEntity stat, OnSchemeJumpFinishListener listener, JumpableImage jumpableImage, String fromURL) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String label = jumpParams.get("label");
        String type = jumpParams.get("type");
        // An empty label shows the prompt and stops, even when other parameters are present.
        if (TextUtils.isEmpty(label)) {
            this.showPromptDialog();
            return;
        }
        Class<?> clazz = ActiveListActivity.class;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        intent.putExtras(bundle);
        if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.DEAL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
        } else if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.MALL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("labelMall", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
        } else if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.ACTIVITY_DETAIL) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
            // ACTIVITY_DETAIL writes fp and fpa into the caller's jumpableImage. When fp is
            // present, the next test takes the crrent_page branch, so fp becomes fromPage.
            jumpableImage.crrent_page = jumpParams.get("fp");
            jumpableImage.eageleFPA = jumpParams.get("fpa");
        }
        if (TextUtils.isEmpty(jumpableImage.crrent_page)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(fromURL)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
            }
            intent.putExtra("fromType", "");
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", jumpableImage.crrent_page);
            intent.putExtra("fromType", jumpableImage.crrent_type);
            intent.putExtra("fromId", TextUtils.isEmpty(jumpableImage.ad_id) ? (TextUtils.isEmpty(jumpableImage.materialId) ? "" : jumpableImage.materialId) : jumpableImage.ad_id);
            intent.putExtra("fromPageAttri", jumpableImage.eageleFPA);
        }
        // A welcome statistic label forces fromPage to welcome, after the branches above.
        if ("welcome".equals(stat.statisticLabel)) {
            intent.putExtra("fromPage", "welcome");
        }
        // pendingFlag is only set by jumpWithFinishListener, so this cancel depends on an earlier
        // magic-box jump through the same engine.
        if (this.pendingFlag != -1) {
            PushNotificationHelper.cancelNotification(200);
        }
        // camelCase keys sellLabel and sellType are used here, unlike the lowercase and underscore
        // keys that jumpWithListener writes.
        String sell_label = URLSchemeEngine.getSellLabel(jumpParams);
        if (!TextUtils.isEmpty(sell_label)) {
            intent.putExtra("sellLabel", sell_label);
        }
        String sell_type = URLSchemeEngine.getSellType(jumpParams);
        if (!TextUtils.isEmpty(sell_type)) {
            intent.putExtra("sellType", sell_type);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        URLSchemeEngine.launchWithIntent(this.context, clazz, stat, intent);
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    /**
     * Reached from the search types when search_source is starstore. Every parameter goes to
     * HostXingDianActivity through launchWithIntent.
     */
    public void openXingDian(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        Intent intent = new Intent(this.context, HostXingDianActivity.class);
        intent.putExtras(bundle);
        URLSchemeEngine.launchWithIntent(this.context, HostXingDianActivity.class, stat, intent);
    }

    /**
     * Search types route here. A search_source of exactly "itemcf_push" picks the recommend/list
     * route; anything else, including a missing key, picks search/list. The x-flags added to the
     * intent do not reach the router, which gets them again from buildRouter.
     */
    public void openSearchList(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        Intent intent = new Intent();
        String sell_label = URLSchemeEngine.getSellLabel(jumpParams);
        if (!TextUtils.isEmpty(sell_label)) {
            intent.putExtra("sellLabel", sell_label);
        }
        String sell_type = URLSchemeEngine.getSellType(jumpParams);
        if (!TextUtils.isEmpty(sell_type)) {
            intent.putExtra("sellType", sell_type);
        }
        if (stat.getFlags() != 0) {
            intent.addFlags(stat.getFlags());
        }
        intent.putExtras(bundle);
        if (jumpParams.containsKey("search_source") && TextUtils.equals(jumpParams.get("search_source"), "itemcf_push")) {
            Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/recommend/list");
            router.start(this.context);
        } else {
            Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/search/list");
            router.start(this.context);
        }
    }

    /**
     * SEARCHLIST goes to the search/list route with fp set to shop_car. buildRouter copies the
     * parameters last, so an fp parameter replaces shop_car.
     */
    public void openShopCart(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        bundle.putString("fp", "shop_car");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/search/list");
        router.start(this.context);
    }

    /**
     * SEARCHSHOP ends here without any action.
     */
    public void doNothing(URLSchemeEntity stat) {
    }

    /**
     * MALL_FLAGSHIP and MALL_BRAND open the search list for a brand. brandid or label is needed,
     * and whichever of the two is empty becomes "". Example: brandid=12 gives brand_id 12, search
     * "", type brand and to_list_type 3, both in the bundle and in the serialised ParamEntity.
     */
    public void openBrandList(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String brand_id = jumpParams.get("brandid");
        String serach = jumpParams.get("label");
        String filter = jumpParams.get("filter");
        if (TextUtils.isEmpty(brand_id) && TextUtils.isEmpty(serach)) {
            this.showPromptDialog();
            return;
        }
        if (TextUtils.isEmpty(brand_id)) {
            brand_id = "";
        } else if (TextUtils.isEmpty(serach)) {
            serach = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("brand_id", brand_id);
        bundle.putString("brand_name", "");
        bundle.putString("function_id", "");
        bundle.putString("category_id", "");
        bundle.putString("search", serach);
        bundle.putString("mall_name", "");
        bundle.putString("type", "brand");
        bundle.putInt("to_list_type", 3);
        ParamEntity params = new ParamEntity();
        params.setBrandId(brand_id);
        params.setBrandName("");
        params.setCategoryId("");
        params.setFunctionId("");
        params.setMallName("");
        params.setSearchWord(serach);
        params.setToListType(3);
        bundle.putSerializable("param", params);
        if (!TextUtils.isEmpty(filter)) {
            bundle.putString("filter", filter);
        }
        Intent prouctViewGroupActivityIntent = new Intent();
        prouctViewGroupActivityIntent.putExtra("modelId", R.id.index);
        prouctViewGroupActivityIntent.putExtras(bundle);
        if (stat.getFlags() != 0) {
            prouctViewGroupActivityIntent.addFlags(stat.getFlags());
        }
        Router router = URLSchemeEngine.buildRouter(stat, prouctViewGroupActivityIntent, "jumeimall://page/search/list");
        router.start(this.context);
    }

    /**
     * MAGIC and MAGIC_PAGE start the magic-box load without a listener.
     */
    public void openActiveWithoutListener(URLSchemeEntity stat) {
        this.jumpWithFinishListener(stat, null);
    }

    /**
     * PAYCENTER_DIRECTPAY passes the raw parameter map to submitPayRequest, without going through
     * requireJumpParams.
     */
    public void openFromParams(URLSchemeEntity stat) {
        this.submitPayRequest(stat.schemeJumpParams);
    }

    /**
     * PAY_CNETER. confirm_id is required, and a missing one ends silently with no dialog. The
     * other four values are forwarded even when null.
     */
    public void openPayCenter(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String confirms = jumpParams.get("confirm_id");
        if (TextUtils.isEmpty(confirms)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("confirm_id", confirms);
        intent.putExtra("address_id", jumpParams.get("address_id"));
        intent.putExtra("auto_card", jumpParams.get("auto_card"));
        intent.putExtra("cart_from", jumpParams.get("cart_from"));
        intent.putExtra("str_params", jumpParams.get("str_params"));
        URLSchemeEngine.launchWithIntent(this.context, PayCenterActivity.class, stat, intent);
    }

    /**
     * USER_INFO. Logged-out users go to openLoginPage; logged-in users get the showuserinfo route
     * with the scheme parameters as extras.
     */
    public void openUserInfo(URLSchemeEntity stat) {
        if (!SelreLorBaseActivity.isLogin(this.context)) {
            this.openLoginPage(stat);
        } else {
            Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/showuserinfo");
            router.start(this.context);
        }
    }

    /**
     * pendingFlag is stored before the thread starts, so messageHandler can read it when the
     * result arrives. The listener is called straight away, before the data comes back or the box
     * opens.
     */
    public void jumpWithFinishListener(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        // the magic box: its data is asked for on a worker thread; messageHandler opens the box
        pendingFlag = stat.jumpIntentFlag;
        new Thread(new LoadMagicBoxTask(this)).start();
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    public void openMainPage(URLSchemeEntity stat) {
        this.openAppMain(stat, null);
    }

    /**
     * HOME_PAGE starts AppMainActivity through launchActivity, so home_fragment_type defaults to
     * fragment_type_home.
     */
    public void openAppMain(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        URLSchemeEngine.launchActivity(this.context, AppMainActivity.class, stat);
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    public void showUnsupportedTypeToast(URLSchemeEntity urlSchemeEntity) {
        this.showUnsupportedToast(urlSchemeEntity, null);
    }

    /**
     * Shows the fixed toast text below and notifies the listener; SMART_PUSH ends here.
     */
    public void showUnsupportedToast(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        this.showToast("\u6682\u4e0d\u652f\u6301\u6539\u8df3\u8f6c\u7c7b\u578b");
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    /**
     * No parameter check here; buildRouter forwards whatever parameters the entity has to the
     * order-detail route. openOrderDetailByPhone below does the same with the detail_by_phone
     * route.
     */
    public void openOrderDetail(URLSchemeEntity stat) {
        Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/account/order/detail");
        router.start(this.context);
    }

    public void openOrderDetailByPhone(URLSchemeEntity stat) {
        Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/account/order/detail_by_phone");
        router.start(this.context);
    }

    public void openCollectListDefault(URLSchemeEntity stat) {
        this.openCollectList(stat, null);
    }

    /**
     * FAVORITE_WISHLIST. Logged-out users go to LoginActivity with requestcode 1989. Logged-in
     * users get CollectListActivity marked with INTENT_FROM_URL_SCHEME. The listener is called in
     * both cases.
     */
    public void openCollectList(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        if (!SelreLorBaseActivity.isLogin(this.context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1989);
            this.redirectToLogin(this.context, intent, stat);
        } else {
            Intent moreIntent = new Intent();
            moreIntent.putExtra("INTENT_FROM_URL_SCHEME", true);
            URLSchemeEngine.launchWithIntent(this.context, CollectListActivity.class, stat, moreIntent);
        }
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    /**
     * PROMOCARD_LIST goes to openPromoCard with no listener.
     */
    public void jumpToDefault(URLSchemeEntity stat) {
        this.openPromoCard(stat, (OnSchemeJumpFinishListener) null);
    }
    private static String cachedValue;
    private int pendingCode = -1;
    private String pendingText = "";

    /**
     * FAVORITE_PRODUCT_ADD goes to addFavoriteProduct with no listener.
     */
    public void openDefaultPage(URLSchemeEntity urlSchemeEntity) {
        addFavoriteProduct(urlSchemeEntity, null);
    }

    /**
     * Logged-out users go to LoginActivity with requestcode 1990; logged-in users get
     * PromoCardActivity with no extras of its own. Unlike openPromoCardWithIntent, no parameters
     * are required.
     */
    public void openPromoCard(final URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1990);
            redirectToLogin(context, intent, urlSchemeEntity);

        } else {
            launchActivity(context, PromoCardActivity.class, urlSchemeEntity);

        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openMagicProduct(URLSchemeEntity urlSchemeEntity) {
        this.openMagicProduct(urlSchemeEntity, (OnSchemeJumpFinishListener) null);
    }

    /**
     * PRIZE_ACCEPT needs hash or product-name. When logged out, both go on the login intent with
     * requestcode 1991. When logged in, MagicProductActivity is started directly with
     * context.startActivity, so launchWithIntent's extras, x-flags, request code and broadcast
     * path do not apply. The listener is called in both branches, but not after the prompt.
     */
    public void openMagicProduct(final URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String hash = jumpParam.get("hash");
            String prize_name = jumpParam.get("product-name");
            if (TextUtils.isEmpty(hash) && TextUtils.isEmpty(prize_name)) {
                showPromptDialog();
            } else {
                if(!SelreLorBaseActivity.isLogin(context)) {
                    Intent intent = new Intent();
                    intent.putExtra("hashid", hash);
                    intent.putExtra("product-name", prize_name);
                    intent.putExtra("requestcode", 1991);
                    redirectToLogin(context, intent, urlSchemeEntity);
                } else {
                    final Intent prizeAcceptIntent = new Intent(this.context, MagicProductActivity.class);
                    Bundle prizeAcceptIntentBundle = new Bundle();
                    prizeAcceptIntentBundle.putInt("type_magic_sauma", 0);
                    prizeAcceptIntentBundle.putString("type",  "product");
                    prizeAcceptIntentBundle.putString("hash", hash);
                    prizeAcceptIntentBundle.putString("prize_name", prize_name);
                    prizeAcceptIntentBundle.putString("surpries_price", "");
                    prizeAcceptIntentBundle.putString("moment", "");
                    prizeAcceptIntent.putExtras(prizeAcceptIntentBundle);
                    // A jumpIntentFlag other than -1 adds NEW_TASK together with CLEAR_TOP.
                    if(urlSchemeEntity.jumpIntentFlag != -1) {
                        prizeAcceptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(prizeAcceptIntent);
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void openWebPage(URLSchemeEntity urlSchemeEntity) {
        this.openWebPage(urlSchemeEntity, null);
    }

    /**
     * WEBVIEW requires url. The web route gets the url under ImgURLActivity.urlExtraKey plus
     * statistic extras. eagleFPA uses the entity's fromUrl, which dispatchScheme sets, so an empty
     * fromUrl gives "fromurl=".
     */
    public void openWebPage(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String url = jumpParam.get("url");
            if (TextUtils.isEmpty(url)) {
                showPromptDialog();
            } else {
                final Intent urlIntent = new Intent();
                urlIntent.putExtra(ImgURLActivity.urlExtraKey, url);
                // begin: add eagle point to count
                urlIntent.putExtra("eagleFP", "webview");
                urlIntent.putExtra("eagleFPA", "fromurl=" + urlSchemeEntity.fromUrl);
                // end
                buildRouter(urlSchemeEntity, urlIntent, "jumeimall://page/web").start(context);
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void showUnsupportedType(URLSchemeEntity urlSchemeEntity) {
        this.showUnsupportedType(urlSchemeEntity, null);
    }

    /**
     * GROUP_PURCHASE ends with this toast and the listener.
     */
    public void showUnsupportedType(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        showToast("暂不支持改跳转类型");
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openLogin(URLSchemeEntity urlSchemeEntity) {
        openLogin(urlSchemeEntity, null);
    }

    /**
     * LOGIN. A logged-in user gets a toast, and the listener is not called. Otherwise
     * key_login_or_flag 0 and requestcode 1992 go on the intent, and X-Intent_Request_Code is set
     * to 10010 in the entity's own map, so launchWithIntent starts LoginActivity for result 10010
     * when the Context is an Activity. INTENT_KEY_CALLBACK is passed on as read, null when absent.
     */
    public void openLogin(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        String callbackUrl = urlSchemeEntity.getSchemeJumpParams().get("INTENT_KEY_CALLBACK");
        if (SelreLorBaseActivity.isLogin(context)) {
            showToast("您已经是登录状态");
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 0);
            intent.putExtra("requestcode", 1992);
            intent.putExtra("INTENT_KEY_CALLBACK", callbackUrl);
            urlSchemeEntity.getSchemeJumpParams().put("X-Intent_Request_Code", "10010");
            launchWithIntent(context, LoginActivity.class, urlSchemeEntity, intent);
            if (onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    public void openRegister(URLSchemeEntity urlSchemeEntity) {
        openRegister(urlSchemeEntity, null);
    }

    /**
     * REGISTER works like openLogin with key_login_or_flag 1 and requestcode 1993. No request code
     * is added to the parameters, so the start is a plain one unless the url carried
     * X-Intent_Request_Code.
     */
    public void openRegister(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        String callbackUrl = urlSchemeEntity.getSchemeJumpParams().get("INTENT_KEY_CALLBACK");
        if(SelreLorBaseActivity.isLogin(context)) {
            showToast("您已经是登录状态");
        }else{
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 1);
            intent.putExtra("requestcode", 1993);
            intent.putExtra("INTENT_KEY_CALLBACK", callbackUrl);
            launchWithIntent(this.context, LoginActivity.class, urlSchemeEntity, intent);
            if(onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    /*
     * 搜索结果列表，按品牌、类别或功能筛选
     * */
    public void openSearchList2(URLSchemeEntity urlSchemeEntity) {
        openSearchList(urlSchemeEntity, null);
    }

    /**
     * MALL_FILTER needs one of brandid, categoryid or functionid. to_list_type comes from the
     * first one present in that order: brand 3, category 1, function 2. Example:
     * categoryid=5&functionid=9 gives to_list_type 1, and both ids still go in the bundle.
     */
    public void openSearchList(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String brandId = jumpParam.get("brandid");
            String categoryId = jumpParam.get("categoryid");
            String functionId = jumpParam.get("functionid");
            String filter = jumpParam.get("filter");
            if(TextUtils.isEmpty(brandId) && TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(functionId)) {
                showPromptDialog();
            } else {
                int listType = 0;
                if(!TextUtils.isEmpty(brandId)) {
                    listType = 3;
                } else if(!TextUtils.isEmpty(categoryId)) {
                    listType = 1;
                } else if(!TextUtils.isEmpty(functionId)) {
                    listType = 2;
                }
                Bundle bundle = new Bundle();
                bundle.putString("brand_id", TextUtils.isEmpty(brandId) ? "" : brandId);
                bundle.putString("category_id", TextUtils.isEmpty(categoryId) ? "" : categoryId);
                bundle.putString("function_id", TextUtils.isEmpty(functionId) ? "" : functionId);
                bundle.putString("search", "");
                bundle.putString("mall_name", "");
                bundle.putString("type", "");
                bundle.putInt("to_list_type", listType);
                if(!TextUtils.isEmpty(filter)) {
                    bundle.putString("filter", filter);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                if(urlSchemeEntity.getFlags() != 0) {
                    intent.addFlags(urlSchemeEntity.getFlags());
                }
                buildRouter(urlSchemeEntity, intent, "jumeimall://page/search/list").start(context);
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }


    /**
     * 小程序分享
     */
    public void shareWithMiniProgram(URLSchemeEntity urlSchemeEntity) {
        shareWithMiniProgram(urlSchemeEntity, null);
    }


    /**
     * SHARE_WEIXIN. item_id and item_type are appended to link with "&", so link "a?b=1" and
     * item_id 7 give "a?b=1&item_id=7". At least one of link, img, des and title must be
     * non-empty. share_type photo sets img as absBitmappath. Any other value shares a web page
     * with the mini-program fields, where miniprogram_type defaults to 0. scene 0 is set before
     * WXSdkUtil.shareToWX.
     */
    public void shareWithMiniProgram(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String link = jumpParam.get("link");
            if (!TextUtils.isEmpty(jumpParam.get("item_id"))) {
                link = link + "&item_id=" + jumpParam.get("item_id");
            }
            if (!TextUtils.isEmpty(jumpParam.get("item_type"))) {
                link = link + "&item_type=" + jumpParam.get("item_type");
            }
            String img = jumpParam.get("img");
            String des = jumpParam.get("des");
            String title = jumpParam.get("title");
            String share_type = jumpParam.get("share_type");
            String share_mini_username = jumpParam.get("mini_username");
            String share_mini_path = jumpParam.get("mini_path");
            String miniprogramType = jumpParam.get("miniprogram_type");
            if(TextUtils.isEmpty(link) && TextUtils.isEmpty(img) && TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
                showPromptDialog();
            } else {
                WxShareInfo info = new WxShareInfo();
                if(TextUtils.equals(share_type, "photo")){
                    info.absBitmappath = img;
                }
                else {
                    info.setWebpageUrl(link);
                    info.setTitle(title);
                    info.setDescription(des);
                    info.setThumbUrl(img);
                    info.miniprogramType = ToolsDefault.parseInt(miniprogramType, 0);
                    info.miniprogram_username = share_mini_username;
                    info.miniprogram_path = share_mini_path;
                }
                info.jumpIntentFlag = urlSchemeEntity.jumpIntentFlag;
                if(context != null) {
                    info.scene = 0;
                    WXSdkUtil.shareToWX(context, info);
                } else {
                    ToastUtils.makeText(context, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }


    public void shareToMoments(URLSchemeEntity urlSchemeEntity) {
        shareToMoments(urlSchemeEntity, null);
    }

    /**
     * SHARE_PENGYOUQUAN uses the same link building, checks and photo rule as
     * shareWithMiniProgram, without the mini-program fields, and sends scene 1 instead of 0.
     */
    public void shareToMoments(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String link = jumpParam.get("link");
            if (!TextUtils.isEmpty(jumpParam.get("item_id"))) {
                link = link + "&item_id=" + jumpParam.get("item_id");
            }
            if (!TextUtils.isEmpty(jumpParam.get("item_type"))) {
                link = link + "&item_type=" + jumpParam.get("item_type");
            }
            String img = jumpParam.get("img");
            String des = jumpParam.get("des");
            String title = jumpParam.get("title");
            String share_type = jumpParam.get("share_type");
            if(TextUtils.isEmpty(link) && TextUtils.isEmpty(img) && TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
                showPromptDialog();
            } else {
                WxShareInfo info = new WxShareInfo();
                if(TextUtils.equals(share_type, "photo")){
                    info.absBitmappath = img;
                }
                else {
                    info.setWebpageUrl(link);
                    info.setTitle(title);
                    info.setDescription(des);
                    info.setThumbUrl(img);
                }
                info.jumpIntentFlag = urlSchemeEntity.jumpIntentFlag;
                if(context != null) {
                    info.scene = 1;
                    WXSdkUtil.shareToWX(context, info);
                } else {
                    ToastUtils.makeText(context, "分享数据好像不对哦~", Toast.LENGTH_SHORT).show();
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void openPrivateCenter(URLSchemeEntity urlSchemeEntity) {
        openPrivateCenter(urlSchemeEntity, null);
    }

    /**
     * PRIVILEGE_CODE_LIST goes to login with requestcode 1994, or to PrivateActivity. The listener
     * is called in both cases.
     */
    public void openPrivateCenter(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1994);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            launchActivity(context, PrivateActivity.class, urlSchemeEntity);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openPromoCardWithIntent(URLSchemeEntity urlSchemeEntity){
        openPromoCardWithIntent(urlSchemeEntity , null);
    }

    /**
     * PRIZE_LIST. Unlike openPromoCard, parameters are required, and an empty map stops with the
     * prompt before the login check. Login uses requestcode 1995.
     */
    public void openPromoCardWithIntent(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener){
        HashMap<String,String> jumpParam = requireJumpParams(urlSchemeEntity);
        if(jumpParam!=null){
            Intent intent = new Intent();
            if(!SelreLorBaseActivity.isLogin(context)) {
                intent.putExtra("requestcode", 1995);
                redirectToLogin(context, intent, urlSchemeEntity);
            } else {
                launchWithIntent(context, PromoCardActivity.class, urlSchemeEntity, intent);
            }
            if(onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    public  void  openQrCode(URLSchemeEntity urlSchemeEntity){
        openQrCode(urlSchemeEntity,null);
    }

    // 打开二维码界面
    public void openQrCode(URLSchemeEntity urlSchemeEntity,OnSchemeJumpFinishListener onSchemeJumpFinishListener){
        // QR_CODE forwards only source. The route starts with Router.create directly, so none of
        // buildRouter's flags or extras apply. The listener is called even when the entity or its
        // map is null.
        if (urlSchemeEntity != null && urlSchemeEntity.getSchemeJumpParams() != null){
            String source = urlSchemeEntity.getSchemeJumpParams().get("source");
            Bundle bundle = new Bundle();
            bundle.putString("source",source);
            Router.create("jumeimall://page/qr-code").withExtras(bundle).start(context);
        }
        if (onSchemeJumpFinishListener != null){
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    /**
     * 跳转到赠品列表
     */
    public void openShopCarGiftList(URLSchemeEntity urlSchemeEntity) {
        // GIFT_LIST forwards only ruleid to ShopCarGiftListActivity; a null map launches nothing.
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            String ruleId = urlSchemeEntity.getSchemeJumpParams().get("ruleid");
            Intent i = new Intent();
            i.putExtra("ruleid",ruleId);
            launchWithIntent(context, ShopCarGiftListActivity.class,urlSchemeEntity,i);
        }
    }

    /**
     * CASHIER makes every parameter a String extra for AtCashier. A null or empty map launches
     * nothing and shows no prompt.
     */
    public void openCashier(URLSchemeEntity urlSchemeEntity){
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            HashMap<String,String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null && jumpParam.size() != 0) {
                Intent i = new Intent();
                for(String key: jumpParam.keySet()) {
                    String value = jumpParam.get(key);
                    i.putExtra(key, value);
                }
                launchWithIntent(context, AtCashier.class, urlSchemeEntity , i);
            }
        }
    }


    /**
     * 跳转到支付结果页
     */
    public void openPaymentResult(URLSchemeEntity urlSchemeEntity) {
        // PAYRESULT puts the whole map in as one Serializable extra, wait_key_value. If the start
        // throws ActivityNotFoundException, one retry is scheduled on the UI thread a second
        // later.
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            HashMap<String,String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null && jumpParam.size() != 0) {
                final Intent i = new Intent();
                i.putExtra("wait_key_value",jumpParam);
                try {
                    launchWithIntent(context, PaymentResultActivity.class, urlSchemeEntity , i);
                } catch (ActivityNotFoundException e) {
                    // 启动失败时，在主线程延迟一秒后重试
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler is created inside runOnUiThread, so it binds to the main
                            // looper and the retry runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    launchWithIntent(context, PaymentResultActivity.class, urlSchemeEntity , i);
                                }
                            }, 1000);
                        }
                    });
                }
            }
        }
    }

    public void openShoppingCart(URLSchemeEntity urlSchemeEntity ){
        openShoppingCart(urlSchemeEntity,null);
    }

    /**
     * Handles SHOPPING_CART, and also any scheme that carries directshopcart, which dispatchScheme
     * sends here before its switch. A non-empty directshopcart is forwarded with cartkey;
     * otherwise the cart route opens with no extras. Router is used directly, so buildRouter's
     * extras are not added.
     */
    public void openShoppingCart(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener ) {
        String directshopcart= urlSchemeEntity.getSchemeJumpParams().get("directshopcart");
        if(urlSchemeEntity.getSchemeJumpParams() != null && !TextUtils.isEmpty(directshopcart)) {
            String cartkey = urlSchemeEntity.getSchemeJumpParams().get("cartkey");
            Bundle bundle = new Bundle();
            bundle.putString("directshopcart",directshopcart);
            bundle.putString("cartkey",cartkey);
            Router.create("jumeimall://page/shopping-cart").withExtras(bundle).start(context);
        } else {
            Router.create("jumeimall://page/shopping-cart").start(context);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }

    }

    public void openCollectList(URLSchemeEntity urlSchemeEntity) {
        openCollectList2(urlSchemeEntity,null);
    }

    /**
     * FAVORITE_PRODUCT_LIST goes to login with requestcode 1997, or to CollectListActivity with
     * the optional category. The listener is called in both cases.
     */
    public void openCollectList2(URLSchemeEntity urlSchemeEntity,OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1997);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            Intent intent = new Intent();
            HashMap<String, String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null) {
                String toCategory = jumpParam.get("category");
                if(!TextUtils.isEmpty(toCategory)) {
                    intent.putExtra("category", toCategory);
                }
            }
            launchWithIntent(context, CollectListActivity.class, urlSchemeEntity, intent);
        }

        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openRedEnvelope(URLSchemeEntity urlSchemeEntity) {
        openRedEnvelope(urlSchemeEntity,null);
    }

    /**
     * RED_ENVELOPE opens the same PromoCardActivity as the promo card list, told apart by
     * INTENT_IS_PROMOCARD false. Login uses requestcode 1998.
     */
    public void openRedEnvelope(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1998);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            Intent redEvelopeIntent = new Intent();
            redEvelopeIntent.putExtra("INTENT_IS_PROMOCARD", false);
            launchWithIntent(context, PromoCardActivity.class, urlSchemeEntity, redEvelopeIntent);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    /**
     * Starts the favorite/product/add route, wrapped by LocalSchemaConstants.requestLoginChecker,
     * with product_id, which may be null. Router is used directly, so buildRouter's extras and
     * flags are not added.
     */
    public void addFavoriteProduct(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {

        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }
        String productId = jumpParams.get("productid");
        Intent favoriteToProfile = new Intent();
        favoriteToProfile.putExtra("product_id", productId);

        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/favorite/product/add"))
                .withExtras(favoriteToProfile.getExtras())
                .start(context);

        if (listener != null) {
            listener.onSchemeJumpFinish(entity);
        }
    }

    /**
     * QR_SHARE_ORDER renames the parameters for QRShareManager: imgurl stays imgurl, url becomes
     * shareurl and share becomes scene.
     */
    public void shareQRCode(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {
        //获取参数
        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }

        String imgUrl = jumpParams.get("imgurl");//图片地址
        String webUrl = jumpParams.get("url");//图片对应跳转的链接
        String shareSource = jumpParams.get("share");

        Bundle bundle = new Bundle();
        bundle.putString("imgurl", imgUrl);
        bundle.putString("shareurl", webUrl);
        bundle.putString("scene", shareSource);

        QRShareManager.create(context)
                .addExtras(bundle)
                .share();
        if (listener != null) {
            listener.onSchemeJumpFinish(entity);
        }
    }

    public void downloadApkSimple(URLSchemeEntity entity) {
        downloadApk(entity, null);
    }

    /**
     * 下载Apk
     */
    public void downloadApk(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {
        // INSTALL requires url, or else the prompt shows. DownloadService starts with
        // FLAG_DOWNLOAD_NOW, and the listener is called afterwards. jumpToApkDownload starts the
        // same service for START_DOWNLOAD_SERVICE, showing a toast instead of the prompt check.
        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }
        String apkAddress = jumpParams.get("url");

        if (TextUtils.isEmpty(apkAddress)) {
            showPromptDialog();
        } else {
            Intent localIntent = new Intent(context, DownloadService.class);
            localIntent.putExtra("url", apkAddress);
            localIntent.putExtra("FLAG_DOWNLOAD_NOW", true);
            context.startService(localIntent);
            if (listener != null) {
                listener.onSchemeJumpFinish(entity);
            }
        }
    }

    /**
     * ACCOUNT opens the account route with the scheme parameters; there is no login check.
     */
    private void jumpToAccount(URLSchemeEntity urlSchemeEntity) {
        Router router = buildRouter(urlSchemeEntity, new Intent(), "jumeimall://page/account");
        router.start(context);
    }

    /**
     * ACCOUNT_INSTRUCTION goes to login with requestcode 2010, or to MoreUserMemberActivity.
     */
    private void jumpToMoreUserMember(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent member = new Intent();
            member.putExtra("requestcode", 2010);
            redirectToLogin(context, member, entity);
        } else
            launchActivity(context, MoreUserMemberActivity.class, entity);
    }

    /**
     * ACCOUNT_ORDER shares the handler of ACCOUNT_ORDER_LIST_STATUS.
     */
    private void jumpToOrderList(URLSchemeEntity entity) {
        jumpToOrderType(entity);
    }

    /**
     * category is "all" only when the map is null; a map without category puts null. Logged-out
     * users go to login with the category and requestcode 2012. For logged-in users,
     * INTENT_IS_CS_MODE and INTENT_IS_H5_CS_MODE are read as booleans, true only for "true" in any
     * letter case, before the order/type route starts.
     */
    private void jumpToOrderType(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        String type = null;
        if (schemeJumpParams == null) {
            type = "all";
        } else {
            type = schemeJumpParams.get("category");
        }
        intent.putExtra("category", type);
        if (!SelreLorBaseActivity.isLogin(context)) {
            intent.putExtra("requestcode", 2012);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            if (schemeJumpParams != null) {

                String isCsMode = schemeJumpParams.get("INTENT_IS_CS_MODE");
                String isH5CsMode = schemeJumpParams.get("INTENT_IS_H5_CS_MODE");
                if (!TextUtils.isEmpty(isCsMode)) {
                    intent.putExtra("INTENT_IS_CS_MODE", Boolean.valueOf(isCsMode).booleanValue());
                }
                if (!TextUtils.isEmpty(isH5CsMode)) {
                    intent.putExtra("INTENT_IS_H5_CS_MODE", Boolean.valueOf(isH5CsMode).booleanValue());
                }
            }
            Router router = buildRouter(urlSchemeEntity, intent, "jumeimall://page/account/order/type");
            router.start(context);
        }

    }

    /**
     * FEEDBACK goes to login with requestcode 2013, or to FeedbackActivity.
     */
    private void jumpToFeedback(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent feedback = new Intent();
            feedback.putExtra("requestcode", 2013);
            redirectToLogin(context, feedback, entity);
        } else {
            launchActivity(context, FeedbackActivity.class, entity);
        }
    }

    /**
     * ABOUT_SELRELOR opens the about route with the parameters; there is no check.
     */
    private void jumpToAbout(URLSchemeEntity entity) {
        Router router = buildRouter(entity, (Intent) null, "jumeimall://page/about-selrelor");
        router.start(context);
    }

    /**
     * QUESTION opens SelreLorHlpActivity with the fixed label mobile_app_questions.
     */
    private void jumpToHelp(URLSchemeEntity entity) {
        Intent helpIntent = new Intent();
        helpIntent.putExtra("label", "mobile_app_questions");
        launchWithIntent(context, SelreLorHlpActivity.class, entity, helpIntent);
    }

    /**
     * ACCOUNT_ORDER_LOGISTICS needs orderid, logistic and track, renamed to order_id, logistic_id
     * and logistic_track_no. If any is empty the prompt shows. Otherwise the filled intent goes to
     * login with requestcode 2014, or to FlowActivity.
     */
    private void jumpToLogisticTrack(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        Intent intent = new Intent();
        String orderId = jumpParams.get("orderid");
        String logisticId = jumpParams.get("logistic");
        String logisticTrack = jumpParams.get("track");

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(logisticId) || TextUtils.isEmpty(logisticTrack)) {

            showPromptDialog();
        } else {
            intent.putExtra("order_id", orderId);
            intent.putExtra("logistic_id", logisticId);
            intent.putExtra("logistic_track_no", logisticTrack);
            if (!SelreLorBaseActivity.isLogin(context)) {
                intent.putExtra("requestcode", 2014);
                // 启动登录界面，启动逻辑处理界面
                redirectToLogin(context, intent, urlSchemeEntity);
            } else {
                launchWithIntent(context, FlowActivity.class, urlSchemeEntity, intent);
            }
        }
    }
    /**
     * CUSTOM_H5_SERVICE opens the source url as its own route through openByRouter.
     */
    public void jumpByEntity(URLSchemeEntity entity) {
        openByRouter(context, entity);
    }

    /**
     * ACCOUNT_SUBSCIBE goes to login with requestcode 2015, or to MySubscriptionActivity.
     */
    private void jumpToSubscription(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent subscribe = new Intent();
            subscribe.putExtra("requestcode", 2015);
            redirectToLogin(context, subscribe, entity);
        } else {
            launchActivity(context, MySubscriptionActivity.class, entity);
        }
    }

    /**
     * ADDRESS_LIST goes to login with requestcode 2016, or to AddressActivity without a config;
     * openAddressList passes one.
     */
    private void jumpToAddress(URLSchemeEntity urlSchemeEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent address = new Intent();
            address.putExtra("requestcode", 2016);
            redirectToLogin(context, address, urlSchemeEntity);
        } else {
            launchActivity(context, AddressActivity.class, urlSchemeEntity);
        }
    }

    /**
     * BROWSE_HISTORY opens the browse-history route; there is no login check.
     */
    private void jumpToBrowseHistory(URLSchemeEntity urlSchemeEntity) {
        Router router = buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/browse-history");
        router.start(context);
    }

    /**
     * FAVORITE_BRAND_LIST uses the same requestcode 1997 as openCollectList2, but
     * CollectListActivity opens with tab brand.
     */
    private void jumpToCollectList(URLSchemeEntity urlSchemeEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent collect = new Intent();
            collect.putExtra("requestcode", 1997);
            redirectToLogin(context, collect, urlSchemeEntity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("tab", "brand");
            launchWithIntent(context, CollectListActivity.class, urlSchemeEntity, intent);
        }
    }

    /**
     * MOBILE_BIND goes to login with requestcode 2018, or to SubSetActivity with no phone extra,
     * unlike messageHandler's 2021 case, which sets phone false.
     */
    private void jumpToSubSet(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent it = new Intent();
            it.putExtra("requestcode", 2018);
            redirectToLogin(context, it, entity);
        } else {
            launchActivity(context, SubSetActivity.class, entity);
        }
    }

    /**
     * SUBSTATION opens CitySelectActivity with isShowBtnBack set to true; openCitySelect reads
     * that value from the parameters instead.
     */
    private void jumpToCitySelect(URLSchemeEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("isShowBtnBack", true);
        launchWithIntent(context, CitySelectActivity.class, entity, intent);
    }

    /**
     * DETAIL_PRAISE_DETAIL needs hashid or productid, or else the prompt shows. The intent carries
     * report_id, request_code 1 and subscription deal, and launchWithIntent adds the from
     * parameters.
     */
    private void jumpToPraiseDetails(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        String subscription = "deal";

        String hashId = jumpParams.get("hashid");
        String productId = jumpParams.get("productid");
        String praiseid = jumpParams.get("report_id");
        if (TextUtils.isEmpty(hashId) && TextUtils.isEmpty(productId)) {
            showPromptDialog();
        } else {
            Intent detailIntent = new Intent();
            detailIntent.putExtra("request_code", 1);
            detailIntent.putExtra("report_id", praiseid);
            detailIntent.putExtra("subscription", subscription);

            launchWithIntent(context, PraiseDetailsActivity.class, urlSchemeEntity, detailIntent);
        }
    }


    /**
     * PRODUCT_SUBSCIBE. A logged-in user is subscribed at once through subscribeProduct. Otherwise
     * LoginActivity's static success callback is set to subscribe with the captured parameters,
     * SubSetActivity.bindCallback is set to an empty callback, and login starts with requestcode
     * 2020.
     */
    private void subscribeProductAfterLogin(URLSchemeEntity entity) {
        final HashMap<String, String> schemeJumpParams = requireJumpParams(entity);
        if (schemeJumpParams == null) {
            return;
        }
        if (!SelreLorBaseActivity.isLogin(context)) {
            // 登录成功后再订阅
            LoginActivity.mUrlAddSubscribeOnLoginSuccess = new LoginActivityView.OnLoginSuccess() {
                @Override
                public void onSuccess() {
                    subscribeProduct(schemeJumpParams);
                }
            };
            SubSetActivity.bindCallback = new SubSetActivity.PhoneBindCallback() {
            };
            Intent subuscribe = new Intent();
            subuscribe.putExtra("requestcode", 2020);
            redirectToLogin(context, subuscribe, entity);

        } else {
            subscribeProduct(schemeJumpParams);
        }
    }

    /**
     * SHOPPING_CART_ADD passes item and type to SelreLorBaseActivity.addToShopCar with false as
     * the last argument; any other Context type only logs a warning.
     */
    private void addToShopCart(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = requireJumpParams(urlSchemeEntity);
        if (schemeJumpParams == null) {
            return;
        }
        String item = schemeJumpParams.get("item");
        String type = schemeJumpParams.get("type");
        SelreLorBaseActivity base = context instanceof SelreLorBaseActivity ? (SelreLorBaseActivity) context : null;
        if (base != null) {
            base.addToShopCar(context, item, type, false);
        } else {
            LogManager.getInstance().logWarn("URLSchemeEngine","Context不为JuMeiBase");
        }
    }

    /**
     * MALL_CATEGORY requires categoryid. The id and name travel to MallEffectDetailActivity in a
     * serialised ParamEntity under param.
     */
    private void jumpToMallEffectDetail(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        String mall_category_id = jumpParams.get("categoryid");
        String mall_category_name = jumpParams.get("categoryname");
        if (TextUtils.isEmpty(mall_category_id)) {
            showPromptDialog();
        } else {
            Intent intent = new Intent();
            ParamEntity paramEntity = new ParamEntity();
            paramEntity.setCategoryId(mall_category_id);
            paramEntity.setCategoryName(mall_category_name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("param",paramEntity);
            intent.putExtras(bundle);
            launchWithIntent(context,MallEffectDetailActivity.class,urlSchemeEntity,intent);
        }
    }

    // 产品订阅接口
    private void subscribeProduct(final HashMap<String, String> jumpParams) {
        // 获取产品id;
        final String pid = jumpParams.get("productid");
        // productid is required. The Context must be a SelreLorBaseActivity, which hosts the
        // progress dialog and makes the API call; otherwise a warning is logged and nothing is
        // sent.
        if (TextUtils.isEmpty(pid)) {
            showPromptDialog();
        } else {
            if (!(context instanceof SelreLorBaseActivity)) {
                LogManager.getInstance().logWarn("URLSchemeEngine","Context不为JuMeiBase");
                return;
            }
            ((SelreLorBaseActivity) context).showProgressDialog("正在请求数据，请稍候..");
            SubscribeHandler mSubscribeHandler = new SubscribeHandler();
            final SelreLorBaseActivity base = (SelreLorBaseActivity) context;
            // Each of the three callbacks closes the progress dialog first and checks the same two
            // codes. 31500 posts 2021 to messageHandler, which opens SubSetActivity, and 40000
            // starts LoginActivity. Any other code ends with the dialog closed and nothing else.
            SubscriptionApi.subscribe(base, mSubscribeHandler, pid, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData baseJsonData) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (baseJsonData.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (baseJsonData.getCode() == 40000) {
                        // 需要重新登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (baseJsonData.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (baseJsonData.getCode() == 40000) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (netError.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (netError.getCode() == 40000) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * PAYCENTER_DIRECTPAY stops on a null Context, on no network, which shows the standard notice,
     * or when logged out, which shows a toast. A SelreLorBaseActivity submits the payment itself,
     * another Activity goes through requestInitConfirm, and a non-Activity Context does nothing.
     */
    private void submitPayRequest(Map<String, String> paramEntity) {
        if (context == null) {
            return;
        }

        //检测网络
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        if (!ActivityHelper.getInstance().isLoggedIn(context)) {
            ToastUtils.show(context,context.getString(R.string.no_login_notice));
            return;

        }


        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity baseActivity = (SelreLorBaseActivity) context;
            baseActivity.sendSubmitReqDirectPay(paramEntity);
        } else if (context instanceof Activity) {
            requestInitConfirm(context, paramEntity);
        }
    }

    /**
     * 提交直接支付的请求
     */
    public void requestInitConfirm(final Context context, Map<String, String> paramSubmit) {
        // Null params or a null Context do nothing. On success, a non-empty data.url is opened
        // with openScheme, so the reply goes back through the whole url pipeline. On failure the
        // server message is shown, or the shop-car error string when the response itself is null.
        // A network error shows its error message.
        if (null == paramSubmit || null == context) {
            return;
        }

        ConfirmApi.initSingleConfirm(context, paramSubmit, new ResponseListener<ApiResponseData<InitConfirmBean>>() {

            @Override
            public void onSuccess(
                    ApiResponseData<InitConfirmBean> _paramBaseJsonData) {

                if (_paramBaseJsonData.data != null && !TextUtils.isEmpty(_paramBaseJsonData.data.url)) {
                    openScheme(context,_paramBaseJsonData.data.url);
                }
            }

            @Override
            public void onFail(
                    ApiResponseData<InitConfirmBean> _paramBaseJsonData) {
                String errorMsg = _paramBaseJsonData != null ? _paramBaseJsonData.message
                        : context.getString(R.string.shopcar_errorcontent);

                ToastUtils.show(context,errorMsg);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo _paramVolleyError) {
                ToastUtils.show(context,_paramVolleyError.getErrorMessage());
            }
        });
    }

    /**
     * ACCOUNT_PRESELL goes to login with requestcode 2031, or to the presale route with
     * INTENT_WHICH_TAB presale and the from values passed in. dispatchScheme passes url_scheme, ""
     * and "", so fromType and fromId stay empty and buildRouter's putFromParam may fill them from
     * the parameters.
     */
    private void jumpToPresale(URLSchemeEntity entity,String from,String page,String id) {
        if(!SelreLorBaseActivity.isLogin(context)){
            Intent presaleToHome = new Intent();
            presaleToHome.putExtra("requestcode", 2031);
            redirectToLogin(context, presaleToHome, entity);
        }else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WHICH_TAB", "presale");
            intent.putExtra("fromPage", from);
            intent.putExtra("fromType", page);
            intent.putExtra("fromId", id);
            intent.putExtra("requestcode", 2031);
            Router router = buildRouter(entity, intent, "jumeimall://page/account/presale");
            router.start(context);
        }
    }

    /**
     * Only a SelreLorBaseActivity Context gets statistic extras. eagleFP is the given label, or
     * the activity's current page when the label is empty, and eagleFPA is the activity's current
     * page attribute.
     */
    private static void putEagleExtras(Context context, Intent intent, String statisticLabel) {
        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity base = (SelreLorBaseActivity) context;
            if (!TextUtils.isEmpty(statisticLabel)) {
                intent.putExtra("eagleFP", statisticLabel);
            } else {
                intent.putExtra("eagleFP", base.eagleEyeCrrentPage);
            }
            if ("welcome".equals(statisticLabel)) {
                intent.putExtra("eagleFP", "welcome");
            }
            intent.putExtra("eagleFPA", base.eagleEyeCrrentPageAttri);
        }
    }

    /**
     * There are three paths, chosen by url. A scheme url is parsed, labelled with statisticLabel,
     * and dispatched with the image's own from data. A url starting with http, including https,
     * opens ImgURLActivity with the url, image and name plus statistic extras. Anything else,
     * including an empty url, goes to startExternalScheme. A null image does nothing.
     */
    public static void openJumpableImage(Context context, JumpableImage jumpableImg, String statisticLabel) {
        if (jumpableImg == null) {
            return;
        }

        if (isSchemeUrl(jumpableImg.url)) {
            URLSchemeEngine scheme = new URLSchemeEngine(context);
            URLSchemeEntity entity = parseUrlToSchemeEntity2(jumpableImg.url);
            // Because statisticLabel is set here, dispatchScheme keeps this label rather than its
            // own empty one.
            entity.statisticLabel = statisticLabel;
            entity.getSchemeJumpParams().put("enter_source", statisticLabel);
            scheme.jumpWithImage(entity, jumpableImg);
        } else if (!TextUtils.isEmpty(jumpableImg.url) && jumpableImg.url.startsWith("http")) {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, jumpableImg.url);
            intent.putExtra(ImgURLActivity.webviewContentKey, jumpableImg.img);
            intent.putExtra(ImgURLActivity.pageTitleKey, jumpableImg.name);
            putEagleExtras(context, intent, statisticLabel);
            context.startActivity(intent);
        } else {
            startExternalScheme(context, jumpableImg.url);
        }
    }
    public static void dispatchJumpableImage(Context context, JumpableImage jumpableImg, String statisticLabel) {
        openJumpableImage(context, jumpableImg, statisticLabel);
    }

    public static void dispatch(Context context, String url) {
        openScheme(context, url);
    }

    /**
     * Opens a scheme url with the statistic label as its entry source; other urls open as in
     * openUrl.
     */
    public static void dispatchWithLabel(Context context, String url, String statisticLabel) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Non-scheme urls, web or external, go through openScheme, which does not use the label.
        if (!isSchemeUrl(url)) {
            openScheme(context, url);
            return;
        }
        URLSchemeEntity entity = parseUrlToSchemeEntity2(url);
        if (entity == null) {
            new VersionUpdateDialog(context).show();
            return;
        }
        // statisticLabel is passed as dispatchScheme's label, so it fills entity.statisticLabel
        // and enter_source when the entity has none. jumpHome false, jumpIntentFlag -1 and empty
        // fromType and fromUrl are fixed.
        new URLSchemeEngine(context).dispatchScheme(entity, statisticLabel, false, -1, "", new JumpableImage(), "");
    }

    /**
     * The from-page sits in the static cachedScheme only while openScheme runs, and openUrl reads
     * it from there.
     */
    public static void openUrlWithFromPage(Context context, String url,String fromPage){
        cachedScheme = fromPage;
        openScheme(context,url);
        cachedScheme = "";
    }

    /**
     * Scheme urls are parsed, merged with params and dispatched through jumpWithFromPage, and a
     * parse failure shows VersionUpdateDialog. http and https urls open the web route with
     * NEW_TASK; the ImgURLActivity intent here only collects the extras. Other urls go to
     * startExternalScheme. A null Context or empty url does nothing.
     */
    public static void openUrl(Context context, String url, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        URLSchemeEngine scheme = new URLSchemeEngine(context);
        if (isSchemeUrl(url)) {
            URLSchemeEntity entity = parseUrlToSchemeEntity2(url);
            if (entity == null) {
                VersionUpdateDialog dialog = new VersionUpdateDialog(context);
                dialog.show();
                return;
            }
            // params are merged over the url's own values, so a caller value replaces a url value
            // with the same key: url ?a=1 with {a: 2} gives a=2.
            mergeParams(entity.getSchemeJumpParams(), params);
            // A from-page set by openUrlWithFromPage becomes entity.fromPage, which
            // jumpWithFromPage turns into the eagleFp default.
            if(!TextUtils.isEmpty(cachedScheme)){
                entity.fromPage = cachedScheme;
            }
            scheme.jumpWithFromPage(entity);

        } else if (url.startsWith("http")) {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            putEagleExtras(context, intent, cachedScheme);
            Router.create("jumeimall://page/web")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withExtras(intent.getExtras())
                    .start(context);
        } else {
            startExternalScheme(context, url);
        }
    }

    private static String currentUrl;
    private int requestCode = -1;
    private String sourceTag = "";

	/**
	 * Parses url as an intent URI, so intent: urls and plain scheme urls both work. The intent
	 * gets CATEGORY_BROWSABLE, its flags are replaced with SINGLE_TOP and NEW_TASK, and its
	 * component is cleared, as is its selector on API 15 and later, so the system resolves it from
	 * action, data and categories. A url not on the allowed list is dropped silently. A start
	 * failure, including no matching app, is logged.
	 */
	private static void startExternalScheme(Context context, String url) {
		if (isAllowedScheme(url)) {
			try {
				Intent otherIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				otherIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				otherIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				otherIntent.setComponent(null);
				// setSelector exists only from API 15, hence the version check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					otherIntent.setSelector(null);
				}
				context.startActivity(otherIntent);
			} catch (Exception e1) {
				LogManager.getInstance().logError("URLSchemeEngine", "跳转到外部schema出错,url=" + url);
			}
		}
	}

	/**
	 * A null or empty prefix list accepts every url, even an empty one. With entries, a url must
	 * start with one of them, and an empty url fails.
	 */
	private static boolean isAllowedScheme(String url) {
		boolean result = false;
		if (allowedSchemePrefixes == null || allowedSchemePrefixes.length == 0) {
			result = true;
		} else {
			if (!TextUtils.isEmpty(url)) {
				for (int i = 0; i < allowedSchemePrefixes.length; i++) {
					if (url.startsWith(allowedSchemePrefixes[i])) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

    /**
     * If either map is null, the parameters stay unchanged; otherwise extra values overwrite
     * matching keys.
     */
    private static void mergeParams(HashMap<String, String> schemeJumpParams, Map<String, String> extraParams) {
        if (schemeJumpParams != null && extraParams != null) {
            schemeJumpParams.putAll(extraParams);
        }
    }

	public static void openScheme(Context context, String url) {
		openUrl(context, url, null);
	}

    /**
     * options.fromPage becomes the image's eagleFp, which jumpWithListener uses as the default
     * fromPage for detail pages.
     */
    public void jumpWithFromPage(URLSchemeEntity options) {
        JumpableImage eagleData = new JumpableImage();
        eagleData.eagleFp = options.fromPage;
        dispatchScheme(options, "", false, -1, "", eagleData, "");
    }

    /**
     * The caller's image supplies the from data; there is no label, fromType or fromUrl.
     */
    public void jumpWithImage(URLSchemeEntity options, JumpableImage jumpable) {
        dispatchScheme(options, "", false, -1, "", jumpable, "");
    }

    /**
     * fromUrl reaches the handlers that turn it into fromPage webview with a fromurl attribute.
     */
    public void jumpWithFromUrl(URLSchemeEntity urlSchemeEntity, String fromUrl) {
        JumpableImage jumpable;
        jumpable = new JumpableImage();
        dispatchScheme(urlSchemeEntity, "", false, -1, "", jumpable, fromUrl);
    }

    /**
     * Stops on an unsupported platform, and diverts to the intercepted login route when
     * needlogin=1 and no one is logged in. Otherwise it fills fromUrl, jumpIntentFlag and, when
     * still empty, the statistic label. Any scheme with directshopcart is sent to the cart; the
     * rest are dispatched by switching on schemeType.
     */
    public void dispatchScheme(URLSchemeEntity urlSchemeEntity, String statisLable, boolean jumpHome, int jumpIntentFlag, String fromType, JumpableImage jumpable, String fromUrl) {
        if (!isPlatformSupported(urlSchemeEntity)) {
            return;
        }
        // Nothing else in the scheme runs on this path; the source url goes to the route given by
        // LoginPipe.getInterceptedLoginRoute().
        if (urlSchemeEntity.isNeedLogin() && !HttpHelper.isLoggedIn(context)) {
            //未登录时把uri带给登录页
            final LoginPipe pipe = PipeManager.get(LoginPipe.class);
            Bundle data = com.haoge.easyandroid.easy.c.a(new Bundle()).a("uri", Uri.parse(urlSchemeEntity.srouceUrl)).a();
            Router.create(pipe.getInterceptedLoginRoute()).withExtras(data).start(context);
        } else {
            // fromUrl and jumpIntentFlag replace whatever the entity held, on every dispatch that
            // gets this far.
            urlSchemeEntity.fromUrl = fromUrl;
            urlSchemeEntity.jumpIntentFlag = jumpIntentFlag;
            // A label already on the entity, such as the one openJumpableImage sets, is kept.
            // Otherwise statisLable is stored and also written as the enter_source parameter.
            if (TextUtils.isEmpty(urlSchemeEntity.statisticLabel)) {
                urlSchemeEntity.statisticLabel = statisLable;
                urlSchemeEntity.getSchemeJumpParams().put("enter_source", statisLable);
            }
            //带directshopcart参数时直接进入购物车
            if (null != urlSchemeEntity.getSchemeJumpParams()) {
                String direct_shopcart = urlSchemeEntity.getSchemeJumpParams().get("directshopcart");
                if (!TextUtils.isEmpty(direct_shopcart)) {
                    openShoppingCart(urlSchemeEntity);
                    return;
                }
            }
            switch (urlSchemeEntity.schemeType) {
                // These types open their own source url as the route.
                case VIDEO_NEW:
                case VIDEO_DETAIL:
                case GIRL_GROUP:
                case GIRL_DETAIL:
                case GIRL_TOPIC:
                    buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    break;
                case PROMO_COUNTERSALE:
                    showProductCounterDialog(urlSchemeEntity);
                    break;
                case BRAND_VIDEO_LIST:
                    jumpToBrandVideoList(urlSchemeEntity);
                    break;
                case DETAIL_CONPON_LIST:
                    jumpToDetailCouponList(urlSchemeEntity);
                    break;
                case SPECIAL_RECOMMEND:
                    jumpToSpecialRecommend(urlSchemeEntity);
                    break;
                case DETAIL_PARAMS:
                    jumpToProductDetailsParams(urlSchemeEntity);
                    break;
                case COUTUAN_STATUS_DETAIL:
                    jumpToGroupBuy(urlSchemeEntity);
                    break;
                case STORE_DETAIL:
                    openStoreDetail(urlSchemeEntity);
                    break;
                case MALL_DETAIL:
                case DETAIL:
                case DEAL_DETAIL:
                    // The number is the INTENT_WHICH_TAB value that jumpWithListener puts on the
                    // detail intent.
                    jump(urlSchemeEntity, -1, fromType, jumpable, fromUrl);
                    break;
                case COUTUAN_DETAIL:
                    openGroupDetail(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_LIST:
                    openQuestionAnswerList(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_DETAIL:
                    openQuestionAnswerDetail(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_ASK:
                    openQuestionAsk(urlSchemeEntity, fromUrl);
                    break;
                case DETAIL_DETAIL:
                    jump(urlSchemeEntity, 1, fromType, jumpable, fromUrl);
                    break;
                case DETAIL_PHOTO:
                    jump(urlSchemeEntity, 2, fromType, jumpable, fromUrl);
                    break;
                case DETAL_PRAISE:
                    jump(urlSchemeEntity, 3, fromType, jumpable, fromUrl);
                    break;
                case ALL_DETAIL:
                    jump(urlSchemeEntity, 1, fromType, jumpable, fromUrl);
                    break;
                case DEAL_LIST:
                case MALL_LIST:
                case GLOBAL_DEAL_LIST:
                case ACTIVITY_DETAIL:
                case ACTIVITY_INFO:
                    HashMap<String, String> szParam = requireJumpParams(urlSchemeEntity);
                    if (szParam != null) {
                        String type = szParam.get("type");
                        // A type parameter of exactly partner skips the jump with no message.
                        if (type == null || !type.equals("partner")) {
                            jumpToActivePage(urlSchemeEntity, jumpable, fromUrl);
                        }
                    }
                    break;
                case ACTIVITY_DETAIL2:
                    openActiveDetail(urlSchemeEntity);
                    break;
                case ACTIVITY_FAVGIFTCARD:
                    postActiveData(urlSchemeEntity);
                    break;
                case SEARCH:
                case SEARCHSEARCH:
                case SEARCH_FILTER:
                    HashMap<String, String> map = requireJumpParams(urlSchemeEntity);
                    if (map != null) {
                        String searchtype = map.get("search_source");
                        // starstore, in any letter case, goes to HostXingDianActivity; other
                        // search sources go to openSearchList.
                        if ("starstore".equalsIgnoreCase(searchtype)) {
                            openXingDian(urlSchemeEntity);
                            break;
                        }
                    }
                    openSearchList(urlSchemeEntity);
                    break;
                case SEARCHLIST:
                    openShopCart(urlSchemeEntity);
                    break;
                case SEARCHSHOP:
                    doNothing(urlSchemeEntity);
                    break;
                case MALL_FLAGSHIP:
                case MALL_BRAND:
                    openBrandList(urlSchemeEntity);
                    break;
                case MAGIC_PAGE:
                case MAGIC:
                    openActiveWithoutListener(urlSchemeEntity);
                    break;
                case HOME_PAGE:
                    openMainPage(urlSchemeEntity);
                    break;
                case SMART_PUSH:
                    showUnsupportedTypeToast(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_DETAIL:
                    openOrderDetail(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_DETAIL_BY_PHONE:
                    openOrderDetailByPhone(urlSchemeEntity);
                    break;
                case USER_INFO:
                    openUserInfo(urlSchemeEntity);
                    break;
                case FAVORITE_WISHLIST:
                    openCollectListDefault(urlSchemeEntity);
                    break;
                case PROMOCARD_LIST:
                    jumpToDefault(urlSchemeEntity);
                    break;
                case PRIZE_ACCEPT:
                    openMagicProduct(urlSchemeEntity);
                    break;
                case WEBVIEW:
                    openWebPage(urlSchemeEntity);
                    break;
                case GROUP_PURCHASE:
                    showUnsupportedType(urlSchemeEntity);
                    break;
                case LOGIN:
                    openLogin(urlSchemeEntity);
                    break;
                case REGISTER:
                    openRegister(urlSchemeEntity);
                    break;
                case MALL_FILTER:
                    openSearchList2(urlSchemeEntity);
                    break;
                case SHARE_WEIXIN:
                    shareWithMiniProgram(urlSchemeEntity);
                    break;
                case SHARE_PENGYOUQUAN:
                    shareToMoments(urlSchemeEntity);
                    break;
                case SHARE_ACTIVITY_DEAL:
                    jumpToDealDetail(urlSchemeEntity);
                    break;
                case GLOBAL_AUTH_SUCC:
                    openShoppingCart2(urlSchemeEntity);
                    break;
                case SHARE_ACTIVITY_MALL:
                    jumpToMallSearchList(urlSchemeEntity);
                    break;
                case PRIVILEGE_CODE_LIST:
                    openPrivateCenter(urlSchemeEntity);
                    break;
                case PRIZE_LIST:
                    openPromoCardWithIntent(urlSchemeEntity);
                    break;
                case QR_CODE:
                    openQrCode(urlSchemeEntity);
                    break;
                case SHOPPING_CART:
                    openShoppingCart(urlSchemeEntity);
                    break;
                case GIFT_LIST:
                    openShopCarGiftList(urlSchemeEntity);
                    break;
                case CASHIER:
                    openCashier(urlSchemeEntity);
                    break;
                case PAYRESULT:
                    openPaymentResult(urlSchemeEntity);
                    break;
                case FAVORITE_PRODUCT_LIST:
                    openCollectList(urlSchemeEntity);
                    break;
                case RED_ENVELOPE:
                    openRedEnvelope(urlSchemeEntity);
                    break;
                case FAVORITE_PRODUCT_ADD:
                    openDefaultPage(urlSchemeEntity);
                    break;
                case QR_SHARE_ORDER:
                    shareQRCode(urlSchemeEntity, null);
                    break;
                case INSTALL:
                    downloadApkSimple(urlSchemeEntity);
                    break;
                case ABOUT_SELRELOR:
                    jumpToAbout(urlSchemeEntity);
                    break;
                case ACCOUNT:
                    jumpToAccount(urlSchemeEntity);
                    break;
                case ACCOUNT_INSTRUCTION:
                    jumpToMoreUserMember(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER:
                    jumpToOrderList(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_LIST_STATUS:
                    jumpToOrderType(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_LOGISTICS:
                    jumpToLogisticTrack(urlSchemeEntity);
                    break;
                case ACCOUNT_SUBSCIBE:
                    jumpToSubscription(urlSchemeEntity);
                    break;
                case ADDRESS_LIST:
                    jumpToAddress(urlSchemeEntity);
                    break;
                case BROWSE_HISTORY:
                    jumpToBrowseHistory(urlSchemeEntity);
                    break;
                case DETAIL_PRAISE_DETAIL:
                    jumpToPraiseDetails(urlSchemeEntity);
                    break;
                case FAVORITE_BRAND_LIST:
                    jumpToCollectList(urlSchemeEntity);
                    break;
                case FEEDBACK:
                    jumpToFeedback(urlSchemeEntity);
                    break;
                // These types are accepted and do nothing.
                case MALL:
                case MALL_GUIDE:
                case MALL_HOT_PRODUCT_LIST:
                case NETWORK_STATISTICS:
                case PRAISE_CENTER:
                    break;
                case MALL_ALL_BRAND:
                    jumpToAllBrand(urlSchemeEntity);
                    break;
                case MOBILE_BIND:
                    jumpToSubSet(urlSchemeEntity);
                    break;
                case PRODUCT_SUBSCIBE:
                    subscribeProductAfterLogin(urlSchemeEntity);
                    break;
                case QUESTION:
                    jumpToHelp(urlSchemeEntity);
                    break;
                case SHOPPING_CART_ADD:
                    addToShopCart(urlSchemeEntity);
                    break;
                case SUBSTATION:
                    jumpToCitySelect(urlSchemeEntity);
                    break;
                case MALL_CATEGORY:
                    jumpToMallEffectDetail(urlSchemeEntity);
                    break;
                case CARD_INDEX:
                    jumpToCard(urlSchemeEntity);
                    break;
                case AD_COMMON:
                    jumpToHomeByPosition(urlSchemeEntity);
                    break;
                case WEB_AUTH:
                    jumpToEntry(urlSchemeEntity);
                    break;
                case PAYCENTER_DIRECTPAY:
                    openFromParams(urlSchemeEntity);
                    break;
                case ACCOUNT_PRESELL:
                    jumpToPresale(urlSchemeEntity, "url_scheme", "", "");
                    break;
                case SOCIALDETAIL:
                    jumpToSocialDetail(urlSchemeEntity);
                    break;
                case SOCIALLABLEDETAIL:
                    jumpToSocialLabel(urlSchemeEntity);
                    break;
                case SOCIALPOST:
                    jumpToPublishBlog(urlSchemeEntity);
                    break;
                case SOCIAL_LIVEUSERTRACK:
                case SOCIAL_AV: {
                    startLive2(urlSchemeEntity, fromType);
                    break;
                }
                case SOCIAL_INDEX:
                    jumpToSocialIndex(urlSchemeEntity);
                    break;
                case SOCIAL_MESSAGE:
                    jumpToMessage(urlSchemeEntity);
                    break;
                case SOCIAL_LIVELIST:
                    jumpToLiveList(urlSchemeEntity);
                    break;
                case SOCIAL_USERCENTER:
                    jumpToOwner(urlSchemeEntity);
                    break;
                case SOCIAL_OTHER_USERCENTER:
                    jumpToOwner(urlSchemeEntity);
                    break;
                case SOCIAL_SEARCH_LIST:
                    jumpToSocialSearch(urlSchemeEntity);
                    break;
                case SOCIAL_SEARCH_BLOG:
                    jumpToSearchBlog(urlSchemeEntity);
                    break;
                case SOCIAL_GRIDCATEGORYS:
                    jumpToGridCategorys(urlSchemeEntity);
                    break;
                case ACTIVITY_SENDCARD:
                    openSendCard(urlSchemeEntity, context);
                    break;
                case SOCIAL_FIND_EXPERT:
                    jumpToFindExpert(urlSchemeEntity);
                    break;
                case SOCIAL_CLOTHES_COLLOCATION:
                    jumpToClothesCollocation(urlSchemeEntity);
                    break;
                case SOCIAL_USERDATA:
                    jumpToOwnerData(urlSchemeEntity);
                    break;
                case SOCIAL_AV_REWARDLIST:
                    jumpToRewardRank(urlSchemeEntity);
                    break;
                case SOCIAL_CHOOSE_VIDEO:
                    jumpToChooseVideo(urlSchemeEntity);
                    break;
                case SOCIAL_CREATE_LIVE:
                    jumpToLiveCreate(urlSchemeEntity);
                    break;
                case SOCIAL_CUSTOMER_SERVICE:
                    jumpToCustomerService(urlSchemeEntity);
                    break;
                case SOCIAL_IM_CHAT:
                    jumpToSocialIMChat(urlSchemeEntity);
                    break;
                case SOCIAL_IM_CHAT_LIST:
                    jumpToMessageBox(urlSchemeEntity);
                    break;
                case EXPRESS_BLACK_LIST:
                    jumpToExpressBlackList(urlSchemeEntity);
                    break;
                case ORDER_TRACK:
                    openOrderTrack(urlSchemeEntity);
                    break;
                case ORDER_TRACK_BY_PHONE:
                    openOrderTrackByPhone(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_INDEX:
                    openMessageBoxSimple(urlSchemeEntity);
                    break;
                case MESSAGE_BOX:
                    openMessageBoxByType(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_SELRELOR:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_EXPRESS:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_RECEIVING_EVALUATION:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case PAY_CNETER:
                    openPayCenter(urlSchemeEntity);
                    break;
                case MEMBER_CENTER:
                    openMemberCenter(urlSchemeEntity);
                    break;
                case MEMBER_HISTORY_RECORD:
                    openMemberHistory(urlSchemeEntity);
                    break;
                case MEMBER_UPGRADEPROGRESS:
                    openMemberUpgraded(urlSchemeEntity);
                    break;
                case MEMBER_RANKPRIVILEGE:
                    openMemberLevel(urlSchemeEntity);
                    break;
                case CUSTOMER_SERVICE_CENTER_CATEGORY:
                    openCustomerServiceCategories(urlSchemeEntity);
                    break;
                case CUSTOMER_SERVICE_CENTER_ANSWER:
                    openCustomerServiceAnswer(urlSchemeEntity);
                    break;
                case SELRELOR_GAME:
                    buildGameParams(urlSchemeEntity);
                    break;
                case JM_PROBE:
                    jumpToUnused(urlSchemeEntity);
                    break;
                case MY_LIVE_LEVEL:
                    openSocialJs(urlSchemeEntity);
                    break;
                case SETTING:
                    openUserSettings(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_BIND_ACCOUNT:
                    openBindAccount(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_ADDRESS_LIST:
                    openAddressList(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_EXPRESS_BLACK_LIST:
                    openExpressBlackList(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_CURRENT_CITY:
                    openCitySelect(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_MESSAGE_SETTING:
                    openMessageSetting(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_ABOUNT_SELRELOR:
                    openAbout(urlSchemeEntity);
                    break;
                case LOGIN_SET_USERNAME:
                    openSetUserName(urlSchemeEntity);
                    break;
                case LOGIN_PHONE_VERIFY:
                    openPhoneVerify(urlSchemeEntity);
                    break;
                case LOGIN_USER_VERIFY:
                    startUserVerify(urlSchemeEntity);
                    break;
                case LOGIN_RETRIEVE_PASSWORD:
                    startRetrievePassword(urlSchemeEntity);
                    break;
                case LOGIN_SET_PASSWORD:
                    startRetrievePasswordByMobile(urlSchemeEntity);
                    break;
                case LOGIN_BIND_PHONE:
                    startBindPhoneSimple(urlSchemeEntity);
                    break;
                case LOGIN_BIND_PHONE_EXT:
                    startBindPhoneWithAvatar(urlSchemeEntity);
                    break;
                case SEARCH_HOME:
                    jumpToSearchHome(urlSchemeEntity);
                    break;
                case COMMENT_DETAIL:
                    jumpToBeautifulGirlDetail(urlSchemeEntity);
                    break;
                case DEVELOPER:
                    applyDeveloperOptions(urlSchemeEntity);
                    break;
                case ADD_CART:
                    jumpToBuy(urlSchemeEntity);
                    break;
                case CUSTOM_H5_SERVICE:
                    jumpByEntity(urlSchemeEntity);
                    break;
                case LOTTERY:
                    jumpToLottery(urlSchemeEntity);
                    break;
                case UPDATE_APP:
                    openUpdate(urlSchemeEntity);
                    break;
                case JIEDIAN_NAVIGATION:
                    openMapLocation(urlSchemeEntity);
                    break;
                case JR_FACE_DETECT:
                    startLiveness(urlSchemeEntity);
                    break;
                case SALE_CALENDAR:
                    openSaleCalendar(urlSchemeEntity);
                    break;
                case INSTALL_WX:
                    jumpToInstallWechat(urlSchemeEntity);
                    break;
                case START_DOWNLOAD_SERVICE:
                    jumpToApkDownload(urlSchemeEntity);
                    break;
                case REACT:
                    jumpToUnsupported(urlSchemeEntity);
                    break;
                case COUTUAN_PRAISE:
                    jumpToCoutuanComment(urlSchemeEntity);
                    break;
                case NONE:
                    // Callers in this class pass jumpHome false, which opens the source url as a
                    // route. true starts AppMainActivity on its home tab in a new task, without
                    // going through launchWithIntent.
                    if (jumpHome) {
                        Intent aIntent = new Intent();
                        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        aIntent.setClass(context, AppMainActivity.class);
                        aIntent.putExtra("home_fragment_type", "fragment_type_home");
                        context.startActivity(aIntent);
                    } else {
                        buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    }
                    break;
                // Types without a case of their own, such as HOME_POP, POP, POP_TYPE or
                // ACTIVITY_MOBLIE, also open their source url as a route.
                default:
                    buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    break;
            }

        }
    }

    /**
     * SALE_CALENDAR opens SaleCalendarActivity; there is no login or parameter check.
     */
    private void openSaleCalendar(URLSchemeEntity urlSchemeEntity) {
        launchActivity(context, SaleCalendarActivity.class, urlSchemeEntity);
    }


    /**
     * 安装微信
     */
    private void jumpToInstallWechat(URLSchemeEntity urlSchemeEntity) {
        // INSTALL_WX does not read the scheme's parameters; UpdateActivity.installApp receives the
        // fixed package name.
        UpdateActivity.installApp(context, "com.tencent.mm");
    }

    /**
     * JM_PROBE needs a non-empty parameter map, then opens JMProbeActivity.
     */
    private void jumpToUnused(URLSchemeEntity urlSchemeEntity) {
        if (requireJumpParams(urlSchemeEntity) != null) {
            launchActivity(context, JMProbeActivity.class, urlSchemeEntity);
        }
    }

    /**
     * REACT schemes end here with no action.
     */
    private void jumpToUnsupported(URLSchemeEntity schemeEntity) {
    }

    /**
     * 下载apk
     */
    private void jumpToApkDownload(URLSchemeEntity urlSchemeEntity) {
        // START_DOWNLOAD_SERVICE. A null map or empty url does nothing and shows no prompt.
        // Otherwise a toast appears and DownloadService starts with FLAG_DOWNLOAD_NOW.
        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();



        if (params == null) {
            return;
        }

        String url = params.get("url");
        if (!TextUtils.isEmpty(url)) {

            ToastUtils.show(context, "安装应用中，请按照顶部通知栏提示操作");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("FLAG_DOWNLOAD_NOW", true);
            context.startService(intent);
        }
    }

    /**
     * 处理跳转到评论页面
     *
     * @param urlSchemeEntity scheme entity
     */
    private void jumpToCoutuanComment(URLSchemeEntity urlSchemeEntity) {

        // COUTUAN_PRAISE ends silently on a null entity, an empty map or an empty productid.
        // CoutuanCommentActivity gets an explicit null COMMENT_LIST and PRODUCT_ID and is started
        // directly, so launchWithIntent's extras and flags are not added.
        if (urlSchemeEntity == null) {
            return;
        }

        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();
        if (params == null || params.isEmpty()) {
            return;
        }

        String id = params.get("productid");
        if (TextUtils.isEmpty(id)) {
            return;

        }

        Intent openCocoComment = new Intent(context, CoutuanCommentActivity.class);
        openCocoComment.putParcelableArrayListExtra("COMMENT_LIST", null);
        openCocoComment.putExtra("PRODUCT_ID", id);
        context.startActivity(openCocoComment);
    }

    /**
     * 跳转到抽奖界面
     */
    private void jumpToLottery(URLSchemeEntity urlSchemeEntity) {

        // LOTTERY copies the nine named parameters as String extras, which may be null. info
        // becomes a boolean that is true only for "true" in any letter case. REORDER_TO_FRONT
        // brings a running LotteryActivity forward instead of stacking a new one.
        Map<String, String> map = urlSchemeEntity.getSchemeJumpParams();
        Intent intent = buildIntent(map, "hashid", "allow_join", "result", "message", "mobile", "address_id", "uid", "receiver_name", "address");
        intent.putExtra("info", Boolean.valueOf(map.get("info")));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        launchWithIntent(context, LotteryActivity.class, urlSchemeEntity, intent);
    }

    /**
     * 美女详情页（需登录）
     */
    private void jumpToBeautifulGirlDetail(URLSchemeEntity urlSchemeEntity) {

        // COMMENT_DETAIL needs parameters, then opens the detail route wrapped by
        // requestLoginChecker, with buildRouter copying the parameters.
        HashMap<String, String> params = requireJumpParams(urlSchemeEntity);
        if (params == null) {
            return;
        }

        buildRouter(urlSchemeEntity, (Intent) null,
                LocalSchemaConstants.requestLoginChecker("jumeimall://page/beautiful_girl/detail"))
                .start(context);
    }


    /**
     *   搜索页面
     */
    private void jumpToSearchHome(URLSchemeEntity urlSchemeEntity) {

        // SEARCH_HOME opens the search_home route with no checks.
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/search_home")
                .start(context);
    }

    /**
     * 开发者选项
     */
    private void applyDeveloperOptions(URLSchemeEntity urlSchemeEntity) {
        // DEVELOPER runs only on a debuggable build; other builds return here. Each parameter key
        // is handled on its own: debug, maa, httpdns and environment. After the loop, whatever the
        // keys were, the MQTT services are unbound, a developer-change broadcast goes out, a toast
        // lists the changes, and ActivityStackManager.exitApp() is called three seconds later.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }

        LogManager.getInstance().logInfo("URLSchemeEngine --> ", "扫码开启相关的开发者选项");

        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();

        Set<String> ks = params.keySet();

        StringBuilder tip = new StringBuilder();

        for (String k : ks) {

            String v = params.get(k);
            LogManager.getInstance().logInfo("URLSchemeEngine --> ", "  参数 key = " + k + "  " + "value = " + v);


            if (TextUtils.equals(k, "debug")) {
                // debug=1 turns the backdoor flag on and any other value turns it off; the result
                // is kept in SharedPrefsManager.
                SdkConfig.backdoorDebuggable = TextUtils.equals(v, "1");
                SharedPrefsManager.getInstance(context).putBoolean("BackdoorDebuggable", SdkConfig.backdoorDebuggable);
            } else if (TextUtils.equals(k, "maa")) {

                LogManager.getInstance().logInfo("URLSchemeEngine --> ", "设置MAA");
                tip.append(TextUtils.equals(v, "1") ? "开启MMA   " : "关闭MAA   ");

                SharedPrefsManager.getInstance(context).putBoolean("maa_enable", TextUtils.equals(v, "1") ? true : false);

            } else if (TextUtils.equals(k, "httpdns")) {

                LogManager.getInstance().logInfo("URLSchemeEngine --> ", "设置httpdns");
                tip.append(TextUtils.equals(v, "1") ? "开启httpdns   " : "关闭httpdns   ");

                // The value is inverted: httpdns=1 sets useDnsPod false, and any other value sets
                // it true. The result goes to RequestConfig and to the use_dnspod_sp preferences.
                SdkConfig.useDnsPod = !TextUtils.equals(v, "1");
                RequestConfig.setUseDnsPod(SdkConfig.useDnsPod);
                // 保存到SP中
                SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE);
                sPreferences.edit().putBoolean("is_use_dnspod", SdkConfig.useDnsPod).apply();

            } else if (TextUtils.equals(k, "environment")) {


                // A non-number falls back to 4. Only 0, 1 and 4 have names, so environment=7 shows
                // an empty name in the toast and is not stored.
                int environment = NumberParser.parseInt(v, 4);
                String hitEnv = "";
                switch (environment) {
                    case 0:
                        hitEnv = "测试环境";
                        break;

                    case 1:
                        hitEnv = "staging环境";
                        break;
                    case 4:
                        hitEnv = "正式环境";
                        break;

                }

                tip.append("切换环境为:" + hitEnv + "   ");

                int se = SharedPrefsManager.getInstance(context)
                        .getInt("environment", 4);

                // Nothing is stored or broadcast when the value equals the saved one, which
                // defaults to 4.
                if (se != environment) {

                    if (environment == 0 ||
                            environment == 1 ||
                            environment == 4) {

                        // 发送登出广播
                        Intent l = new Intent("com.android.jm.im.USER_LOGOUT");
                        // The logout broadcast goes out before the new environment is written.
                        context.sendBroadcast(l);

                        // 把要切换的环境存入SP中
                        SharedPrefsManager.getInstance(context).putInt("environment", environment);

                    }

                }

            }
        }

        MqttServiceManager.getInstance(context).unbindServices();

        Intent broadcastEvent = new Intent("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER");
        context.sendBroadcast(broadcastEvent);

        UiUtils.showToast(context, "环境已变更，3后将重启APP   " + tip.toString());


        // The delayed exit is posted to the calling thread's looper; the 3000 ms matches the three
        // seconds in the toast.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStackManager.getInstance().exitApp();
            }

        }, 3000);


    }


    /**
     * 加购
     */
    private void jumpToBuy(URLSchemeEntity urlSchemeEntity) {

        // ADD_CART. With parameters present, AddCartManager2.Executor gets the Context, the map
        // and the source url as its link.
        HashMap<String, String> schemeJumpParams = requireJumpParams(urlSchemeEntity);
        if (schemeJumpParams == null) {
            return;
        }
        LogManager.getInstance().logInfo("URLSchemeEngine --> ", " 点击加购按钮 scheme = " + urlSchemeEntity.getSrouceUrl());

        new AddCartManager2.Executor()
                .setContext(context)
                .setParams(schemeJumpParams)
                .setLink(urlSchemeEntity.getSrouceUrl())
                .execute();
    }

    private void jumpToSafeBuyList(URLSchemeEntity urlSchemeEntity) {
    }


    /**
     * 物流黑名单设置（需登录）
     */
    private void jumpToExpressBlackList(URLSchemeEntity urlSchemeEntity) {

        // EXPRESS_BLACK_LIST and ACCOUNT_SETTING_EXPRESS_BLACK_LIST both end on this login-checked
        // route, and no parameters are forwarded.
        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list"))
                .start(context);

    }

    /**
     * 团购
     */
    private void jumpToGroupBuy(URLSchemeEntity urlSchemeEntity) {
        // COUTUAN_STATUS_DETAIL opens GroupBuyActivity. As in openGroupDetail, fromPage defaults
        // to url_scheme and autoshare is true only for "true". Here, though, sellType and
        // sellLabel use camelCase keys and are written even when empty, and there is no fromURL
        // override. targetPlace and order_id pass through even when null.
        HashMap<String, String> params = requireJumpParams(urlSchemeEntity);
        if (params == null) {
            return;
        }

        Intent openCoupon = new Intent();
        String itemId = params.get("itemid");
        String sType = params.get("type");
        String couponId = params.get("grouponid");
        String fromPage = params.get("frompage");
        String fromPageAttri = params.get("frompageattri");
        String fromId = params.get("fromid");
        String fromType = params.get("fromtype");
        String autoshare = params.get("autoshare");
        String targetPlace = params.get("targetPlace");
        String orderId = params.get("order_id");

        openCoupon.putExtra("itemid", itemId);
        openCoupon.putExtra("type", sType);
        openCoupon.putExtra("grouponid", couponId);
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "url_scheme";
        }
        openCoupon.putExtra("fromPage", fromPage);
        openCoupon.putExtra("sellType", getSellType(params));
        openCoupon.putExtra("sellLabel", getSellLabel(params));
        if (!TextUtils.isEmpty(fromPageAttri)) {
            openCoupon.putExtra("fromPageAttri", fromPageAttri);
        }
        if (!TextUtils.isEmpty(fromId)) {
            openCoupon.putExtra("fromId", fromId);
        }
        if (!TextUtils.isEmpty(fromType)) {
            openCoupon.putExtra("fromType", fromType);
        }
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            openCoupon.putExtra("autoshare", true);
        } else {
            openCoupon.putExtra("autoshare", false);
        }
        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            openCoupon.putExtra("sellparams", sellParams);
        }
        openCoupon.putExtra("targetPlace", targetPlace);
        openCoupon.putExtra("order_id", orderId);
        launchWithIntent(context, GroupBuyActivity.class, urlSchemeEntity, openCoupon);
    }


    /**
     * 显示某一个商品的柜台信息
     */
    private void showProductCounterDialog(URLSchemeEntity entity) {

        // PROMO_COUNTERSALE casts the Context to Activity, and the dialog receives the whole
        // entity.
        CounterListDialog dl = new CounterListDialog((Activity) context, entity);
        dl.show();

    }

    /**
     * 进行品牌视频界面
     */
    private void jumpToBrandVideoList(URLSchemeEntity entity) {
        // BRAND_VIDEO_LIST logs the parameters at error level. Logged-out users then go to login,
        // and others to the video_list route.
        Log.e("URLSchemeEngine", "schemeJumpToBrandVideoList: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
            return;
        }

        buildRouter(entity, (Intent) null, "jumeimall://page/video_list")
                .start(context);

    }


    /**
     * 进入详情页优惠券列表
     */
    private void jumpToDetailCouponList(URLSchemeEntity entity) {
        // DETAIL_CONPON_LIST has the same shape as jumpToBrandVideoList, ending on the
        // detail_conpon_list route.
        Log.e("URLSchemeEngine", "schemeJumpToDetailConponList: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
            return;
        }
        buildRouter(entity, (Intent) null, "jumeimall://page/detail_conpon_list")
                .start(context);

    }

    /**
     * 跳转特别推荐页
     */
    private void jumpToSpecialRecommend(URLSchemeEntity entity) {
        // SPECIAL_RECOMMEND passes position to the recommend_nav route as an extra.
        String position = entity.schemeJumpParams.get("position");

        Intent intent = new Intent();
        intent.setClass(context, SpecialRecommendActivity.class);
        intent.putExtra("position", position);
        buildRouter(entity, intent, "jumeimall://page/recommend_nav")
                .start(context);

    }

    /**
     * 商品参数界面
     */
    private void jumpToProductDetailsParams(URLSchemeEntity entity) {
        // DETAIL_PARAMS puts the entity's productinfo object, not a url parameter, under product;
        // with a null map no extra is added.
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            intent.putExtra("product", entity.productinfo);
        }
        launchWithIntent(context, ProductDetailsParamsActivity.class, entity, intent);
    }

    /**
     * 发布晒单界面
     */
    public void jumpToPublishBlog(URLSchemeEntity entity) {
        // SOCIALPOST turns a non-empty labelname into a SocialLabel extra. The intent is built
        // before the login check, and logged-out users go to openLoginPage without it.
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            String labelName = schemeJumpParams.get("labelname");
            if (!TextUtils.isEmpty(labelName)) {
                SocialLabel label = new SocialLabel();
                label.name = labelName;
                intent.putExtra("label", label);
            }

        }

        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
        } else {
            launchWithIntent(context, PublishBlogActivity.class, entity, intent);
        }
    }

    /**
     * SOCIAL_USERCENTER and SOCIAL_OTHER_USERCENTER. A non-empty listtype opens OwnerListActivity,
     * otherwise OwnerActivity opens. userid goes under both uid and owner_uid. When fp is
     * activities, the attribute is the activity key, "=" and fpa, so fpa=42 gives
     * "<activitySymbolKey>=42"; otherwise it is empty.
     */
    public void jumpToOwner(URLSchemeEntity entity) {
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            String which = schemeJumpParams.get("listtype");
            String uid = schemeJumpParams.get("userid");
            intent.putExtra("owner_which", which);
            intent.putExtra("uid", uid);
            intent.putExtra("owner_uid", uid);
            intent.putExtra("key_from_where", schemeJumpParams.get("fp"));
            String atts = "";
            if (TextUtils.equals(schemeJumpParams.get("fp"), "activities")) {
                atts = SocialConstants.activitySymbolKey + "=" + schemeJumpParams.get("fpa");
            }
            intent.putExtra(SocialConstants.fromPageAttributeKey, atts);
            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                if (!TextUtils.isEmpty(which)) {
                    launchWithIntent(context, OwnerListActivity.class, entity, intent);
                } else {
                    launchWithIntent(context, OwnerActivity.class, entity, intent);
                }
            }
        } else {
            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                launchWithIntent(context, OwnerActivity.class, entity, intent);
            }
        }
    }

    /**
     *   跳转到客服
     */
    public void jumpToCustomerService(URLSchemeEntity urlSchemeEntity) {
        // Returns at once when DialogNetworkUtil.isFastClick() is true, before any other work.
        if (DialogNetworkUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(urlSchemeEntity);
        } else {
            // SocialEntryManager.enter runs for logged-in users before the parameters are read.
            SocialEntryManager.getInstance().enter(context);
            String groupID = null;
            CustomServiceOrder order = null;
            CustomerServiceProduct customerServiceProduct = null;
            boolean finish = false;
            String im_type = null;
            if (urlSchemeEntity != null) {
                groupID = urlSchemeEntity.getSchemeJumpParams().get("groupID");
                String sendMsg = urlSchemeEntity.getSchemeJumpParams().get("sendMsg");
                // sendMsg is handed to the chat as auto-send text only when
                // JmCSManager.getCSState() is 7.
                if (JmCSManager.getCSState() == 7) {
                    JmCSChatIM.getInstance(context).setCSAutoSendMsgContent(sendMsg);
                }

                String close = urlSchemeEntity.getSchemeJumpParams().get("finish_source_activity");
                // Only the exact text true closes the source activity.
                finish = Boolean.TRUE.toString().equals(close);
                //客服订单
                String orderCode = urlSchemeEntity.getSchemeJumpParams().get("order_number");
                String packageCode = urlSchemeEntity.getSchemeJumpParams().get("package_number");
                String orderImg = urlSchemeEntity.getSchemeJumpParams().get("order_img");
                // Missing order and package numbers get a fixed placeholder, but an order object
                // is built only when order_img is present.
                if (TextUtils.isEmpty(orderCode)) {
                    orderCode = "无";
                }
                if (TextUtils.isEmpty(packageCode)) {
                    packageCode = "无";
                }
                if (!TextUtils.isEmpty(orderImg)) {
                    order = new CustomServiceOrder(orderCode, packageCode, orderImg);
                }
                //客服商品
                String goodsImage = urlSchemeEntity.getSchemeJumpParams().get("goodsImage");
                String goodsUrl = urlSchemeEntity.getSchemeJumpParams().get("goodsUrl");
                String goodsName = urlSchemeEntity.getSchemeJumpParams().get("goodsName");
                String goodsPrice = urlSchemeEntity.getSchemeJumpParams().get("goodsPrice");
                String goodsID = urlSchemeEntity.getSchemeJumpParams().get("goodsID");
                String goodsHashID = urlSchemeEntity.getSchemeJumpParams().get("goodsHashID");
                String goodsH5Url = urlSchemeEntity.getSchemeJumpParams().get("goodsH5Url");
                //根据当前环境选择客服服务地址
                im_type = urlSchemeEntity.getSchemeJumpParams().get("im_type");
                // im_type is stored in MallConfig.defaultCode and, together with the saved
                // environment, picks one of four fixed server addresses. im_type 2 and all other
                // values each have one address for environments 0, 1 and 2 and another for the
                // rest, including the default 4.
                MallConfig.defaultCode = im_type;
                int which = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext()).getInt("environment", 4);
                if (TextUtils.equals(im_type, "2")) {
                    if (which == 0 || which == 1 || which == 2) {
                        SdkConfig.imServerUrl = "http://192.168.55.111:9080/";
                    } else {
                        SdkConfig.imServerUrl = "http://popim-chat.int.shop.example/";
                    }
                } else {
                    if (which == 0 || which == 1 || which == 2) {
                        SdkConfig.imServerUrl = "http://chatrd.shop-dev.example/";
                    } else {
                        SdkConfig.imServerUrl = "http://chat-im.shop.example/";
                    }
                }

                // A product card is built only when image, name and price are all present; url and
                // ids may be null.
                if (!TextUtils.isEmpty(goodsImage) && !TextUtils.isEmpty(goodsName) && !TextUtils.isEmpty(goodsPrice)) {
                    customerServiceProduct = new CustomerServiceProduct(goodsImage, goodsUrl, goodsName, goodsPrice, goodsID, goodsHashID, goodsH5Url);
                }
            }

            // A groupID, or CS state 5 or 6, enters the conversation through JmCSEntrance, whose
            // handler is registered before entering and unregistered in onEntranceAfter. Otherwise
            // the customer_service route opens with the scheme parameters.
            if (!TextUtils.isEmpty(groupID) || JmCSManager.getCSState() == 5 || JmCSManager.getCSState()
                    == 6) {
                final JmCSEntrance jmCSEntrance = new JmCSEntrance(context, finish);
                jmCSEntrance.registerCSHandler();
                jmCSEntrance.setOrderInfo(order);
                jmCSEntrance.setCustomerServiceProcuct(customerServiceProduct);
                jmCSEntrance.enterCSConversation(groupID, im_type);
                jmCSEntrance.addOnCSEntranceListener(new JmCSEntrance.OnCSEntranceListener() {
                    @Override
                    public void onEntranceAfter() {
                        jmCSEntrance.unregisterCSHandler();
                    }
                });
            } else {  //正常进入客服
                buildRouter(urlSchemeEntity, intent, "jumeimall://page/customer_service")
                        .start(context);
            }
        }
    }

    /**
     * SOCIAL_IM_CHAT requires uid, and shows a toast when it is missing. An already followed user
     * opens the im_chat route at once. Otherwise a SocialFriend is built from uid, avatar, vip and
     * nickname and followUser is called; the chat opens only on success, and failure shows a
     * toast.
     */
    public void jumpToSocialIMChat(final URLSchemeEntity entity) {

        final Context pContext = context;
        Log.e("URLSchemeEngine", "schemeJumpToSocialIMChat: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(entity);

        } else {
            final String reciverId = entity.getSchemeJumpParams().get("uid");
            if (TextUtils.isEmpty(reciverId)) {
                Toast.makeText(pContext, "初始化失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (FriendshipManager.getInstance(pContext).hasFollowed(reciverId)) {
                buildRouter(entity, null, "jumeimall://page/im_chat").start(context);


            } else {
                String receiverAvatar = entity.getSchemeJumpParams().get("avatar");
                String receiverVip = entity.getSchemeJumpParams().get("vip");
                String receiverNickName = entity.getSchemeJumpParams().get("nickname");
                SocialFriend mSocialFriend = new SocialFriend();
                mSocialFriend.user_info = new SocialDetailTempUserInfo();
                mSocialFriend.user_info.uid = reciverId;
                mSocialFriend.user_info.avatar = receiverAvatar;
                mSocialFriend.user_info.grade = receiverVip;
                mSocialFriend.user_info.nickname = receiverNickName;
                final URLSchemeEntity socialChatEntity = entity;
                FriendshipManager.getInstance(pContext).followUser(reciverId, "", mSocialFriend, new FriendshipManager.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleFollowResponse((FollowResponse) o);
                    }

                    @Override
                    public void onFailed(Object o) {
                        Toast.makeText(context, "网络出错啦，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    public void handleFollowResponse(FollowResponse response) {
                        buildRouter(socialChatEntity, null, "jumeimall://page/im_chat").start(context);

                    }
                });
            }


        }

    }

    /**
     * SOCIAL_IM_CHAT_LIST checks login, then opens the messagebox route.
     */
    public void jumpToMessageBox(URLSchemeEntity pEntity) {
        Context pContext = context;

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            buildRouter(pEntity, null, "jumeimall://page/messagebox").start(context);
        }
    }

    /**
     * SOCIAL_SEARCH_LIST. {seize} in keywords stands in for "&", so "a{seize}b" becomes "a&b", and
     * search_key is put even when null. The login check comes after the intent is built.
     */
    public void jumpToSocialSearch(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();


        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("keywords");
            if (!TextUtils.isEmpty(key) && key.contains("{seize}")) {
                key = key.replace("{seize}", "&");

            }

            intent.putExtra("search_key", key);
        }
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialSearchActivity.class, pEntity, intent);
        }

    }

    /**
     * SOCIAL_USERDATA checks login, then opens OwnerDataActivity with no extras of its own.
     */
    public void jumpToOwnerData(URLSchemeEntity pEntity) {
        Context pContext = context;

        Intent intent = new Intent();

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, OwnerDataActivity.class, pEntity, intent);
        }

    }

    /**
     * SOCIAL_INDEX passes a non-empty tabIndex to SocialIndexActivityV2 as default_show_tab_code.
     */
    public void jumpToSocialIndex(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("tabIndex");

            if (!TextUtils.isEmpty(key)) {
                if ("live_list".equals(key)) {
                    key = "live_list";
                }
                intent.putExtra("default_show_tab_code", key);
            }
        }

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialIndexActivityV2.class, pEntity, intent);
        }
    }

    /**
     * SOCIAL_MESSAGE puts tabindex, or tab when tabindex is empty, under tabindex.
     */
    public void jumpToMessage(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (params != null) {
            String key = params.get("tabindex");

            if (TextUtils.isEmpty(key)) {
                key = params.get("tab");
            }

            intent.putExtra("tabindex", key);
        }

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, MessageActivity.class, pEntity, intent);
        }
    }

    /**
     * SOCIAL_LIVELIST checks login, then opens LiveListActivity.
     */
    public void jumpToLiveList(URLSchemeEntity pEntity) {
        Context pContext = context;
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, LiveListActivity.class, pEntity, intent);
        }
    }

    /**
     * SOCIAL_CHOOSE_VIDEO checks login, then opens ChooseVideoActivity.
     */
    public void jumpToChooseVideo(URLSchemeEntity pEntity) {
        Context pContext = context;
        Intent aIntent = new Intent();
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, ChooseVideoActivity.class, pEntity, aIntent);
        }
    }


    /**
     * SOCIAL_FIND_EXPERT passes fromwhere and pageflag as key_from_where and key_page_flag.
     */
    public void jumpToFindExpert(URLSchemeEntity mEntity) {
        Context pContext = context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        if (mEntity != null) {
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", fromWhere);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(mEntity);
        } else {
            launchWithIntent(pContext, SocialFindExpertActivity.class, mEntity, intent);
        }
    }

    /**
     * SOCIAL_CLOTHES_COLLOCATION puts the same extras as jumpToFindExpert, for
     * SocialClothesCollocationActivity.
     */
    public void jumpToClothesCollocation(URLSchemeEntity mEntity) {
        Context pContext = context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        if (mEntity != null) {
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            intent.putExtra("key_from_where", fromWhere);
            intent.putExtra("key_page_flag", pageFlag);
        }
        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(mEntity);
        } else {
            launchWithIntent(pContext, SocialClothesCollocationActivity.class, mEntity, intent);
        }
    }


    /**
     * SOCIAL_SEARCH_BLOG does nothing for a null map. keyword gets the same {seize}-to-& swap as
     * in jumpToSocialSearch.
     */
    public void jumpToSearchBlog(URLSchemeEntity pEntity) {
        Context pContext = context;
        HashMap<String, String> params = pEntity.getSchemeJumpParams();

        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String key = params.get("keyword");
        if (!TextUtils.isEmpty(key) && key.contains("{seize}")) {
            key = key.replace("{seize}", "&");
        }
        intent.putExtra("keyword", key);

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(pEntity);
        } else {
            launchWithIntent(pContext, SocialSearchBlogActivity.class, pEntity, intent);
        }
    }


    /**
     * SOCIAL_AV_REWARDLIST passes uid as identifier, and from_page as the int 1.
     */
    public void jumpToRewardRank(URLSchemeEntity entity) {
        Context pContext = context;
        HashMap<String, String> params = entity.getSchemeJumpParams();

        if (params == null) {
            return;
        }
        Intent intent = new Intent();

        String key = params.get("uid");


        intent.putExtra("from_page", 1);
        intent.putExtra("identifier", key);

        if (!SelreLorBaseActivity.isLogin(pContext)) {
            openLoginPage(entity);
        } else {
            launchWithIntent(pContext, RewardRankActivity.class, entity, intent);
        }
    }

    /**
     * SOCIAL_GRIDCATEGORYS requires id. type is parsed to an int, and any failure, including a
     * missing value, leaves 0, so type=x gives CATEGORY_TYPE 0.
     */
    public void jumpToGridCategorys(URLSchemeEntity mEntity) {
        Intent intent = new Intent();
        Context context = this.context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        if (params != null) {
            String title = params.get("title");
            String id = params.get("id");
            String categroryType = params.get("type");
            String fromWhere = params.get("fromwhere");
            String pageFlag = params.get("pageflag");
            if (TextUtils.isEmpty(id)) {
                showPromptDialog();
            } else {
                intent.putExtra("category_name", title);
                intent.putExtra("category_id", id);
                int categoryType = 0;
                try {
                    categoryType = Integer.parseInt(categroryType);
                } catch (Exception e) {
                }
                intent.putExtra("CATEGORY_TYPE", categoryType);
                intent.putExtra("key_from_where", fromWhere);
                intent.putExtra("key_page_flag", pageFlag);
                if (!SelreLorBaseActivity.isLogin(context)) {
                    openLoginPage(mEntity);
                } else {
                    launchWithIntent(context, SocialGridCategorysActivity.class, mEntity, intent);
                }
            }
        }
    }

    /**
     * SOCIALLABLEDETAIL requires labelid, which travels as the id of a SocialLabel extra.
     */
    public void jumpToSocialLabel(URLSchemeEntity mEntity) {
        Context context = this.context;
        HashMap<String, String> params = mEntity.getSchemeJumpParams();

        if (params != null) {
            String labelId = params.get("labelid");
            if (TextUtils.isEmpty(labelId)) {
                showPromptDialog();
            } else {
                Intent intent = new Intent();
                SocialLabel mSocialLabel = new SocialLabel();
                mSocialLabel.id = labelId;
                intent.putExtra("label", mSocialLabel);

                if (!SelreLorBaseActivity.isLogin(context)) {
                    openLoginPage(mEntity);
                } else {
                    launchWithIntent(context, SocialLabelActivity.class, mEntity, intent);
                }
            }
        }
    }


    /**
     * SOCIALDETAIL requires showid. source_url falls back to source_scheme. request_from_page
     * decides key_from_where: empty gives c_page_set_post, goodsdetail in any letter case gives
     * goods_detail, and anything else gives an empty string.
     */
    public void jumpToSocialDetail(URLSchemeEntity entity) {
        Context context = this.context;
        HashMap<String, String> params = entity.getSchemeJumpParams();
        if (params != null) {
            String showTid = params.get("showid");
            String postType = params.get("post_type");
            String pageTab = params.get("page_tab");
            String itemId = params.get("item_id");
            String type = params.get("type");
            String source_url = params.get("source_url");
            if (TextUtils.isEmpty(source_url)) {
                source_url = params.get("source_scheme");
            }
            String request_from_page = params.get("request_from_page");
            String fromWhere;
            if (TextUtils.isEmpty(request_from_page))
                fromWhere = "c_page_set_post";
            else {
                switch (request_from_page.toLowerCase()) {
                    case "goodsdetail":
                        fromWhere = "goods_detail";
                        break;
                    default:
                        fromWhere = "";
                        break;
                }
            }
            if (TextUtils.isEmpty(showTid)) {
                showPromptDialog();
                return;
            }
            Intent intent = new Intent();

            // Pass every non-empty scheme parameter on to the detail page
            Set<Map.Entry<String, String>> entries = params.entrySet();
            // The named extras below are written after this copy, so they replace a copied value
            // with the same key.
            if (entries != null) {
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }

            intent.putExtra("show_id", showTid);
            intent.putExtra("post_type", postType);
            intent.putExtra("request_from_page", request_from_page);
            intent.putExtra("item_id", itemId);
            intent.putExtra("page_tab", pageTab);
            intent.putExtra("type", type);
            intent.putExtra("source_url", source_url);
            intent.putExtra("key_from_where", fromWhere);

            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                launchWithIntent(context, SocialDetailActivity.class, entity, intent);
            }
        }
    }

    /**
     * SOCIAL_CREATE_LIVE. For a logged-in user, LivePipe creates the live session; parameters are
     * not read.
     */
    private void jumpToLiveCreate(URLSchemeEntity mEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(mEntity);
        } else {
            PipeManager.get(LivePipe.class).createLiveFromSchema();
        }
    }

    /**
     * WEB_AUTH passes token to SelreLorEntryActivity, which is started directly without
     * launchWithIntent.
     */
    private void jumpToEntry(URLSchemeEntity mEntity) {
        Map<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String token = params.get("token");
            Intent intent = new Intent(context,SelreLorEntryActivity.class);
            intent.putExtra("token",token);
            context.startActivity(intent);
        }
    }

    /**
     * MALL_ALL_BRAND opens AllBrandActivity with no checks.
     */
    private void jumpToAllBrand(URLSchemeEntity mEntity) {
        launchActivity(context, AllBrandActivity.class, mEntity);
    }

    /**
     * CARD_INDEX passes pageflag as pageValue and title as searchtitle when present. showBack is
     * true unless a value is given, and a given value goes through Boolean.valueOf, so "false" and
     * "no" both give false.
     */
    private void jumpToCard(URLSchemeEntity mEntity) {

        Context mContext = context;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, CardActivity.class);
        String url = mEntity.schemeJumpParams.get("pageflag");
        String title = mEntity.schemeJumpParams.get("title");
        String showBackStr = mEntity.schemeJumpParams.get("showBack");

        intent.putExtra("showBack", TextUtils.isEmpty(showBackStr) ? true : Boolean.valueOf(showBackStr));
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("searchtitle", title);
        }
        intent.putExtra("pageValue", url);
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        launchWithIntent(mContext, CardActivity.class, mEntity, intent);
    }

    /**
     * AD_COMMON. position home or empty opens the home tab, pop the sell tab and coutuan a
     * CardActivity. Any other value, such as abc, opens nothing.
     */
    private void jumpToHomeByPosition(URLSchemeEntity mEntity) {
        String position = mEntity.schemeJumpParams.get("position");
        String title = mEntity.schemeJumpParams.get("title");
        String pagename = mEntity.schemeJumpParams.get("pagename");
        if (!TextUtils.isEmpty(position)) {
            if ("home".equals(position)) {
                openHomeTab(mEntity, position, title, pagename);
            } else if ("pop".equals(position)) {
                openPopTab(mEntity, position, title, pagename);

            } else if ("coutuan".equals(position)) {
                openCouTuanTab(mEntity, position, title, pagename);

            }
        } else {
            openHomeTab(mEntity, position, title, pagename);
        }
    }

    private void openHomeTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        startAppMain(mEntity, position, title, pagename, true);
    }

    private void openPopTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        startAppMain(mEntity, position, title, pagename, false);
    }

    /**
     * setFlags sets CLEAR_TOP alone, and launchWithIntent then adds NEW_TASK and x-flags on top.
     * home_fragment_type is set here, so launchWithIntent's fragment_type_home default does not
     * apply to the pop tab.
     */
    private void startAppMain(URLSchemeEntity mEntity, String position, String title, String pagename, boolean isHome) {
        Intent intent = new Intent();
        intent.setClass(context, AppMainActivity.class);
        if (isHome) {
            intent.putExtra("home_fragment_type", "fragment_type_home");
        } else {
            intent.putExtra("home_fragment_type", "fragment_type_sell");
        }
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.putExtra("pagename", pagename);

        launchWithIntent(context, AppMainActivity.class, mEntity, intent);

    }

    /**
     * The coutuan tab is a CardActivity with needLoadNav true and pageValue equal to position.
     * showBottomTab defaults to false and showBack to true.
     */
    private void openCouTuanTab(URLSchemeEntity mEntity, String position, String title, String pagename) {
        String showBottomTab = mEntity.schemeJumpParams.get("showBottomTab");
        String showBackStr = mEntity.schemeJumpParams.get("showBack");

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CardActivity.class);
        intent.putExtra("needLoadNav", true);
        intent.putExtra("showBottomTab", TextUtils.isEmpty(showBottomTab) ? false : Boolean.valueOf(showBottomTab));
        intent.putExtra("showBack", TextUtils.isEmpty(showBackStr) ? true : Boolean.valueOf(showBackStr));
        intent.putExtra("position", position);
        intent.putExtra("pageValue", position);
        intent.putExtra("title", title);
        intent.putExtra("pagename", pagename);
        if (!TextUtils.isEmpty(mEntity.getSrouceUrl())) {
            intent.putExtra("source_scheme", mEntity.getSrouceUrl());
        }
        launchWithIntent(context, CardActivity.class, mEntity, intent);

    }



    /**
     * SHARE_ACTIVITY_MALL requires label, which goes as labelMall. fromType is fixed at url_scheme
     * while the other from extras are empty, and buildRouter's putFromParam may still fill those.
     */
    private void jumpToMallSearchList(URLSchemeEntity mEntity) {

        HashMap<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String label = params.get("label");
            if (TextUtils.isEmpty(label)) {
                showPromptDialog();
            } else {
                Log.d("share", "mall label=" + label);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("labelMall", label);

                intent.putExtra("fromPage", "");
                intent.putExtra("fromType", "url_scheme");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");

                intent.putExtras(b);
                buildRouter(mEntity,intent,"jumeimall://page/search/list").start(context);

            }
        }
    }

    /**
     * SHARE_ACTIVITY_DEAL requires label. The activity/detail route starts through Router directly
     * with NO_ANIMATION, so only label, the from extras and the sell values go along, not the
     * other parameters.
     */
    private void jumpToDealDetail(URLSchemeEntity mEntity) {

        HashMap<String, String> params = requireJumpParams(mEntity);
        if (params != null) {
            String label = params.get("label");
            if (TextUtils.isEmpty(label)) {
                showPromptDialog();
            } else {
                Log.d("share", "deal label=" + label);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("label", label);

                intent.putExtra("fromPage", "");
                intent.putExtra("fromType", "url_scheme");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");

                intent.putExtras(b);
                intent.putExtra("sellType", getSellType(params));
                intent.putExtra("sellLabel", getSellLabel(params));

                Router.create("jumeimall://page/activity/detail").withExtras(intent.getExtras()).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).start(context);
            }
        }
    }

    /**
     * Reached for GLOBAL_AUTH_SUCC. setResult(2032) comes before finish, so the activity that
     * started this one for a result receives that code.
     */
    private void openShoppingCart2(URLSchemeEntity urlSchemeEntity) {
        // Inside an activity, hand the result back to the caller instead of opening a new page
        if (this.context instanceof Activity) {
            ((Activity) this.context).setResult(2032);
            ((Activity) this.context).finish();
        } else {
            Router.create("jumeimall://page/shopping-cart").start(this.context);
        }
    }

    /**
     * SOCIAL_AV and SOCIAL_LIVEUSERTRACK. anchorId falls back to userid. startSrc is 2 for
     * fromType push_cold and 1 otherwise, and tabcode is read only when fromType is non-empty.
     * joinFrom becomes push for push or push_cold, user_center for that fromType, and otherwise
     * stays join_from. displayType 2 gives DIRECT_DISPLAY and 3 gives PIP; anything else,
     * including a missing or non-numeric value, stays ACTIVITY. Login is checked after this
     * parsing.
     */
    public void startLive2(URLSchemeEntity urlSchemeEntity, String fromType) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            String roomId = urlSchemeEntity.getSchemeJumpParams().get("roomId");
            String hostUid = urlSchemeEntity.getSchemeJumpParams().get("anchorId");
            String groupId = urlSchemeEntity.getSchemeJumpParams().get("chatRoomId");
            String joinFrom = urlSchemeEntity.getSchemeJumpParams().get("join_from");
            String actLabel = urlSchemeEntity.getSchemeJumpParams().get("act_label");
            String displayTypeString = urlSchemeEntity.getSchemeJumpParams().get("displayType");
            String sdkType = urlSchemeEntity.getSchemeJumpParams().get("sdkType");
            String tabCode = "";
            if (TextUtils.isEmpty(hostUid)) {
                hostUid = urlSchemeEntity.getSchemeJumpParams().get("userid");
            }
            int startSrc = 1;
            if (!TextUtils.isEmpty(fromType)) {
                startSrc = "push_cold".equals(fromType) ? 2 : 1;
                tabCode = urlSchemeEntity.getSchemeJumpParams().get("tabcode");
                if (TextUtils.isEmpty(tabCode)) {
                    JavLogger.info("URLSchemeEngine", "mTabCode null");
                    tabCode = "";
                } else {
                    JavLogger.info("URLSchemeEngine", "mTabCode===>" + tabCode);
                }
            }
            if (!"push".equals(fromType) && !"push_cold".equals(fromType)) {
                if ("user_center".equals(fromType)) {
                    joinFrom = fromType;
                }
            } else {
                joinFrom = "push";
            }
            LivePipe.DisplayType displayType = LivePipe.DisplayType.ACTIVITY;
            try {
                int parseInt = Integer.parseInt(displayTypeString);
                if (parseInt == 2) {
                    displayType = LivePipe.DisplayType.DIRECT_DISPLAY;
                } else if (parseInt == 3) {
                    displayType = LivePipe.DisplayType.PIP;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!SelreLorBaseActivity.isLogin(this.context)) {
                openLoginPage(urlSchemeEntity);
            } else {
                LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                liveStartParam.mRoomId = roomId;
                liveStartParam.mHostUid = hostUid;
                liveStartParam.mImGroupId = groupId;
                liveStartParam.mStartSrc = startSrc;
                liveStartParam.mDisplayType = displayType;
                liveStartParam.bundle.putAll(urlSchemeEntity.getSchemeJumpParams());
                liveStartParam.setSdkType(sdkType);
                LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
                liveStatisticsParam.mJoinFrom = joinFrom;
                liveStatisticsParam.mLiveStatistics = "mjumeimall";
                liveStatisticsParam.mActionLabel = actLabel;
                liveStatisticsParam.mTabCode = tabCode;
                PipeManager.get(LivePipe.class).startLive(this.context, liveStartParam, liveStatisticsParam, null);
            }
        }
    }

    /**
     * STORE_DETAIL passes the store and filter values as extras with fixed from values, with
     * fromType url_scheme.
     */
    private void openStoreDetail(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            String storeId = urlSchemeEntity.getSchemeJumpParams().get("store_id");
            String tab = urlSchemeEntity.getSchemeJumpParams().get("tab");
            String brandId = urlSchemeEntity.getSchemeJumpParams().get("brand_id");
            String functionId = urlSchemeEntity.getSchemeJumpParams().get("function_id");
            String priceRange = urlSchemeEntity.getSchemeJumpParams().get("price_range");
            String categoryId = urlSchemeEntity.getSchemeJumpParams().get("category_id");
            String seriesId = urlSchemeEntity.getSchemeJumpParams().get("series_id");
            String fp = urlSchemeEntity.getSchemeJumpParams().get("fp");
            String fpa = urlSchemeEntity.getSchemeJumpParams().get("fpa");
            Intent intent = new Intent();
            intent.putExtra("store_id", storeId);
            intent.putExtra("fromPage", "");
            intent.putExtra("fromType", "url_scheme");
            intent.putExtra("fromId", "");
            intent.putExtra("fromPageAttri", "");
            intent.putExtra("tab", tab);
            intent.putExtra("brand_id", brandId);
            intent.putExtra("function_id", functionId);
            intent.putExtra("price_range", priceRange);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("series_id", seriesId);
            intent.putExtra("fp", fp);
            intent.putExtra("fpa", fpa);
            buildRouter(urlSchemeEntity, intent, "jumeimall://page/storedetail").start(this.context);
        }
    }

    /**
     * Login for handlers without a request code of their own: the source url goes as scheme_from,
     * with requestcode 11111.
     */
    private void openLoginPage(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent();
        intent.putExtra("scheme_from", urlSchemeEntity.getSrouceUrl());
        intent.putExtra("requestcode", 11111);
        redirectToLogin(this.context, intent, urlSchemeEntity);
    }

    /**
     * ACTIVITY_FAVGIFTCARD posts an ActiveDataEvent with code 201 and the parameters on the
     * default EventBus; no page opens here.
     */
    public void postActiveData(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity != null) {
            HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
            ActiveDataEvent activeDataEvent = new ActiveDataEvent(201);
            activeDataEvent.setSchemeJumpParams(requireJumpParams);
            EventBus.getDefault().post(activeDataEvent);
        }
    }

    /**
     * ACTIVITY_SENDCARD starts the sendcard route on the instance Context.
     */
    public void openSendCard(URLSchemeEntity urlSchemeEntity, Context context) {
        if (urlSchemeEntity != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/activity/sendcard").start(this.context);
        }
    }

    /**
     * ORDER_TRACK, and ORDER_TRACK_BY_PHONE below, open fixed routes with the scheme parameters
     * and no checks.
     */
    public void openOrderTrack(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/order_track").start(this.context);
    }

    public void openOrderTrackByPhone(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/order_track_by_phone").start(this.context);
    }

    /**
     * MESSAGE_BOX sets fp other, ft push and fpa url=<source url> in every case. Without typeid
     * the plain messagebox route opens. With one, the messagebox/selrelor route gets typeid as the
     * int type_id, plus an empty tab and empty_text. Router is used directly, so the other
     * parameters do not go along.
     */
    public void openMessageBoxByType(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            String typeId = requireJumpParams.get("typeid");
            Bundle bundle = new Bundle();
            bundle.putString("fp", "other");
            bundle.putString("ft", "push");
            bundle.putString("fpa", "url=" + urlSchemeEntity.getSrouceUrl());
            if (TextUtils.isEmpty(typeId)) {
                Router.create("jumeimall://page/messagebox").withExtras(bundle).start(this.context);
                return;
            }
            bundle.putString("tab", "");
            bundle.putInt("type_id", Integer.parseInt(typeId));
            bundle.putString("empty_text", "");
            Router.create("jumeimall://page/messagebox/selrelor").withExtras(bundle).start(this.context);
        }
    }

    /**
     * MESSAGE_BOX_INDEX needs parameters, then opens the messagebox route with them as extras.
     */
    public void openMessageBoxSimple(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/messagebox").start(this.context);
        }
    }

    /**
     * MESSAGE_BOX_SELRELOR, MESSAGE_BOX_EXPRESS and MESSAGE_BOX_RECEIVING_EVALUATION all end on
     * the same messagebox route as openMessageBoxSimple.
     */
    public void openMessageBoxDefault(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/messagebox").start(this.context);
        }
    }

    /**
     * MEMBER_CENTER, like MEMBER_HISTORY_RECORD and MEMBER_UPGRADEPROGRESS below, opens its
     * activity with no checks or extras of its own.
     */
    public void openMemberCenter(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberCenterActivity.class, urlSchemeEntity);
    }

    public void openMemberHistory(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberHistoryActivity.class, urlSchemeEntity);
    }

    public void openMemberUpgraded(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, MemberUpgradedActivity.class, urlSchemeEntity);
    }

    /**
     * MEMBER_RANKPRIVILEGE passes a non-empty key_group as an int; with no map or no value, the
     * extra is left out.
     */
    public void openMemberLevel(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String keyGroup = "";
        if (schemeJumpParams != null) {
            keyGroup = schemeJumpParams.get("key_group");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(keyGroup)) {
            intent.putExtra("key_group", Integer.parseInt(keyGroup));
        }
        launchWithIntent(this.context, MemberLevelActivity.class, urlSchemeEntity, intent);
    }

    /**
     * CUSTOMER_SERVICE_CENTER_CATEGORY puts service_id and title, when non-empty, under the
     * customer_service_category keys.
     */
    public void openCustomerServiceCategories(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String serviceId = "";
        String title = "";
        if (schemeJumpParams != null) {
            serviceId = schemeJumpParams.get("service_id");
            title = schemeJumpParams.get("title");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(serviceId)) {
            intent.putExtra("customer_service_category_id", serviceId);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("customer_service_category_title", title);
        }
        launchWithIntent(this.context, CustomerServiceCategoryListActivity.class, urlSchemeEntity, intent);
    }

    /**
     * CUSTOMER_SERVICE_CENTER_ANSWER puts the same extras as the category list, for
     * CustomerServiceAnswerActivity.
     */
    public void openCustomerServiceAnswer(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();
        String serviceId = "";
        String title = "";
        if (schemeJumpParams != null) {
            serviceId = schemeJumpParams.get("service_id");
            title = schemeJumpParams.get("title");
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(serviceId)) {
            intent.putExtra("customer_service_category_id", serviceId);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("customer_service_category_title", title);
        }
        launchWithIntent(this.context, CustomerServiceAnswerActivity.class, urlSchemeEntity, intent);
    }

    public void buildGameParams(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            String userTk = LoginChecker.getUserTk(this.context);
            String userAccount = LoginChecker.getUserAccount(this.context);
            if (!TextUtils.isEmpty(userTk) && !TextUtils.isEmpty(userAccount)) {
                HashMap<String, String> gameParam = new HashMap<>();
                gameParam.put("tk", userTk);
                gameParam.put("account", userAccount);
            }
        }
    }

    /**
     * UPDATE_APP passes content to UpdateActivity. Any exception while launching is logged and not
     * rethrown.
     */
    public void openUpdate(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null) {
            try {
                Intent intent = new Intent(this.context, UpdateActivity.class);
                intent.putExtra("content", requireJumpParams.get("content"));
                launchWithIntent(this.context, UpdateActivity.class, urlSchemeEntity, intent);
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
        }
    }

    /**
     * JIEDIAN_NAVIGATION needs parameters and an Activity Context. The latitude and longitude
     * strings go to MapChooser unchecked.
     */
    public void openMapLocation(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        if (requireJumpParams != null && (this.context instanceof Activity)) {
            String latitude = requireJumpParams.get("latitude");
            String longitude = requireJumpParams.get("longitude");
            MapChooser.showChooser(latitude, longitude, (Activity) this.context);
        }
    }

    /**
     * JR_FACE_DETECT reads bury_source_from and countdown only when bury_source_from is present;
     * otherwise both go as empty strings. The source url goes as sourceUrl, and LivenessActivity
     * starts directly.
     */
    public void startLiveness(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent(this.context, LivenessActivity.class);
        String sourceFrom = "";
        String countdown = "";
        String srouceUrl = urlSchemeEntity.getSrouceUrl();
        if (urlSchemeEntity != null && urlSchemeEntity.getSchemeJumpParams() != null
                && urlSchemeEntity.getSchemeJumpParams().containsKey("bury_source_from")) {
            sourceFrom = urlSchemeEntity.getSchemeJumpParams().get("bury_source_from");
            countdown = urlSchemeEntity.getSchemeJumpParams().get("countdown");
        }
        intent.putExtra("bury_source_from", sourceFrom);
        intent.putExtra("countdown", countdown);
        intent.putExtra("sourceUrl", srouceUrl);
        this.context.startActivity(intent);
    }

    /**
     * MY_LIVE_LEVEL. A key_web_title_type that is not a number is logged and the extra left out.
     * key_web_cookie is true only for true in any letter case. Any other exception while building
     * or launching is logged.
     */
    public void openSocialJs(URLSchemeEntity urlSchemeEntity) {
        if (requireJumpParams(urlSchemeEntity) != null) {
            try {
                Intent intent = new Intent(this.context, SocialJsActivity.class);
                intent.putExtra("key_web_url", urlSchemeEntity.getSchemeJumpParams().get("key_web_url"));
                try {
                    intent.putExtra("key_web_title_type", Integer.parseInt(urlSchemeEntity.getSchemeJumpParams().get("key_web_title_type")));
                } catch (NumberFormatException e) {
                    LogUtil.error("URLSchemeEngine", e.getMessage(), e);
                }
                intent.putExtra("key_web_cookie", Boolean.parseBoolean(urlSchemeEntity.getSchemeJumpParams().get("key_web_cookie")));
                intent.putExtra("is_loading", urlSchemeEntity.getSchemeJumpParams().get("is_loading"));
                launchWithIntent(this.context, SocialJsActivity.class, urlSchemeEntity, intent);
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
        }
    }

    /**
     * SETTING copies twelve string extras and one boolean from the parameters, then opens
     * SettingActivity; a null map opens nothing.
     */
    public void openUserSettings(URLSchemeEntity urlSchemeEntity) {
        if (urlSchemeEntity.getSchemeJumpParams() != null) {
            Intent intent = new Intent(this.context, SettingActivity.class);
            try {
                intent.putExtra("uid", urlSchemeEntity.getSchemeJumpParams().get("uid"));
                intent.putExtra("avatar", urlSchemeEntity.getSchemeJumpParams().get("avatar"));
                intent.putExtra("privilege_group_name", urlSchemeEntity.getSchemeJumpParams().get("privilege_group_name"));
                intent.putExtra("next_group_level_name", urlSchemeEntity.getSchemeJumpParams().get("next_group_level_name"));
                intent.putExtra("now_month_paid", urlSchemeEntity.getSchemeJumpParams().get("now_month_paid"));
                intent.putExtra("order_amount", urlSchemeEntity.getSchemeJumpParams().get("order_amount"));
                intent.putExtra("target_amount", urlSchemeEntity.getSchemeJumpParams().get("target_amount"));
                intent.putExtra("upgrade_info", urlSchemeEntity.getSchemeJumpParams().get("upgrade_info"));
                intent.putExtra("tips", urlSchemeEntity.getSchemeJumpParams().get("tips"));
                intent.putExtra("nickname", urlSchemeEntity.getSchemeJumpParams().get("nickname"));
                intent.putExtra("mobile", urlSchemeEntity.getSchemeJumpParams().get("mobile"));
                intent.putExtra("rules", urlSchemeEntity.getSchemeJumpParams().get("rules"));
                intent.putExtra("show_personal_center", Boolean.parseBoolean(urlSchemeEntity.getSchemeJumpParams().get("show_personal_center")));
            } catch (Exception e) {
                LogUtil.error("URLSchemeEngine", e.getMessage(), e);
            }
            launchWithIntent(this.context, SettingActivity.class, urlSchemeEntity, intent);
        }
    }

    /**
     * ACCOUNT_SETTING_BIND_ACCOUNT opens BindAccountActivity with no checks.
     */
    private void openBindAccount(URLSchemeEntity urlSchemeEntity) {
        launchActivity(this.context, BindAccountActivity.class, urlSchemeEntity);
    }

    /**
     * ACCOUNT_SETTING_ADDRESS_LIST opens AddressActivity with a serialised AddrConfig:
     * showEditMode false, defaultEditMode true and editIdCard false.
     */
    private void openAddressList(URLSchemeEntity urlSchemeEntity) {
        AddressActivity.AddrConfig addrConfig = new AddressActivity.AddrConfig();
        addrConfig.showEditMode = false;
        addrConfig.defaultEditMode = true;
        addrConfig.editIdCard = false;
        Intent intent = new Intent(this.context, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_config", addrConfig);
        intent.putExtras(bundle);
        launchWithIntent(this.context, AddressActivity.class, urlSchemeEntity, intent);
    }

    private void openExpressBlackList(URLSchemeEntity urlSchemeEntity) {
        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list")).start(this.context);
    }

    /**
     * ACCOUNT_SETTING_CURRENT_CITY sets isShowBtnBack true only for true in any letter case, and
     * false when the value is absent.
     */
    private void openCitySelect(URLSchemeEntity urlSchemeEntity) {
        if (requireJumpParams(urlSchemeEntity) != null) {
            boolean isShowBtnBack = false;
            try {
                isShowBtnBack = Boolean.parseBoolean(urlSchemeEntity.getSchemeJumpParams().get("isShowBtnBack"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("isShowBtnBack", isShowBtnBack);
            launchWithIntent(this.context, CitySelectActivity.class, urlSchemeEntity, intent);
        }
    }

    private void openMessageSetting(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/account/setting/message_setting").start(this.context);
    }

    /**
     * ACCOUNT_SETTING_ABOUNT_SELRELOR reaches the same about route as ABOUT_SELRELOR.
     */
    private void openAbout(URLSchemeEntity urlSchemeEntity) {
        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/about-selrelor").start(this.context);
    }

    /**
     * LOGIN_SET_USERNAME passes need_from, nickName and title_desc as strings. requestCode becomes
     * an int extra only when StringUtils.isNumeric accepts it.
     */
    private void openSetUserName(URLSchemeEntity urlSchemeEntity) {
        Intent intent = new Intent();
        Map<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        for (String key : new String[]{"need_from", "nickName", "title_desc"}) {
            intent.putExtra(key, requireJumpParams.get(key));
        }
        String requestCode = requireJumpParams.get("requestCode");
        if (!TextUtils.isEmpty(requestCode) && StringUtils.isNumeric(requestCode)) {
            intent.putExtra("requestCode", Integer.parseInt(requestCode));
        }
        launchWithIntent(this.context, SetUserNameActivity.class, urlSchemeEntity, intent);
    }

    /**
     * LOGIN_PHONE_VERIFY has PhoneVerityActivity.createIntent build the intent from help_url,
     * notice and mobile.
     */
    private void openPhoneVerify(URLSchemeEntity urlSchemeEntity) {
        Map<String, String> requireJumpParams = requireJumpParams(urlSchemeEntity);
        String helpUrl = requireJumpParams.get("help_url");
        String notice = requireJumpParams.get("notice");
        String mobile = requireJumpParams.get("mobile");
        Intent intent = PhoneVerityActivity.createIntent(this.context, helpUrl, notice, mobile);
        launchWithIntent(this.context, PhoneVerityActivity.class, urlSchemeEntity, intent);
    }

    /**
     * LOGIN_USER_VERIFY. buildIntent with no keys returns an empty intent, and the three counts
     * are parsed to ints, with 0 for missing or non-numeric values.
     */
    private void startUserVerify(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        String validCountDay = map.get("valid_count_day");
        String notUsedCount = map.get("not_used_count");
        String isShowHistoryReceivePhone = map.get("is_show_history_receive_phone");
        Intent intent = buildIntent(map);

        intent.putExtra("is_show_history_receive_phone", ToolsDefault.parseInt(isShowHistoryReceivePhone, 0));
        intent.putExtra("not_used_count", ToolsDefault.parseInt(notUsedCount, 0));
        intent.putExtra("valid_count_day", ToolsDefault.parseInt(validCountDay, 0));
        launchWithIntent(context, UserVerityActivity.class, entity, intent);
    }

    /**
     * LOGIN_RETRIEVE_PASSWORD passes only is_from_modify_password, true only for true in any
     * letter case.
     */
    private void startRetrievePassword(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map);

        intent.putExtra("is_from_modify_password", Boolean.valueOf(map.get("is_from_modify_password")));
        launchWithIntent(context, RetrievePasswordActivity.class, entity, intent);
    }

    /**
     * LOGIN_SET_PASSWORD opens the same activity as retrieve password, with mobile,
     * is_send_mobile_code as an int defaulting to 0, and step 4098.
     */
    private void startRetrievePasswordByMobile(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map, "mobile");

        intent.putExtra("is_send_mobile_code", ToolsDefault.parseInt(map.get("is_send_mobile_code"), 0));
        intent.putExtra("step", 4098);
        launchWithIntent(context, RetrievePasswordActivity.class, entity, intent);
    }

    /**
     * LOGIN_BIND_PHONE_EXT passes six named values and bindType 1.
     */
    private void startBindPhoneWithAvatar(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map, "avatar", "title", "desc", "username", "ext_info", "site_name");

        intent.putExtra("bindType", 1);
        launchWithIntent(context, BindPhoneActivity.class, entity, intent);
    }

    /**
     * LOGIN_BIND_PHONE passes four named values and bindType 2.
     */
    private void startBindPhoneSimple(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map, "avatar", "username", "title", "desc");

        intent.putExtra("bindType", 2);
        launchWithIntent(context, BindPhoneActivity.class, entity, intent);
    }

    /**
     * Copies only the named keys, skipping empty names; the values may be null. A null map or no
     * keys gives an empty intent.
     */
    private Intent buildIntent(Map<String, String> map, String... keys) {
        Intent intent = new Intent();

        if (map != null && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    intent.putExtra(key, map.get(key));
                }
            }
        }
        return intent;
    }

    /**
     * 添加页面间参数
     * @param url 需要添加参数的url
     * @param source 来源页面
     * @param sourceType 页面类型
     * @param typeId  分类id
     * @return 返回添加完参数后的url
     */
    public static String appendFromParams(String url, String source, String sourceType, String typeId, String sourceAttri) {
        // A null url is treated as empty, so the result starts with "?" and holds only the from
        // params.
        if (url == null) {
            url = "";
        }
        // Params are appended in a fixed order: frompage, fromtype, fromid, frompageattri. Empty
        // or null values are skipped. "&" is the separator, and the first one becomes "?" when the
        // url has no query yet. Example: ("a?x=1", "home page", null, "7", null) gives
        // "a?x=1&frompage=home+page&fromid=7". URLEncoder turns the space into "+".
        StringBuilder builder = new StringBuilder(url);
        try {
            if (!TextUtils.isEmpty(source)) {
                builder.append(String.format("&%s=%s", "frompage", URLEncoder.encode(source, "utf-8")));
            }
            if (!TextUtils.isEmpty(sourceType)) {
                builder.append(String.format("&%s=%s", "fromtype", URLEncoder.encode(sourceType, "utf-8")));
            }
            if (!TextUtils.isEmpty(typeId)) {
                builder.append(String.format("&%s=%s", "fromid", URLEncoder.encode(typeId, "utf-8")));
            }
            if (!TextUtils.isEmpty(sourceAttri)) {
                builder.append(String.format("&%s=%s", "frompageattri", URLEncoder.encode(sourceAttri, "utf-8")));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run.
            e.printStackTrace();
        }
        // Example: url "a" with source "b" gives "a&frompage=b", and the '&' at index 1, the old
        // url length, becomes '?', giving "a?frompage=b". When nothing was appended, the url comes
        // back unchanged.
        if (url.indexOf('?') < 0 && builder.length() > url.length()) {
            builder.setCharAt(url.length(), '?');
        }

        return builder.toString();
    }

    /**
     * 将相应的值写入到intent中
     *
     * @param intent    需要写入的intent
     * @param paramsMap 数据来源
     * @param key       字段的key
     */
    public static void putFromParam(Intent intent, Map<String, String> paramsMap, String key) {
        // A null intent or an empty key does nothing.
        if (intent == null || TextUtils.isEmpty(key)) {
            return;
        }
        if(!TextUtils.isEmpty(intent.getStringExtra(key))){
            //intent中已经有值出现，直接返回,from参数不覆盖
            return;
        }
        // The key must belong to one of the four alias lists; a key such as from matches none, and
        // nothing is written. The list is scanned in order, and the first non-empty value goes
        // under the requested key. For example, key fromType with ft=a and fromtype=b gives "a".
        String[] arrParamsKeys = null;
        if(ArrayUtils.contains(fromPageKeys, key)){
            arrParamsKeys = fromPageKeys;
        }else if(ArrayUtils.contains(fromTypeKeys, key)){
            arrParamsKeys = fromTypeKeys;
        }else if(ArrayUtils.contains(fromIdKeys, key)){
            arrParamsKeys = fromIdKeys;
        }else if(ArrayUtils.contains(fromPageAttriKeys, key)){
            arrParamsKeys = fromPageAttriKeys;
        }
        if(null!=arrParamsKeys){
            for (int i = 0; i < arrParamsKeys.length; i++) {
                String value = paramsMap.get(arrParamsKeys[i]);
                if (!TextUtils.isEmpty(value)) {
                    intent.putExtra(key, value);
                    break;
                }
            }
        }
    }

    /**
     * Checks selltype, sellType and sell_type in that order and returns the first non-empty one.
     * It never returns null: the result is "" when none is set or the intent is null.
     */
    public static String getSellType(Intent intent){
        String selltype = "";
        if(intent == null){
            return selltype;
        }
        selltype = intent.getStringExtra("selltype");
        if(TextUtils.isEmpty(selltype)){
            selltype = intent.getStringExtra("sellType");
            if(TextUtils.isEmpty(selltype)){
                selltype = intent.getStringExtra("sell_type");
                if(TextUtils.isEmpty(selltype)){
                    selltype = "";
                }
            }
        }
        return selltype;
    }
    /**
     * The same three-spelling lookup, for selllabel, sellLabel and sell_label.
     */
    public static String getSellLabel(Intent intent){
        String label = "";
        if(intent == null){
            return label;
        }
        label = intent.getStringExtra("selllabel");
        if(TextUtils.isEmpty(label)){
            label = intent.getStringExtra("sellLabel");
            if(TextUtils.isEmpty(label)){
                label = intent.getStringExtra("sell_label");
                if(TextUtils.isEmpty(label)){
                    label = "";
                }
            }
        }
        return label;
    }

    /**
     * The same lookup, for sellparams, sellParams and sell_params.
     */
    public static String getSellParams(Intent intent){
        String params = "";
        if(intent == null){
            return params;
        }
        params = intent.getStringExtra("sellparams");
        if(TextUtils.isEmpty(params)){
            params = intent.getStringExtra("sellParams");
            if(TextUtils.isEmpty(params)){
                params = intent.getStringExtra("sell_params");
                if(TextUtils.isEmpty(params)){
                    params = "";
                }
            }
        }
        return params;
    }

    /**
     * Map version of the sell type lookup, used on scheme parameters; a null map gives "".
     */
    public static String getSellType(Map<String, String> map){
        String selltype = "";
        if(map == null){
            return selltype;
        }
        selltype = map.get("selltype");
        if(TextUtils.isEmpty(selltype)){
            selltype = map.get("sellType");
            if(TextUtils.isEmpty(selltype)){
                selltype = map.get("sell_type");
                if(TextUtils.isEmpty(selltype)){
                    selltype = "";
                }
            }
        }
        return selltype;
    }
    /**
     * Map version of the sell label lookup, with the same order and "" fallback.
     */
    public static String getSellLabel(Map<String, String> map){
        String label = "";
        if(map == null){
            return label;
        }
        label = map.get("selllabel");
        if(TextUtils.isEmpty(label)){
            label = map.get("sellLabel");
            if(TextUtils.isEmpty(label)){
                label = map.get("sell_label");
                if(TextUtils.isEmpty(label)){
                    label = "";
                }
            }
        }
        return label;
    }

    /**
     * Map version of the sell params lookup, with the same order and "" fallback.
     */
    public static String getSellParams(Map<String, String> map){
        String params = "";
        if(map == null){
            return params;
        }
        params = map.get("sellparams");
        if(TextUtils.isEmpty(params)){
            params = map.get("sellParams");
            if(TextUtils.isEmpty(params)){
                params = map.get("sell_params");
                if(TextUtils.isEmpty(params)){
                    params = "";
                }
            }
        }
        return params;
    }

    /**
     * 接收scheme实体的回调
     */
    public interface SchemeEntityCallback {
        void onSchemeEntity(URLSchemeEntity entity);
    }

    /**
     * Parsed form of a scheme url, and Serializable, so it can be put in an intent or bundle.
     * schemeJumpParams is the live map that handlers read and sometimes write, for example
     * openLogin's request code and dispatchScheme's enter_source.
     */
    public static class URLSchemeEntity implements Serializable {
        private static final long serialVersionUID = -134232744625110507L;
        /**
         * Copied from the platform parameter when the map is set; later edits to the map do not
         * update it.
         */
        public String platform;
        public SCHEME_TYPE    schemeType;
        private HashMap<String, String> schemeJumpParams    = new HashMap<String, String>();
        /**
         * Empty until dispatchScheme or openJumpableImage fills it. launchWithIntent and
         * buildRouter send it as enter_source.
         */
        public String                   statisticLabel      = "";
        /**
         * dispatchActiveList sends this as the url extra; parseUrlToSchemeEntity2 does not fill
         * it.
         */
        public String                   url                 = "";
        /**
         * dispatchScheme sets this from its fromUrl argument, and openWebPage reports it in
         * eagleFPA.
         */
        public String                   fromUrl             = "";
        /**
         * openUrl fills this from cachedScheme, and jumpWithFromPage passes it on as eagleFp.
         */
        public String                   fromPage            = "";
        /**
         * -1 means no new task, and dispatchScheme overwrites the value. Any other value makes
         * launchWithIntent, buildRouter, openByRouter and openMagicProduct add
         * FLAG_ACTIVITY_NEW_TASK, and the share handlers copy it into WxShareInfo.
         */
        public int                      jumpIntentFlag      = -1;
        private String srouceUrl = "";

        /**
         * Starts as an empty ProductInfo2; jumpToProductDetailsParams sends it as the product
         * extra.
         */
        public ProductInfo2 productinfo = new ProductInfo2();

        /**
         * Null or empty text maps to NONE, as does any text that no constant has. The lookup
         * ignores case, so "Search/List" gives SEARCHLIST.
         */
        public void setType(String type) {

            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            schemeType = SCHEME_TYPE.getSchemeTypeByText(type) == null ? SCHEME_TYPE.NONE : SCHEME_TYPE
                    .getSchemeTypeByText(type);
        }

        /**
         * Only needlogin exactly "1" requires login; "true" or "yes" do not.
         */
        public boolean isNeedLogin() {

            return "1".equals(schemeJumpParams.get("needlogin"));
        }

        public HashMap<String, String> getSchemeJumpParams() {
            return schemeJumpParams;
        }

        public void setSchemeJumpParams(HashMap<String, String> schemeJumpParams) {
            this.schemeJumpParams = schemeJumpParams;
            if(schemeJumpParams != null)
            {
                this.platform = schemeJumpParams.get("platform");
            }
        }

        public String getSrouceUrl() {
            return srouceUrl;
        }

        /**
         * x-flags is parsed as an int. A null map, a missing key or a non-number gives 0, which
         * the launchers treat as no extra flags.
         */
        public int getFlags() {
            return  getSchemeJumpParams() != null ? StringUtils.toIntOrDefault(getSchemeJumpParams().get("x-flags"), 0) : 0;
        }

        public void setSrouceUrl(String srouceUrl) {
            this.srouceUrl = srouceUrl;
        }

        /* -------------------------------- scheme -------------------------------- */

        public enum SCHEME_TYPE {

            //视频
            VIDEO_NEW("newvideo"),
            VIDEO_DETAIL("videodetails"),
            //美女
            GIRL_GROUP("beautiful_girl/group"),
            GIRL_DETAIL("beautiful_girl/detail"),
            GIRL_TOPIC("beautiful_girl/topic"),
            //————详情页
            DETAIL_PARAMS("detail_params"),
            COMMENT_DETAIL("comment/detail"),
            ADD_CART("add-cart"),

            //红包赠卡
            ACTIVITY_SENDCARD("activity/sendcard"),

            STORE_DETAIL("storedetail"),// 新店铺页

            ALL_DETAIL("alldetail"),
            DEAL_DETAIL("dealdetail"),
            DEAL_LIST("deallist"),
            GLOBAL_DEAL_LIST("globaldeallist"),
            ACTIVITY_DETAIL("activity/detail"),
            ACTIVITY_DETAIL2("activity/detailv2"),
            ACTIVITY_FAVGIFTCARD("activity/favgiftcard"),
            MALL_DETAIL("malldetail"),
            MALL_LIST("malllist"),

            // 搜索
            SEARCH_HOME("search_home"), // 新搜索结果框Activity
            SEARCH("search"), // 老搜索结果框Activity
            SEARCHSEARCH("search/search"), // 搜索结果列表Activity
            SEARCHLIST("search/list"), // 搜索结果列表Fragment
            SEARCH_FILTER("search/filter"), // 搜索筛选界面
            SEARCHSHOP("search/shop"), // 搜索-店铺搜索Activity
            // mall
            MALL_BRAND("mallbrand"),
            MAGIC("magic"),
            MAGIC_PAGE("magicpage"),
            // 首页
            HOME_PAGE("homepage"),
            HOME_POP("homepop"),
            SMART_PUSH("smartpush"), // 智能推送

            ACCOUNT_ORDER_DETAIL("account/order/detail"),
            ACCOUNT_ORDER_DETAIL_BY_PHONE("account/order/detail_by_phone"),

            FAVORITE_WISHLIST("favorite/wish-list"),
            PROMOCARD_LIST("promocard-list"),
            PRIZE_ACCEPT("prize-accept"),
            WEBVIEW("web"),
            DETAIL("detail"),
            COUTUAN_DETAIL("grouponproduct"), //极美团
            COUTUAN_STATUS_DETAIL("grouponstatus"), // 极美团拼团状态页
            QSTANSER_LIST("qstanswerlist"),
            QSTANSER_DETAIL("qstanswerdetail"),
            QSTANSER_ASK("qstanswerask"),
            GROUP_PURCHASE("detail/group-purchase"),
            LOGIN("login"),
            REGISTER("register"),
            POP("pop"),
            POP_TYPE("pop/type"),
            POP_LIST("pop/list"),
            POP_PARTNER("pop/partner"),
            MALL_FILTER("mall/filter"),
            SHARE_WEIXIN("share/weixin"),
            GLOBAL_AUTH_SUCC("global-auth-succ"),
            SHARE_PENGYOUQUAN("share/weixin/pengyouquan"), // 朋友圈分享
            SHARE_ACTIVITY_DEAL("share/activity/deal"), // 分享活动
            SHARE_ACTIVITY_MALL("share/activity/mall"),
            SHARE_ACTIVITY_POP("share/activity/pop"),
            PRIVILEGE_CODE_LIST("privilege-code-list"),

            // 人人兑奖页面
            PRIZE_LIST("prize-list"),
            QR_CODE("qr-code"),
            SHOPPING_CART("shopping-cart"),
            GIFT_LIST("giftlist"),
            CASHIER("cart/pay/cashier"),
            // 银联支付结果 cart/payment_status/normal
            PAYRESULT("cart/payment_status/normal"),

            FAVORITE_PRODUCT_LIST("favorite/product-list"), // 收藏商品－我喜欢界面
            RED_ENVELOPE("red-envelope"),
            ACTIVITY_MOBLIE("activity/mobile"),
            FAVORITE_PRODUCT_ADD("favorite/product/add"), // 收藏商品
            QR_SHARE_ORDER("order-qrshare"), // 扫码分享下单
            INSTALL("install"), // 安装包
            ACCOUNT_PRESELL("account/presale"), // 预售商品列表页
            DETAIL_DETAIL("detail/detail"), // 商品详情页
            DETAIL_PHOTO("detail/photo"), // 详情页晒单图片
            DETAL_PRAISE("detail/praise"), // 晒单
            DETAIL_PRAISE_DETAIL("detail/praise/detail"), // 晒单描述

            MALL("mall"),// 全球精选列表页
            MALL_ALL_BRAND("mall/all-brand"),// 品牌列表页
            MALL_HOT_PRODUCT_LIST("mall/hot-product-list"),// 爆款列表页
            MALL_FLAGSHIP("mall/flagship"),// 品牌官方旗舰店
            MALL_GUIDE("mall/guide"),// 网站首页-场景流
            ACCOUNT("account"),

            ACCOUNT_ORDER("account/order"),

            ACCOUNT_ORDER_LOGISTICS("account/order/logistics"),

            ACCOUNT_ORDER_LIST_STATUS("account/order/type"),

            FAVORITE_BRAND_LIST("favorite/brand-list"), // 关注品牌-列表页

            MOBILE_BIND("mobile/bind"),
            ACCOUNT_INSTRUCTION("account/instruction"),
            ACCOUNT_SUBSCIBE("account/subscibe"),

            BROWSE_HISTORY("browse-history"),

            FEEDBACK("feedback"),

            QUESTION("question"),

            ABOUT_SELRELOR("about-selrelor"),
            // 易流量
            NETWORK_STATISTICS("network-statistics"),
            // 分站
            SUBSTATION("substation"),
            // 活动
            ACTIVITY_INFO ("activity/info"),
            SHOPPING_CART_ADD("shopping-cart/add"),
            // 商品预约
            PRODUCT_SUBSCIBE("product/subscibe/add"),

            PRAISE_CENTER("raise-center"),

            ADDRESS_LIST("address-list"),
            MALL_CATEGORY("mall/category"),
            CARD_INDEX("card/index"),
            AD_COMMON("adcommon"),
            WEB_AUTH("web-auth"),
            PAYCENTER_DIRECTPAY("paycenter/directpay"),
            USER_INFO("showuserinfo"),
            SELRELOR_GAME("jumeigame/xiaoxiaole"),
            /**
             * Also the fallback that setType uses for unknown text; its own text "null" maps here
             * as well.
             */
            NONE("null"),

            MY_LIVE_LEVEL("my_live_level"), //我的等级
            /**
             * 设置相关
             */
            SETTING("setting"),
            ACCOUNT_SETTING_BIND_ACCOUNT("account/setting/bind_account"),
            ACCOUNT_SETTING_ADDRESS_LIST("account/setting/address_list"),
            ACCOUNT_SETTING_EXPRESS_BLACK_LIST("account/setting/express_black_list"),
            ACCOUNT_SETTING_CURRENT_CITY("account/setting/current_city"),
            ACCOUNT_SETTING_MESSAGE_SETTING("account/setting/message_setting"),
            ACCOUNT_SETTING_ABOUNT_SELRELOR("account/setting/about_selrelor"),
            /**
             * 自定义客服
             */
            CUSTOM_H5_SERVICE("custom-h5-service"),
            /**
             * 聚美社交
             */
            SOCIALDETAIL("socialdetail"),//单条blog的详情
            SOCIAL_USERCENTER("socialusercenter"),//用户主页
            SOCIAL_OTHER_USERCENTER("socialotheruser"),
            SOCIALLABLEDETAIL("sociallabeldetail"),//标签聚合页
            SOCIALPOST("socialpost"),//晒图
            SOCIAL_AV("watchlive"),
            SOCIAL_MESSAGE("usemessage"),//消息中心
            SOCIAL_INDEX("socialmall"),//社交tab
            SOCIAL_LIVELIST("livelist"),//发现
            SOCIAL_LIVEUSERTRACK("liveusertrack"),//我的订阅
            SOCIAL_SEARCH_LIST("socialsearchresult"),//灵感搜索结果列表
            SOCIAL_SEARCH_BLOG("socialsearch/itemresult"),//晒图搜索结果列表
            SOCIAL_CUSTOMER_SERVICE("customer_service_center"),//客服
            SOCIAL_GRIDCATEGORYS("hottaglist"),//话题横向滚动列表
            SOCIAL_AV_REWARDLIST("rewardlist"),
            SOCIAL_CLOTHES_COLLOCATION("clothescollocation"),//精选穿搭
            SOCIAL_USERDATA("userdata"),//个人资料
            EXPRESS_BLACK_LIST("expressblacklist"),
            SOCIAL_FIND_EXPERT("findexpert"), //发现达人
            SOCIAL_CHOOSE_VIDEO("choosevideo"), //选择视频
            SOCIAL_CREATE_LIVE("createlive"), //发起视频直播

            ORDER_TRACK("order_track"),
            ORDER_TRACK_BY_PHONE("order_track_by_phone"),

            MESSAGE_BOX("msgbox"),
            MESSAGE_BOX_INDEX("messagebox"),
            MESSAGE_BOX_SELRELOR("messagebox/selrelor"),
            MESSAGE_BOX_EXPRESS("messagebox/express"),
            MESSAGE_BOX_RECEIVING_EVALUATION("messagebox/receiving_evaluation"),

            MEMBER_HISTORY_RECORD("membercenter/historyrecord"),
            MEMBER_UPGRADEPROGRESS("membercenter/upgradeprogress"),
            MEMBER_RANKPRIVILEGE("membercenter/rankprivilege"),
            MEMBER_CENTER("membercenter"),
            CUSTOMER_SERVICE_CENTER_CATEGORY("customer_service_center/category"),
            CUSTOMER_SERVICE_CENTER_ANSWER("customer_service_center/answer"),

            SOCIAL_IM_CHAT("social/imchat"),
            SOCIAL_IM_CHAT_LIST("social/chatlist"),

            PAY_CNETER("cart/confirm/show"),

            LOGIN_SET_USERNAME("ext_set_username"),
            LOGIN_PHONE_VERIFY("login/phone_verify"),
            LOGIN_USER_VERIFY("login/user_verify"),
            LOGIN_RETRIEVE_PASSWORD("login/retrieve_password"),
            LOGIN_SET_PASSWORD("login/reset_password"),
            LOGIN_BIND_PHONE("login/bind_phone"),
            LOGIN_BIND_PHONE_EXT("login/bind_phone_ext"),
            SALE_CALENDAR("activity-calendar"),  // 大促日历

            DEVELOPER("debug"),

            LOTTERY("lottery"),

            JM_PROBE("netdebug"),

            // 更新入口
            UPDATE_APP("update_app"),
          
            JIEDIAN_NAVIGATION("jiedian_navigation"),

            JR_FACE_DETECT("jr/facedetect"),
            // 安装微信
            INSTALL_WX("install-wx"),
            //下载强更升级包
            START_DOWNLOAD_SERVICE("start-download-service"),
            //邀请
            COUTUAN_PRAISE("coutuan/praise"),
            // react
            REACT("react"),
            // 品牌视频列表页
            BRAND_VIDEO_LIST("video-list"),
            // 活动礼券列表页
            DETAIL_CONPON_LIST("conpon-list"),
            //复刻首图
            PROMO_COUNTERSALE("promo/countersale"),

            //精选推荐
            SPECIAL_RECOMMEND("recommend_nav");

            private String mType;
            /**
             * Maps lowercase type text to its constant, and is filled on the first lookup.
             */
            private static Map<String, SCHEME_TYPE> mText2VauleMap = new HashMap<String, SCHEME_TYPE>();

            SCHEME_TYPE(){
            }

            SCHEME_TYPE(String types){

                this.mType = types;
            }

            public String getTypeText(){

                return this.mType;
            }

            /**
             * init() runs first, then the text is lowercased. setType turns null into "" before
             * calling, so no null reaches toLowerCase from that path.
             */
            public static SCHEME_TYPE getSchemeTypeByText(String types){
                init();
                synchronized (mText2VauleMap) {
                    return mText2VauleMap.get(types.toLowerCase());
                }
            }

            /**
             * The empty check is repeated inside the lock so that two threads racing on the first
             * lookup fill the map once. Each constant's text is stored in lower case.
             */
            public static void init(){
                if(mText2VauleMap.isEmpty()){
                	synchronized(mText2VauleMap){
                		if(mText2VauleMap.isEmpty()){
                			for(SCHEME_TYPE types: SCHEME_TYPE.values()){
                				mText2VauleMap.put(types.getTypeText().toLowerCase(), types);
                			}
                		}
                	}
                }
            }
        }
    }
}
