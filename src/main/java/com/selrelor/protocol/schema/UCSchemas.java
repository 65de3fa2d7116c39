/*
 * Declares user center route strings as interface fields, which Java makes public static final.
 * Any class implementing this interface sees them unqualified, along with those it inherits from
 * BaseSchemas. Each value is a literal that is compared against or used to build routes elsewhere.
 * Most values use the page host of the main app scheme, some use its action host, one uses a
 * separate button-event scheme, and two use a usercenter host under another scheme. Several names
 * share one value, such as UC_MINE and UC_MAIN, and many paths are string prefixes of others.
 */
package com.selrelor.protocol.schema;

/**
 * 用户中心的Schema
 */
public interface UCSchemas extends BaseSchemas {
    //用户中心主入口
    String UC_MINE2 = "jumeimall://page/mine";

    //对外的mine主入口
    String UC_MINE = "jumeimall://page/account";

    /**
     * Same value as UC_MINE. Both are compile-time constants, so using UC_MINE and UC_MAIN as two
     * case labels in one switch fails to compile as a duplicate label.
     */
    String UC_MAIN = "jumeimall://page/account";

    /**
     * Same value as SAUserCenterConstant.SELRELOR_MALL_SETTING. It sits at page/setting rather
     * than under the account/setting/ prefix used by the setting sub-pages below.
     */
    String UC_SETTING = "jumeimall://page/setting";

    //设置中的绑定账号页
    String UC_BIND_ACCOUNT = "jumeimall://page/account/setting/bind_account";

    //设置中的新消息提醒页
    String UC_SET_MESSAGE_SETTING = "jumeimall://page/account/setting/message_setting";

    //设置中的关于聚美聚美服务协议页面

    String UC_ABOUT_SELRELOR ="jumeimall://page/account/setting/about_selrelor";
    /**
     * Extends UC_ABOUT_SELRELOR by one segment. A startsWith test on the about_selrelor path matches
     * this and the next entry too.
     */
    String UC_ABOUT_SERVICE = "jumeimall://page/account/setting/about_selrelor/service";
    /**
     * Differs from UC_ABOUT_SERVICE only in its last segment. An equals test tells the three about
     * routes apart, but a startsWith test on UC_ABOUT_SELRELOR matches all three, so a chain of
     * prefix tests must check these two longer values first.
     */
    String UC_ABOUT_ABOUT = "jumeimall://page/account/setting/about_selrelor/about";


    //快递黑名单
    String UC_BLACKLIST = "jumeimall://page/account/setting/express_black_list";
    //切换定位页面
    String UC_SELECT_CITY = "jumeimall://page/account/setting/current_city";
    /********************登录*********************/


    //登录模块
    String UC_LOGIN = "jumeimall://page/login";

    //常用购物清单
    String UC_REGULAR_SHOPPING = "jumeimall://page/account/order/buy_often";

    //app绿皮登录
    String UC_GREEN_LOGIN = "jumeimall://page/greenlogin/old_login";
    //扫码登录
    String UC_SCAN_QR_CODE = "jumeimall://page/qr_scan";
    //绿皮新授权
    String UC_GREEN_NEW_AUTH = "jumeimall://page/greenlogin/new_auth";
    //用户中心登录
    String UC_AUTH_LOGIN = "jumeimall://page/newlogin/new_auth_login";

    //端内端外切换登录
    String UC_CHANGE_BIND = "jumeimall://page/login/change_bind";

    //端外登录接口参数需要跳转这个参数
    String UC_EXT_LOGIN = "jumeimall://page/login/web_ext_login";

    /**
     * Sits directly under page/, not under page/login/ like the external-login routes around it,
     * so a page/login prefix test does not match it.
     */
    String UC_EXT_SET_USERNAME = "jumeimall://page/ext_set_username";
    //绑定手机号
    String UC_BIND_PHONE = "jumeimall://page/login/bind_phone";
    //合并账号
    String UC_ASSOCIATE_ACCOUNT = "jumeimall://page/login/associate_account";

    //注册成功页
    String UC_REG_SUCCESS = "jumeimall://page/reg_success";

    //找回密码
    String UC_RETRIEVE_PASSWORD = "jumeimall://page/login/retrieve_password";

    /**
     * 地址选择页
     */
    String ADDRESS_SELECT = "jumeimall://page/account/setting/address_list";

    String HOME_PRODUCT_DETAIL = "jumeimall://page/alldetail";
    /**
     * The dot in receive.phone, like the one in select.address below, is part of the path segment,
     * not a separator.
     */
    String UC_RECEIVE_PHONE = "jumeimall://page/receive.phone";

    /**
     * Same value as ADDRESS_SELECT, so both names resolve to the one address list route.
     */
    String UC_ADDRESS_RECV = "jumeimall://page/account/setting/address_list";

    //安全登录选择地址
    String UC_SAFE_LOGIN_SELECT_ADDRESS = "jumeimall://page/select.address";
    //落地页扫码时
    String UC_PHONE_SEARCH_DETAIL = "jumeimall://page/account/order/detail_by_phone";
    //订单查询
    String UC_PHONE_SEARCH_ORDER = "jumeimall://page/queryorder/query-order-mobile";
    //订单查询结果
    String UC_PHONE_SEARCH_RESULT = "jumeimall://page/queryorder/phone-search-result";
    //手机号查询的物流跟踪
    String UC_PHONE_SEARCH_TRACK = "jumeimall://page/order_track_by_phone";
    //物流跟踪
    String UC_ORDER_TRACK = "jumeimall://page/order_track";

     //添加到日历
    String UC_ADD_CALENDAR = "jumeimall://page/calendar_add_event";
    //从日历中删除
    String UC_REMOVE_CALENDAR = "jumeimall://page/calendar_remove_event";
    //更新日历
    String UC_UPDATE_CALENDAR = "jumeimall://page/calendar_update_event";
    //获取日历权限
    String UC_REQUEST_CALENDAR = "jumeimall://page/calendar_request_permission";

    //id与身份证不匹配
    String UC_USER_VERIFY = "selrelor://usercenter/user.verify";
    /**
     * Shares the usercenter host with UC_USER_VERIFY. Neither uses the page host, so a prefix test
     * for the page host misses both.
     */
    String UC_PHONE_VERIFY = "selrelor://usercenter/phone.verify";

    //修改发票信息
    String UC_MODIFY_INVOICE = "jumeimall://page/modify_invoice";

    //活动提醒
    String UC_SALE_CALENDAR = "jumeimall://page/activity-calendar";

    //关于聚美（帮助中心）
    String UC_HELP = "jumeimall://page/about-selrelor";

    //红包卡券
    String UC_RED_ENVELOPE = "jumeimall://page/red-packet";//see您抢到的红包（红包分享的页面）
    /**
     * UC_RED_ENVELOPE is a string prefix of this value (page/red-packet followed by -club). A
     * startsWith(UC_RED_ENVELOPE) test therefore also matches the club page; only an equals test
     * separates the two.
     */
    String UC_RED_ENVELOPE_CLUB ="jumeimall://page/red-packet-club";//红包俱乐部（红包分享的页面）
    /**
     * Ends in red-packet but starts with combine-, so a prefix test on UC_RED_ENVELOPE does not
     * match it.
     */
    String UC_RED_ENVELOPE_COMBINE = "jumeimall://page/combine-red-packet";//合包页（红包分享的页面）
    String UC_VOUCHER = "jumeimall://page/cash-coupons";//代金券
    //订单相关
    String UC_ORDER_DETAIL="jumeimall://page/account/order/detail";//订单详情

    //订单列表（type 列表类型，0全部，-1未支付，1已支付，2待评价，3,待发货）
    String UC_ORDER_LIST = "jumeimall://page/account/order/type";
    String UC_ORDER_PRESALE = "jumeimall://page/account/presale";//预售商品服务协议
    String UC_SCAN = "jumeimall://page/browse-history";//浏览记录

    //收藏
    String UC_COLLECT_PRODUCT_LIST="jumeimall://page/favorite/product-list";
    String UC_COLLECT_SHOP_LIST="jumeimall://page/favorite/shop-list";
    String UC_COLLECT_BRAND_LIST="jumeimall://page/favorite/brand-list";
    String UC_COLLECT_SHOPPE_LIST="jumeimall://page/favorite/shoppe-list";

    //登录
    String UC_BIND_PHONE_COMMON="jumeimall://page/login/bind_phone_common";
    String UC_BIND_PHONE_EXT="jumeimall://page/login/bind_phone_ext";
    String UC_COMMON_BIND_PHONE="jumeimall://page/login/common_bind";
    String UC_UNIFIED_BIND_MOBILE="jumeimall://page/login/unified_bind_mobile";
    String UC_EXEC_LOGOUT = "jumeimall://page/exec_logout";
    /**
     * A string prefix of the three messagebox/video_ routes further down, so
     * startsWith(UC_MESSAGE_BOX) matches them as well.
     */
    String UC_MESSAGE_BOX="jumeimall://page/messagebox";

    //粉豆相关
    String UC_RED_PACKET_LOGIN="jumeimall://page/newlogin/red_packet";

    //个人中心
    String UC_PERSONAL_CENTER = "jumeimall://page/showuserinfo";
    /**
     * A string prefix of the upgradeprogress, historyrecord and rankprivilege routes below it.
     */
    String UC_PERSONAL_CENTER_MEMBER_CENTER = "jumeimall://page/membercenter";
    String UC_PERSONAL_CENTER_MEMBER_UPGRADE = "jumeimall://page/membercenter/upgradeprogress";
    String UC_PERSONAL_CENTER_MEMBER_HISTORY = "jumeimall://page/membercenter/historyrecord";
    String UC_PERSONAL_CENTER_MEMBER_LEVEL = "jumeimall://page/membercenter/rankprivilege";
    String UC_PERSONALCENTER_EDIT_GENDER = "jumeimall://page/personal_center/edit_gender";
    String UC_PERSONALCENTER_EDIT_SIGN = "jumeimall://page/personal_center/edit_sign";

    //开奖相关
    String UC_LOTTERY_EDIT_LOGISTICS = "jumeimall://page/fans_lottery/edit_logistics";  //修改物流
    String UC_LOTTERY_VIEW_ADDRESS = "jumeimall://page/fans_lottery/view_address";      //查询物流
    String UC_LOTTERY_PRIZE_SETTING = "jumeimall://page/fans_lottery/prize_setting";    //奖品设置
    String UC_LOTTERY_RESULT = "jumeimall://page/fans_lottery/lottery_result";          //粉豆抽奖结果页
    String UC_LOTTERY_SETTING = "jumeimall://page/fans_lottery/lottery_setting";        //抽奖设置
    String UC_LOTTERY_RESULT_USER_LIST = "jumeimall://page/fans_lottery/winner_user_list";        //抽奖获奖名单
    String UC_MY_LOTTERY_LIST = "jumeimall://page/fans_lottery/my_lottery_list";    //我的商品抽奖
    /**
     * The only value here that uses the button-event scheme and has no page or action host.
     */
    String UC_PUBLISH_TOPIC = "jumeibtnevent://fans_lottery_republish";             //重新发布圈子
    String UC_START_LOTTERY_LIST = "jumeimall://page/fans_lottery/start_lottery_list";
    /**
     * Sits under page/lottery/, not page/fans_lottery/, so a prefix test on the fans_lottery group
     * matches neither this route nor the detail route below.
     */
    String UC_LOTTERY_HISTOTY_LIST = "jumeimall://page/lottery/record";             //抽奖历史记录
    String UC_LOTTERY_DETAIL = "jumeimall://page/lottery/detail";                   //抽奖通知详情页

    //扫码有礼
    String UC_ACTION_LOTTERY_BIND_ADDRESS = "jumeimall://action/lottery/bind_address";
    String UC_ACTION_LOTTERY_CLIP_ADDRESS = "jumeimall://action/lottery/clip_address";
    String UC_ACTION_NOTICE_PRIZE = "jumeimall://action/lottery/notice_win_prize";

    //粉豆
    String UC_MESSAGE_VIDEO_FANS = "jumeimall://page/messagebox/video_fans";
    String UC_MESSAGE_VIDEO_COMMENT = "jumeimall://page/messagebox/video_comment";
    String UC_MESSAGE_VIDEO_PRAISE = "jumeimall://page/messagebox/video_praise";

    /**
     * A prefix of the returngoods, aftersale and exchangegoods routes that follow, since each adds
     * a hyphen and a word. The application route at the end starts with exchange- and is not
     * matched.
     */
    String UC_SERVICE_PROGRESS_INDEX = "jumeimall://page/services-progress";
    String UC_SERVICE_PROGRESS_REFUND = "jumeimall://page/services-progress-returngoods";
    String UC_SERVICE_PROGRESS_SHOPAFTER = "jumeimall://page/services-progress-aftersale";
    String UC_SERVICE_PROGRESS_EXCHANGE = "jumeimall://page/services-progress-exchangegoods";
    String UC_SERVICE_PROGRESS_APPLY = "jumeimall://page/exchange-after-sale-application";

}
