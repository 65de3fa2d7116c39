/*
 * Builds user-center server calls as static helpers. Most methods turn their arguments into a
 * string map, pick a base URL from ServerUrls and a path, choose POST or GET, and attach the
 * caller's handler. They then build an ApiRequest and end with signRequest, so results reach the
 * caller only through that handler. No mutable state is shared: the fields are path constants, and
 * some methods read site and client version from a settings store or device data. requestNewAd
 * uses the buy-flow network builder, addToShopCar opens the add-cart page through the router,
 * getSheQuConfig posts a JSON body, and checkMobileBind calls the inherited postUnSignedApi.
 */
package com.selrelor.usercenter.component.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.network.BuyFlowNetwork;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.activities.fanslottery.record.AwardDetails;
import com.selrelor.usercenter.component.activities.fanslottery.record.LotteryRecord;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.component.pojo.AfterShopRedPointResp;
import com.selrelor.usercenter.component.pojo.CombineRedEnvelopeResp;
import com.selrelor.usercenter.component.pojo.DeliveryInfoResp;
import com.selrelor.usercenter.component.pojo.EtAdPosition;
import com.selrelor.usercenter.component.pojo.GetPushSwitchRsp;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.selrelor.usercenter.component.pojo.IncreaseCombinePopupTimesResp;
import com.selrelor.usercenter.component.pojo.SelreLorSaleRule;
import com.selrelor.usercenter.component.pojo.LogisticPage;
import com.selrelor.usercenter.component.pojo.LotteryClipAddress;
import com.selrelor.usercenter.component.pojo.LotteryIndexListRsp;
import com.selrelor.usercenter.component.pojo.LotteryRecordListRsp;
import com.selrelor.usercenter.component.pojo.LotteryResultInfo;
import com.selrelor.usercenter.component.pojo.LotterySettingRequest;
import com.selrelor.usercenter.component.pojo.LotterySettingResp;
import com.selrelor.usercenter.component.pojo.LotteryUserList;
import com.selrelor.usercenter.component.pojo.OrderCancelReasonHandler;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderSereviceGuideResp;
import com.selrelor.usercenter.component.pojo.RedEnvelopeClubResp;
import com.selrelor.usercenter.component.pojo.RedEnvelopeConfig;
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterSereviceGuideResp;
import com.selrelor.usercenter.component.pojo.SingleLotteryIndexRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryMineRsp;
import com.selrelor.usercenter.component.tool.SellTypeAndLabelPreResolver;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.UCLibApis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and path constants. createMapWithCommonParams and postUnSignedApi are
 * called unqualified and defined elsewhere, so they come through the UCLibApis superclass. Most
 * methods give one CommonRspHandler both to setNetResponse and to setParamListener.
 * cancelOrderInfo, the second detail overload, getHelpPage and getCalendarActivityList take those
 * two roles as separate objects.
 */
public class UCApis extends UCLibApis {
    /**
     * Paths are appended to whatever base URL each method passes to the builder. Some constants
     * start with a slash and some do not, and they are passed on unchanged. Methods that hold a
     * bare local path such as "v9/Home/GetData" prepend "/" themselves, so a new constant should
     * follow the form of the method that uses it.
     */
    private static final String AD_URL = "/Advertising/GetByPosition";
    private static final String URL_CANCEL_ORDER = "/Order/CancelOrder";
    private static final String URL_BUY_AGAIN = "/Order/BuyAgain";
    private static final String URL_CHECK_HAITAO_ADDRESS = "/Address/CheckHaiTaoAddress";
    private static final String URL_ORDER_LOGISTICS = "/v1/order/logistics";
    private static final String URL_ORDER_TRACK_HEADER = "/Tracking/TrackingHeader";
    private static final String URL_ORDER_TRACK_FEED = "/Tracking/TrackingInfoFeed";
    private static final String URL_LAST_TRACK = "/Order/LastTrack";
    private static final String URL_DELETE_ORDER = "/Order/DeleteOrder";
    private static final String URL_MODIFY_INVOICE = "/Order/ModifyInvoice";
    private static final String URL_ORDER_REMINDER = "/v1/Order/PullTicketHasten";
    private static final String URL_ORDER_DETAIL = "/Order/Detail";
    private static final String URL_ORDER_LIST = "/v2/Order/List";
    private static final String URL_GET_CANCEL_ORDER_REASON = "/Order/CancelReasons";
    private static final String URL_RECOMMEND_PERSONAL = "Recommend/Personal";
    private static final String URL_ORDER_QUANTITY = "/v1/order/quantity";
    private static final String PATH_FAV_PRODUCT_LIST ="/v2/UserFavSub/ListById";
    private static final String URL_GET_ENVELOPE_NUMBER = "/RedEnvelope/getRedEnvelopNumber";
    private static final String URL_PHONE_SEARCH_LIST = "/PhoneOrder/list";
    private static final String URL_PHONE_SEARCH_DETAIL = "/PhoneOrder/Detail";
    private static final String URL_PHONE_SEARCH_TRACK_HEADER = "/PhoneOrder/TrackingHeader";
    private static final String URL_PHONE_SEARCH_TRACK_FEED = "/PhoneOrder/TrackingInfoFeed";
    private static final String URL_PHONE_SEARCH_TRACK_LAST = "/PhoneOrder/LastTrack";
    private static final String URL_GET_ORDER_BANNER = "OrderBanner/GetOrderBannerList";
    private static final String URL_GET_ORDER_NOTICE = "Tracking/OrderNotice";
    private static final String URL_SHARE_CALLBACK = "/share/callback";
    private static final String URL_COMMON_GET_SWITCH = "show/api/message/getpushSwitch";
    private static final String URL_COMMON_SWITCH = "show/api/message/pushSwitch";
    private static final String URL_USER_UPDATE = "/show/api/user/update";
    private static final String URL_LOTTERY_RESULT = "FansLottery/LotteryResultInfo";
    /**
     * Checks connectivity first; with no network it calls handleNoNetwork and returns, and the
     * callback is never called. If the check itself throws, the trace is printed and the method
     * goes on as if online. A null activity then skips building the request, so again the callback
     * hears nothing.
     */
    public static void homeCommunityMessage(Activity activity, CommonRspHandler callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                NetworkUtils2.handleNoNetwork(activity, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activity != null) {
            String url = "Home/CommunityMessage";
            HashMap<String, String> param = new HashMap<>();
            // site and client_v are read from the HTTPHEAD settings store, falling back to the
            // literal "bj" and to ServerUrls.appVersion when a key is absent. platform is always
            // "android" and source comes from ServerUrls.currentSourceKey. The same four fields
            // are repeated by several other home and recommend calls below.
            SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            param.put("site", preferences.getString("site", "bj"));
            param.put("platform", "android");
            param.put("source", ServerUrls.currentSourceKey);
            param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
            // The local path has no leading slash, so "/" is prepended. The same handler is both
            // the response target and the parameter listener. The built request is then handed to
            // signRequest, the step that ends every ApiBuilder chain in this class.
            ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                    .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                    .build();
            request.signRequest();
        }
    }

    /**
     * Sends the same common fields as homeCommunityMessage to the v9 home index path, but has no
     * network pre-check and no null guard. The activity is passed straight into SettingManager.
     */
    public static void homeIndex(Activity activity, CommonRspHandler callback) {
        String url = "v9/Home/Index";//首页V9使用/v9/Home/Index
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.currentSourceKey);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }

    /**
     * Unlike homeIndex, SettingManager is used without useDb, so site and client_v come from its
     * default store rather than HTTPHEAD. Changing the store here would change which saved values
     * are sent.
     */
    public static void homeGetRecommend(Activity activity, String from_page, CommonRspHandler callback) {
        String url = "Recommend/Common";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(activity);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.currentSourceKey);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        // from_page is optional: null and "" both leave the key out of the map, while any other
        // text is sent as given.
        if (!TextUtils.isEmpty(from_page))
            param.put("from_page", from_page);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }

    /**
     * Convenience overload that delegates with keepResponseSource set to false.
     */
    public static void requestNewAd(Context context, String adPageTag, ResponseListener<ApiResponseData<EtAdPosition>> listener) {
        requestNewAd(context, adPageTag, listener, false);
    }

    /**
     * Uses the buy-flow network stack instead of ApiBuilder. The reply is bound to an
     * ApiResponseData typed for EtAdPosition, the root is ServerUrls.cartAdDefaultUrl with AD_URL
     * as path, and send() dispatches it. The only parameter is position, taken from adPageTag. No
     * HTTP method is set here, so the builder's own default applies.
     */
    public static void requestNewAd(Context context, String adPageTag, ResponseListener<ApiResponseData<EtAdPosition>> listener, boolean keepResponseSource) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("position", adPageTag);
        ApiResponseData<EtAdPosition> responseData = new ApiResponseData<>(EtAdPosition.class);
        responseData.keepResponseSource(keepResponseSource);

        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.cartAdDefaultUrl)
                .setApiUrl(AD_URL)
                .setResponseData(responseData)
                .setParams(paramsMap)
                .setListener(listener)
                .send();
    }

    /**
     * Reads common fields from the default SettingManager store like homeGetRecommend. page is
     * optional and omitted when null or empty, so the first call can leave it out and later calls
     * pass a page value.
     */
    public static void homeGetData(Activity activity, String page, CommonRspHandler callback) {
        String url = "v9/Home/GetData";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(activity);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.currentSourceKey);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        if (!TextUtils.isEmpty(page))
            param.put("page", page);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }


    /**
     * Sends only the from value, with no site, platform or client fields. A null activity skips
     * the request entirely and the callback is never called.
     */
    public static void homeRedpoint(Activity activity, String from, CommonRspHandler callback) {
        if (activity != null) {
            String url = "Setting/Redpoint";
            HashMap<String, String> param = new HashMap<>();
            param.put("from", from);
            ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                    .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                    .build();
            // Logs the current epoch milliseconds at error level right before signRequest, giving
            // a timestamp for when the request was handed off.
            Log.e("lll", "-----before-----" + System.currentTimeMillis());
            request.signRequest();
        }

    }

    /**
     * 保存快递黑名单
     */
    public static void saveBlackList(Context context, Map<String, String> params, CommonRspHandler handler) {
        // The caller's map is passed through as is, so the caller supplies every field. context is
        // not used, and the path is a slash-led literal under the express blacklist group.
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,
                "/v1/ExpressBlacklist/Save")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取快递黑名单
     *
     * @param context context
     */
    public static void getBlackList(Context context, CommonRspHandler callback) {
        // One of the two GET calls built with ApiTool in this class. It carries an empty parameter
        // map, and context is unused.
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/v1/ExpressBlacklist/list")
                .setParams(new HashMap<>())
                .setParamListener(callback)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .build();
        request.signRequest();
    }


    /**
     * Posts the caller's strData as a single field named data, so its format is entirely up to the
     * caller. context is unused.
     */
    public static void getScanList(Context context, String strData, CommonRspHandler handier) {
        Map<String, String> params = new HashMap<>();
        params.put("data", strData);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/v1/ViewHistory/List")
                .setParams(params)
                .setParamListener(handier)
                .setNetResponse(handier)
                .setMethodType(ApiTool.MethodType.POST)
                .build();
        request.signRequest();
    }

    /**
     * Starts from createMapWithCommonParams(context) instead of an empty map, so the common fields
     * are already present. mobile, mobilecode and from are put on top and would replace any
     * same-named common key. The request goes to h2PsApiDefaultUrl, not the usual user-center
     * base.
     */
    public static void validateVerifyCode(Context context, String mobile, String mobileCode, String from, CommonRspHandler handler) {
        Map<String, String> params = createMapWithCommonParams(context);
        params.put("mobile", mobile);
        params.put("mobilecode", mobileCode);
        params.put("from", from);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/Mobile/" + "ValidVerifyCode")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build();
        apiRequest.signRequest();
    }


    /**
     * 校验海淘地址
     *
     * @param context context
     * @param orderType orderType 订单类型
     * @param addrId addrId 地址ID
     * @param callback callback
     */
    public static void checkHaoTaoAddress(Context context, String orderType, String addrId, CommonRspHandler callback) {
        // The constant already begins with a slash, so it is passed without the "/" prefix that
        // bare paths get. order_type and address_id are put even if null, because HashMap accepts
        // null values.
        String url = URL_CHECK_HAITAO_ADDRESS;

        HashMap<String, String> param = new HashMap<>();
        param.put("order_type", orderType);
        param.put("address_id", addrId);


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * 删除我的订单
     *
     * @param context context
     * @param orederId id
     * @param shippingNo shipping_no
     * @param callback callbak
     */
    public static void deleteOrder(Context context, String orederId, String shippingNo, CommonRspHandler callback) {
        // order_id and shipping_no are put even when null; HashMap allows null values, so how they
        // are sent is left to the request builder. context is unused.
        String url = URL_DELETE_ORDER;

        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orederId);
        param.put("shipping_no", shippingNo);


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * The handler's type parameter is OrderListResp.OrderItemCancel, which sets the response type
     * this call expects. resonName is sent under the key reason exactly as given.
     */
    public static void cancelOrder(Context context, String orederId, String resonName, CommonRspHandler<OrderListResp.OrderItemCancel> callback) {
        String url = URL_CANCEL_ORDER;

        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orederId);
        param.put("reason", resonName);


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * Fetches cancel reasons for one order. Unlike cancelOrder, the response target, an
     * OrderCancelReasonHandler, and the parameter listener are separate objects, so a caller can
     * observe parameters with something other than the object that receives the reply.
     */
    public static void cancelOrderInfo(Context context, String orederId, OrderCancelReasonHandler callback, ApiRequest.ApiWithParamListener listener) {
        String url = URL_GET_CANCEL_ORDER_REASON;

        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orederId);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }

    /**
     * 订单列表
     *
     * @param context context
     * @param keywords keywords 搜索文字
     * @param category category 订单分类
     * @param pageNume pageNume 开始页码
     * @param limit limit  每页的数据数
     * @param callback callback
     */
    public static void getOrderListTmp(Context context, String keywords, String category, String pageNume, String limit, CommonRspHandler callback) {
        // page and limit arrive as strings, so the caller formats them; for example "2" and "20"
        // are sent unchanged. category, page and limit are always put, even when null.
        String url = URL_ORDER_LIST;

        HashMap<String, String> param = new HashMap<>();
        param.put("category", category);
        param.put("page", pageNume);
        param.put("limit", limit);
        // keywords is added only when non-empty, so null and "" both leave the key out of the
        // request.
        if (!TextUtils.isEmpty(keywords)) {
            param.put("keywords", keywords);
        }


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 再次购买
     *
     * @param context context
     * @param orderId orderId
     * @param packageId packageId
     * @param callback callback
     */
    public static void buyAgain(Context context, String orderId, String packageId, CommonRspHandler callback) {
        // order_id and package_id are both required by the map layout but are not checked here, so
        // nulls go through to the builder. The constant path begins with a slash and is used
        // unchanged.
        String url = URL_BUY_AGAIN;

        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("package_id", packageId);


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * Makes no direct server call. It packs the item and type into a Bundle and binds a listener
     * on the AddCartManager returned by the checker. It then opens the add-cart page through the
     * router with that Bundle. Results come back only through the listener, which maps them onto
     * the handler's success, fail and error calls, each with a null argument.
     */
    public static void addToShopCar(Context context,Class clazz, String aItem, String aType, String sellType, String sellLabel, final CommonRspHandler handler) {
        Bundle bundle = new Bundle();
        bundle.putString("type", aType);
        bundle.putString("items", aItem);
        // sellType and sellLabel are optional; null or empty values leave their keys out of the
        // bundle entirely.
        if (!TextUtils.isEmpty(sellType))
            bundle.putString("sellType", sellType);
        if (!TextUtils.isEmpty(sellLabel))
            bundle.putString("sellLabel", sellLabel);
        // When clazz is given, the resolver runs after the explicit type, items, sellType and
        // sellLabel were written, so it works on a bundle that already holds them.
        if(clazz != null)
        {
            SellTypeAndLabelPreResolver.resolve(bundle,clazz);
        }
        // The listener is bound before Router starts the page, so the manager already has its
        // target when the add-cart flow begins.
        final AddCartManager cartManager = AddCartManager.getChecker().check(context);
        cartManager.bindAddCartListener(new AddCartListener() {

            // The count aNum is dropped; the handler only learns that the add succeeded, through
            // onSuccess(null). A null handler is tolerated in all three outcome callbacks.
            @Override
            public void onAddSucc(int aNum) {
                if (handler != null) {
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onAddFail() {
                if (handler != null) {
                    handler.onFail(null);
                }
            }

            @Override
            public void onAddError() {
                if (handler != null) {
                    handler.onError(null);
                }
            }

            // Done triggers no handler call; only the success, fail and error outcomes reach the
            // handler.
            @Override
            public void onAddDone() {

            }
        });

        Router.create("jumeimall://page/add-cart").withExtras(bundle).start(context);
    }

    //确认收货
    public static void getConfirmReceived(Context context, String order_id,String shipping_no, CommonRspHandler callback) {
        // The path is a slash-led literal, not one of the constants. order_id and shipping_no
        // identify the shipment being confirmed, and both are put even when null.
        String url = "/Order/ConfirmReceived";
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("shipping_no", shipping_no);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * 配货提醒数据
     *
     * @param context context
     * @param order_id id
     * @param shoppingNum shoppingNum
     * @param callback callback
     */
    public static void getOrderReminderData(Context context, String order_id, String shoppingNum, CommonRspHandler callback) {
        // The shoppingNum argument is sent under the key shipping_no. The constant carries a
        // version prefix and a leading slash, so it is passed unchanged.
        String url = URL_ORDER_REMINDER;
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("shipping_no", shoppingNum);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 个性推荐
     *
     * @param context  context
     * @param callback callback
     */
    public static void getOrderRecommend(Context context, CommonRspHandler callback) {
        // The constant has no leading slash and is passed unchanged, unlike the bare local paths
        // elsewhere that get "/" prepended. The common fields come from the HTTPHEAD store with
        // the "bj" site fallback.
        String url = URL_RECOMMEND_PERSONAL;
        Map<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.currentSourceKey);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST).setParams(param).setNetResponse(callback)
                .setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 获取地址详情
     */

    public static void detail(Context mContext, String addressId, CommonRspHandler callback) {
        // Goes to ServerUrls.mobDefaultUrl with a bare path and no added slash, unlike the other
        // address calls. The site fallback here is the literal "site" rather than "bj", so a
        // missing site key sends that word.
        String url = "v1/address/detail";
        Map<String, String> param = new HashMap<>();
        param.put("address_id", addressId);
        param.put("platform", "android");
        SettingManager mSettingManager = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", mSettingManager.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", mSettingManager.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();
        request.signRequest();


    }

    /**
     * Same endpoint and fields as the other detail overload, but the reply goes to a BaseJsonData
     * and parameter events to a separate listener. The argument order also differs, with the
     * response object second and addressId third.
     */
    public static void detail(Context mContext, BaseJsonData callback, String addressId, ApiRequest.ApiWithParamListener listener) {
        String url = "v1/address/detail";
        Map<String, String> param = new HashMap<>();
        param.put("address_id", addressId);
        param.put("platform", "android");
        SettingManager mSettingManager = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", mSettingManager.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", mSettingManager.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener).build();
        request.signRequest();


    }


    /**
     * Posts an empty parameter map to the address list path with "/" prepended; context is unused.
     */
    public static void newGetList(Context context, CommonRspHandler callback) {
        String url = "v1/Address/GetAddressList";
        HashMap<String, String> param = new HashMap<>();
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * 获取地区
     *
     * @param context    context
     * @param deviceCode deviceCode
     * @param callback   callback
     */
    public static void newGetAreaList(Context context, String deviceCode, CommonRspHandler callback) {
        // deviceCode is sent under the key parent_area_code, put even when null.
        String url = "Address/GetAreaList";
        HashMap<String, String> param = new HashMap<>();
        param.put("parent_area_code", deviceCode);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * 编辑地址
     *
     * @param context  context
     * @param name name 收货人
     * @param street street 收货地址
     * @param hp hp 电话
     * @param structCode structCode 地区编码
     * @param addrId addrId 如果编辑地址，必填
     * @param id_card_num id_card_num 身份证号码
     * @param callback callback
     */
    public static void newEditArea(Context context, String name, String street, String hp, String structCode, String addrId, String id_card_num, Boolean isHaitao, int isDefault, CommonRspHandler callback) {
        // isHaitao is a Boolean unboxed by the if below, so it must not be null. isDefault uses -1
        // to mean that is_default is omitted: 1 sends "1", 0 sends "0", and -1 sends nothing.
        String url = "v1/Address/EditAddress";

        HashMap<String, String> param = new HashMap<>();
        param.put("recipient_name", name);
        param.put("recipient_street", street);
        param.put("recipient_hp", hp);
        param.put("structured_code", structCode);
        // Without addrId the edit_address_id key is absent. id_card_num is likewise sent only when
        // non-empty. recipient_name, recipient_street, recipient_hp and structured_code are always
        // put.
        if (!TextUtils.isEmpty(addrId))
            param.put("edit_address_id", addrId);
        if (!TextUtils.isEmpty(id_card_num)) {
            param.put("id_card_num", id_card_num);
        }
        // Only true adds fromHaiTao with the value "1"; false sends no such key at all.
        if (isHaitao) {
            param.put("fromHaiTao", "1");
        }
        // The int is turned into a string by concatenation with "", so 1 becomes "1".
        if (isDefault != -1) {
            param.put("is_default", "" + isDefault);
        }
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 修改订单地址
     *
     * @param version  版本，为空时不传
     * @param orderId  订单ID
     * @param addrId  地址Id
     * @param callback callback
     */

    public static void newChangeArea(String version, String orderId, String addrId, CommonRspHandler callback) {
        // Takes no Context. When version is null or empty only order_id and address_id are sent.
        String url = "Address/ChangeOrderAddress";
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("address_id", addrId);

        if (!TextUtils.isEmpty(version))
            param.put("version", version);



        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * Posts address_id alone to the set-default path, prefixed with "/"; context is unused.
     */
    public static void setDefaultAddr(Context context, String addrId, CommonRspHandler callback) {
        String url = "v1/Address/SetDefaultAddress";
        HashMap<String, String> param = new HashMap<>();
        param.put("address_id", addrId);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 删除地址
     *
     * @param context  context
     * @param addrId   addrId
     * @param callback callback
     */
    public static void newDeleteAddr(Context context, String addrId, CommonRspHandler callback) {
        // Posts address_id to the delete path; context is unused, and a null id is still put.
        String url = "Address/Delete";

        HashMap<String, String> param = new HashMap<>();
        param.put("address_id", addrId);


        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * 验证地址有效性
     *
     * @param context  context
     * @param addreId  地址ID
     * @param callback callback
     */
    public static void checkAddressByCode(Context context, String addreId, CommonRspHandler callback) {
        // Posts address_id to the check-by-code path with "/" prepended; context is unused.
        String url = "Address/checkAddressByCode";
        HashMap<String, String> param = new HashMap<>();
        param.put("address_id", addreId);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * Sends province and city under their own names and the third argument, tow, under the key
     * district. None are checked for null or empty.
     */
    public static void getAreaCode(String province, String city, String tow, CommonRspHandler callback) {
        String url = "v1/Address/GetAreaCode";
        HashMap<String, String> param = new HashMap<>();
        param.put("province", province);
        param.put("city", city);
        param.put("district", tow);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();

    }


    /**
     * 保存生日地址
     *
     * @param addressId 地址ID
     * @param callback  callback
     */
    public static void saveBirthdayAddress(String addressId, CommonRspHandler callback) {
        // Takes no Context; address_id is the only field and the path gets a leading slash.
        String url = "v1/MemberCenter/SaveBirthdayAddress";
        HashMap<String, String> param = new HashMap<>();
        param.put("address_id", addressId);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setMethodType(ApiTool.MethodType.POST).setNetResponse(callback)
                .setParamListener(callback).build();
        request.signRequest();

    }


    /**
     * The passed context is not used. site and client_v are read from the USER store through the
     * application context, and no source field is sent.
     */
    public static void requestCustomerServiceHome(Context context, CommonRspHandler callback) {

        String url = "v1/Customer/Home";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(AppContextHolder.getApplicationContext()).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }

    /**
     * Same USER-store common fields as requestCustomerServiceHome plus keywords, which is put even
     * when null or empty.
     */
    public static void requestCustomerServiceSearch(Context context, String keywords, CommonRspHandler callback) {

        String url = "Customer/Search";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(AppContextHolder.getApplicationContext()).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        param.put("keywords", keywords);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }


    // 检测APP版本升级
    public static void checkUpdate(Context context, CommonRspHandler callback) {
        // Goes to ServerUrls.sDefaultUrl instead of the user-center base. It adds appfirstinstall
        // from ServerUrls.zeroStringA on every call and sends no source field.
        String url = "v1/account/checkupdate";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("appfirstinstall", ServerUrls.zeroStringA);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        ApiRequest request = new ApiBuilder(ServerUrls.sDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }


    /**
     * Posts an empty map to the address ApiSwitch path; there is no context and no common fields.
     */
    public static void getLocateLevel(CommonRspHandler callback) {
        String url = "v1/Address/ApiSwitch";
        HashMap<String, String> param = new HashMap<>();
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * Uses defaultMobileApiUrl and a path ending in .json. The reply lands in the passed
     * HelpPageResp and parameter events go to l.
     */
    public static void getHelpPage(String label, HelpPageResp helpPageResp, ApiRequest.ApiWithParamListener l) {
        String url = "help_center/get_page.json";
        HashMap<String, String> param = new HashMap<>();
        param.put("label", label);
        ApiRequest request = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + url)
                .setParams(param)
                .setNetResponse(helpPageResp).setMethodType(ApiTool.MethodType.POST).setParamListener(l).build();
        request.signRequest();
    }




    //设置用户信息
    public static void uploadInfo(Context context, Map<String, String> param, CommonRspHandler callback) {
        // The caller's map is sent unchanged with no common fields added; context is unused.
        String url = "UserInfo/Set";

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();
        request.signRequest();
    }



    /**
     * 用户基本信息
     *
     * @param context context
     * @param callback callback
     */
    public static void newAccountInfo(Context context, CommonRspHandler callback) {
        // The path already starts with a slash, so no prefix is added. The common fields come from
        // HTTPHEAD with the literal "site" as site fallback, the same as both detail overloads.
        String url = "/v1/Account/Info";

        Map<String, String> param = new HashMap<>();
        param.put("platform", "android");
        SettingManager mSettingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", mSettingManager.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", mSettingManager.getString("site", "site"));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .setNetResponse(callback).build();
        request.signRequest();
    }


    /**
     * Reads from the USER store, not HTTPHEAD, and sends the page number p as a decimal string, so
     * p 3 becomes "3".
     */
    public static void getMemberHistory(Context context, CommonRspHandler callback, int p) {
        String url = "v2/MemberCenter/UpgradeHistory";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("p", p + "");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback)
                .build();
        request.signRequest();
    }


    /**
     * 获取会员中心
     *
     * @param context  context
     * @param callback callback
     */
    public static void getMemberCenter(Context context, CommonRspHandler callback) {
        // The member-center calls share USER-store common fields without source. getMemberCenter,
        // getMemberUpgraded and getMemberLevel differ only in path.
        String url = "v2/MemberCenter/IndexData";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url).setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 获取成为会员
     *
     * @param context  conetxt
     * @param callback callback
     */
    public static void getMemberUpgraded(Context context, CommonRspHandler callback) {
        // Same USER-store common fields as getMemberCenter; only the path differs.
        String url = "v2/MemberCenter/UpgradeProcess";
        HashMap<String, String> param = new HashMap<>();

        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * Same fields as the other member-center calls; only the grade privilege path differs.
     */
    public static void getMemberLevel(Context context, CommonRspHandler callback) {
        String url = "v2/MemberCenter/GradePrivilege";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST).setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * Goes to ServerUrls.socialDefaultUrl. open is sent verbatim as live_switch, so the caller
     * chooses the value form.
     */
    public static void pushSwitch(String open, CommonRspHandler listener) {
        String url = URL_COMMON_SWITCH;
        Map<String, String> param = new HashMap<>();
        param.put("live_switch", open);

        ApiRequest request = new ApiBuilder(ServerUrls.socialDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(listener).setMethodType(ApiTool.MethodType.POST).setParamListener(listener)
                .build();
        request.signRequest();
    }

    /**
     * Also on the social base URL; userId is sent as user_id and the handler is typed for
     * GetPushSwitchRsp.
     */
    public static void getPushSwitch(String userId, CommonRspHandler<GetPushSwitchRsp> handler) {
        String url = URL_COMMON_GET_SWITCH;
        Map<String, String> param = new HashMap<>();
        param.put("user_id", userId);

        ApiRequest request = new ApiBuilder(ServerUrls.socialDefaultUrl, "/" + url).setParams(param)
                .setNetResponse(handler).setMethodType(ApiTool.MethodType.POST).setParamListener(handler)
                .build();
        request.signRequest();
    }


    /**
     * 退出登录
     *
     * @param context  context
     * @param callback callback
     */
    public static void logout(Context context, CommonRspHandler callback) {
        // A null context does nothing and the callback is never called. Without network the system
        // network settings are opened instead of sending, again with no callback.
        if (context != null) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.openNetworkSettings(context);
            } else {
                // The stored push uid is cleared before the request is built, so it stays cleared
                // whatever the server later answers.
                SelreLorPreference.getInstance(context).setPushUid("");
                /*退出登录*/
                String url = "Logout/Logout";
                Map<String, String> param = new HashMap<>();
                SettingManager mSettingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                // Device model and brand come from Build, and platform_type is "pad" or "phone" by
                // DeviceTypeUtils. uid is read from the HTTPHEAD store with "" when absent.
                param.put("platform_model", Build.MODEL);
                param.put("platform_brand", Build.BRAND);
                param.put("platform_type", DeviceTypeUtils.isPad(context) ? "pad" : "phone"); // 'phone','pad'
                param.put("uid", mSettingManager.getString("uid", ""));
                param.put("device_id", SelreLorPreference.getInstance(context).getDeviceInfo(context));
                // The current push vendor and registration id are fetched from MainPipe through
                // PipeManager, logged at error level, and sent as sdk_vendor and sdk_reg_id.
                String sdkPushType = PipeManager.get(MainPipe.class).getCurrentPushType(context);
                String sdkRegId = PipeManager.get(MainPipe.class).getRegId(context);
                param.put("sdk_vendor", sdkPushType);
                param.put("sdk_reg_id", sdkRegId);
                JmLog.error("logout, sdk_vendor=%s, sdk_reg_id=%s", sdkPushType, sdkRegId);

                // Logout goes to h2PsApiDefaultUrl, the same base as validateVerifyCode, with "/"
                // prepended to the bare path.
                ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + url)
                        .setParams(param).setMethodType(ApiTool.MethodType.POST)
                        .setNetResponse(callback).setParamListener(callback).build();
                apiRequest.signRequest();
            }
        }
    }


    /**
     * Same network pre-check as homeCommunityMessage, including carrying on when the check throws.
     * When a context is present, the work is delegated to MessageBoxApi.getJMNewJSONTask with the
     * same callback.
     */
    public static void homeGetMessageRed(Context context, CommonRspHandler callback) {
        try {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.handleNoNetwork(context, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null)
            MessageBoxApi.getJMNewJSONTask(context,callback);
    }

    /**
     * 订阅商品
     *
     * @param productId 商品id
     * @param type    订阅类型
     */
    public static void subFavProduct(String productId, String type, String hashId, CommonRspHandler handler) {
        // The request is not built here: the bare path and the map go to
        // ApiUtils.doPostUsercenterMine, and no base URL is named in this method. hash_id is put
        // even when null.
        String url = "Subscribe/AddSubscribe";
        Map<String, String> param = new HashMap<>();
        param.put("product_id", productId);
        param.put("type", type);
        param.put("hash_id", hashId);
        ApiUtils.doPostUsercenterMine(url, param, handler);

    }

    /**
     * Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c". A single
     * id stays as is, and an empty list sends "". productIds must be non-null, and each element is
     * cast to String.
     */
    public static void unSubFavProduct(List<String> productIds, CommonRspHandler handler) {
        String url = "v1/UserFavSub/BatchDelFavAndSubItem";
        Map<String, String> param = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        Iterator iterator = productIds.iterator();
        while (iterator.hasNext()) {
            sb.append((String) iterator.next());
            // The comma is written only when another id follows, which keeps the separator off the
            // end.
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }

        param.put("product_ids", sb.toString());
        ApiUtils.doPostUsercenterMine(url, param, handler);

    }


    /**
     * 获取日历Daily Detail
     *
     * @param day      日期
     * @param callback callback
     */
    public static void getCalendarDailyDetail(String day, CommonRspHandler<?> callback) {
        // day is sent exactly as given; no date formatting happens here.
        String url = "CalendarAlarm/MyList";
        Map<String, String> param = new HashMap<>();
        param.put("day", day);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setNetResponse(callback).setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();
        request.signRequest();
    }


    /**
     * calendar-list
     */
    public static void getCalendarActivityList(String day, ApiRequest.ApiWithParamListener l) {
        // The response target is a new CalendarActListRsp built here. Only the parameter listener
        // l comes from the caller.
        String url = "CalendarAlarm/ActList";
        Map<String, String> param = new HashMap<>();
        param.put("day", day);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param).setNetResponse(new CalendarActListRsp()).setMethodType(ApiTool.MethodType.POST)
                .setParamListener(l).build();
        request.signRequest();
    }

    /**
     * 添加或删除开团日历
     */
    public static void addWishActivity(String acvtivityId, String type, CommonRspHandler<?> listener) {
        // Goes to ServerUrls.mobDefaultUrl with a bare path and always adds appfirstinstall from
        // ServerUrls.falseString. The chain places its dots at line ends but still runs build and
        // then signRequest, like the others.
        String url = "v1/wish/addwishactivity";
        Map<String, String> param = new HashMap<>();
        param.put("activity_id", acvtivityId);
        param.put("type", type);
        param.put("appfirstinstall", ServerUrls.falseString);
        new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                .setParamListener(listener).setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(listener).
                setParams(param).build().
                signRequest();
    }


    public static void fetchFavProductList(
            String status ,
            String favoriteId ,
            CommonRspHandler<?> listener ){
        // status and favorite_id are put as given, even null. The path constant already starts
        // with a slash.
        Map<String,String> param = new HashMap<>();
        param.put("status",status);
        param.put("favorite_id",favoriteId);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, PATH_FAV_PRODUCT_LIST)
                .setParams(param).setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(listener)
                .setParamListener(listener).build();
        request.signRequest();
    }

    /**
     * Both the response target and the parameter listener are null, so the caller learns nothing
     * about the outcome of this call.
     */
    public static void shareCallback(String type, String shareSign) {
        Map<String, String> params = new HashMap<>();
        params.put("share_type", type);
        params.put("share_sign", shareSign);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,
                URL_SHARE_CALLBACK).setMethodType(ApiTool.MethodType.POST).setParams(params)
                .setNetResponse(null)
                .setParamListener(null)
                .build();
        request.signRequest();
    }

    /**
     * Sends the caller's map unchanged to the social base URL using a slash-led path.
     */
    public static void updateProfile(Map<String, String> params, CommonRspHandler listener) {
        ApiRequest request = new ApiBuilder(ServerUrls.socialDefaultUrl, URL_USER_UPDATE)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(listener)
                .setParamListener(listener)
                .build();
        request.signRequest();
    }

    /**
     * 获得服务指导数据入口
     * @param aCommonRspHandler 获得服务指导数据 CommonRspHandler
     */
    public static void getShopAfterServiceGuideData(CommonRspHandler<ShopAfterSereviceGuideResp> aCommonRspHandler) {
        // Shares the AfterSales/Home path with getOrderServiceGuideData. This variant sends only
        // from=home, while the order variant sends from=order plus order fields.
        String url = "AfterSales/Home";
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", "home");
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();
    }

    /**
     * 获得订单服务指导数据入口
     * @param aCommonRspHandler 获得服务指导数据 CommonRspHandler
     */
    public static void getOrderServiceGuideData(String order_id,String shipingNo,CommonRspHandler<OrderSereviceGuideResp> aCommonRspHandler) {
        // Sends from=order with order_id and the shipment number under the key shiping_no, spelled
        // as here. The progress queries below send the key shipping_no instead.
        String url = "AfterSales/Home";
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", "order");
        params.put("order_id",order_id);
        params.put("shiping_no",shipingNo);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();
    }

    /**
     * 商品进度查询入口
     * @param pageIndex 分页数
     */
    public static void getAfterShopProgress(int pageIndex,String order_id,String shipping_no,
                                            CommonRspHandler<ShopAfterProgressResp> aCommonRspHandler) {
        // The page index becomes a decimal string through Integer.toString, so 2 is sent as "2".
        String url = "AfterSales/AfterSaleProgress";
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", Integer.toString(pageIndex));
        // Order mode needs both ids non-null: order_id "A1" with shipping_no "S1" sends from=order
        // plus both. If either is null, from=home is sent and neither id goes out, not even the
        // non-null one. Empty strings still count as present.
        if(order_id!= null && shipping_no != null){
            params.put("from", "order");
            params.put("order_id",order_id);
            params.put("shipping_no",shipping_no);
        }else{
            params.put("from", "home");
        }
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();

    }


    /**
     * 换货进度查询入口
     * @param pageIndex 分页数
     */
    public static void getBarterProgress(int pageIndex,String order_id,String shipping_no,
                                            CommonRspHandler<ShopAfterBarterProgressResp> aCommonRspHandler) {
        // Same paging and order-or-home rule as getAfterShopProgress; only the path and the
        // response type differ.
        String url = "AfterSales/BarterProgress";
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", Integer.toString(pageIndex));
        if(order_id!= null && shipping_no != null){
            params.put("from", "order");
            params.put("order_id",order_id);
            params.put("shipping_no",shipping_no);
        }else{
            params.put("from", "home");
        }
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();

    }

    /**
     * 维修进度查询入口
     * @param pageIndex 分页数
     */
    public static void getRmaProgress(int pageIndex,String order_id,String shipping_no,
                                            CommonRspHandler<ShopAfterRmaProgressResp> aCommonRspHandler) {
        // Same paging and order-or-home rule again, on the repair progress path with its own
        // response type.
        String url = "AfterSales/RmaProgress";
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", Integer.toString(pageIndex));
        if(order_id!= null && shipping_no != null){
            params.put("from", "order");
            params.put("order_id",order_id);
            params.put("shipping_no",shipping_no);
        }else{
            params.put("from", "home");
        }
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();

    }

    /**
     * 服务历史记录入口
     * @param pageIndex 入口参数
     */
    public static void getAfterSalesList(int pageIndex, CommonRspHandler<AfterSalesListResp> aCommonRspHandler) {
        // Only the page is sent; this list has no order mode.
        String url = "AfterSales/List";
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", Integer.toString(pageIndex));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParamListener(aCommonRspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(aCommonRspHandler)
                .setParams(params)
                .build()
                .signRequest();
    }



    /**
     * Despite its name, this posts ticket_id to the CloseAfterSaleTicket path, and the reply is
     * typed as a plain BaseRsp.
     */
    public static void requestAfterShopProgress(String ticketId,CommonRspHandler<BaseRsp> handler){
        String api = "AfterSales/CloseAfterSaleTicket";
        Map<String,String> param = new HashMap<>();
        param.put("ticket_id",ticketId);

        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();
    }

    /**
     * Applies the same both-or-home rule as the progress queries, without a page number.
     */
    public static void requestAfterShopRedPoint(String order_id,String shipping_no,CommonRspHandler<AfterShopRedPointResp> handler){
        String api = "AfterSales/RedPoint";
        Map<String,String> param = new HashMap<>();

        if(order_id!= null && shipping_no != null){
            param.put("from", "order");
            param.put("order_id",order_id);
            param.put("shipping_no",shipping_no);
        }else{
            param.put("from", "home");
        }
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();
    }


    /**
     * Posts an empty map to the voucher navigation path; the path has no leading slash.
     */
    public static void getVoucherNavigations(CommonRspHandler handler){
        String api = "PromocardRefactor/GetNavigation";
        Map<String,String> param = new HashMap<>();
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();
    }

    /**
     * Issued as GET, like getBlackList. page goes through String.valueOf, so 1 becomes "1", and
     * cardType and status are put as given.
     */
    public static void getVoucherList(int page,String cardType,String status,CommonRspHandler handler){
        String api = "PromocardRefactor/GetPromocardList";
        Map<String,String> param = new HashMap<>();
        param.put("page",String.valueOf(page));
        param.put("promocard_type",cardType);
        param.put("promocard_status",status);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();
    }


    /**
     * cardId is sent under the key card_no.
     */
    public static void bindPromocard(String cardId,CommonRspHandler handler){
        String api = "PromocardRefactor/BindPromocard";
        Map<String,String> param = new HashMap<>();
        param.put("card_no",cardId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();
    }

    /**
     * No setParams call is made at all here, unlike the methods that pass an empty map.
     */
    public static void getRedEnvelopeConfig(CommonRspHandler<RedEnvelopeConfig> handler){
        String api = "RedEnvelope/GetNavigation";
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * page goes through String.valueOf, so 3 becomes "3", and type is put as given, even null.
     */
    public static void getRedEnvelopeList(String type,int page ,CommonRspHandler<RedEnvelopeResp> handler){
        String api = "RedEnvelope/List";
        Map<String,String> param = new HashMap<>();
        param.put("type",type);
        param.put("page",String.valueOf(page));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * A paged list whose only parameter is the page number as a string.
     */
    public static void getRedEnvelopeCombineList(int page,CommonRspHandler<RedEnvelopeResp> handler){
        String api = "RedEnvelope/CombineList";
        Map<String,String> param = new HashMap<>();
        param.put("page",String.valueOf(page));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * step is sent as a decimal string beside card_no; its allowed values are not checked here.
     */
    public static void combineRedEnvelope(String cardNo,int step,CommonRspHandler<CombineRedEnvelopeResp> handler){
        String api = "RedEnvelope/Combine";
        Map<String,String> param = new HashMap<>();
        param.put("card_no",cardNo);
        param.put("step",String.valueOf(step));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Sends no parameters and, like getRedEnvelopeConfig, skips setParams.
     */
    public static void increaseCombinePopupTimes(CommonRspHandler<IncreaseCombinePopupTimesResp> handler){
        String api = "RedEnvelope/IncrCombinePopupTimes";
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * Also sends no parameters and skips setParams; the reply is typed for RedEnvelopeClubResp.
     */
    public static void getRedEnvelopeClubData(CommonRspHandler<RedEnvelopeClubResp> handler){
        String api = "RedEnvelope/GetUserWatchVideoTime";
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * A null or empty lottery_id is replaced with "1" before sending, so "" becomes "1" while "42"
     * stays "42".
     */
    public static void getLotteryDetail(String lottery_id, CommonRspHandler<AwardDetails> commonRspHandler) {
        String _path = "FansLottery/lotteryDetail";
        Map<String, String> _params = new HashMap<String, String>();
        if (TextUtils.isEmpty(lottery_id))
        {
            _params.put("lottery_id", "1");
        }else {
            _params.put("lottery_id",lottery_id);
        }
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, _path)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(commonRspHandler)
                .setParams(_params)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }


    /**
     * tid gets the same fallback: null or "" becomes "1". The map is sized for its two entries,
     * tid and page, and page 0 is sent as "0".
     */
    public static void getLotteryRecordDetail(int page,String tid,CommonRspHandler<LotteryRecord> lotteryRecordCommonRspHandler){
        String _path = "FansLottery/LotteryRecordDetail";
        Map<String, String> params = new HashMap<>(2);
        if (TextUtils.isEmpty(tid))
        {
            params.put("tid", "1");
        }else {
            params.put("tid",tid);
        }
        params.put("page",String.valueOf(page));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, _path)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(lotteryRecordCommonRspHandler)
                .setParams(params)
                .setParamListener(lotteryRecordCommonRspHandler)
                .build()
                .signRequest();
    }

    /**
     * Posts lottery_id to the Republish path.
     */
    public static void publishTopic(String lotteryId,CommonRspHandler commonRspHandler) {
        String path = "FansLottery/Republish";
        Map<String, String> params = new HashMap<String, String>();
        params.put("lottery_id", lotteryId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }

    /**
     * The caller's lastRow string is sent as last_row whatever it holds, including null.
     */
    public static void getLotteryRecordList(String lastRow,CommonRspHandler<LotteryRecordListRsp> handler){
        String api = "FansLottery/LotteryRecordList";
        Map<String,String> param = new HashMap<>();
        param.put("last_row",lastRow);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Same last_row handling as getLotteryRecordList, on the TieziList path with its own response
     * type.
     */
    public static void getLotteryIndexList(String latRow,CommonRspHandler<LotteryIndexListRsp> handler){
        String api = "FansLottery/TieziList";
        Map<String,String> param = new HashMap<>();
        param.put("last_row",latRow);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Calls SingleTieziStatus with tid and type "tiezi", expecting SingleLotteryIndexRsp.
     * getMIneTieziStatus uses the same path with type "record".
     */
    public static void getIndexTieziStatus(String tid,CommonRspHandler<SingleLotteryIndexRsp> handler){
        String api = "FansLottery/SingleTieziStatus";
        Map<String,String> param = new HashMap<>();
        param.put("tid",tid);
        param.put("type","tiezi");
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();

    }

    /**
     * Same path as getIndexTieziStatus but with type "record" and a SingleLotteryMineRsp reply;
     * only the type value tells the two calls apart.
     */
    public static void getMIneTieziStatus(String tid,CommonRspHandler<SingleLotteryMineRsp> handler){
        String api = "FansLottery/SingleTieziStatus";
        Map<String,String> param = new HashMap<>();
        param.put("tid",tid);
        param.put("type","record");
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * The id argument is sent under the key tid.
     */
    public static void getLotterySetting(String id,CommonRspHandler<LotterySettingResp> handler){
        String api = "FansLottery/SetLotteryPreInfo";
        Map<String,String> param = new HashMap<>();
        param.put("tid",id);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }


    /**
     * Flattens the request into strings: prize is serialized with fastjson JSON.toJSONString into
     * one JSON text field. The later getters go through String.valueOf, so a count of 5 becomes
     * "5". tid and join_cond are put directly. lotterySettingRequest must be non-null.
     */
    public static void submitLotterySetting(LotterySettingRequest lotterySettingRequest,CommonRspHandler<BaseRsp> handler){
        String api = "FansLottery/SetLottery";
        Map<String,String> params = new HashMap<>();
        params.put("tid",lotterySettingRequest.getTid());
        params.put("prize", JSON.toJSONString(lotterySettingRequest.getPrize()));
        params.put("join_cond",lotterySettingRequest.getJoin_cond());
        params.put("follow_limit",String.valueOf(lotterySettingRequest.getFollow_limit()));
        params.put("type",String.valueOf(lotterySettingRequest.getType()));
        params.put("task_time",String.valueOf(lotterySettingRequest.getTask_time()));
        params.put("repost_count",String.valueOf(lotterySettingRequest.getRepost_count()));
        params.put("like_count",String.valueOf(lotterySettingRequest.getLike_count()));
        params.put("comment_count",String.valueOf(lotterySettingRequest.getComment_count()));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Sends lottery_id and user_id to the lottery logistic track path.
     */
    public static void getDeliveryInfo(String lotteryId,String userId,CommonRspHandler<DeliveryInfoResp> handler){
        String api = "FansLottery/LotteryLogisticTrack";
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("user_id",userId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Builds a JSON body instead of form parameters and posts it to ServerUrls.liveDefaultUrl. The
     * text has the shape {"env":"online","body":{"uid":...}}, with uid from LoginPipe through
     * PipeManager; key order in the text may vary.
     */
    public static void getSheQuConfig(Context context,CommonRspHandler<BaseRsp> handler){
        String api = "rest/config/global";
        Map<String,Object> params = new HashMap<>();
        Map<String,Object> body = new HashMap<>();
        params.put("env","online");
        body.put("uid",PipeManager.get(LoginPipe.class).getUserId(context));
        params.put("body",body);
        // setBody carries the serialized text and no setParams call is made, so nothing travels as
        // form fields.
        new ApiBuilder(ServerUrls.liveDefaultUrl,api)
                .setMethodType(ApiTool.MethodType.POST)
                .setBody(new JSONObject(params).toJSONString())
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * 摇号结果
     * @param lottery_id                抽奖ID
     * @param commonRspHandler          抽奖结果数据实体
     */
    public static void lotteryResult(String lottery_id,CommonRspHandler<LotteryResultInfo> commonRspHandler){
        // The path comes from URL_LOTTERY_RESULT, which has no leading slash; lottery_id is the
        // only field.
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lottery_id);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,URL_LOTTERY_RESULT)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }

    /**
     * 抽奖通用地址选择页面
     * @param lottery_id 抽奖ID
     * @param commonRspHandler 抽奖地址Bean
     */
    public static void lotteryClipAddress(String lottery_id,CommonRspHandler<LotteryClipAddress> commonRspHandler){
        // Posts lottery_id to the LotteryResultClip path; the reply is typed for
        // LotteryClipAddress.
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lottery_id);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,"FansLottery/LotteryResultClip")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }


    /**
     * page goes through String.valueOf; lotteryId and prizeId are sent as lottery_id and prize_id.
     */
    public static void lotteryUserList(String lotteryId, String prizeId, int page, CommonRspHandler<LotteryUserList> commonRspHandler)
    {
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("prize_id",prizeId);
        params.put("page",String.valueOf(page));
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,"FansLottery/LotteryResultList")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }

    /**
     * Sends lottery_id and address_id to the update-address path with an untyped handler.
     */
    public static void updateLotteryResultAddress(String lotteryId, String addressId, CommonRspHandler
            commonRspHandler)
    {
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("address_id",addressId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,"FansLottery/UpdateLotteryResultAddress")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build()
                .signRequest();
    }

    /**
     * Sends lottery_id, address_id and user_id; the reply is typed for LogisticPage.
     */
    public static void logisticPage(String lotteryId, String addressId, String userId, CommonRspHandler<LogisticPage> handler)
    {
        String path = "FansLottery/LogisticPage";
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("address_id",addressId);
        params.put("user_id",userId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * logitsticTrackNo goes out as logistic_track_no and logisticId as logistic_id, next to
     * lottery_id and user_id.
     */
    public static void saveLogisticInfo(String lotteryId, String logisticId, String logitsticTrackNo,String userId,
                                        CommonRspHandler handler)
    {
        String path = "FansLottery/SaveLogisticInfo";
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("logistic_id",logisticId);
        params.put("logistic_track_no",logitsticTrackNo);
        params.put("user_id",userId);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Sends lottery_id and winnerUid as winner_uid to the RemindWinner path.
     */
    public static void remindWinner(String lotteryId,String winnerUid, CommonRspHandler handler) {
        Map<String,String> params = new HashMap<>();
        params.put("lottery_id",lotteryId);
        params.put("winner_uid",winnerUid);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,"FansLottery/RemindWinner")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * Posts an empty map to About/Info; the reply is typed for the sale rule response.
     */
    public static void AboutSelreLorSaleRule(CommonRspHandler<SelreLorSaleRule> handler) {
        String api = "About/Info";
        Map<String,String> params = new HashMap<>();

        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, api)
                .setParamListener(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParams(params)
                .build()
                .signRequest();
    }

    /**
     * 校验订单号是否属于当前用户
     */
    public static void verifyOrderIdIsEffectiveUid(String orderId, String key, String message ,String
            loginShowOverlayEnable ,CommonRspHandler handler) {

        // All four values are put as given, including loginShowOverlayEnable, which stays a
        // string; none are checked for null or empty here.
        String path = "Order/VerifyOrderIdIsEffectiveUid";
        Map<String,String> params = new HashMap<>();
        params.put("order_id",orderId);
        params.put("key",key);
        params.put("message",message);
        params.put("login_show_overlay_enable", loginShowOverlayEnable);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl,path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build()
                .signRequest();
    }

    /**
     * 检查手机号是否已经绑定
     */
    public static void checkMobileBind(CommonRspHandler<?> handler) {
        // Uses the inherited postUnSignedApi with an empty map instead of building a request and
        // calling signRequest. It is the only method here that takes that route.
        String path = "/Mobile/CheckBindMobile";
        Map<String, String> param = new HashMap<>();
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl, path, param, handler);
    }


    /**
     * 获取红包数量
     */
    public static void getEnvelopeNumber(Context context, String aMobile, String aDate, String aFrom, String aVerifyCode, CommonRspHandler handler) {
        // context is unused; the four caller strings become mobile, date, from and verify_code.
        String path = URL_GET_ENVELOPE_NUMBER;
        Map<String, String> param = new HashMap<>();
        param.put("mobile", aMobile);
        param.put("date", aDate);
        param.put("from", aFrom);
        param.put("verify_code", aVerifyCode);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path)
                .setParams(param).setParamListener(handler)
                .setNetResponse(handler).setMethodType(ApiTool.MethodType.POST).build();
        request.signRequest();
    }

    /**
     * from is sent as banner_source; the constant has no leading slash and is passed unchanged.
     */
    public static void getOrderBanner(String from ,CommonRspHandler handler) {
        String path = URL_GET_ORDER_BANNER;
        Map<String, String> param = new HashMap<>();
        param.put("banner_source", from);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler).setParams(param).setParamListener(handler).build();
        request.signRequest();

    }

    /**
     * Sends no parameters and makes no setParams call.
     */
    public static void getOrderNotice(CommonRspHandler handler) {
        String path = URL_GET_ORDER_NOTICE;
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler).setParamListener(handler).build();
        request.signRequest();
    }


}
