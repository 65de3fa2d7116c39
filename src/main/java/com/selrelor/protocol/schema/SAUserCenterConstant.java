/*
 * Holds string constants for user center tracking and routing: event names that label taps, tabs
 * and page views, a few property keys that go with those events, and page routes under the app's
 * page scheme. There are no methods and no state. Every field is a public static final String set
 * from a literal, so each is a compile-time constant that javac copies into the classes that use
 * it, and a changed value reaches those classes only when they are recompiled. Many route values
 * here repeat constants in UCSchemas character for character, but the two copies are separate
 * literals, so editing one does not change the other.
 */
package com.selrelor.protocol.schema;

/**
 * Summary：用户中心神策埋点常量类
 */
public class SAUserCenterConstant {
    /**
     * 地址管理页 app_address_detail
     */
    public static final String APP_ADDRESS_DETAIL = "app_address_detail";

    /**
     * 地址管理页 app_address_detail_GPS定位按钮
     */
    public static final String APP_ADDRESS_DETAIL_GPS = "app_address_detail_gps";

    /**
     * 地址管理页 app_address_detail_edit_province 修改省市区
     */
    public static final String APP_ADDRESS_DETAIL_EDIT_PROVINCE = "app_address_detail_edit_province";

    /**
     * 地址管理页 app_address_detail_change 个人信息编辑-修改头像
     */
    public static final String APP_ADDRESS_DETAIL_CHANGE = "app_address_detail_change";

    /**
     * 地址管理页 app_address_detail_save 保存按钮
     */
    public static final String APP_ADDRESS_DETAIL_SAVE = "app_address_detail_save";


    /**
     * 用户中心 app_address_street_auto 地址搜索 搜索自动填充
     */
    public static final String APP_ADDRESS_STREET_AUTO = "app_address_street_auto";

    /**
     * 用户中心  app_address_street_confirm 地址搜索 搜索确认
     */
    public static final String APP_ADDRESS_STREET_CONFIRM = "app_address_street_confirm";

    /**
     * 浏览记录首页 app_browsinghistory_home_empty 逛一逛（）
     */
    public static final String APP_BROWSINGHISTORY_HOME_EMPTY = "app_browsinghistory_home_empty";

    /**
     * 收藏商品页 app_collect_goods_edit 编辑
     */
    public static final String APP_COLLECT_GOODS_EDIT = "app_collect_goods_edit";

    /**
     * 意见反馈 app_customerservicecenter_home_customer_phone  客服电话
     */
    public static final String APP_CUSTOMERSERVICECENTER_HOME_CUSTOMER_PHONE= "app_customerservicecenter_home_customer_phone";

    /**
     * 意见反馈 app_customerservicecenter_home_im  在线咨询
     */
    public static final String APP_CUSTOMERSERVICECENTER_HOME_IM= "app_customerservicecenter_home_im";

    /**
     * 收藏商品页 app_fav_product_brand 商品收藏页_品牌
     */
    public static final String APP_FAV_PRODUCT_BRAND = "app_fav_product_brand";

    /**
     * 收藏商品页 app_fav_product_shop 商品收藏页_店铺
     */
    public static final String APP_FAV_PRODUCT_SHOP = "app_fav_product_shop";

    /**
     * 收藏商品页 app_fav_product_tab 商品收藏页_商品
     */
    public static final String APP_FAV_PRODUCT_TAB = "app_fav_product_tab";

    /**
     * 意见反馈 app_feedback_home_customerservicecenter 客户服务中心
     */
    public static final String APP_FEEDBACK_HOME_CUSTOMERSERVICECENTER = "app_feedback_home_customerservicecenter";

    /**
     * 意见反馈 app_feedback_home_faq 常见问题
     */
    public static final String APP_FEEDBACK_HOME_FAQ = "app_feedback_home_faq";

    /**
     * 意见反馈 app_feedback_home_goodsproblem 商品问题 商品质量
     */
    public static final String APP_FEEDBACK_HOME_GOODSPROBLEM = "app_feedback_home_goodsproblem";

    /**
     * 意见反馈 app_feedback_home_logisticsproblem 物流问题
     */
    public static final String APP_FEEDBACK_HOME_LOGISTICSPROBLEM = "app_feedback_home_logisticsproblem";
    /**
     * 意见反馈 app_feedback_home_otherproblems 其他问题
     */
    public static final String APP_FEEDBACK_HOME_OTHERPROBLEMS = "app_feedback_home_otherproblems";

    /**
     * 意见反馈 app_feedback_home_returnproblem 退换货问题
     */
    public static final String APP_FEEDBACK_HOME_RETRRNPROBLEM = "app_feedback_home_returnproblem";

    /**
     * 意见反馈 app_feedback_home_softwareproblem 软件问题 软件功能
     */
    public static final String APP_FEEDBACK_HOME_SOFTWAREPROBLEM = "app_feedback_home_softwareproblem";

    /**
     * 消息中心 app_messagecenter_home_messageset 消息设置
     */
    public static final String APP_MC_HOME_MESSAGE_SET = "app_messagecenter_home_messageset";

    /**
     * 消息中心 app_messagecenter_home_return 返回按钮
     */
    public static final String APP_MC_HOME_RETURN = "app_messagecenter_home_return";

    /**
     * 会员触达记录页 app_member_historyrecord_show 会员触达记录页面展现
     */
    public static final String APP_MEMBER_HISTORYRECORD_SHOW = "app_member_historyrecord_show";

    /**
     * 会员中心 app_member_home_banner 会员中心_banner
     */
    public static final String APP_MEMBER_HOME_BANNER = "app_member_home_banner";

    /**
     * 会员中心 app_member_home_historyrecord 会员中心_历史记录
     */
    public static final String APP_MEMBER_HOME_HISTORYRECORD = "app_member_home_historyrecord";

    /**
     * 会员中心 app_member_home_privilege 会员中心_特权特点
     */
    public static final String APP_MEMBER_HOME_PRIVILEGE = "app_member_home_privilege";

    /**
     * 会员中心 app_member_home_show 会员中心页面展现
     */
    public static final String APP_MEMBER_HOME_SHOW = "app_member_home_show";
    /**
     * 会员中心页面展现参数 member_level 会员等级
     */
    public static final String APP_MEMBER_HOME_SHOW_MEMBER_LEVEL = "member_level";

    /**
     * 会员中心 app_member_home_specialbanner 会员中心_特制banner
     */
    public static final String APP_MEMBER_HOME_SPECIALBANNER = "app_member_home_specialbanner";

    /**
     * 会员中心 app_member_home_upgradeprogress 会员中心_升级进度
     */
    public static final String APP_MEMBER_HOME_UPGRADEPROGRESS = "app_member_home_upgradeprogress";

    /**
     * 会员特权页 app_member_privilege_show 会员特权页面展现
     */
    public static final String APP_MEMBER_PRIVILEGE_SHOW = "app_member_privilege_show";

    /**
     * 会员升级进度 app_member_upgradeprogress_show 会员升级进度页面展现
     */
    public static final String APP_MEMBER_UPGRADEPROGRESS_SHOW = "app_member_upgradeprogress_show";

    /**
     * 订单首页 app_myorder_home_all 全部Tab
     */
    public static final String APP_MYORDER_HOME_ALL = "app_myorder_home_all";

    /**
     * 订单首页 app_myorder_home_waitforcomment 待评价Tab
     */
    public static final String APP_MYORDER_HOME_WAITFORCOMMENT = "app_myorder_home_waitforcomment";

    /**
     * 订单首页 app_myorder_home_waitfordelivery 待发货Tab
     */
    public static final String APP_MYORDER_HOME_WAITFORDELIVERY = "app_myorder_home_waitfordelivery";

    /**
     * 订单首页 app_myorder_home_waitforpayment 待付款Tab
     */
    public static final String APP_MYORDER_HOME_WAITFORPAYMENT = "app_myorder_home_waitforpayment";

    /**
     * 订单首页 app_myorder_home_waitforreceipt 待收货Tab
     */
    public static final String APP_MYORDER_HOME_WAITFORRECEIPT = "app_myorder_home_waitforreceipt";

    /**
     * 订单列表 app_orderlist_home_sent 物流按钮
     */
    public static final String APP_ORDERLIST_HOME_SENT = "app_orderlist_home_sent";

    /**
     * 订单详情页 app_orderlist_home_orderdetail 订单按钮
     */
    public static final String APP_ORDER_LIST_HOME_ORDERDETAIL = "app_orderlist_home_orderdetail";

    /**
     * 订单列表 app_orderlist_home_paytogether 一起付款
     */
    public static final String APP_ORDER_LIST_HOME_PAYTOGETHER = "app_orderlist_home_paytogether";

    /**
     * 订单搜索页 app_orderlist_home_search 搜索输入框
     */
    public static final String APP_ORDER_LIST_HOME_SEARCH = "app_orderlist_home_search";

    /**
     * 个人资料页 app_personaldata_home_memberlevel 会员等级
     */
    public static final String APP_PERSONALDATA_HOME_MEMBERLEVEL = "app_personaldata_home_memberlevel";

    /**
     * 个人资料页 app_personaldata_home_membership 所属会籍
     */
    public static final String APP_PERSONALDATA_HOME_MEMBERSHIP = "app_personaldata_home_membership";

    /**
     * 设置 app_set_home_aboutjm 关于聚美
     */
    public static final String APP_SET_HOME_ABOUTJM = "app_set_home_aboutjm";

    /**
     * 绑定账号页面 app_set_home_accountbinding 账号绑定点击
     */
    public static final String APP_SET_HOME_ACCOUNTBINDING = "app_set_home_accountbinding";

    /**
     * 设置 app_set_home_clearcache 清除缓存
     */
    public static final String APP_SET_HOME_CLEARCACHE = "app_set_home_clearcache";

    /**
     * 黑名单管理 app_set_home_expressblacklist 快递黑名单管理点击
     */
    public static final String APP_SET_HOME_EXPRESSBLACKLIST = "app_set_home_expressblacklist";

    /**
     * 设置页 app_set_home_location 当前定位点击
     */
    public static final String APP_SET_HOME_LOCATION = "app_set_home_location";

    /**
     * 设置 app_set_home_logout 退出按钮
     */
    public static final String APP_SET_HOME_LOGOUT = "app_set_home_logout";

    /**
     * 设置 app_set_home_newmessageset 新消息设置
     */
    public static final String APP_SET_HOME_NEWMESSAGESET = "app_set_home_newmessageset";

    /**
     * 设置 app_set_home_personaldata 个人资料
     */
    public static final String APP_SET_HOME_PERSONALDATA = "app_set_home_personaldata";

    /**
     * 设置 app_set_home_shippingaddressmanagement 收货地址管理
     */
    public static final String APP_SET_HOME_SHIPPINGADDRESSMANAGMENT = "app_set_home_shippingaddressmanagement";

    /**
     * 设置 app_set_home_uploadthelog 上传浏览记录
     */
    public static final String APP_SET_HOME_UPLOADTHELOG = "app_set_home_uploadthelog";

    /**
     * 个人中心客服电话按钮 app_usercenter_home_customer_phone
     */
    public static final String APP_UC_HOME_CUSTOMER_PHONE = "app_usercenter_home_customer_phone";

    /**
     * 个人中心头像区域 app_usercenter_home_headportraitarea
     */
    public static final String APP_UC_HOME_HEADPORTRAITAREA = "app_usercenter_home_headportraitarea";

    /**
     * 个人中心消息中心 app_usercenter_home_messagecenter
     */
    public static final String APP_UC_HOME_MESSAGECENTER = "app_usercenter_home_messagecenter";

    /**
     * 个人中心我的直播等级 app_usercenter_home_mylivelevel
     */
    public static final String APP_UC_HOME_MY_LIVE_LEVEL = "app_usercenter_home_mylivelevel";

    /**
     * 个人中心设置按钮 app_usercenter_home_set
     */
    public static final String APP_UC_HOME_SET = "app_usercenter_home_set";

    /**
     * 个人中心用户等级 app_usercenter_home_user_level
     */
    public static final String APP_UC_HOME_USER_LEVEL = "app_usercenter_home_user_level";

    /**
     * 活动日历提醒点击 activity_calendar_tips_list
     */
    public static final String CALENDAR_CLICK_TAB_REMINDER = "activity_calendar_tips_list";

    /**
     * 活动日历活动点击 activity_calendar_activity_list
     */
    public static final String CALENDAR_CLICK_TAB_ACTIVITIES = "activity_calendar_activity_list";

    /**
     * 活动日历设置提醒 activity_calendar_activity_submit
     */
    public static final String CALENDAR_ACTIVITY_CLICK_REMINDER = "activity_calendar_activity_submit";

    /**
     * 活动日历弹窗 activity_calendar_ask
     */
    public static final String CALENDAR_ALERT_DIALOG = "activity_calendar_ask";

    /**
     * 活动日历设置提醒并同步到系统日历 activity_calendar_localtips_qty
     */
    public static final String CALENDAR_EVENT_WRITE_TO_SYSTEM = "activity_calendar_localtips_qty";

    /**
     * 活动日历读写数据权限结果 activity_calendar_permission_requests
     */
    public static final String CALENDAR_PERMISSION_RESULT = "activity_calendar_permission_requests";


    /**
     * 用户中心页面跳转短信登录页面
     */
    public static final String BROWSE_LOGIN_PHONE = "jumeimall://page/login?type=phone";

    /**
     * 用户中心页面跳转账号登录页面
     */
    public static final String BROWSE_LOGIN_ACCOUNT = "jumeimall://page/login?type=account";

    /**
     * 用户中心页面跳转注册页面
     */
    public static final String BROWSE_LOGIN_REGISTER = "jumeimall://page/register";

    /**
     * 用户中心页面跳转忘记密码页面
     */
    public static final String BROWSE_LOGIN_RETRIEVE_PASSWROD = "jumeimall://page/login/retrieve_password";

    /**
     * 用户中心页面跳转重置密码页面
     */
    public static final String BROWSE_LOGIN_RESET_PASSWROD = "jumeimall://page/login/reset_password";

    /**
     * Unlike the event names before them, which start with app_ or activity_calendar_, these three
     * values are bare property keys, in the same form as member_level. What gets recorded is the
     * string, not the constant name. Renaming a constant therefore leaves recorded data unchanged,
     * while editing a value starts a new key that older records do not share.
     */
    public static final String PARAM_CALENDAR_ALERT_IS_CONTINUE = "is_continue";
    /**
     * Uses the same lowercase is_ form as is_continue. Every value in this class follows the
     * lowercase-with-underscores convention except H5_member_rule_show.
     */
    public static final String PARAM_CALENDAR_ALERT_IS_ASK = "is_ask";
    /**
     * The value is is_permitted although the constant ends in IS_PERMIT. Lowercasing the
     * constant's suffix gives is_permit, which no constant here holds, so always use this field
     * rather than deriving the key from its name.
     */
    public static final String PARAM_CALENDAR_PERMISSION_IS_PERMIT = "is_permitted";

    /**
     * 添加收藏商品点击 fav_product_edit_click
     */
    public static final String FAV_PRODUCT_EDIT_CLICK = "fav_product_edit_click";

    /**
     * 查询优惠活动点击 fav_product_look_promotion_click
     */
    public static final String FAV_PRODUCT_LOOK_PROMOTION_CLICK = "fav_product_look_promotion_click";

    /**
     * 查询砍价点击 fav_product_look_cut_price_click
     */
    public static final String FAV_PRODUCT_LOOK_CUT_PRICE_CLICK = "fav_product_look_cut_price_click";

    /**
     * 商品收藏夹列表优惠活动入口点击 fav_product_promotion_list_click
     */
    public static final String FAV_PRODUCT_PROMOTION_LIST_CLICK = "fav_product_promotion_list_click";

    /**
     * 商品收藏加购 fav_product_add_cart_click
     */
    public static final String FAV_PRODUCT_ADD_CART_CLICK = "fav_product_add_cart_click";

    /**
     * 收藏列表-查看同款 fav_product_find_similart_click
     */
    public static final String FAV_PRODUCT_FIND_SIMILART_CLICK = "fav_product_find_similart_click";

    /**
     * 收藏列表热卖提醒 fav_product_sale_remind_click
     */
    public static final String FAV_PRODUCT_SALE_REMIND_CLICK = "fav_product_sale_remind_click";

    /**
     * 订单列表 app_orderlist_all_rec 全部订单的推荐商品列表
     */
    public static final String ORDERLIST_HOME_REC = "app_orderlist_all_rec";

    /**
     * 订单列表 app_orderlist_unpaid_rec 待支付订单的推荐商品列表
     */
    public static final String ORDERLIST_UNPAID_REC = "app_orderlist_unpaid_rec";

    /**
     * 订单列表 app_orderlist_paid_rec 已完成订单列表的推荐商品列表
     */
    public static final String ORDERLIST_PAID_REC = "app_orderlist_paid_rec";

    /**
     * 订单列表 app_orderlist_unevaluated_rec 待评价订单列表的推荐商品列表
     */
    public static final String ORDERLIST_UNEVALUATED_REC = "app_orderlist_unevaluated_rec";

    /**
     * 订单列表 app_orderlist_wait_send_rec 待发货订单列表的推荐商品列表
     */
    public static final String ORDERLIST_WAIT_SEND_REC = "app_orderlist_wait_send_rec";

    /**
     * 订单页 app_orderdetail_rec 订单页的推荐商品列表
     */
    public static final String ORDERDETAIL_REC = "app_orderdetail_rec";


    /**
     * The only value in this class that starts with capital letters. String.equals and
     * String.hashCode are case sensitive, so h5_member_rule_show would be a different key in any
     * map or comparison. It also lacks the app_ prefix, so a startsWith("app_") filter skips it.
     */
    public static final String H5_MEMBER_RULE_SHOW = "H5_member_rule_show";

    /**
     * Same value as UCSchemas.UC_PERSONAL_CENTER. Its path is showuserinfo, unlike the
     * membercenter and personal_center paths UCSchemas uses for other personal-center pages, so a
     * prefix test on either of those paths does not match it.
     */
    public static final String SELRELOR_MALL_USER_INFO = "jumeimall://page/showuserinfo";

    /**
     * Same value as UCSchemas.UC_ORDER_LIST. The string stops at the type segment, so on its own
     * it names the order list page without choosing one of the type codes documented on that
     * constant.
     */
    public static final String SELRELOR_MALL_ORDER_LIST = "jumeimall://page/account/order/type";

    /**
     * Same value as UCSchemas.UC_SETTING. The setting routes below it all sit under
     * account/setting/, but this one is page/setting, so a startsWith test for the account/setting
     * prefix does not match the settings page itself.
     */
    public static final String SELRELOR_MALL_SETTING = "jumeimall://page/setting";

    /**
     * Same value as UCSchemas.UC_BIND_ACCOUNT. It shares the account/setting/ prefix with the
     * message setting, about, express black list and current city routes that follow, so one
     * startsWith test on that prefix matches all five.
     */
    public static final String SELRELOR_MALL_SET_BIND_ACCOUNT = "jumeimall://page/account/setting/bind_account";

    /**
     * Same value as UCSchemas.UC_SET_MESSAGE_SETTING, but as a separate literal. A path change
     * made in one place must be repeated in the other, or equals comparisons between the two
     * constants become false.
     */
    public static final String SELRELOR_MALL_SET_MESSAGE_SETTING = "jumeimall://page/account/setting/message_setting";

    /**
     * Same string as UCSchemas.UC_ABOUT_SELRELOR. UC_ABOUT_SERVICE and UC_ABOUT_ABOUT add one segment
     * to this path, so a startsWith test on this value also matches both of them.
     */
    public static final String SELRELOR_MALL_SET_ABOUT_SELRELOR = "jumeimall://page/account/setting/about_selrelor";

    /**
     * Same value as UCSchemas.UC_BLACKLIST. The route segment express_black_list separates each
     * word with an underscore, so it differs in form from the tracking value
     * app_set_home_expressblacklist, and the two strings are not interchangeable.
     */
    public static final String SELRELOR_MALL_SET_EXPRESS_BLACK_LIST = "jumeimall://page/account/setting/express_black_list";

    /**
     * Same value as UCSchemas.UC_SELECT_CITY even though the constant names differ. Whether two
     * routes match is decided by the string, not by the field name, so current_city routes taken
     * from either constant compare equal.
     */
    public static final String SELRELOR_MALL_SET_CURRENT_CITY = "jumeimall://page/account/setting/current_city";

}
