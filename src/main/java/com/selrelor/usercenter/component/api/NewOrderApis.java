/*
 * Issues order-related POST requests: order detail, invoice change, logistics header, feed, last
 * track and map points, phone-number order search, share and red-packet calls, often-bought lists
 * and related orders. Every method targets the fixed base ServerUrls.h2UcApiDefaultUrl, so no
 * environment switch applies here. Each path constant a method passes already begins with a slash
 * and is used unchanged. Each method builds a string map, hands it with the caller's handler to
 * ApiBuilder, and calls signRequest on the built request. The handler must implement both
 * BaseJsonData and ApiRequest.ApiWithParamListener, or the casts throw ClassCastException. The
 * phone-search methods start from AuthUtils.getCommonParams and add one query_params value made by
 * getEncryptParam, instead of sending plain order fields.
 */
package com.selrelor.usercenter.component.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.AuthUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版订单相关的网络接口
 */
public final class NewOrderApis extends UCApis {
    /**
     * 新版订单详情
     */
    private static final String URL_ORDER_DETAIL = "/Order/Detail";
    /**
     * 新订单物流
     */
    private static final String URL_ORDER_LOGISTICS = "/v1/order/logistics";
    /**
     * 获取订单各状态的数量数据
     */
    private static final String URL_ORDER_QUANTITY = "/v1/order/quantity";
    /**
     * 获取订单物流底部跑马灯数据
     */
    private static final String URL_LAST_TRACK = "/Order/LastTrack";
    /**
     * 获取订单物流头部数据
     */
    private static final String URL_ORDER_TRACK_HEADER = "/Tracking/TrackingHeader";
    /**
     * 获取订单物流列表页数据
     */
    private static final String URL_ORDER_TRACK_FEED = "/Tracking/TrackingInfoFeed";
    /**
     * 获取订单的物流位置
     */
    private static final String URL_ORDER_LOCUS = "/Tracking/TrackingJsdBaseData";
    /**
     * 获取中转站位置
     */
    private static final String URL_ORDER_LOCUS_CENTER = "/Tracking/CarrierTrakingInfo";
    /**
     * 催单
     */
    private static final String URL_ORDER_REMINDER = "/v1/Order/PullTicketHasten";
    /**
     * 订单分享获取分享参数
     **/
    private static final String URL_RED_PACKET_SHARE = "/v1/OrderGift/Share";
    /**
     * 生成红包
     **/
    private static final String URL_GENERATE_RED_PACKET = "/OrderGift/GetShareReward";
    /**
     * 修改发票信息
     **/
    private static final String URL_MODIFY_INVOICE = "/v1/Order/ModifyInvoice";

    /**
     * 查看以前我买的接口
     */
    private static final String URL_BUY_OFTEN_ACCESS = "/BuyOften/Access";

    /**
     * 以前常买的列表
     */
    private static final String URL_BUY_OFTEN_LIST = "/BuyOften/List";

    /**
     * 猜你喜欢，个性推荐
     */
    private static final String URL_RECOMMEND_PERSONAL = "Recommend/Personal";
    /**
     * 全球购订单验证
     */
    private static final String URL_CHECK_HAITAO_ADDRESS = "/Address/CheckHaiTaoAddress";
    /**
     * 手机号搜索订单列表
     */
    private static final String URL_PHONE_SEARCH_LIST = "/PhoneOrder/List";
    /**
     * 手机后4位搜索订单详情
     */
    private static final String URL_PHONE_SEARCH_DETAIL = "/PhoneOrder/Detail";
    /**
     * These are the phone-search counterparts of the last-track, tracking header and tracking feed
     * paths. They are called with the encrypted query_params rather than plain order_id and
     * shipping_no.
     */
    private static final String URL_PHONE_SEARCH_TRACK_LAST = "/PhoneOrder/LastTrack";
    private static final String URL_PHONE_SEARCH_TRACK_HEADER = "/PhoneOrder/TrackingHeader";
    private static final String URL_PHONE_SEARCH_TRACK_FEED = "/PhoneOrder/TrackingInfoFeed";
    /**
     * 订单相关api
     */
    private static final String URL_ORDER_LIST = "/v2/Order/List";
    /**
     * Each of these order paths starts with a slash, like the others, so the builder gets them as
     * they are.
     */
    private static final String URL_DELETE_ORDER = "/Order/DeleteOrder";
    private static final String URL_CANCEL_ORDER = "/Order/CancelOrder";
    private static final String URL_GET_CANCEL_ORDER_REASON = "/Order/CancelReasons";
    private static final String URL_ADD_TO_SHOP_CAR = "/cart/add.json";
    private static final String URL_RELATIVE_ORDER = "/Order/Relative";
    private static final String URL_MY_OFTEN_BUY = "/Order/OftenBuy";
    private static final String URL_BUY_AGAIN = "/Order/BuyAgain";


    /**
     * 获取订单详情
     */
    public static void getOrderDetail(Context context, String orderId,String shipping_no, CommonRspHandler<OrderDetailRsp> handler) {
        // order_id and shipping_no are sent side by side, as in most order and tracking calls
        // here. Neither value is checked, and HashMap accepts a null value.
        String url = URL_ORDER_DETAIL;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", orderId);
        param.put("shipping_no", shipping_no);

        // The path is passed without prepending a slash, because the constant already has one.
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 修改发票信息
     */
    public static void modifyInvoice(Context context, String order_id, String invoice_header,
                                     String invoice_medium, String usertaxcode, String email, CommonRspHandler handler) {
        // The argument usertaxcode is sent under the camel-case key userTaxCode, while the other
        // keys keep their underscore names. All five values go out as given.
        String url = URL_MODIFY_INVOICE;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", order_id);
        param.put("invoice_header", invoice_header);
        param.put("invoice_medium", invoice_medium);
        param.put("userTaxCode", usertaxcode);
        param.put("email", email);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取底部跑马灯物流
     **/
    public static void trackLast(Context context, String order_id,String shipping_no, CommonRspHandler<OrderDetailRsp.TrackLastResp> handler) {
        // Uses the same order_id and shipping_no pair as getOrderDetail, but the handler is typed
        // for OrderDetailRsp.TrackLastResp.
        String url = URL_LAST_TRACK;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", order_id);
        param.put("shipping_no", shipping_no);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取物流头部数据
     **/
    public static void getOrderTrackHeader(Context context, String order_id,String shipping_no, CommonRspHandler<OrderTrackResp.OrderTrackHeaderResp> handler) {
        // Same two keys as trackLast; the response is typed as
        // OrderTrackResp.OrderTrackHeaderResp.
        String url = URL_ORDER_TRACK_HEADER;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", order_id);
        param.put("shipping_no", shipping_no);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取物流列表数据
     **/
    public static void getOrderTrackFeed(Context context, String order_id,String shipping_no, CommonRspHandler<OrderTrackResp.OrderTrackLogisticsResp> handler) {
        // Same two keys again; the response is typed as OrderTrackResp.OrderTrackLogisticsResp for
        // the list of tracking entries.
        String url = URL_ORDER_TRACK_FEED;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", order_id);
        param.put("shipping_no", shipping_no);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取中转站物流信息
     **/
    public static void getOrderLocusCenterLocation(Context context, String order_id,String shipping_no,String logistic_id, CommonRspHandler<OrderTrackResp.OrderLocusLocationResp> handler) {
        // Needs logistic_id besides the order pair, and all three go into the map as plain
        // strings.
        String url = URL_ORDER_LOCUS_CENTER;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("shipping_no", shipping_no);
        param.put("order_id", order_id);
        param.put("logistic_id", logistic_id);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取订单物流位置坐标点
     **/
    public static void getOrderLocusLocation(Context context, String order_id,String shipping_no, CommonRspHandler<OrderTrackResp.OrderLocusDesLocationResp> handler) {
        // Same order pair as the other tracking calls, with the response typed as
        // OrderTrackResp.OrderLocusDesLocationResp.
        String url = URL_ORDER_LOCUS;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("order_id", order_id);
        param.put("shipping_no", shipping_no);

        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }


    public static void getPhoneSearchList(Context context, String pageNum, String pageSize, CommonRspHandler<OrderListResp> handler) {
        String url = URL_PHONE_SEARCH_LIST;
        // Starts from the map that AuthUtils.getCommonParams returns, then adds page and limit.
        // pageNum and pageSize are strings sent untouched, e.g. "1" and "20".
        Map<String, String> param = AuthUtils.getCommonParams(context);
        param.put("page", pageNum);
        param.put("limit", pageSize);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST).setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    public static void getPhoneSearchDetail(Context context, String order_id,String shipping_no,String uid, CommonRspHandler handler) {
        String url = URL_PHONE_SEARCH_DETAIL;
        Map<String, String> params = AuthUtils.getCommonParams(context);
        // The order id, shipping number and uid are never sent as plain keys. They travel only
        // inside the single query_params value from getEncryptParam.
        params.put("query_params", getEncryptParam(order_id,shipping_no,uid));
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    public static void getPhoneSearchTrackLast(Context context, String order_id,String shipping_no,String uid, CommonRspHandler handler) {
        String url = URL_PHONE_SEARCH_TRACK_LAST;
        Map<String, String> params = AuthUtils.getCommonParams(context);
        // Same parameter shape as getPhoneSearchDetail; only the path differs.
        params.put("query_params", getEncryptParam(order_id,shipping_no,uid));
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    public static void getPhoneSearchTrackHeader(Context context, String order_id,String shipping_no,String uid, CommonRspHandler handler) {
        String url = URL_PHONE_SEARCH_TRACK_HEADER;
        Map<String, String> params = AuthUtils.getCommonParams(context);
        // Same parameter shape as getPhoneSearchDetail, aimed at the phone-search tracking header
        // path.
        params.put("query_params", getEncryptParam(order_id,shipping_no,uid));
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    public static void getPhoneSearchTrackFeed(Context context, String order_id,String shipping_no,String uid, CommonRspHandler handler) {
        String url = URL_PHONE_SEARCH_TRACK_FEED;
        Map<String, String> params = AuthUtils.getCommonParams(context);
        // Same parameter shape as getPhoneSearchDetail, aimed at the phone-search tracking feed
        // path.
        params.put("query_params", getEncryptParam(order_id,shipping_no,uid));
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    public static String getEncryptParam(String order_id,String shipping_no,String uid) {
        // Joins the three values in fixed order as order_id, shipping_no, uid, separated by "&".
        // For example, 123, 9 and 7 give "order_id=123&shipping_no=9&uid=7", and that whole string
        // goes to AuthUtils.encryptPassword. Values are not escaped, and string concatenation
        // turns a null argument into the text "null".
        String src_order_id = "order_id=" + order_id;
        String src_shipping_no = "shipping_no=" + shipping_no;
        String src_uid = "uid=" + uid;
        return AuthUtils.encryptPassword(src_order_id + "&" + src_shipping_no + "&" + src_uid);
    }

    /**
     * 获取生成分享参数
     **/
    public static void getShareParam(String order_id, CommonRspHandler handler) {
        String url = URL_RED_PACKET_SHARE;
        Map<String, String> param = new HashMap<String, String>();
        // The order id is sent under the key order_key, not order_id.
        param.put("order_key", order_id);

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }


    /**
     * 生成红包
     **/
    public static void generateRedPacket(String order_id, CommonRspHandler handler) {
        String url = URL_GENERATE_RED_PACKET;
        Map<String, String> param = new HashMap<String, String>();
        // Uses the same order_key parameter as getShareParam; only the path differs.
        param.put("order_key", order_id);

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setParams(param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 查看以前我买的接口
     */
    public static void getBuyOfenAccess(CommonRspHandler handler) {
        String url = URL_BUY_OFTEN_ACCESS;
        // No parameter map is set at all, so only the path and the handler define this request.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 获取以前常买的列表
     */
    public static void getBuyOftenList(String mock, CommonRspHandler handler) {
        String url = URL_BUY_OFTEN_LIST;
        Map<String, String> param = new HashMap<String, String>();
        // mock is forwarded under the same key exactly as given.
        param.put("mock", mock);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 查看常买
     */
    public static void getMyOftenBuy(CommonRspHandler handler) {
        // Like getBuyOfenAccess, this sends no parameters.
        String url = URL_MY_OFTEN_BUY;
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 获取相关订单
     */
    public static void getRelativeOrder(String order_id, String type, String shipping_no, CommonRspHandler handler) {
        String url = URL_RELATIVE_ORDER;
        Map<String, String> param = new HashMap<String, String>();
        // type is sent as given, alongside order_id and shipping_no.
        param.put("order_id", order_id);
        param.put("type", type);
        param.put("shipping_no", shipping_no);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

}
