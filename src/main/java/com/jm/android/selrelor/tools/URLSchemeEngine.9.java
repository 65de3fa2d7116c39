package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.ArrayUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.usercenter.UserVerityActivity;
import com.selrelor.login.loginbiz.activities.bindphone.BindPhoneActivity;
import com.selrelor.login.loginbiz.activities.retrievepassword.RetrievePasswordActivity;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * scheme处理类
 */
public class URLSchemeEngine implements URLSchemeEngineConstant {
    /**
     * The order of each alias array sets lookup priority in putFromParam: camel case first, then
     * the short form, then all lower case.
     */
    public static String[] fromPageKeys =  new String[]{"fromPage","fp","frompage"};
    public static String[] fromTypeKeys =  new String[]{"fromType","ft","fromtype"};
    public static String[] fromIdKeys =  new String[]{"fromId","fid","fromid"};
    public static String[] fromPageAttriKeys =  new String[]{"fromPageAttri","fpa","frompageattri"};
    private String currentFromType = "";
    Context context;

    private void startUserVerify(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        String validCountDay = map.get("valid_count_day");
        String notUsedCount = map.get("not_used_count");
        String isShowHistoryReceivePhone = map.get("is_show_history_receive_phone");
        // No keys are passed, so nothing is copied as a string. The three values below are put as
        // ints instead.
        Intent intent = buildIntent(map);

        // Missing or non-numeric values fall back to 0, so the extras are always present as ints.
        intent.putExtra("is_show_history_receive_phone", ToolsDefault.parseInt(isShowHistoryReceivePhone, 0));
        intent.putExtra("not_used_count", ToolsDefault.parseInt(notUsedCount, 0));
        intent.putExtra("valid_count_day", ToolsDefault.parseInt(validCountDay, 0));
        launchWithIntent(context, UserVerityActivity.class, entity, intent);
    }

    private void startRetrievePassword(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map);

        // Boolean.valueOf gives true only for "true" in any case. Null, "1" or "yes" give false.
        intent.putExtra("is_from_modify_password", Boolean.valueOf(map.get("is_from_modify_password")));
        launchWithIntent(context, RetrievePasswordActivity.class, entity, intent);
    }

    private void startRetrievePasswordByMobile(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map, "mobile");

        // A missing or unparsable value is sent as 0.
        intent.putExtra("is_send_mobile_code", ToolsDefault.parseInt(map.get("is_send_mobile_code"), 0));
        // A fixed step value, sent whatever the scheme params say.
        intent.putExtra("step", 4098);
        launchWithIntent(context, RetrievePasswordActivity.class, entity, intent);
    }

    private void startBindPhoneWithAvatar(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        // bindType 1 copies six keys, including ext_info and site_name. The simple variant below
        // copies only four.
        Intent intent = buildIntent(map, "avatar", "title", "desc", "username", "ext_info", "site_name");

        intent.putExtra("bindType", 1);
        launchWithIntent(context, BindPhoneActivity.class, entity, intent);
    }

    private void startBindPhoneSimple(URLSchemeEntity entity) {
        Map<String, String> map = requireJumpParams(entity);
        Intent intent = buildIntent(map, "avatar", "username", "title", "desc");

        // bindType 2 goes with the four-key set built just above.
        intent.putExtra("bindType", 2);
        launchWithIntent(context, BindPhoneActivity.class, entity, intent);
    }

    /**
     * Only the named keys are copied. A key missing from the map is still put, with a null String
     * value. Empty key names are skipped. With no keys, or a null map, the intent has no extras.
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
        // A null url is treated as empty, so the result starts with "&" and holds only the from
        // params.
        if (url == null) {
            url = "";
        }
        // Params are appended in a fixed order: frompage, fromtype, fromid, frompageattri. Empty
        // or null values are skipped. "&" is always used as the separator, whatever the url
        // already holds. Example: ("a?x=1", "home page", null, "7", null) gives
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
            e.printStackTrace();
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
        if (intent == null || TextUtils.isEmpty(key)) {
            return;
        }
        // A non-empty extra already in the intent is never overwritten; an empty one is replaced.
        if(!TextUtils.isEmpty(intent.getStringExtra(key))){
            //intent中已经有值出现，直接返回,from参数不覆盖
            return;
        }
        String[] arrParamsKeys = null;
        // The alias group is picked from whichever array holds the requested key, so "fp",
        // "fromPage" and "frompage" all search the same three names, and the value is always
        // stored under the key the caller asked for.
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
            // Aliases are tried in array order and the first non-empty value wins. With
            // {"fp":"a","frompage":"b"} and key "frompage", the result is "a".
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
     * Tries "selltype", then "sellType", then "sell_type", and takes the first non-empty one.
     * Never returns null: "" when the intent is null or all three are empty.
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
     * Same fallback order as getSellType: "selllabel", "sellLabel", "sell_label". The result is ""
     * rather than null.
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
     * Same fallback order: "sellparams", "sellParams", "sell_params". The result is "" rather than
     * null.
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
     * Map version of getSellType with the same key order and the same "" result for a null map or
     * missing values.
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
     * Map version of getSellLabel with the same key order and the same "" result.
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
     * Map version of getSellParams with the same key order and the same "" result.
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

    public static class URLSchemeEntity implements Serializable {
        /**
         * This must stay fixed so entities serialized before a change can still be read.
         */
        private static final long serialVersionUID = -134232744625110507L;
        public String platform;
        public SCHEME_TYPE    schemeType;
        private HashMap<String, String> schemeJumpParams    = new HashMap<String, String>();
        public String                   statisticLabel      = "";
        public String                   url                 = "";
        public String                   fromUrl             = "";
        public String                   fromPage            = "";
        public int                      jumpIntentFlag      = -1;
        private String srouceUrl = "";

        public ProductInfo2 productinfo = new ProductInfo2();

        public void setType(String type) {

            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            // Null or empty input becomes "" so the lookup does not throw. No constant has an
            // empty text, so it ends as NONE. Case is ignored: "HomePage" gives HOME_PAGE.
            schemeType = SCHEME_TYPE.getSchemeTypeByText(type) == null ? SCHEME_TYPE.NONE : SCHEME_TYPE
                    .getSchemeTypeByText(type);
        }

        public boolean isNeedLogin() {

            // Only the exact string "1" counts; "true" or " 1" do not.
            return "1".equals(schemeJumpParams.get("needlogin"));
        }

        public HashMap<String, String> getSchemeJumpParams() {
            return schemeJumpParams;
        }

        /**
         * This keeps the caller's map itself, so later changes to it show up here. Passing null
         * leaves platform at its old value.
         */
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
         * Returns 0 when there is no param map; otherwise "x-flags" is parsed with 0 as the
         * fallback.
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
             * The text "null" makes the literal string "null" resolve to NONE. NONE is also what
             * setType falls back to for unknown or empty types.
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
            private static Map<String, SCHEME_TYPE> mText2VauleMap = new HashMap<String, SCHEME_TYPE>();

            /**
             * No constant uses this constructor. A constant built with it would have a null text
             * and make init throw when it lower-cases the text.
             */
            SCHEME_TYPE(){
            }

            SCHEME_TYPE(String types){

                this.mType = types;
            }

            public String getTypeText(){

                return this.mType;
            }

            /**
             * The input must not be null because it is lower-cased. An unknown text returns null,
             * not NONE.
             */
            public static SCHEME_TYPE getSchemeTypeByText(String types){
                init();
                return mText2VauleMap.get(types.toLowerCase());
            }

            /**
             * The map is filled once, on first lookup, under a lock with a second emptiness check
             * so two threads cannot fill it twice. Keys are lower-cased, so lookups ignore case.
             * If two constants shared a text, the one declared later would win.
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
